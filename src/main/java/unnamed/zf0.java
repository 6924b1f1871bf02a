package unnamed;

import kotlin.jvm.functions.Function3;

/** A three-argument function (two arguments and a continuation for suspend lambdas), invoked as c. */
public interface zf0 extends Function3<Object, Object, Object, Object> {
    Object c(Object first, Object second, Object third);

    @Override
    default Object invoke(Object first, Object second, Object third) {
        return c(first, second, third);
    }
}
