/*
 * Defines the states a list screen draws and two flows that apply one operator to upstream.
 * Nothing runs until collect is called, and each collection starts upstream anew.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/** A list screen's load state: Loading until the first rows, then Loaded, or Failed. */
sealed interface ListState {
    data object Loading : ListState

    data class Loaded(val items: List<*>) : ListState

    data object Failed : ListState
}

/**
 * A flow operator over upstream; kind picks it. 9: each contact gets its preferred number from
 * payload, a ContactsRepository. 16: failures are handed to payload, a
 * suspend (FlowCollector, Throwable) lambda.
 */
class MappedSource(val upstream: Flow<Any?>, val payload: Any?, val kind: Int) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Any kind other than 9 is taken as the catch case, so payload must then be the lambda, or
        // the cast fails.
        val flow = when (kind) {
            // Phone numbers are fetched again for every list upstream emits, and each contact is
            // copied with the number looked up by its id.
            9 -> upstream.map { contacts ->
                val phones = (payload as ContactsRepository).getPhoneNumbers(null)
                (contacts as List<ContactItem>).map { it.copy(number = phones[it.id]) }
            }
            else -> upstream.catch(payload as suspend FlowCollector<Any?>.(Throwable) -> Unit)
        }
        flow.collect(collector)
    }
}

/** A flow operator over upstream; kind 1 wraps each list as ListState.Loaded. */
class MappedFlow(val upstream: Flow<Any?>, val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Every upstream value must be a List; anything else throws ClassCastException during
        // collection.
        upstream.map { ListState.Loaded(it as List<*>) }.collect(collector)
    }
}
