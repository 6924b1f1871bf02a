/*
 * Composables for one selected caller's details. ContactDetailsScreen turns the caller into a
 * ContactArg: a contact id is used directly, and a number is looked up in the background. It then
 * gets a ContactLoaderViewModel for that arg and draws from its uiState. Anything without a
 * contact falls back to NumberDetails. Buttons and sections are drawn through Holder, which runs a
 * ComposeLambdaHolder of a given kind. Actions are bound with handler to methods of ActionLauncher
 * or the model, looked up by name. Back presses and the back button both clear the main model's
 * selection.
 */
@file:JvmName("ContactDetailsKt")

package unnamed

import android.content.ActivityNotFoundException
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.velmevan.www.koler.KolerApplication
import com.velmevan.www.koler.R
import kotlinx.coroutines.launch

/** A one-argument callback the merged composable lambdas can call. */
fun mapper(block: (Any?) -> Unit): Mapper = object : Mapper {
    // Mapper returns a value, so the callback's Unit result is returned after block runs.
    override fun invoke(value: Any?): Any? {
        block(value)
        return Unit
    }
}

/**
 * The contact's actions: copy its preferred number, edit, favourite or unfavourite, delete, and a
 * WhatsApp button for each WhatsApp row; start and end come before and after them.
 */
@Composable
fun ContactActions(
    data: ContactData,
    onCopy: (Any?) -> Any?,
    onEdit: (Any?) -> Any?,
    onFavorite: (Any?) -> Any?,
    onDelete: (Any?) -> Any?,
    onWhatsApp: (Any?) -> Any?,
    start: ContentSlot?,
    end: ContentSlot?,
) {
    // Nothing is drawn, start and end included, until both contact and details are loaded.
    val contact = data.contact ?: return
    val details = data.details ?: return
    start?.Content()
    Row {
        // Copies the first phone, which ContactDetails keeps as the preferred one. With no phones
        // it copies an empty string.
        Holder(9, { onCopy(details.phones.firstOrNull()?.value ?: "") }, {}, stringResource(R.string.copy))
        Holder(9, { onEdit(contact.id) }, {}, stringResource(R.string.edit))
        // The action state's flag wins over the row's. Example: the row says false and actions say
        // true, so the button reads unfavourite and a click passes false.
        val favorite = data.actions?.favorite ?: contact.isFavorite
        Holder(9, { onFavorite(!favorite) }, {}, stringResource(if (favorite) R.string.unfavorite else R.string.favorite))
        Holder(9, { onDelete(contact.id) }, {}, stringResource(R.string.delete))
    }
    // One button per WhatsApp row, in list order; an empty list adds none.
    for (number in details.whatsapp) Holder(9, { onWhatsApp(number) }, {}, stringResource(R.string.whatsapp))
    end?.Content()
}

/** One of CallActionHandler's bound operations: kind picks it, receiver is what it acts on. */
fun handler(kind: Int, receiver: Any, name: String): Mapper =
    CallActionHandler(1, receiver, receiver.javaClass, name, "$name(Ljava/lang/Object;)V", 0, kind.toByte())

/** Dials a number; a call that can't be started is reported on the details. */
fun callAction(launcher: ActionLauncher, model: ContactLoaderViewModel): Mapper {
    // kind 6 binds to the launcher's dial and kind 7 to the model's onCallFailed; both take the
    // number.
    val dial = handler(6, launcher, "dial")
    val callFailed = handler(7, model, "onCallFailed")
    return object : Mapper {
        // Only ActivityNotFoundException is turned into onCallFailed with the same number. Any
        // other exception from dial propagates to the caller.
        override fun invoke(number: Any?): Any? = try {
            dial.invoke(number)
        } catch (e: ActivityNotFoundException) {
            callFailed.invoke(number)
        }
    }
}

/** Runs the merged composable lambda of this kind with its three values. */
@Composable
fun Holder(kind: Int, first: Any?, second: Any?, third: Any?) {
    // A new holder is built and run on every composition, with the current composer and 0 as its
    // flags.
    val content = ComposeLambdaHolder(first, second, third, kind.toByte())
    content.invoke(currentComposer, 0)
}

/**
 * The contact details for the selected caller: a contact by id, or the contact that has the
 * number; a number no contact has shows just the number.
 */
