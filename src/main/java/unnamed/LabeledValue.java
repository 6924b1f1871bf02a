/*
 * An immutable pair of a label string and an int value.
 */
package unnamed;

public final class LabeledValue extends CoroutineUtils {
    public final String label;
    public final int value;

    public LabeledValue(final String label, final int value) {
        this.label = label;
        this.value = value;
    }
}
