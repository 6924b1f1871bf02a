/*
 * Shows a DialogRequest as a Material alert dialog. Confirming passes the request to a
 * ResultHandler, such as ContextAction, which starts the request's intent, and then calls onDone.
 * Dismissing and cancelling call onDone alone.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velmevan.www.koler.R

/** A question the main screen asks: its texts, what accepting starts, and how it goes away. */
class DialogRequest(val title: Int, val message: Int, val confirm: Int, val intent: Intent, val onDone: () -> Unit)

/** What accepting a dialog does. */
fun interface ResultHandler {
    fun onResult(request: DialogRequest)
}

/** Kind 0: starts the request's intent from the context. */
class ContextAction(val context: Context, val kind: Byte) : ResultHandler {
    override fun onResult(request: DialogRequest) {
        // A context that is not an Activity needs the intent to carry FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(request.intent)
    }
}

object DialogHost {
    @JvmStatic
    @Composable
    fun show(request: DialogRequest, handler: ResultHandler) {
        // onDone runs after the handler returns, so if the handler throws, onDone is not called.
        AlertDialog(
            onDismissRequest = request.onDone,
            title = { Text(stringResource(request.title)) },
            text = { Text(stringResource(request.message)) },
            confirmButton = {
                TextButton(onClick = {
                    handler.onResult(request)
                    request.onDone()
                }) { Text(stringResource(request.confirm)) }
            },
            dismissButton = { TextButton(onClick = request.onDone) { Text(stringResource(R.string.cancel)) } },
        )
    }
}
