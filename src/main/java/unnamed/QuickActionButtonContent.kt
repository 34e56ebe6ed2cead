/*
 * Lays out a quick action button's content as a centered column: an icon, a small gap, then the
 * label in the labelSmall text style.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * 대시보드 QuickActionButton(FilledTonalButton)의 콘텐츠.
 * 아이콘과 레이블 텍스트를 열(Column)으로 배치한다.
 * Function3\<RowScope, Composer, Int, Unit\>의 invoke에 해당한다.
 */
@Composable
fun RowScope.QuickActionButtonContent(
    icon: ImageVector,
    label: String
) {
    // Only vertical padding of 8.dp is applied. With zero horizontal padding, the column is as
    // wide as its wider child, the icon or the text.
    Column(
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label also serves as the icon's content description, so accessibility services hear
        // the same words that are shown.
        Icon(imageVector = icon, contentDescription = label)
        // With this 4.dp gap, the column is 16.dp of padding + icon height + 4.dp + text height
        // tall.
        Spacer(Modifier.height(4.dp))
        Text(
            text = label,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
