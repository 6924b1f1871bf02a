/*
 * Builds every provider in one constructor, all rooted in the application context module.
 * DoubleCheck wraps each provider, so a service is built on its first get and the same instance is
 * returned afterwards. ServiceFactory builds services 0 to 12 by number, while the call repository
 * uses its no-argument constructor. resolver hands the content resolver to the services that need
 * it and refuses null, as generated provider methods do.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * The app's object graph, written in the style of generated code: one provider per service, each a
 * ServiceFactory case. The scoped ones are DoubleCheck providers and build their service once.
 */
public final class AppComponent {
    /**
     * The module holding the application context, which resolver and the factories read.
     */
    public final ApplicationContextModule component;
    public final Provider<Object> telecomGateway;
    public final Provider<Object> telecomService;
    public final Provider<Object> contactDao;
    public final Provider<Object> contactRepository;
    public final Provider<Object> launchScope;
    public final Provider<Object> missedCallNotifier;
    public final Provider<Object> settingsProvider;
    public final Provider<Object> settingsSource;
    public final Provider<Object> hapticAudio;
    public final Provider<Object> phoneLookup;
    public final Provider<Object> callLogSource;
    public final Provider<Object> callNotificationFactory;
    public final Provider<Object> callScreenNotifier;
    public final Provider<Object> callRepository;

    public AppComponent(ApplicationContextModule component) {
        this.component = component;
        this.telecomGateway = DoubleCheck.provider(new ServiceFactory(this, 0));
        this.telecomService = DoubleCheck.provider(new ServiceFactory(this, 1));
        this.contactDao = DoubleCheck.provider(new ServiceFactory(this, 2));
        this.contactRepository = DoubleCheck.provider(new ServiceFactory(this, 3));
        this.launchScope = DoubleCheck.provider(new ServiceFactory(this, 4));
        this.missedCallNotifier = DoubleCheck.provider(new ServiceFactory(this, 5));
        this.settingsProvider = DoubleCheck.provider(new ServiceFactory(this, 6));
        this.settingsSource = DoubleCheck.provider(new ServiceFactory(this, 7));
        this.hapticAudio = DoubleCheck.provider(new ServiceFactory(this, 8));
        this.phoneLookup = DoubleCheck.provider(new ServiceFactory(this, 9));
        this.callLogSource = DoubleCheck.provider(new ServiceFactory(this, 10));
        this.callNotificationFactory = DoubleCheck.provider(new ServiceFactory(this, 11));
        this.callScreenNotifier = DoubleCheck.provider(new ServiceFactory(this, 12));
        // A constructor reference needs no factory case, and DoubleCheck still keeps one
        // repository, which CallService and the call screen share.
        this.callRepository = DoubleCheck.provider(CallRepository::new);
    }

    public ContentResolver resolver() {
        ContentResolver resolver = component.context.getContentResolver();
        if (resolver == null) {
            // Failing at first use reports a missing resolver at once instead of later inside a
            // query.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return resolver;
    }

    /** The application's context, as the graph's root. */
    public static final class ApplicationContextModule {
        public final Context context;

        public ApplicationContextModule(Context context) {
            this.context = context;
        }
    }
}
