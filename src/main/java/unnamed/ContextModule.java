package unnamed;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public abstract class ContextModule implements Provider {

    /**
     * Always returns the IO dispatcher. If that is null, it throws NullPointerException
     * instead of returning null.
     */
    public static CoroutineDispatcher provideDefaultContext() {
        // Reading the registry makes sure the scheduler classes are initialized first.
        CoroutineDispatcher pool = Dispatchers.getDefault();
        CoroutineDispatcher scheduler = Dispatchers.getIO();
        if (scheduler == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return scheduler;
    }
}
