/*
 * Builds content queries for the call log and the contacts. Each query goes to QueryExecutor as a
 * QueryRequest with a row mapper and comes back as a Flow of lists that changes with the data.
 * toCallLogEntry turns one cursor row into a CallLogEntry, reading each column by the names listed
 * in projection.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.CallLog;
import android.provider.ContactsContract;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.Flow;

/** The call log side of the lists: recent calls as CallLogEntry rows, newest first. */
public final class ContactDao {
    /**
     * toCallLogEntry reads each column by these exact names, so a column renamed here must also be
     * renamed there.
     */
    public static final String[] projection = {"_id", "number", "date", "type", "duration", "name", "photo_uri",
            "numbertype", "numberlabel", "presentation"};

    public final Context baseContext;
    public final ContentResolver resolver;
    /**
     * Runs every request and maps its rows; all three queries go through it.
     */
    public final QueryExecutor queryExecutor;
    public final ContactsRepository contactsRepository;
    public final CoroutineContext context;

    public ContactDao(Context baseContext, ContentResolver resolver, QueryExecutor queryExecutor,
            ContactsRepository contactsRepository, CoroutineContext context) {
        this.baseContext = baseContext;
        this.resolver = resolver;
        this.queryExecutor = queryExecutor;
        this.contactsRepository = contactsRepository;
        this.context = context;
    }

    /** The calls the selection matches (all for a null selection), newest first, as they change. */
    public final Flow<List<CallLogEntry>> queryRecents(String selection, String[] selectionArgs) {
        // Sorted by date descending in the provider, so the newest call comes first.
        QueryRequest request = new QueryRequest(CallLog.Calls.CONTENT_URI, projection, selection, selectionArgs, "date DESC");
        // Each row is mapped through toCallLogEntry.
        return queryExecutor.query(request, ContactDao::toCallLogEntry);
    }

    /** The calls whose number the selection matches, as they change. */
    public final Flow<List<CallLogEntry>> search(String selection, String[] selectionArgs) {
        // Sends the same request as queryRecents, so a search selection must name call-log
        // columns.
        return queryRecents(selection, selectionArgs);
    }

    /** The contacts the selection matches, as they change. */
    public final Flow<List<ContactItem>> query(String selection, String[] selectionArgs) {
        // Uses ContactsRepository's column list and row mapper, so rows come back as ContactItem.
        // The null sort order leaves the order to the contacts provider.
        QueryRequest request = new QueryRequest(ContactsContract.Contacts.CONTENT_URI, ContactsRepository.PROJECTION, selection,
                selectionArgs, null);
        return queryExecutor.query(request, ContactsRepository::fromCursor);
    }

    /** One term of a selection that matches numbers: each term has one placeholder. */
    public static String numberTerm(Object p0) {
        ((String) p0).getClass();
        // The selection has one placeholder. The string argument only has to be
        // non-null and does not appear in the returned text.
        return "number LIKE ?";
    }

    /** One call-log row. */
    public static CallLogEntry toCallLogEntry(Object p0) {
        ContactsCursor cursor = (ContactsCursor) p0;
        // A null row throws NullPointerException before any column is read.
        cursor.getClass();
        long id = cursor.getLong("_id");
        String rawNumber = cursor.getString("number");
        // A null number becomes the empty string, so CallLogEntry always gets a
        // number.
        String number = rawNumber == null ? "" : rawNumber;
        long date = cursor.getLong("date");
        CallType type;
        // Maps the call log type codes to call types.
        switch (cursor.getInt("type")) {
            // Example: a type of 3 gives MISSED, and an unlisted value such as 0 gives UNKNOWN.
            case 1:
            case 7:
                type = CallType.INCOMING;
                break;
            case 2:
                type = CallType.OUTGOING;
                break;
            case 3:
                type = CallType.MISSED;
                break;
            case 4:
                type = CallType.VOICEMAIL;
                break;
            case 5:
                type = CallType.REJECTED;
                break;
            case 6:
                type = CallType.BLOCKED;
                break;
            default:
                type = CallType.UNKNOWN;
                break;
        }
        // Stored as read, with no unit conversion.
        long duration = cursor.getLong("duration");
        String rawName = cursor.getString("name");
        // An empty name is treated like a missing one and stored as null.
        String name = rawName != null && rawName.length() > 0 ? rawName : null;
        String photoUri = cursor.getString("photo_uri");
        int numberTypeValue = cursor.getInt("numbertype");
        Integer boxedNumberType = numberTypeValue;
        // A number type of 0 becomes null, so 0 never reaches CallLogEntry.
        Integer numberType = numberTypeValue != 0 ? boxedNumberType : null;
        String numberLabel = cursor.getString("numberlabel");
        // Example: a presentation of 3 gives UNKNOWN, and 1 gives ALLOWED.
        int presentationValue = cursor.getInt("presentation");
        // Presentation codes 2, 3 and 4 map to restricted, unknown and payphone.
        // Every other value counts as allowed.
        Presentation presentation = presentationValue != 2
                ? presentationValue != 3
                        ? presentationValue != 4 ? Presentation.ALLOWED : Presentation.PAYPHONE
                        : Presentation.UNKNOWN
                : Presentation.RESTRICTED;
        // photoUri and numberLabel pass through as read and may be null.
        return new CallLogEntry(id, number, date, type, duration, name, photoUri, numberType,
                numberLabel, presentation);
    }
}
