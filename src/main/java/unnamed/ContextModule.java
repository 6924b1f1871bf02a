package unnamed;

public abstract class ContextModule implements Provider {

    /**
     * Always returns BackgroundScheduler.INSTANCE. If that is null, it throws NullPointerException
     * instead of returning null.
     */
    public static ExecutionContext provideDefaultContext() {
        // Reading the registry makes sure the scheduler classes are initialized first.
        SchedulerPool pool = SchedulerRegistry.pool;
        BackgroundScheduler scheduler = BackgroundScheduler.INSTANCE;
        if (scheduler == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return scheduler;
    }
}
