/*
 * A two-argument function that replays a stored composable call with the arguments it captured.
 * kind 0 calls ContactActions and any other kind calls ItemSection. The Composer comes from the
 * first argument, the second argument is ignored, and changed flags are always
 * updateChangedFlags(1). Several fields hold different types depending on the constructor used, so
 * the casts in invoke are valid only for the matching kind.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Function;
import kotlin.jvm.functions.Function2;

public final class DeferredAction implements Function2 {

    public final byte kind;
    public final Object source;
    public final Object label;
    public final ContentSlot start;
    public final ContentSlot end;
    public final Function third;
    public final Function fourth;
    public final Mapper first;
    public final Mapper second;

    /**
     * Builds kind 1: source holds the modifier, and third and fourth hold ContentSlot values.
     */
    public DeferredAction(final Modifier modifier, final String s, final ContentSlot contentSlot, final ContentSlot contentSlot2, final ContentSlot contentSlot3, final ContentSlot contentSlot4, final Mapper invokeSuspend, final Mapper mapper, final int n) {
        this.kind = 1;
        this.source = modifier;
        this.label = s;
        this.start = contentSlot;
        this.end = contentSlot2;
        this.third = contentSlot3;
        this.fourth = contentSlot4;
        this.first = invokeSuspend;
        this.second = mapper;
    }

    /**
     * Builds kind 0: source holds the ContactData, label, third and fourth hold Mappers, and start
     * and end hold ContentSlots.
     */
    public DeferredAction(
        final ContactData source,
        final Mapper first,
        final Mapper second,
        final Mapper label,
        final Mapper third,
        final Mapper fourth,
        final ContentSlot start,
        final ContentSlot end,
        final int n
    ) {
        this.kind = 0;
        this.source = source;
        this.first = first;
        this.second = second;
        this.label = label;
        this.third = third;
        this.fourth = fourth;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Object instance = UnitValue.INSTANCE;
        switch (this.kind) {
            // Runs for kind 1 and for any other non-zero kind; source must be a Modifier and label
            // a String, or the casts throw ClassCastException.
            default: {
                SectionKt.ItemSection(
                    (Modifier) this.source,
                    (String) this.label,
                    this.start,
                    this.end,
                    (ContentSlot) this.third,
                    (ContentSlot) this.fourth,
                    this.first,
                    this.second,
                    (Composer) o,
                    ViewUtils.updateChangedFlags(1));
                return instance;
            }
            // Here label, third and fourth were stored as Mappers by the kind 0 constructor, so
            // the casts to Mapper hold.
            case 0:
                ContactDetailsKt.ContactActions(
                    (ContactData) this.source,
                    this.first,
                    this.second,
                    (Mapper) this.label,
                    (Mapper) this.third,
                    (Mapper) this.fourth,
                    this.start,
                    this.end,
                    (Composer) o,
                    ViewUtils.updateChangedFlags(1));
                return instance;
        }
    }
}
