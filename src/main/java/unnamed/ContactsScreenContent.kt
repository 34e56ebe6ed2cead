package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.ui.viewmodels.ContactViewModel

/**
 * Returns the content lambda instead of drawing it, so the caller supplies the padding it reserves
 * for its bars.
 */
fun ContactsScreenContent(
    searchQuery: State<String>,
    isSearchActive: MutableState<Boolean>,
    viewModel: ContactViewModel,
    contacts: State<List<Contact>>,
    selection: MutableState<Set<Long>>
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    Column(
        Modifier
            .fillMaxSize()
            .padding(paddingValues),
        Arrangement.Top
    ) {
        OutlinedTextField(
            value = searchQuery.value,
            onValueChange = ViewModelLambda(viewModel, 1),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            enabled = !isSearchActive.value,
            placeholder = ContactsScreenSingletons.searchPlaceholder,
            leadingIcon = ContactsScreenSingletons.searchLeadingIcon,
            trailingIcon = { SwitchLambda2(6, searchQuery, viewModel)() },
            singleLine = true
        )
        // Both conditions are needed: a blank query shows no card even while a search is active.
        if (isSearchActive.value && !searchQuery.value.isBlank()) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp, 8.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
                content = ContactsScreenSingletons.searchCardContent
            )
        }

        // The empty state follows the query: isEmpty() here, not isBlank(), so a query of only
        // spaces gets the "no result" wording.
        if (contacts.value.isEmpty()) {
            EmptyState(
                if (searchQuery.value.isEmpty()) "Aucun contact" else "Aucun résultat",
                if (searchQuery.value.isEmpty()) "Ajoutez vos premiers contacts ou importez-les depuis votre téléphone" else "Aucun contact ne correspond à votre recherche"
            )
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = { LazyListBuilder(3, selection, isSearchActive, contacts, viewModel).invoke(this) }
            )
        }
    }
}
