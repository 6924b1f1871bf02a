package unnamed;

import kotlin.jvm.functions.Function0;

/** A callback with no argument, such as a button's onClick. */
public interface ComposableFunction extends Function0 {
}
