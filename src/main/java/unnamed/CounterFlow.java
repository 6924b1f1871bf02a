/*
 * Integer counter kept in a synchronized replay flow whose newest buffered element is the current
 * value.
 */
package unnamed;

public final class CounterFlow extends ReplayFlow implements ValueFlow {
    @Override
    public final Object getValue() {
        Integer integer;
        synchronized (this) {
            Object[] buffer = this.buffer;
            buffer.getClass();
            // The index works out to head() + bufferSize - 1, the newest slot; for example, head
            // 5, size 3 and length 8 give 7 & 7 = 7.
            integer = ((Number) buffer[(int) (replayIndex + (int) (head() + bufferSize - replayIndex) - 1L) & buffer.length - 1]).intValue();
        }
        return integer;
    }

    public final void add(int delta) {
        // Reading and updating inside one lock keeps other synchronized code from slipping between
        // them, so two adds cannot both start from the same old value.
        synchronized (this) {
            Object[] buffer = this.buffer;
            buffer.getClass();
            updateValue(((Number) buffer[(int) (replayIndex + (int) (head() + bufferSize - replayIndex) - 1L) & buffer.length - 1]).intValue() + delta);
        }
    }

    public CounterFlow(int i, int i2, OverflowPolicy overflowPolicy) {
        super(i, i2, overflowPolicy);
    }
}
