/*
 * Base for read-only List views. All four index-based mutators throw
 * UnsupportedOperationException. equals, hashCode, indexOf and lastIndexOf are computed from the
 * iterators that x and y supply, and subList wraps the range in z.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ReadOnlyList extends p implements List {
    public ReadOnlyList() {
    }

    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(int index, Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean equals(Object other) {
        // Any List is equal when it has the same size and the same elements in order, compared
        // pairwise with jo0.n, whatever its class. Sizes are checked first, so the paired
        // iteration never runs past the end of the other list.
        if (other == this) return true;

        if (!(other instanceof List)) return false;

        Collection<Object> target = (Collection<Object>) other;
        if (this.size() != target.size()) {
            return false;
        }

        Iterator<Object> targetIterator = target.iterator();
        Iterator<Object> selfIterator = iterator();

        while (selfIterator.hasNext()) {
            Object selfNext = selfIterator.next();
            Object targetNext = targetIterator.next();

            if (!jo0.n(selfNext, targetNext)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the List hash formula, so it matches other List implementations with equal
        // elements: for [1, 2], 31*1+1 = 32, then 31*32+2 = 994.
        int hash = 1;
        for (Object e : this) {
            hash = 31 * hash + (e != null ? e.hashCode() : 0);
        }
        return hash;
    }

    @Override
    public int indexOf(Object element) {
        // Counts positions from 0 and returns the first match, or -1 when nothing matches.
        int i = 0;
        for (Iterator<Object> it = this.iterator(); it.hasNext(); ++i) {
            if (jo0.n(it.next(), element)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Iterator iterator() {
        return new x(this, (byte) 0);
    }

    @Override
    public int lastIndexOf(Object element) {
        // Starts a list iterator at size() and steps backwards. After previous() returns the
        // element at index i, nextIndex() is i, so searching a in [a, b, a] returns 2. Returns -1
        // when nothing matches.
        ListIterator<Object> iterator = listIterator(size());
        while (iterator.hasPrevious()) {
            Object obj = iterator.previous();
            if (jo0.n(obj, element)) {
                return iterator.nextIndex();
            }
        }
        return -1;
    }

    @Override
    public ListIterator listIterator() {
        return new y(this, 0);
    }

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        return new z(this, fromIndex, toIndex);
    }

    @Override
    public ListIterator listIterator(int index) {
        return new y(this, index);
    }

    public ReadOnlyList(int i) {
    }
}
