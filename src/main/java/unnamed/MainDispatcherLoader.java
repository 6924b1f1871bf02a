/*
 * Chooses the coroutine dispatcher stored in the static mainDispatcher once, when the class is
 * initialized. It uses the holder's main dispatcher only when the system property parses as true
 * and that dispatcher is non-null, and the fallback dispatcher otherwise.
 */
package unnamed;

public abstract class MainDispatcherLoader {
    public static final CoroutineDispatcher mainDispatcher;

    static {
        int version = Versions.VERSION;
        String property = null;
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
            // Treated as if the property were unset
        }
        CoroutineDispatcher dispatcher;
        // A missing property, one hidden by a SecurityException, or any text other than a
        // case-insensitive "true" selects the fallback.
        if (property != null ? !Boolean.parseBoolean(property) : true) {
            dispatcher = FallbackDispatcher.INSTANCE;
        } else {
            SchedulerDispatcher defaultDispatcher = DispatcherHolder.DEFAULT;
            MainDispatcher main = MainDispatcherHolder.dispatcher;
            dispatcher = main;
            MainDispatcher immediate = main != null ? main.immediate : null;
            if (dispatcher == null) {
                dispatcher = FallbackDispatcher.INSTANCE;
            }
        }
        mainDispatcher = dispatcher;
    }
}
