/*
 * Turns a search query into list state. Each new query restarts the body through transformLatest,
 * which cancels the previous load, and the result is shared as a StateFlow that starts at
 * ListState.Loading. The two subclasses differ only in the ViewModelCoroutine they pass.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/** A list filtered by a query: body loads the rows for the latest query and emits ListState. */
@OptIn(ExperimentalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
open class ListViewModel(body: ViewModelCoroutine) : ViewModel() {
    private val query = MutableStateFlow("")

    /**
     * Upstream keeps running for 5000 ms after the last collector leaves, so a brief gap between
     * collectors does not restart the load.
     */
    val state: StateFlow<Any?> = query
        .transformLatest(body as suspend FlowCollector<Any?>.(String) -> Unit)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ListState.Loading)

    fun setQuery(text: String) {
        query.value = text
    }
}

/** All contacts, or those the query matches. */
class ContactsViewModel(repository: ContactsRepository) : ListViewModel(ViewModelCoroutine(0, null, repository))

/** The call log, or the calls whose name or number the query matches. */
class RecentsViewModel(dao: ContactDao) : ListViewModel(ViewModelCoroutine(2, null, dao))
