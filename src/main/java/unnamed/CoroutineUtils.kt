package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** The coroutine context a repository runs its blocking work in. */
typealias WorkContext = CoroutineContext

/** A contact id with one of its numbers. */
typealias ContactPhone = Pair<Any?, Any?>

object CoroutineUtils {
    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)
}
