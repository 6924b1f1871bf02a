/*
 * Holds one phone row of a contact as an immutable value. fromCursor reads the number, type and
 * label from the row a ContactsCursor is on. equals and hashCode use all three fields, so two
 * items built from the same values compare equal.
 */
package unnamed;

/** One phone number of a contact: its type code, the number and its custom label. */
public final class ContactDataItem {
    public final int type;
    public final String value;
    public final String label;

    public ContactDataItem(int type, String value, String label) {
        this.type = type;
        this.value = value;
        this.label = label;
    }

    /** A phone row (data1 number, data2 type, data3 label). */
    public static ContactDataItem fromCursor(Object it) {
        ContactsCursor cursor = (ContactsCursor) it;
        // A null row throws NullPointerException here, before any column is read.
        cursor.getClass();
        String data1 = cursor.getString("data1");
        // A missing data1 becomes an empty string. The label from data3 is passed on as is
        // and may be null.
        String value = data1 == null ? "" : data1;
        int type = cursor.getInt("data2");
        String label = cursor.getString("data3");
        return new ContactDataItem(type, value, label);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ContactDataItem)) {
            return false;
        }
        ContactDataItem item = (ContactDataItem) other;
        // label goes through Objects.equals because fromCursor may store null there.
        return type == item.type && value.equals(item.value) && java.util.Objects.equals(label, item.label);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(type, value, label);
    }
}
