/*
 * Builds one shared ResourceKey that wraps a Formatter when the class is initialized.
 */
package unnamed;

public abstract class DefaultFormatterHolder {
    public static final ResourceKey defaultFormatter;

    static {
        Formatter formatter = new Formatter((byte) 6);
        defaultFormatter = new ResourceKey(formatter, (byte) 1);
    }
}
