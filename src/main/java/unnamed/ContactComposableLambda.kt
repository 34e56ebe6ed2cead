/*
 * Bundles the state of a contact screen into one composable callable object, where lambdaType
 * picks what it draws: a save Button (0) or the contacts TopAppBar (1). The two secondary
 * constructors fix lambdaType and place their three extra arguments in the untyped slots
 * stateParam1 to stateParam3. invoke later casts those slots back in that same order. The seven
 * MutableState slots are stored without element types, and each branch casts them to different
 * types.
 */
package unnamed

import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.ui.viewmodels.ContactViewModel

/**
 * lambdaType: 0 = save button of the contact dialog, 1 = top app bar of the contacts screen.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class)
class ContactComposableLambda private constructor(
    private val lambdaType: Int,
    private val nameState: MutableState<*>,
    private val phoneState: MutableState<*>,
    private val emailState: MutableState<*>,
    private val addressState: MutableState<*>,
    private val notesState: MutableState<*>,
    private val tagsState: MutableState<*>,
    private val selectedLabelState: MutableState<*>,
    private val stateParam1: Any?,
    private val stateParam2: Any?,
    private val stateParam3: Any?
) {

    /**
     * Top app bar form: sets lambdaType 1 and stores mode, contactViewModel and contactToView as
     * stateParam1, 2 and 3, so the view model sits second although it is passed last.
     */
    constructor(
        nameState: MutableState<*>,
        phoneState: MutableState<*>,
        emailState: MutableState<*>,
        addressState: MutableState<*>,
        notesState: MutableState<*>,
        tagsState: MutableState<*>,
        selectedLabelState: MutableState<*>,
        mode: State<*>,
        contactToView: State<*>,
        contactViewModel: ContactViewModel
    ) : this(
        1, nameState, phoneState, emailState, addressState, notesState, tagsState, selectedLabelState,
        mode, contactViewModel, contactToView
    )

    /**
     * Save button form: sets lambdaType 0 and stores contact, onSave and isEditing as stateParam1,
     * 2 and 3, which is not the parameter order; invoke's casts must follow this order.
     */
    constructor(
        nameState: MutableState<*>,
        phoneState: MutableState<*>,
        emailState: MutableState<*>,
        addressState: MutableState<*>,
        notesState: MutableState<*>,
        tagsState: MutableState<*>,
        selectedLabelState: MutableState<*>,
        isEditing: SnapshotStateMap<*, *>,
        contact: Contact,
        onSave: Function2<*, *, *>
    ) : this(
        0, nameState, phoneState, emailState, addressState, notesState, tagsState, selectedLabelState,
        contact, onSave, isEditing
    )

    @Composable
    operator fun invoke() {
        when (lambdaType) {
            0 -> {
                val contact = stateParam1 as Contact
                val onSave = stateParam2 as Function2<*, *, *>
                val isEditing = stateParam3 as SnapshotStateMap<*, *>

                // The handler is rebuilt only when one of these ten keys changes, so across
                // recompositions the button keeps the same ContactSaveAction instance as its
                // onClick.
                val onClick = remember(
                    nameState, phoneState, emailState, addressState,
                    contact, notesState, tagsState, selectedLabelState,
                    onSave, isEditing
                ) {
                    // These generic casts are unchecked, so a state that holds a value of another
                    // type only fails later, when that value is read as the narrowed type.
                    ContactSaveAction(
                        nameState as MutableState<String>,
                        phoneState as MutableState<String?>,
                        emailState as MutableState<String>,
                        addressState as MutableState<String?>,
                        notesState as MutableState<String>,
                        tagsState as MutableState<String>,
                        selectedLabelState as MutableState<Long?>,
                        isEditing as SnapshotStateMap<String, String>,
                        contact,
                        onSave as (Contact, Map<String, String>) -> Unit
                    )
                }

                Button(
                    onClick = onClick,
                    content = { Text("Enregistrer") }
                )
            }
            else -> {
                // In this branch the slots named nameState and phoneState hold a Boolean selection
                // flag and a Set<Long> of selected ids, as the casts below show.
                val mode = stateParam1 as State<*>

                val titleContent = ComposeContentLambda(nameState, phoneState, mode, 6)

                val navigationIcon = ContactsNavigationIcon(
                    selectionMode = nameState,
                    selectedIds = phoneState,
                    kind = 0
                )

                val contactViewModel = stateParam2 as ContactViewModel
                val contactToView = stateParam3 as State<*>

                // Receives every state slot plus mode, contactToView and contactViewModel, with
                // nameState and phoneState reused as the flag and the id set.
                val actionsContent = ContactsTopAppBarActions(
                    emailState as MutableState<Any?>,
                    addressState as MutableState<Any?>,
                    phoneState as MutableState<Set<Long>>,
                    notesState as MutableState<Boolean>,
                    tagsState as MutableState<Any?>,
                    nameState as MutableState<Boolean>,
                    selectedLabelState as MutableState<Any?>,
                    mode,
                    contactToView,
                    contactViewModel
                )

                // The helpers are built on each composition of this branch and wrapped in lambdas
                // so TopAppBar can call them in its title, navigation and actions slots.
                TopAppBar(
                    title = { titleContent() },
                    navigationIcon = { navigationIcon() },
                    actions = { with(actionsContent) { Actions() } }
                )
            }
        }
    }
}
