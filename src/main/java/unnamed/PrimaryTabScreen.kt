/*
 * Draws the recents tab and provides helpers shared by list tabs. listState pushes the query into
 * a ListViewModel and returns its current state, and ListBody chooses the loading text, the
 * failure text or the rows from that state. content uses both for the call log and, while grouping
 * is on, puts a day header before each row whose day text differs from the row above.
 */
@file:JvmName("PrimaryTabScreen")

package unnamed

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import com.velmevan.www.koler.R

/** The recents tab: the call log filtered by query, under day headers while grouping is on. */
@Composable
fun content(
    modifier: Modifier?,
    entry: NavBackStackEntry,
    query: String,
    onOpen: (Any?) -> Any?,
    onCall: (Any?) -> Any?,
    viewModel: RecentsViewModel?,
) {
    // A model passed in is used as is; otherwise one is scoped to this nav entry, so each
    // destination keeps its own.
    val model = viewModel ?: viewModel<RecentsViewModel>(entry, factory = appFactory())
    val grouped = storedSettings().groupRecents
    ListBody(modifier ?: Modifier, listState(model, query)) { rows ->
        LazyColumn(Modifier.fillMaxSize()) {
            // Holds the last header added; it starts as null on each run of the list content, so
            // headers are worked out from the top.
            var header: String? = null
            for (records in rows as List<RecordsRef>) {
                val day = RecordsRef.dayHeader(records)
                // A header is added only when the day text changes, so two consecutive rows that
                // both read "Today" share one header.
                if (grouped && day != header) {
                    header = day
                    // The header's key is the row's key with a "day:" prefix, which cannot clash
                    // with a plain row key.
                    item(key = "day:" + RecordsRef.key(records)) {
                        Text(day, Modifier.padding(16.dp, 8.dp), style = MaterialTheme.typography.labelLarge)
                    }
                }
                item(key = RecordsRef.key(records)) { ViewUtils.bindCallLog(null, records, onOpen, onCall) }
            }
        }
    }
}

/** The activity's view-model factory, for the view models of a destination. */
@Composable
fun appFactory() = (LocalContext.current as ComponentActivity).defaultViewModelProviderFactory

/** The list's state for the latest query. */
@Composable
fun listState(model: ListViewModel, query: String): Any? {
    // Keyed on query, so the model is told once on entry and then on each change.
    LaunchedEffect(query) { model.setQuery(query) }
    // The current value of the StateFlow, which is ListState.Loading until the body emits.
    return model.state.collectAsState().value
}

/** A list's body for its state: loading, failed, or the rows. */
@Composable
fun ListBody(modifier: Modifier, state: Any?, rows: @Composable (List<*>) -> Unit) {
    // Anything that is neither Loaded nor Failed, including Loading and null, shows the loading
    // text.
    when (state) {
        is ListState.Loaded -> rows(state.items)
        ListState.Failed -> Text(stringResource(R.string.load_failed), modifier.padding(16.dp))
        else -> Text(stringResource(R.string.loading), modifier.padding(16.dp))
    }
}
