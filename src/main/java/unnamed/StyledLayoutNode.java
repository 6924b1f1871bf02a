/*
 * A modifier node that limits its child's width using bounds derived from a resolved text style.
 * onAttach resolves the style with the owner's density, builds measurePolicy from the font
 * attributes, and marks the node dirty. measure and the intrinsic queries recompute minWidthPx and
 * maxWidthPx while dirty, then clamp against them. onDetach clears the state, and
 * requestRemeasure, onStyleChanged and onReset mark it dirty and invalidate. getResolvedStyle
 * throws until onAttach or onReset has set a style.
 */
package unnamed;

public final class StyledLayoutNode extends BaseNode implements MeasureModifier, er0, IntrinsicsModifier {

    public StyleSpec resolvedStyle;
    /**
     * While true, the next measure or intrinsic query calls computeBounds before reading the width
     * bounds.
     */
    public boolean dirty;
    public z72 measurePolicy;
    public boolean fillWidth;
    public int maxWidth;
    public int minWidthPx;
    /**
     * A value of -1 in maxWidthPx means no upper bound; measure also treats -1 in minWidthPx as
     * falling back to the constraint's minimum.
     */
    public int maxWidthPx;
    public StyleSpec style;

    @Override
    public final boolean supportsLayout() {
        return false;
    }

    @Override
    public final int minIntrinsicWidth(final IntrinsicScope intrinsicScope, final o01 measurable, final int n) {
        this.updateConstraints(intrinsicScope);
        final int minWidthPx = this.minWidthPx;
        // Equal bounds mean a fixed width, so the child is not asked. Otherwise the child's width
        // is clamped: with bounds 100 to 200, a child width of 250 gives 200 and 50 gives 100.
        if (minWidthPx == this.maxWidthPx) {
            return minWidthPx;
        }
        final int minIntrinsicWidth = measurable.Y(n);
        final int minWidthPx2 = this.minWidthPx;
        final int maxWidthPx = this.maxWidthPx;
        int n2;
        if ((n2 = minIntrinsicWidth) < minWidthPx2) {
            n2 = minWidthPx2;
        }
        if (n2 > maxWidthPx) {
            return maxWidthPx;
        }
        return n2;
    }

    @Override
    public final void onAttach() {
        final StyleResolver styleResolver = (StyleResolver) CoroutineUtils.getLocal(this, ModifierKeys.STYLE_RESOLVER);
        this.resolvedStyle = MetadataLoader.resolveStyle(this.style, EmojiLoadCallback.requireOwner(this).density);
        final yd0 family = this.getResolvedStyle().spanStyle.family;
        final ze0 fontStyle = this.getResolvedStyle().spanStyle.fontStyle;
        ze0 normal;
        // Missing attributes get defaults: ze0.i for the font style, 0 for the weight and 65535
        // for the synthesis.
        if ((normal = fontStyle) == null) {
            normal = ze0.i;
        }
        final ve0 weight = this.getResolvedStyle().spanStyle.weight;
        int value;
        if (weight != null) {
            value = weight.a;
        }
        else {
            value = 0;
        }
        final we0 synthesis = this.getResolvedStyle().spanStyle.synthesis;
        int value2;
        if (synthesis != null) {
            value2 = synthesis.a;
        }
        else {
            value2 = 65535;
        }
        // The STYLE_RESOLVER local must also implement MeasurePolicyFactory, or this cast throws
        // ClassCastException.
        this.measurePolicy = ((MeasurePolicyFactory) styleResolver).create(family, normal, value, value2);
        MetadataLoader.postUpdate(this, new StyleUpdater(this, (byte) 0));
        this.dirty = true;
    }

    @Override
    public final void onDetach() {
        this.resolvedStyle = null;
        this.measurePolicy = null;
        this.dirty = false;
    }

    @Override
    public final void requestRemeasure() {
        // measurePolicy is set only in onAttach, so no update is posted before attach or after
        // detach, but the node is still marked dirty.
        if (this.measurePolicy != null) {
            MetadataLoader.postUpdate(this, new StyleUpdater(this, (byte) 1));
        }
        this.dirty = true;
        LayoutUtils.invalidate(this);
    }

