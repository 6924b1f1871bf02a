/*
 * Holds a value made lazily by a LazyFactory built from n.
 */
package unnamed;

public final class StateHolder implements ValueHolder {

    public final yb1 value;

    public StateHolder(final int n) {
        this.value = ViewUtils.lazy(new LazyFactory(n));
    }
}
