/*
 * Writes a new position into the PositionRecord held by the query's data and publishes it, under a
 * lock owned by this instance, so concurrent calls run one at a time. state.data must be a
 * PositionRecord, or the cast throws ClassCastException.
 */
package unnamed;

public final class PositionUpdater {
    public final ContactQuery state;
    public final Object lock;
    public final PositionSink sink;

    public PositionUpdater(final ContactQuery contactQuery, final PositionSink positionSink) {
        this.state = contactQuery;
        this.sink = positionSink;
        this.lock = new Object();
    }

    public final void updatePosition(final long n) {
        synchronized (this.lock) {
            final PositionRecord data = (PositionRecord) this.state.data;
            data.position = n;
            data.publish(n);
        }
    }
}
