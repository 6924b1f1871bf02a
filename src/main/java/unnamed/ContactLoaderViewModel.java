package unnamed;

import android.content.ContentUris;
import android.provider.ContactsContract;

import java.util.Objects;

/**
 * Loads one contact by id or by lookup value and merges the derived flows into uiState.
 */
public final class ContactLoaderViewModel extends bb2 {
    public final ContactRepository repository;
    public final ContactsRepository contactSource;
    public final ContactDao resolver;
    public final Dispatcher dispatcher;
    public final ux1 loadingFlow;
    public final UiStateFlow uiState;
    public final SourceState sourceFlow;
    public final ux1 errorFlow;

    public ContactLoaderViewModel(final ContactArg key, final ContactRepository repository, final ContactDao resolver, final Dispatcher dispatcher, final ContactsRepository contactSource, final SourceState sourceFlow) {
        super();
        this.repository = repository;
        this.resolver = resolver;
        this.dispatcher = dispatcher;
        this.contactSource = contactSource;
        this.sourceFlow = sourceFlow;
        // loadingFlow starts null and errorFlow starts at 0; both feed uiState below.
        this.loadingFlow = jo0.i(null);
        this.errorFlow = jo0.i(0);
        Object contact;
        // A ContactIdArg loads by id directly. A ContactLookupArg queries by _id. Any other key is
        // treated as unreachable.
        if (key instanceof ContactIdArg) {
            contact = this.loadContact(((ContactIdArg) key).id);
        }
        else {
            if (!(key instanceof ContactLookupArg)) {
                ErrorHelper.unreachable();
                throw null;
            }
            final ContactCursor queryFlow = resolver.query(
                    "_id = ?",
                    new String[] { String.valueOf(((ContactLookupArg) key).value) }
            );
            contact = FlowOps.transform(EmojiLoadCallback.flowOn(new KeyboardHandler(queryFlow, (byte) 0), resolver.context), new LookupTransform(null, this));
        }
        // contactNumber is the shared upstream. contactMatch, combinedMatch, the error branch and
        // uiState all derive from it.
        final MappedSource contactNumber = new MappedSource(contact, new MapAdapter(3, null, (byte) 0), (byte) 16);
        final TransformedSource contactMatch = FlowOps.transform(
                SourceUtils.asSingle(new SourceRef(contactNumber, (byte) 0)),
                new ContactMatchLookup((byte) 0, this, null)
        );
        final TransformedSource combinedMatch = FlowOps.transform(
                SourceUtils.asSingle(new CombineSource(contactNumber, contactMatch, new CoroutineAdapter(3, null, (byte) 0), (byte) 7)),
                new ContactMatchLookup((byte) 1, this, null)
        );
        final SingleSource singleSource = SourceUtils.asSingle(new SourceRef(contactNumber, (byte) 1));
        final CombineSource errorSource = new CombineSource(singleSource, this.errorFlow, new LookupCombiner(3, null), (byte) 7);
        final CoroutineLaunch f = new CoroutineLaunch((byte) 8, null, this);
        final TransformedSource actionSource = FlowOps.transform(errorSource, new SuspendInvoker(f, null, (byte) 0));
        final ValueMapper valueMapper = new ValueMapper(null);
        // valueMapper receives these five sources in this order; keep the order in step with the
        // mapper.
        final MappedSource combined = new MappedSource(new SingleSource[] {
                contactNumber,
                contactMatch,
                combinedMatch,
                actionSource,
                this.loadingFlow
        }, valueMapper, (byte) 18);
        // uiState starts as LOADING, lives in the view-model scope and uses a 5000 ms stop
        // timeout.
        this.uiState = StateFlows.stateIn(combined, ContactDetailsKt.getViewModelScope(this), new StopTimeout(5000L), new ContactData(ContactLoadState.LOADING, null, null, null, new Subject(), n80.e, null, null));
    }

    public final ContactLoadResult loadContact(final long n) {
        final ContactsRepository contactSource = this.contactSource;
        final ContactCursor cursor = contactSource.resolverHolder
                .query(
                        new QueryRequest(
                                Objects.requireNonNull(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, n)),
                                ContactsRepository.PROJECTION,
                                null,
                                null,
                                28
                        ),
                        new CallActionHandler(1, contactSource, ContactsRepository.class, "toContact", "toContact(Lcom/velmevan/www/chooloolib/data/source/CursorRow;)Lcom/velmevan/www/chooloolib/domain/model/Contact;", 0, (byte) 12)
                );
        // The query flow is moved onto contactSource.context via flowOn.
        return new ContactLoadResult(EmojiLoadCallback.flowOn(new ContactQuery(cursor, contactSource, n), contactSource.context), (byte) 0);
    }

    public final void launchAction(final ActionRequest request, final Mapper action) {
        // Launched in the view-model scope, not the caller's.
        CoroutineUtils.launch(ContactDetailsKt.getViewModelScope(this), null, new ActionCoroutine(action, this, request, null, (byte) 2), 3);
    }
}
