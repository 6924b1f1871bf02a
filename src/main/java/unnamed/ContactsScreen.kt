/*
 * The two contacts composables. secondaryTabContent lists contacts from a ContactsViewModel
 * filtered by the query, and showContactsScreen draws one contact's details with a call action.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry

/** The contacts tab and the contact details it opens. */
object ContactsScreen {
    /** The contacts tab: all contacts or those query matches, favourites only when asked. */
    @JvmStatic
    @Composable
    fun secondaryTabContent(
        modifier: Modifier?,
        entry: NavBackStackEntry,
        query: String,
        favoritesOnly: Boolean,
        onOpen: (Any?) -> Any?,
        viewModel: ContactsViewModel?,
    ) {
        // A passed model wins; otherwise one is scoped to the navigation entry and built by
        // appFactory.
        val model = viewModel ?: viewModel<ContactsViewModel>(entry, factory = appFactory())
        // The favourites filter is applied to the rows the query state gives, on each
        // recomposition.
        ListBody(modifier ?: Modifier, listState(model, query)) { rows ->
            val contacts = (rows as List<ContactItem>).filter { !favoritesOnly || it.isFavorite }
            LazyColumn(Modifier.fillMaxSize()) {
                // Keys by contact id so rows keep their identity when the list changes.
                items(contacts, key = { it.id }) { ViewUtils.ContactRow(it, onOpen) }
            }
        }
    }

    /** The contact details of the contacts screen, with a back button; a number clicked is called. */
    @JvmStatic
    @Composable
    fun showContactsScreen(state: ContactListState, onBack: () -> Any?, viewModel: ContactLoaderViewModel) {
        val context = LocalContext.current
        // Rebuilt only when the context or model changes, not on every recomposition.
        val call = remember(context, viewModel) { callAction(ActionLauncher(context), viewModel) }
        ContactScreens.contactContent(state.data, onBack, call)
    }
}
