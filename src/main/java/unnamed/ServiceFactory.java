/*
 * A Provider that builds one of thirteen objects, chosen by factoryIndex (0 to 12); any other
 * index throws AssertionError. Each case takes system services from the component's Context and
 * its other dependencies from providers on AppComponent. So the contact repository, launch scope,
 * telecom gateway, settings source and settings provider must be wired before the cases that read
 * them run. Each get call builds a new object, and work that runs off the main thread receives the
 * IO dispatcher from ContextModule.provideDefaultContext.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;
import java.io.File;
import java.util.Objects;
import javax.inject.Provider;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class ServiceFactory implements Provider {
    public final AppComponent module;
    public final byte factoryIndex;

    public ServiceFactory(AppComponent module, int factoryIndex) {
        this.module = module;
        // The int is narrowed to a byte, so values above 127 wrap around and land on the default
        // case.
        this.factoryIndex = (byte) factoryIndex;
    }

    @Override
    public final Object get() {
        AppComponent module = this.module;
        byte factoryIndex = this.factoryIndex;

        switch (factoryIndex) {
            case 0: {
                Object telecomService = module.component.context.getSystemService(TelecomManager.class);
                // A missing system service fails here with NullPointerException, not later inside
                // the gateway.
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

                Object telephonyService = module.component.context.getSystemService(TelephonyManager.class);
                Objects.requireNonNull(telephonyService);
                TelephonyManager telephonyManager = (TelephonyManager) telephonyService;

                CoroutineDispatcher instanceDispatcher = ContextModule.provideDefaultContext();
                return new TelecomService(context, telecomManager, telephonyManager, instanceDispatcher);
            }
            case 2: {
                // Reading the static field initializes the class before it is constructed.
                Object projection = ContactDao.projection;
                Context baseContext = module.component.context;
                ContentResolver resolver = module.resolver();
                // resolver() is called again; this second result is wrapped in a ServiceAdapter
                // with selector 9 for queries, while the first is passed as is.
                ContentResolver queryResolver = module.resolver();
                ServiceAdapter queryExecutor = new ServiceAdapter(queryResolver, (byte) 9);
                ContactsRepository contactsRepository = (ContactsRepository) module.contactRepository.get();
                CoroutineDispatcher defaultContext = ContextModule.provideDefaultContext();
                return new ContactDao(baseContext, resolver, queryExecutor, contactsRepository, defaultContext);
            }
            case 3: {
                Context baseContext = module.component.context;
                ContentResolver resolver = module.resolver();
                ServiceAdapter queryExecutor = new ServiceAdapter(resolver, (byte) 9);
                CoroutineDispatcher defaultContext = ContextModule.provideDefaultContext();
                return new ContactsRepository(resolver, queryExecutor, defaultContext);
            }
            case 4:
                // A new scope that combines a fresh supervisor job with the default dispatcher.
                return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
            case 5: {
                Context baseContext = module.component.context;
                ContactsRepository contactsRepository = (ContactsRepository) module.contactRepository.get();
                Context helperContext = module.component.context;
                NotificationsHelper notificationHelper = new NotificationsHelper(helperContext);
                CoroutineDispatcher defaultContext = ContextModule.provideDefaultContext();
                return new MissedCallNotifier(baseContext, contactsRepository, notificationHelper, defaultContext);
            }
            case 6: {
                // The static read initializes SettingsProvider before the settings source is
                // fetched.
                Object defaultValue = SettingsProvider.defaultValue;
                DataStore<Preferences> settingsSource = (DataStore<Preferences>) module.settingsSource.get();
                return new SettingsProvider(settingsSource);
            }
            case 7: {
                Context context = module.component.context;
                // The settings file in the app's files folder, read and written on a fresh job on
                // the IO dispatcher.
                CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
                // Passes no corruption handler and no migrations; the file lambda is called only
                // when the store first needs its file.
                return PreferenceDataStoreFactory.INSTANCE.create(null, CollectionsKt.emptyList(), scope,
                        () -> new File(context.getFilesDir(), "datastore/settings.preferences_pb"));
            }
            case 8: {
                Object defaultValue = HapticAudio.DEFAULT;
                Context baseContext = module.component.context;
                Vibrator vibrator;

                // From Android S the default vibrator comes from VibratorManager; older releases
                // get Vibrator directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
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
                // Haptics also read the settings provider, so case 6 must be reachable through
                // module.settingsProvider.
                return new HapticAudio(vibrator, audioManager, (SettingsProvider) module.settingsProvider.get());
            }
            case 9: {
                Object projection = PhoneLookup.PROJECTION;
                ContentResolver resolver = module.resolver();
                ContentResolver queryResolver = module.resolver();
                ServiceAdapter queryExecutor = new ServiceAdapter(queryResolver, (byte) 9);
                CoroutineDispatcher defaultContext = ContextModule.provideDefaultContext();
                return new PhoneLookup(resolver, queryExecutor, defaultContext);
            }
            case 10: {
                Context baseContext = module.component.context;
                ContentResolver resolver = module.resolver();
                CoroutineDispatcher defaultContext = ContextModule.provideDefaultContext();
                return new CallLogSource(baseContext, resolver, defaultContext);
            }
            case 11: {
                Context appHostContext = module.component.context;
                CoroutineScope launchScope = (CoroutineScope) module.launchScope.get();
                TelecomGateway telecomGateway = (TelecomGateway) module.telecomGateway.get();
                ContactsRepository contactsRepository = (ContactsRepository) module.contactRepository.get();
                Context helperContext = module.component.context;
                NotificationsHelper notificationHelper = new NotificationsHelper(helperContext);
                // Every notification factory gets its own new Clock.
                Clock clock = new Clock();
                return new CallNotificationFactory(appHostContext, launchScope, telecomGateway,
                        contactsRepository, notificationHelper, clock);
            }
            case 12: {
                Context appHostContext = module.component.context;
                CoroutineScope launchScope = (CoroutineScope) module.launchScope.get();
                TelecomGateway telecomGateway = (TelecomGateway) module.telecomGateway.get();
                Scheduler scheduler = new Scheduler();
                return new CallScreenNotifier(appHostContext, launchScope, telecomGateway, scheduler);
            }
            default:
                // AssertionError carries the unknown index.
                throw new AssertionError(factoryIndex);
        }
    }
}
