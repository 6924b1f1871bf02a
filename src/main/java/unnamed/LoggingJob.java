/*
 * A job whose handleException passes each throwable to CoroutineUtils.handleCoroutineException
 * with the job's scope and always returns true.
 */
package unnamed;

public class LoggingJob extends JobBase {
    public LoggingJob(ContextElement parent, boolean active) {
        super(parent, active);
    }

    @Override
    public final boolean handleException(Throwable throwable) {
        CoroutineUtils.handleCoroutineException(this.scope, throwable);
        return true;
    }
}