@Composable
fun ContactDetailsScreen(caller: Caller, launcher: ActionLauncher, main: MainViewModel) {
    val context = LocalContext.current
    // Keyed on the context, so the application component is fetched once per context rather than
    // on every recomposition.
    val component = remember(context) { (context.applicationContext as KolerApplication).component() }
    val repository = component.contactRepository.get() as ContactsRepository
    // produceState starts at null and reruns when the caller changes. Until the lookup finishes,
    // or if it finds no contact, arg stays null and the number view below is shown.
    val arg: ContactArg? = when (caller) {
        is Caller.Contact -> ContactIdArg(caller.id)
        is Caller.Number -> produceState<ContactArg?>(null, caller) {
            val lookup = component.phoneLookup.get() as PhoneLookup
            value = lookup.contactId(caller.number)?.let { ContactLookupArg(it) }
        }.value
    }
    BackHandler { main.select(null) }
    if (arg == null) {
        NumberDetails((caller as? Caller.Number)?.number ?: "", launcher) { main.select(null) }
        return
    }
    // The key uses the data class text of arg, for example contact:ContactIdArg(id=5). Each
    // contact therefore gets its own model, and opening the same contact again reuses it.
    val model = viewModel<ContactLoaderViewModel>(
        key = "contact:$arg",
        factory = viewModelFactory {
            initializer {
                ContactLoaderViewModel(
                    arg, repository, component.contactDao.get() as ContactDao, ContextModule.provideDefaultContext(),
                    repository, createSavedStateHandle(),
                )
            }
        },
    )
    val data by model.uiState.collectAsState()
    val state = data as ContactData
    val scope = rememberCoroutineScope()
    val back = { main.select(null) }
    val call = callAction(launcher, model)
    // Rows below read LocalRowActions to get a call and a message action for a number. Calls go
    // through callAction, so a call that can't start is reported to this model.
    CompositionLocalProvider(LocalRowActions provides { info -> Holder(7, call, info, handler(8, launcher, "sms")) }) {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            // The header row, with the back action and the model.
            Holder(6, back, ContactListState(state), model)
            // ContactDataMapper sets NOT_FOUND when the contact flow gives null. Only the message
            // is shown then.
            if (state.state == ContactLoadState.NOT_FOUND) {
                Text(stringResource(R.string.contact_not_found), Modifier.padding(16.dp))
                return@Column
            }
            val details = state.details ?: return@Column
            val contact = state.contact ?: return@Column
            // onFavorite passes the new flag, hence the Boolean cast; the write runs in the
            // composition's coroutine scope.
            val favorite = mapper { starred -> scope.launch { repository.setStarred(contact.id, starred as Boolean) } }
            // Deleting leaves the screen.
            val delete = mapper { id -> scope.launch { repository.deleteContact(id as Long) }.also { main.select(null) } }
            val failed = ContentSlot {
                // Shown once at least one launched action has failed, that is, when the failure
                // count is above 0.
                if ((state.actions?.failures ?: 0) > 0) Text(stringResource(R.string.call_failed), Modifier.padding(16.dp))
            }
            val emails = ContentSlot {
                // The e-mail section appears only when the contact has addresses.
                if (details.emails.isNotEmpty()) Holder(4, stringResource(R.string.email), details.emails, handler(10, launcher, "email"))
            }
            // Copy, edit and WhatsApp go straight to the launcher, while favourite and delete go
            // through the repository. The failure notice and e-mail section are passed in as
            // slots.
            DeferredAction(
                state, handler(11, launcher, "copy"), handler(5, launcher, "edit"), favorite, delete, handler(9, launcher, "openWhatsApp"),
                failed, emails, 0,
            ).invoke(currentComposer, 0)
            // Numbers are deduplicated in order of first appearance. Example: calls from 555, 777
            // and 555 give two rows, 555 then 777. A null or empty list shows no section.
            state.calls?.takeIf { it.isNotEmpty() }?.let { calls ->
                Holder(4, stringResource(R.string.recent_calls), calls.map { it.number }.distinct(), handler(6, launcher, "dial"))
            }
        }
    }
}

/** A number no contact has: the number, and buttons to call, message, copy it or add it as a contact. */
@Composable
fun NumberDetails(number: String, launcher: ActionLauncher, onBack: () -> Unit) {
    Column {
        // Builds a LOADED ContactData around the bare number: id 0, the number as both name and
        // number, and it as the only entry of numbers, with no details, calls or actions.
        Holder(5, onBack, ContactData(ContactLoadState.LOADED, ContactItem(0, number, null, number, false), null, null, Subject(), listOf(number), null, null), handler(6, launcher, "dial"))
        Row {
            Holder(9, { launcher.dial(number) }, {}, stringResource(R.string.call))
            // Messaging goes through the launcher's sms method, bound by name like the other
            // handlers.
            Holder(9, { handler(8, launcher, "sms").invoke(number) }, {}, stringResource(R.string.message))
            Holder(9, { launcher.copy(number) }, {}, stringResource(R.string.copy))
            Holder(9, { launcher.addContact(number) }, {}, stringResource(R.string.add_contact))
        }
    }
}
