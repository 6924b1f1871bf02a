/*
 * A composable block that forwards a stored timeout, style and callback to one of two functions
 * chosen by kind: kind 0 goes to MetadataLoader.load and any other kind goes to iw0.b. The first
 * argument is used as the composer, and the stored flags are ORed with 1 before
 * updateChangedFlags.
 */
package unnamed;

public final class ForwardingAction implements ComposableBlock {

    public final byte kind;
    public final long timeout;
    public final StyleSpec style;
    public final ComposableBlock callback;
    public final short flags;

    public ForwardingAction(final long timeout, final StyleSpec style, final ComposableBlock callback, final int n, final byte kind) {
        this.kind = kind;
        this.timeout = timeout;
        this.style = style;
        this.callback = callback;
        // n is narrowed to a short, so only its low 16 bits are kept.
        this.flags = (short) n;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final short flags = this.flags;
        switch (this.kind) {
            default: {
                final ComposableContent content = (ComposableContent) this.callback;
                // On this path the callback must be a ComposableContent, or the cast throws
                // ClassCastException.
                iw0.b(this.timeout, this.style, content, (qg0) o, ViewUtils.updateChangedFlags(flags | 0x1));
                break;
            }
            case 0: {
                MetadataLoader.load(this.timeout, this.style, this.callback, (qg0) o, ViewUtils.updateChangedFlags(flags | 0x1));
                break;
            }
        }
        return UnitValue.INSTANCE;
    }
}
