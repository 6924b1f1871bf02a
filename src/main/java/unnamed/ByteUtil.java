/*
 * Compares a byte range that may continue across linked br1 buffers with a slice of a plain array.
 */
package unnamed;

public abstract class ByteUtil {

    /**
     * Walks secondBytes[start, end) against segment.a from pos. When pos reaches segment.c, it
     * moves to segment.f and continues from that one's b. Returns false at the first mismatch and
     * true for an empty range.
     */
    public static final boolean matchesSegment(br1 segment, int pos, byte[] secondBytes, int start, int end) {
        segment.getClass();
        int capacity = segment.c;
        byte[] buffer = segment.a;

        while(start < end) {
            if(pos == capacity) {
                br1 next = segment.f;
                next.getClass();
                segment = next;
                buffer = next.a;
                pos = next.b;
                capacity = next.c;
            }

            if(buffer[pos] != secondBytes[start]) {
                return false;
            }

            ++pos;
            ++start;
        }

        return true;
    }

    public static final int ZERO_VALUE;

    static {
        ZERO_VALUE = 0;
        "0123456789abcdef".getBytes(wn.a);
    }
}
