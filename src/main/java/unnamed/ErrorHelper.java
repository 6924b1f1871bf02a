/*
 * Throws Kotlin's NoWhenBranchMatchedException every time it is called and never returns normally.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** A when over an enum met a value it has no branch for. */
public final class ErrorHelper {
    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }
}
