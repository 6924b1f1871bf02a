/*
 * Read-only Map.Entry whose kind byte picks the behaviour. Kind 0 follows the Map.Entry rules for
 * equals, hashCode and toString. Any other kind returns the same key and value, but uses Object
 * identity for equals and hashCode and Object's toString.
 */
package unnamed;

import java.util.Map;

public class ReadOnlyEntry implements Map.Entry, ReadOnlyMapped {
    public final byte kind;
    public final Object key;
    public final Object value;

    @Override
    public final Object getKey() {
        switch (this.kind) {
            case 0:
                return this.key;
            default:
                return this.key;
        }
    }

    @Override
    public Object getValue() {
        switch (this.kind) {
            case 0:
                return this.value;
            default:
                return this.value;
        }
    }

    public final int hashCode() {
        switch (this.kind) {
            case 0:
                Object obj = this.key;
                int i = 0;
                // A null key or value counts as 0; e.g. key "a" with value null hashes to 97 ^ 0 =
                // 97.
                int hashCode = obj != null ? obj.hashCode() : 0;
                Object value = getValue();
                if (value != null) {
                    i = value.hashCode();
                }
                return hashCode ^ i;
            default:
                return super.hashCode();
        }
    }

    public final boolean equals(Object obj) {
        switch (this.kind) {
            case 0:
                // Equality holds against any Map.Entry implementation whose key and value are
                // equal, compared with null-aware equality.
                return (obj instanceof Map.Entry) && Checks.areEqual(((Map.Entry) obj).getKey(), getKey()) && Checks.areEqual(((Map.Entry) obj).getValue(), getValue());
            default:
                return super.equals(obj);
        }
    }

    public final String toString() {
        switch (this.kind) {
            case 0:
                Object value = getValue();
                // Prints the key, an equals sign and the value, e.g. "a=1".
                return this.key + "=" + value;
            default:
                return super.toString();
        }
    }

    @Override
    public Object setValue(Object obj) {
        // Every kind rejects changes the same way.
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public ReadOnlyEntry(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.key = obj;
        this.value = obj2;
    }
}
