/*
 * A readable that exposes its current value through getValue.
 */
package unnamed;

public interface ValueHolder extends Readable {
    Object getValue();
}
