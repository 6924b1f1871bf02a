/*
 * Lets code fetch the object graph from any holder, untyped, without knowing the holder's class.
 */
package unnamed;

/** Something that holds the app's object graph: component gives it. */
public interface ComponentHolder {
    Object component();
}
