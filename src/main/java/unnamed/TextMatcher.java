/*
 * Holds the text and one two-slot range array that subclasses fill through setRange.
 */
package unnamed;

public abstract class TextMatcher {
    public final int[] range = new int[2];
    public String text;

    public abstract int[] findRanges(int startIndex);

    public abstract int[] findRangesBefore(int startIndex);

    /**
     * Returns the same array on every call, so a caller must copy it before the next call. A
     * negative bound or start == end gives null and leaves the array unchanged.
     */
    public final int[] setRange(int start, int end) {
        if (start >= 0 && end >= 0 && start != end) {
            int[] result = this.range;
            result[0] = start;
            result[1] = end;
            return this.range;
        } else {
            return null;
        }
    }

    /**
     * When text is unset it calls jo0.F and throws, so getText never returns null.
     */
    public final String getText() {
        String current = this.text;
        if (current == null) {
            jo0.F("text");
            throw null;
        }

        return current;
    }
}
