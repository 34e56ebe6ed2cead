package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Représente une section de l'aide : un titre, une icône et ses questions
 */
data class HelpSection(val title: String, val icon: ImageVector, val content: List<HelpItem>)
