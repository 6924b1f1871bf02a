package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

/**
 * Provider that builds one service per factoryIndex, from 0 to 12. Every get call constructs a new
 * object.
 */
public final class ServiceFactory implements Provider {
    public final AppComponent module;
    public final byte factoryIndex;

    public ServiceFactory(AppComponent module, int factoryIndex) {
        this.module = module;
        // The int is narrowed to a byte, so out-of-range values wrap. For example, 256 becomes 0
        // and selects case 0. Any value that is not 0..12 after narrowing reaches the default
        // branch and throws.
        this.factoryIndex = (byte) factoryIndex;
    }

    @Override
    public final Object get() {
        AppComponent module = this.module;
        byte factoryIndex = this.factoryIndex;

        switch (factoryIndex) {
            case 0: {
                Object telecomService = module.component.context.getSystemService(TelecomManager.class);
                // A missing system service fails right here with NullPointerException instead of
                // later inside the gateway.
                Objects.requireNonNull(telecomService);
                TelecomManager telecomManager = (TelecomManager) telecomService;
                ServiceAdapter telecomAdapter = new ServiceAdapter(telecomManager, (byte) 5);
                return new TelecomGateway(telecomAdapter);
            }
            case 1: {
                Context context = module.component.context;
                Object manager = context.getSystemService(TelecomManager.class);
                Objects.requireNonNull(manager);
                TelecomManager telecomManager = (TelecomManager) manager;

                // Both the telecom and the telephony service are required, and either one missing
                // throws.
                Object telephonyService = module.component.context.getSystemService(TelephonyManager.class);
                Objects.requireNonNull(telephonyService);
                TelephonyManager telephonyManager = (TelephonyManager) telephonyService;

                ExecutionContext instanceDispatcher = ContextModule.provideDefaultContext();
                return new TelecomService(context, telecomManager, telephonyManager, instanceDispatcher);
            }
            case 2: {
                // Reading the static field initializes the class before it is constructed.
                Object projection = ContactDao.projection;
                Context baseContext = module.component.context;
                // One resolver is passed directly and the other is wrapped in a ServiceAdapter for
                // queries.
                ContentResolver resolver = module.resolver();
                ContentResolver queryResolver = module.resolver();
                ServiceAdapter queryExecutor = new ServiceAdapter(queryResolver, (byte) 9);
                // ContactDao receives whatever instance the module's contactRepository provider
                // returns; none is built here.
                ContactsRepository contactsRepository = (ContactsRepository) module.contactRepository.get();
                ExecutionContext defaultContext = ContextModule.provideDefaultContext();
                return new ContactDao(baseContext, resolver, queryExecutor, contactsRepository, defaultContext);
            }
            case 3: {
                Context baseContext = module.component.context;
                ContentResolver resolver = module.resolver();
                ServiceAdapter queryExecutor = new ServiceAdapter(resolver, (byte) 9);
                ExecutionContext defaultContext = ContextModule.provideDefaultContext();
                return new ContactsRepository(baseContext, queryExecutor, defaultContext);
            }
            case 4:
                // A new scope that combines a fresh job with SchedulerRegistry.pool.
                return ScopeFactory.create(ContextOps.plus(JobFactory.create(), SchedulerRegistry.pool));
            case 5: {
                Context baseContext = module.component.context;
                ContactsRepository contactsRepository = (ContactsRepository) module.contactRepository.get();
                Context helperContext = module.component.context;
                NotificationsHelper notificationHelper = new NotificationsHelper(helperContext);
                ExecutionContext defaultContext = ContextModule.provideDefaultContext();
                return new MissedCallNotifier(baseContext, contactsRepository, notificationHelper, defaultContext);
            }
            case 6: {
                // Reading the static field initializes SettingsProvider before it is constructed.
                Object defaultValue = SettingsProvider.defaultValue;
                SettingsSource settingsSource = (SettingsSource) module.settingsSource.get();
                return new SettingsProvider(settingsSource);
            }
            case 7: {
                Context context = module.component.context;
                LinkedHashSet defaultKeys = Providers.defaults;
                Registry registry = new Registry((byte) 7, null, defaultKeys);
                Handler handler = new Handler(3, null, (byte) 2);
                LinkedHashSet resourceLoaders = ProviderSets.defaults;
                List callbacks = CollectionUtils.listOf(new TelecomCallbacks(context, resourceLoaders, registry, handler));
                ServiceHolder holder = new ServiceHolder(context, (byte) 2);
                // The pool is read before the scheduler, in the same order as
                // ContextModule.provideDefaultContext.
                SchedulerPool pool = SchedulerRegistry.pool;
                BackgroundScheduler scheduler = BackgroundScheduler.INSTANCE;
                JobHandle job = JobFactory.create();
                // A fresh job on the background scheduler. Only the scope's context is kept.
                ContextElement scopeContext = ScopeFactory.create(ContextOps.plus(scheduler, job)).context;
                // Reading the static field initializes FlowCollectorAdapter before it is
                // constructed.
                Object adapterDefaults = FlowCollectorAdapter.DEFAULTS;
                AsyncAction action = new AsyncAction(holder, (byte) 0);
                FlowCollectorAdapter collectorAdapter = new FlowCollectorAdapter(action);
                // Adds a session element only when the context has none yet.
                if (scopeContext.get(SessionKeys.SESSION) == null) {
                    scopeContext = scopeContext.plus(new AppSession(null));
                }
                MergeStrategy mergeStrategy = new MergeStrategy((byte) 1);
                // Appending to an empty list leaves the TelecomCallbacks entry as the only loader.
                ArrayList loaders = CollectionOps.plus(EmptyListValue.INSTANCE, callbacks);
                List aggregators = CollectionUtils.listOf(new Aggregator((byte) 14, null, loaders));
                FlowMerger flowMerger = new FlowMerger(collectorAdapter, aggregators, mergeStrategy, scopeContext);
                ConflatedFlow conflatedFlow = new ConflatedFlow(flowMerger);
                // The merged flow is wrapped in ConflatedFlow twice.
                return new ConflatedFlow(conflatedFlow);
            }
            case 8: {
                // Reading the static field initializes HapticAudio before it is constructed.
                Object defaultValue = HapticAudio.DEFAULT;
                Context baseContext = module.component.context;
                Vibrator vibrator;

                // On API 31 and above, the vibrator is the VibratorManager default. Older releases
                // use the Vibrator service directly.
                if (Build.VERSION.SDK_INT >= 31) {
                    vibrator = baseContext.getSystemService(VibratorManager.class).getDefaultVibrator();
                    Objects.requireNonNull(vibrator);
                } else {
                    Object vibratorService = baseContext.getSystemService(Vibrator.class);
                    Objects.requireNonNull(vibratorService);
                    vibrator = (Vibrator) vibratorService;
                }

                Object audioService = module.component.context.getSystemService(AudioManager.class);
                Objects.requireNonNull(audioService);
                AudioManager audioManager = (AudioManager) audioService;
                return new HapticAudio(vibrator, audioManager);
            }
            case 9: {
                // Reading the static field initializes PhoneLookup before it is constructed.
                Object projection = PhoneLookup.PROJECTION;
                ContentResolver resolver = module.resolver();
                ContentResolver queryResolver = module.resolver();
                ServiceAdapter queryExecutor = new ServiceAdapter(queryResolver, (byte) 9);
                ExecutionContext defaultContext = ContextModule.provideDefaultContext();
                return new PhoneLookup(resolver, queryExecutor, defaultContext);
            }
            case 10: {
                Context baseContext = module.component.context;
                ContentResolver resolver = module.resolver();
                ExecutionContext defaultContext = ContextModule.provideDefaultContext();
                return new CallLogSource(baseContext, resolver, defaultContext);
            }
            case 11: {
                Context appHostContext = module.component.context;
                // The launch scope and the gateway come from the module's providers, not from new
                // instances.
                ReadSignal launchScope = (ReadSignal) module.launchScope.get();
                TelecomGateway telecomGateway = (TelecomGateway) module.telecomGateway.get();
                ContactsRepository contactsRepository = (ContactsRepository) module.contactRepository.get();
                Context helperContext = module.component.context;
                NotificationsHelper notificationHelper = new NotificationsHelper(helperContext);
                Clock clock = new Clock();
                return new CallNotificationFactory(appHostContext, launchScope, telecomGateway,
                        contactsRepository, notificationHelper, clock);
            }
            case 12: {
                Context appHostContext = module.component.context;
                ReadSignal launchScope = (ReadSignal) module.launchScope.get();
                TelecomGateway telecomGateway = (TelecomGateway) module.telecomGateway.get();
                Scheduler scheduler = new Scheduler();
                return new CallScreenNotifier(appHostContext, launchScope, telecomGateway, scheduler);
            }
            default:
                // The AssertionError carries the unmatched index.
                throw new AssertionError(factoryIndex);
        }
    }
}
