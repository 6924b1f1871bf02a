/*
 * Builds the observable UI state for one contact screen. The constructor picks how the contact is
 * loaded: by id through loadContact, or by a lookup value through a "_id = ?" query. It then
 * derives several flows from that contact and joins five of them with the loading flag into one
 * combined flow, which is shared in the view model scope with an initial LOADING state.
 * loadingFlow and errorFlow are the mutable inputs, and launchAction starts work in the same
 * scope.
 */
package unnamed;

import android.content.ContentUris;
import android.provider.ContactsContract;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ContactLoaderViewModel extends ViewModel {
    public final ContactsRepository repository;
    public final ContactsRepository contactSource;
    public final ContactDao resolver;
    public final CoroutineDispatcher dispatcher;
    public final MutableStateFlow loadingFlow;
    public final UiStateFlow uiState;
    public final SavedStateHandle sourceFlow;
    public final MutableStateFlow errorFlow;

    public ContactLoaderViewModel(final ContactArg key, final ContactsRepository repository, final ContactDao resolver, final CoroutineDispatcher dispatcher, final ContactsRepository contactSource, final SavedStateHandle sourceFlow) {
        super();
        this.repository = repository;
        this.resolver = resolver;
        this.dispatcher = dispatcher;
        this.contactSource = contactSource;
        this.sourceFlow = sourceFlow;
        // loadingFlow starts as null and is the fifth input of the combine below, so its value
        // reaches every emitted state.
        this.loadingFlow = StateFlowKt.MutableStateFlow(null);
        // errorFlow starts at 0 and is joined with singleSource, so each change to it can start a
        // new run of the action source.
        this.errorFlow = StateFlowKt.MutableStateFlow(0);
        Flow contact;
        // Only two argument kinds are handled; any other key goes to ErrorHelper.unreachable, and
        // the throw null after it is reached only if that call returns.
        if (key instanceof ContactIdArg) {
            contact = this.loadContact(((ContactIdArg) key).id);
        }
        else {
            if (!(key instanceof ContactLookupArg)) {
                ErrorHelper.unreachable();
                throw null;
            }
            final Flow queryFlow = resolver.query(
                    "_id = ?",
                    new String[] { String.valueOf(((ContactLookupArg) key).value) }
            );
            // flowOn moves the query upstream onto resolver.context, and transformLatest cancels
            // the previous LookupTransform whenever the query emits a new result.
            contact = FlowKt.transformLatest(FlowKt.flowOn(new KeyboardHandler(queryFlow, (byte) 0), resolver.context), new LookupTransform(null, this));
        }
        // contactNumber is the one source that contactMatch, combinedMatch, singleSource and the
        // final combine all read.
        final MappedSource contactNumber = new MappedSource(contact, new MapAdapter(3, null, (byte) 0), (byte) 16);
        final Flow contactMatch = FlowKt.transformLatest(
                SourceUtils.asSingle(new SourceRef(contactNumber, (byte) 0)),
                new ContactMatchLookup((byte) 0, this, null)
        );
        final Flow combinedMatch = FlowKt.transformLatest(
                SourceUtils.asSingle(new CombineSource(contactNumber, contactMatch, new CoroutineAdapter(3, null, (byte) 0), (byte) 7)),
                new ContactMatchLookup((byte) 1, this, null)
        );
        final Flow singleSource = SourceUtils.asSingle(new SourceRef(contactNumber, (byte) 1));
        final CombineSource errorSource = new CombineSource(singleSource, this.errorFlow, new LookupCombiner(3, null), (byte) 7);
        final CoroutineLaunch f = new CoroutineLaunch((byte) 8, null, this);
        // transformLatest drops an unfinished SuspendInvoker run as soon as errorSource emits
        // again.
        final Flow actionSource = FlowKt.transformLatest(errorSource, new SuspendInvoker(f, null, (byte) 0));
        final ContactDataMapper valueMapper = new ContactDataMapper(null);
        // Kotlin's combine emits only after each of the five flows has emitted at least once, and
        // from then on each time any one of them changes; valueMapper builds the state from the
        // latest five values.
        final Flow combined = FlowKt.combine(
                contactNumber,
                contactMatch,
                combinedMatch,
                actionSource,
                this.loadingFlow,
                valueMapper);
        // WhileSubscribed(5000, Long.MAX_VALUE) keeps the upstream running 5 seconds after the
        // last collector leaves and never resets the replayed value; until the first combined
        // emission, collectors see LOADING with an empty list.
        this.uiState = new UiStateFlow(FlowKt.stateIn(combined, ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), new ContactData(ContactLoadState.LOADING, null, null, null, new Subject(), CollectionsKt.emptyList(), null, null)));
    }

    public final ContactLoadResult loadContact(final long n) {
        final ContactsRepository contactSource = this.contactSource;
        final Flow cursor = contactSource.contentSource
                .query(
                        new QueryRequest(
                                Objects.requireNonNull(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, n)),
                                ContactsRepository.PROJECTION,
                                null,
                                null
                        ),
                        new CallActionHandler(1, contactSource, ContactsRepository.class, "toContact", "toContact(Lcom/velmevan/www/chooloolib/data/source/CursorRow;)Lcom/velmevan/www/chooloolib/domain/model/Contact;", 0, (byte) 12)
                );
        return new ContactLoadResult(FlowKt.flowOn(new ContactQuery(cursor, contactSource, n), contactSource.context), (byte) 0);
    }

    /**
     * The coroutine runs in viewModelScope, so it is cancelled when the view model is cleared;
     * CoroutineStart.DEFAULT schedules it at once.
     */
    public final void launchAction(final ActionRequest request, final Mapper action) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActionCoroutine(action, this, request, null, (byte) 2));
    }
}
