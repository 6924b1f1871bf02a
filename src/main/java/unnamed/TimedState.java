/*
 * A mutable holder of a long timestamp.
 */
package unnamed;

public final class TimedState extends MiscUtils {
    public long timestamp;
}
