/*
 * A one-argument function that converts a point array from local to screen coordinates in place,
 * using the layout node currently held by a text input node.
 */
package unnamed;

public final class LocalToScreenFunction extends FunctionReferenceBase implements Mapper {

    public final TextInputNode node;

    public LocalToScreenFunction(TextInputNode textInputNode) {
        super(1, ListSection.class, "localToScreen", "startInput$localToScreen(Landroidx/compose/foundation/text/input/internal/LegacyPlatformTextInputServiceAdapter$LegacyPlatformTextInputNode;[F)V", 0);
        this.node = textInputNode;
    }

    @Override // unnamed.Mapper
    public final Object invoke(Object obj) {
        float[] fArr = ((FloatPoint) obj).arr;
        LayoutNodeRef layoutNodeRef = (LayoutNodeRef) this.node.stateHolder.getValue();
        if (layoutNodeRef != null) {
            // A null or detached layout node leaves the array unchanged; the unit value is
            // returned either way.
            if (!layoutNodeRef.isAttached()) {
                layoutNodeRef = null;
            }
            if (layoutNodeRef != null) {
                layoutNodeRef.transformToScreen(fArr);
            }
        }
        return UnitValue.INSTANCE;
    }
}
