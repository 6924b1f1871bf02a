/*
 * An abstract checked exception that carries a Uri. Its message is the subclass's simple name
 * followed by "(uri=" plus the Uri and ")", so a subclass named Missing reports Missing(uri=...).
 */
package unnamed;

import android.net.Uri;

public abstract class UriException extends Exception {
    public final Uri uri;

    public UriException(Uri uri) {
        this.uri = uri;
    }

    @Override
    public String getMessage() {
        String className = this.getClass().getSimpleName();
        String messageFormat = "(uri=" + uri + ")";
        return className + messageFormat;
    }
}