    public final void computeBounds(final u01 measureScope, final StyleSpec styleSpec, final StyleResolver styleResolver) {
        // The three values come from the layout result h(0), h(1) and h(2) of the style measured
        // with argument 3.
        final k42 layout = i22.b(styleSpec, measureScope, styleResolver, 3, true).result;
        final float value = layout.h(0);
        final float value2 = layout.h(1);
        final float value3 = layout.h(2);
        int length;
        // The minimum passes 1 when fillWidth is set and 0 otherwise, with 1 as the last argument;
        // the maximum passes maxWidth with Integer.MAX_VALUE.
        if (this.fillWidth) {
            length = 1;
        }
        else {
            length = 0;
        }
        this.minWidthPx = LayoutUtils.computeWidth(value, value2, value3, length, 1);
        this.maxWidthPx = LayoutUtils.computeWidth(value, value2, value3, this.maxWidth, Integer.MAX_VALUE);
    }

    public final void updateConstraints(final IntrinsicScope intrinsicScope) {
        if (this.dirty) {
            this.computeBounds(intrinsicScope, this.getResolvedStyle(), (StyleResolver) CoroutineUtils.getLocal(this, ModifierKeys.STYLE_RESOLVER));
            this.dirty = false;
        }
        int minWidthPx = this.minWidthPx;
        // Intrinsic queries clamp a negative minimum to 0 and turn -1 into Integer.MAX_VALUE.
        // measure does not call this method, so it handles -1 itself.
        if (minWidthPx < 0) {
            minWidthPx = 0;
        }
        this.minWidthPx = minWidthPx;
        // -1 stands for no upper bound
        int maxWidthPx;
        if ((maxWidthPx = this.maxWidthPx) == -1) {
            maxWidthPx = Integer.MAX_VALUE;
        }
        this.maxWidthPx = maxWidthPx;
    }

    public final StyleSpec getResolvedStyle() {
        final StyleSpec resolvedStyle = this.resolvedStyle;
        if (resolvedStyle != null) {
            return resolvedStyle;
        }
        throw xg1.v("Resolved style is not set.");
    }

    @Override
    public final void onStyleChanged() {
        this.dirty = true;
        LayoutUtils.invalidate(this);
    }

    @Override
    public final t01 measure(final u01 measureScope, final o01 measurable, final long n) {
        if (this.dirty) {
            this.computeBounds(measureScope, this.getResolvedStyle(), (StyleResolver) CoroutineUtils.getLocal(this, ModifierKeys.STYLE_RESOLVER));
            this.dirty = false;
        }
        final int minWidthPx = this.minWidthPx;
        int minSize;
        // Example: constraints 0 to 300 with minWidthPx 120 and maxWidthPx 500 give child
        // constraints 120 to 300; -1 on either side uses the incoming bound unchanged.
        if (minWidthPx != -1) {
            minSize = Invalidator.coerceIn(minWidthPx, ju.i(n), ju.g(n));
        }
        else {
            minSize = ju.i(n);
        }
        final int maxWidthPx = this.maxWidthPx;
        final fe1 measure = measurable.e(ju.a(n, 0, 0, minSize, maxWidthPx != -1 ? Invalidator.coerceIn(maxWidthPx, ju.i(n), ju.g(n)) : ju.g(n), 3));
        // The layout takes the child's measured width and height, and PlacementBlock places the
        // child.
        return measureScope.g0(measure.e, measure.f, o80.e, new PlacementBlock(measure, (byte) 4));
    }

    @Override
    public final int maxIntrinsicWidth(final IntrinsicScope intrinsicScope, final o01 measurable, final int n) {
        this.updateConstraints(intrinsicScope);
        final int minWidthPx = this.minWidthPx;
        final int maxWidthPx = this.maxWidthPx;
        if (minWidthPx == maxWidthPx) {
            return maxWidthPx;
        }
        // Same clamping as minIntrinsicWidth, but it uses the child's maximum intrinsic width and
        // returns maxWidthPx for equal bounds.
        final int maxIntrinsicWidth = measurable.h(n);
        final int minWidthPx2 = this.minWidthPx;
        final int maxWidthPx2 = this.maxWidthPx;
        int n2;
        if ((n2 = maxIntrinsicWidth) < minWidthPx2) {
            n2 = minWidthPx2;
        }
        if (n2 > maxWidthPx2) {
            return maxWidthPx2;
        }
        return n2;
    }

    @Override
    public final void onReset() {
        // The style is resolved again with the current density, but measurePolicy is not rebuilt
        // here.
        this.resolvedStyle = MetadataLoader.resolveStyle(this.style, EmojiLoadCallback.requireOwner(this).density);
        this.dirty = true;
        LayoutUtils.invalidate(this);
    }
}
