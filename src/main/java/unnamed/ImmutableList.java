/*
 * Read-only list base whose queries are built on indexOf and listIterator(int), which subclasses
 * supply. Changes go through the abstract add2, insert, removeAt, removeWhere and set2 methods,
 * which each return an ImmutableList. addAll2 is the one change made here: it fills a builder and
 * returns that builder's build().
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ImmutableList extends ReadOnlyList {
    @Override
    public final boolean contains(Object obj) {
        // Depends on indexOf returning -1 for an element that is absent.
        return indexOf(obj) != -1;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Object next;
        Iterable iterable = (Iterable) collection;
        // An empty collection is contained in any list, so this returns true without making an
        // iterator.
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return true;
        }
        Iterator it = iterable.iterator();
        // Returns false at the first element that is not contained; if none is missing, it returns
        // true.
        do {
            if (it.hasNext()) {
                next = it.next();
            } else {
                return true;
            }
        } while (contains(next));
        return false;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final List subList(int i, int i2) {
        // The returned view is built from this list and the two bounds; no elements are copied
        // here.
        return new SubListView(this, i, i2);
    }

    public abstract ImmutableList add2(Object obj);

    public abstract ListBuilder builder();

    public ImmutableList addAll2(Collection collection) {
        ListBuilder builder = builder();
        builder.addAll(collection);
        return builder.build();
    }

    public abstract ImmutableList insert(int i, Object obj);

    public abstract ImmutableList removeAt(int i);

    public abstract ImmutableList removeWhere(ElementPredicate predicate);

    public abstract ImmutableList set2(int i, Object obj);

    public ImmutableList() {
        super(0);
    }
}
