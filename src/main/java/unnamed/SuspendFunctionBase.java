package unnamed;

import kotlin.Function;

/** A function of any kind: a callback or a composable slot. */
public interface SuspendFunctionBase extends Function {
}
