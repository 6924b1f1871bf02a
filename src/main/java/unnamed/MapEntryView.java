/*
 * Presents one slot of a c01 map as a Map.Entry. The key is read from the map's e array and the
 * value from its f array at a fixed index. Every read and write first checks that the map's l
 * still equals the value captured in the constructor; otherwise it throws
 * ConcurrentModificationException.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

public final class MapEntryView implements Map.Entry<Object, Object>, op0 {

    public boolean equals(Object entry) {
        // Accepts any Map.Entry and compares the key first, then the value, with jo0.n; a key
        // mismatch skips the value read.
        if (!(entry instanceof Map.Entry)) return false;
        Map.Entry<?, ?> otherEntry = (Map.Entry<?, ?>) entry;

        Object otherKey = otherEntry.getKey();
        Object thisKey = getKey();
        if (!jo0.n(otherKey, thisKey)) return false;

        Object otherValue = otherEntry.getValue();
        Object thisValue = getValue();
        return jo0.n(otherValue, thisValue);
    }

    public Object getKey() {
        checkNotModified();
        return this.map.e[this.index];
    }

    public Object getValue() {
        checkNotModified();
        Object[] values = this.map.f;
        values.getClass();
        return values[this.index];
    }

    public int hashCode() {
        // Key hash XOR value hash, with null counting as 0, as Map.Entry requires; key "a" with a
        // null value hashes to "a".hashCode().
        Object key = getKey();
        int keyHash = key != null ? key.hashCode() : 0;

        Object value = getValue();
        int valueHash = value != null ? value.hashCode() : 0;

        return keyHash ^ valueHash;
    }

    public Object setValue(Object newValue) {
        checkNotModified();

        c01 map = this.map;
        map.c();

        Object[] values = map.f;
        // The values array may not exist yet. It is created with the key array's length, so a
        // first setValue returns null as the old value.
        if (values == null) {
            int capacity = map.e.length;
            if (capacity < 0) {
                g90.m("capacity must be non-negative.");
                return null;
            }
            values = new Object[capacity];
            map.f = values;
        }

        Object old = values[index];
        values[index] = newValue;
        return old;
    }

    public String toString() {
        return getKey() + "=" + getValue();
    }

    public final void checkNotModified() {
        if (this.map.l != this.expectedModCount) {
            throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
        }
    }

    /**
     * Snapshot of map.l taken in the constructor; once l changes, every later access through this
     * entry fails.
     */
    public final int expectedModCount;
    public final c01 map;
    public final int index;

    public MapEntryView(c01 map, int index) {
        map.getClass();
        this.map = map;
        this.index = index;
        this.expectedModCount = map.l;
    }
}
