/*
 * Applies four dp size bounds to a wrapped measurable; a NaN bound means that side is unset.
 * computeConstraints turns the bounds into clamped pixel constraints. measure either coerces the
 * incoming constraints into those bounds (isRelative) or lets each set bound replace the incoming
 * value while unset sides keep the incoming value inside the computed range. Each intrinsic query
 * returns the fixed size when the computed constraints fix that axis; otherwise it asks the
 * measurable and coerces the answer.
 */
package unnamed;

public final class ConstraintsModifier extends ModifierBase implements LayoutModifier {
    /**
     * NaN marks an unset bound; every method checks Float.isNaN before using a value.
     */
    public float minHeight, minWidth, maxHeight, maxWidth;
    /**
     * Chooses between coercing the incoming constraints and the per-side merge in measure, and
     * whether the intrinsic queries coerce the cross-axis size.
     */
    public boolean isRelative;

    @Override
    public final int maxIntrinsicHeight(MeasuredNode layoutNode, Measurable measurable, int width) {
        long constraints = computeConstraints(layoutNode);

        // When the computed constraints fix the height, that height is returned and the measurable
        // is not asked.
        if (Constraints.hasFixedHeight(constraints)) {
            return Constraints.maxHeight(constraints);
        } else {
            // Unless isRelative is set, the width passed to the child is first forced into the
            // computed width bounds.
            int coercedWidth = !isRelative ? ConstraintMath.coerceWidth(width, constraints) : width;
            return ConstraintMath.coerceHeight(measurable.maxIntrinsicHeight(coercedWidth), constraints);
        }
    }

    public final long computeConstraints(MeasureScope measureScope) {
        // Unset sides default to an unbounded max and a zero min.
        int maxWidth = Integer.MAX_VALUE;
        int maxHeight = Integer.MAX_VALUE;
        int minWidth = 0;
        int minHeight = 0;
        
        // Step 1: Compute maxWidth
        if (!Float.isNaN(this.maxWidth)) {
            maxWidth = measureScope.roundToPx(this.maxWidth);
            // A negative bound is clamped to 0.
            if (maxWidth < 0) maxWidth = 0;
        }

        // Step 2: Compute maxHeight
        if (!Float.isNaN(this.maxHeight)) {
            maxHeight = measureScope.roundToPx(this.maxHeight);
            if (maxHeight < 0) maxHeight = 0;
        }

        // Step 3: Compute minWidth
        if (!Float.isNaN(this.minWidth)) {
            minWidth = measureScope.roundToPx(this.minWidth);
            if (minWidth < 0) {
                minWidth = 0;
            }
            // A min above the max is lowered to it: minWidth 300px with maxWidth 200px gives 200.
            if (minWidth > maxWidth) minWidth = maxWidth;
            // A min of Integer.MAX_VALUE, which the unbounded default max allows, is reset to 0 so
            // the minimum stays finite.
            if (minWidth == Integer.MAX_VALUE) minWidth = 0;
        }

        // Step 4: Compute minHeight
        if (!Float.isNaN(this.minHeight)) {
            minHeight = measureScope.roundToPx(this.minHeight);
            if (minHeight < 0) {
                minHeight = 0;
            }
            if (minHeight > maxHeight) {
                minHeight = maxHeight;
            }
            if (minHeight == Integer.MAX_VALUE) {
                minHeight = 0;
            }
        }
        return ConstraintMath.fromBounds(minWidth, maxWidth, minHeight, maxHeight);
    }

    @Override
    public final int minIntrinsicWidth(MeasuredNode layoutNode, Measurable measurable, int height) {
        long constraints = computeConstraints(layoutNode);
        // A fixed computed width is returned directly; otherwise the measurable answers for the
        // coerced height.
        if (Constraints.hasFixedWidth(constraints)) {
            return Constraints.maxWidth(constraints);
        } else {
            int coercedHeight = !isRelative ? ConstraintMath.coerceHeight(height, constraints) : height;
            return ConstraintMath.coerceWidth(measurable.minIntrinsicWidth(coercedHeight), constraints);
        }
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long constraints) {
        long computedConstraints = computeConstraints(measureScope);
        long boundedConstraints;

        if (isRelative) {
            // The incoming constraints are forced inside the computed ones.
            boundedConstraints = ConstraintMath.coerceIn(constraints, computedConstraints);
        } else {
            int minW, maxW, minH, maxH;

            // Min Width
            if (!Float.isNaN(this.minWidth)) {
                minW = Constraints.minWidth(computedConstraints);
            } else {
                // With minWidth unset, the incoming min is kept but capped at the computed max:
                // incoming min 400 with maxWidth 300 gives 300.
                minW = Constraints.minWidth(constraints);
                int computedMinW = Constraints.maxWidth(computedConstraints);
                if (minW > computedMinW) minW = computedMinW;
            }

            // Max Width
            if (!Float.isNaN(this.maxWidth)) {
                maxW = Constraints.maxWidth(computedConstraints);
            } else {
                // With maxWidth unset, the incoming max is raised to at least the computed min:
                // incoming max 100 with minWidth 150 gives 150.
                maxW = Constraints.maxWidth(constraints);
                int computedMaxW = Constraints.minWidth(computedConstraints);
                if (maxW < computedMaxW) maxW = computedMaxW;
            }

            // Min Height
            if (!Float.isNaN(this.minHeight)) {
                minH = Constraints.minHeight(computedConstraints);
            } else {
                minH = Constraints.minHeight(constraints);
                int computedMinH = Constraints.maxHeight(computedConstraints);
                if (minH > computedMinH) minH = computedMinH;
            }

            // Max Height
            if (!Float.isNaN(this.maxHeight)) {
                maxH = Constraints.maxHeight(computedConstraints);
            } else {
                maxH = Constraints.maxHeight(constraints);
                int computedMaxH = Constraints.minHeight(computedConstraints);
                if (maxH < computedMaxH) maxH = computedMaxH;
            }

            boundedConstraints = ConstraintMath.fromBounds(minW, maxW, minH, maxH);
        }

        // The child is measured once, and the modifier reports exactly the child's size with no
        // alignment lines.
        Placeable placeable = measurable.measure(boundedConstraints);

        // Layout block
        PlacementBlock block = new PlacementBlock(placeable, (byte) 9);

        return measureScope.layout(placeable.width, placeable.height, AlignmentLines.EMPTY, block);
    }

    @Override
    public final int maxIntrinsicWidth(MeasuredNode layoutNode, Measurable measurable, int height) {
        long constraints = computeConstraints(layoutNode);
        // The width is fixed, so the intrinsic query returns it without asking the measurable.
        if (Constraints.hasFixedWidth(constraints)) {
            return Constraints.maxWidth(constraints);
        } else {
            int coercedHeight = !isRelative ? ConstraintMath.coerceHeight(height, constraints) : height;
            return ConstraintMath.coerceWidth(measurable.maxIntrinsicWidth(coercedHeight), constraints);
        }
    }

    @Override
    public final int minIntrinsicHeight(MeasuredNode layoutNode, Measurable measurable, int width) {
        long constraints = computeConstraints(layoutNode);
        // A fixed height is returned directly; otherwise the measurable's min intrinsic height for
        // the coerced width is coerced into the bounds.
        if (Constraints.hasFixedHeight(constraints)) {
            return Constraints.maxHeight(constraints);
        } else {
            int coercedWidth = !isRelative ? ConstraintMath.coerceWidth(width, constraints) : width;
            return ConstraintMath.coerceHeight(measurable.minIntrinsicHeight(coercedWidth), constraints);
        }
    }
}
