/*
 * Adapts ViewUtils.Label to a three-argument composable lambda taking a scope, the composer and
 * the changed flags.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** A button's label; kind 4 shows the text. */
public final class TextLabel implements Function3<Object, Composer, Integer, Unit> {
    public final String text;
    public final byte kind;

    public TextLabel(String text, byte kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Object scope, Composer composer, Integer changed) {
        // The scope, the changed flags and kind are not read, so the label always draws the text
        // with flags 0.
        ViewUtils.Label(text, composer, 0);
        return Unit.INSTANCE;
    }
}
