/*
 * A read-only view of a layout's size, packed size and layout direction.
 */
package unnamed;

public interface LayoutScope {
    g20 getSize();

    long getPackedSize();

    wq0 getLayoutDirection();
}
