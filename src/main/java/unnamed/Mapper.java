package unnamed;

import kotlin.jvm.functions.Function1;

/** A one-argument function. */
public interface Mapper extends Function1 {
}
