/*
 * Calls Kotlin's throwOnFailure, which throws the exception a failed Result holds and otherwise
 * returns normally.
 */
package unnamed;

import kotlin.ResultKt;

/** Result's throwOnFailure, which the merged coroutine bodies call on the value they are resumed with. */
public final class ResultUtils {
    /** Throws the exception a failed Result holds. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
