package unnamed;

import kotlin.jvm.functions.Function4;

/** A four-argument function, as composable content with a receiver and an argument compiles to. */
public interface QuadFunction extends Function4<Object, Object, Object, Object, Object> {
}
