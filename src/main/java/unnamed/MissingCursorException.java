/*
 * Thrown for a content query that returned no cursor; it carries only the uri.
 */
package unnamed;

import android.net.Uri;

/** The content resolver returned no cursor for the uri. */
public final class MissingCursorException extends UriException {
    public MissingCursorException(Uri uri) {
        super(uri);
    }
}
