package unnamed;

import kotlin.jvm.functions.Function3;

/** A function of two arguments and a continuation (a suspend lambda), or of an item, a composer and flags. */
public interface SuspendFunction2 extends Function3 {
}
