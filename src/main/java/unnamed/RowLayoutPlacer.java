/*
 * Places the slots of a bar within a placement scope. When measurable holds a measured item, that
 * item's position is blended by weight between computed positions, and the start, center, end and
 * prefix slots sit in one row below it at slotY. Without a measured item, each of those slots gets
 * its own y from BarAlignment.verticalOffset. In both cases the leading and trailing slots are
 * centered in the bar height, which excludes the accessory slot placed at the bottom, and x
 * positions grow from the leading offset and are measured back from totalWidth on the trailing
 * side.
 */
package unnamed;

public final class RowLayoutPlacer implements Mapper {

   public final ValueRef measurable;

   public final BarAlignment alignment;

   public final int width;

   public final int padding;

   public final LayoutContext layoutContext;

   public final int totalWidth;

   public final int totalHeight;

   /**
    * Placed without a null check in both branches, as suffixSlot is; the other slots are skipped
    * when null.
    */
   public final PlacedItem startSlot;

   public final PlacedItem centerSlot;

   public final PlacedItem leadingSlot;

   public final PlacedItem trailingSlot;

   public final PlacedItem endSlot;

   public final PlacedItem prefixSlot;

   public final PlacedItem suffixSlot;

   public final PlacedItem accessorySlot;

   /**
    * Blend factor given to Toolkit.lerp for the measured item's x and y.
    */
   public final float weight;

   public RowLayoutPlacer(ValueRef measurable, BarAlignment alignment, int width, int padding, LayoutContext layoutContext, int totalWidth, int totalHeight, PlacedItem startSlot, PlacedItem centerSlot, PlacedItem leadingSlot, PlacedItem trailingSlot, PlacedItem endSlot, PlacedItem prefixSlot, PlacedItem suffixSlot, PlacedItem accessorySlot, float weight) {
      this.measurable = measurable;
      this.alignment = alignment;
      this.width = width;
      this.padding = padding;
      this.layoutContext = layoutContext;
      this.totalWidth = totalWidth;
      this.totalHeight = totalHeight;
      this.startSlot = startSlot;
      this.centerSlot = centerSlot;
      this.leadingSlot = leadingSlot;
      this.trailingSlot = trailingSlot;
      this.endSlot = endSlot;
      this.prefixSlot = prefixSlot;
      this.suffixSlot = suffixSlot;
      this.accessorySlot = accessorySlot;
      this.weight = weight;
   }

   @Override
   public final Object invoke(Object p0) {
      PlacingScope placementScope = (PlacingScope) p0;
      Object measured = measurable.value;
      if (measured != null) {
         boolean centered = alignment.centered;
         int top;
         if (centered) {
            int measuredSize = ((PlacedItem) measured).size;
            // A centered top splits the spare width evenly: width 100 and size 40 give 30.
            top = Math.round((width - measuredSize) / 2.0F * 1.0F);
         } else {
            top = layoutContext.roundToPx(alignment.spacing) + padding;
         }
         PlacedItem content = (PlacedItem) measurable.value;
         // Row for the slots under the item: size 40 and padding 8 give 48.
         int slotY = content.size + padding;
         Direction layoutDirection = layoutContext.getLayoutDirection();
         AlignmentPosition position = alignment.position;
         PlacingScope.place(placementScope, suffixSlot, 0, 0);
         // The height left once an accessory is subtracted: 72 minus 8 gives 64, so a leading slot
         // of size 24 is centered at 20.
         int barHeight = totalHeight - (accessorySlot != null ? accessorySlot.size : 0);
         if (leadingSlot != null) {
            PlacingScope.placeRelative(placementScope, leadingSlot, 0, Math.round((barHeight - leadingSlot.size) / 2.0F * 1.0F));
         }
         int contentY = Toolkit.lerp(weight, top, padding);
         Direction ltr = Direction.Ltr;
         int startInset;
         // startInset is the offset of the slot on the start side: the leading slot in Ltr, and
         // the trailing slot otherwise.
         if (layoutDirection == ltr) {
            startInset = leadingSlot != null ? leadingSlot.offset : 0;
         } else if (trailingSlot != null) {
            startInset = trailingSlot.offset;
         } else {
            startInset = 0;
         }
         int contentOffset = content.offset;
         // The factor is 0 in Ltr and 2 otherwise. So in Ltr the item starts right after the
         // leading offset, and otherwise it ends just before the trailing one. With totalWidth
         // 360, both offsets 48 and an item offset of 100, x is 48 in Ltr and 2 × 82 + 48 = 212
         // otherwise, and 212 + 100 = 312 = 360 − 48.
         int centerX = Math.round((1.0F + (layoutDirection == ltr ? -1.0F : -1.0F * -1.0F))
                 * ((totalWidth - (leadingSlot != null ? leadingSlot.offset : 0) - (trailingSlot != null ? trailingSlot.offset : 0) - contentOffset) / 2.0F)) + startInset;
         if (position instanceof AlignmentPosition) {
            HorizontalAlign start = Alignments.start;
         } else {
            Errors.unexpected(position, "Unknown position: ");
         }
         int currentOffset = content.offset;
         PlacingScope.place(placementScope, content,
                 Toolkit.lerp(weight, centerX,
                 Math.round((1.0F + (layoutDirection == ltr ? -1.0F : -1.0F * -1.0F))
                 * ((totalWidth - (leadingSlot != null ? leadingSlot.offset : 0) - (trailingSlot != null ? trailingSlot.offset : 0) - currentOffset) / 2.0F)) + startInset), contentY);
         if (endSlot != null) {
            // The end slot follows the leading slot horizontally.
            PlacingScope.placeRelative(placementScope, endSlot, leadingSlot != null ? leadingSlot.offset : 0, slotY);
         }
         // Start and center slots begin after both the leading and end offsets, so 48 and 32 give
         // 80.
         int baseX = (leadingSlot != null ? leadingSlot.offset : 0) + (endSlot != null ? endSlot.offset : 0);
         PlacingScope.placeRelative(placementScope, startSlot, baseX, slotY);
         if (centerSlot != null) {
            PlacingScope.placeRelative(placementScope, centerSlot, baseX, slotY);
         }
         if (prefixSlot != null) {
            // The prefix ends against the trailing slot: 360 − 48 − 40 gives 272.
            PlacingScope.placeRelative(placementScope, prefixSlot, totalWidth - (trailingSlot != null ? trailingSlot.offset : 0) - prefixSlot.offset, slotY);
         }
         if (trailingSlot != null) {
            // The trailing slot takes the last offset pixels of totalWidth and is centered in the
            // bar height, as the leading slot is.
            PlacingScope.placeRelative(placementScope, trailingSlot, totalWidth - trailingSlot.offset, Math.round((barHeight - trailingSlot.size) / 2.0F * 1.0F));
         }
         if (accessorySlot != null) {
            // The accessory sits directly below the bar, at barHeight.
            PlacingScope.placeRelative(placementScope, accessorySlot, 0, barHeight);
         }
      } else {
         float density = layoutContext.density();
         // Without a measured item the suffix goes to packed position 0L instead.
         PlacingScope.placeAt(placementScope, suffixSlot, 0L);
         int barHeight = totalHeight - (accessorySlot != null ? accessorySlot.size : 0);
         // Converts the alignment's size fraction to pixels: 56 at density 2.0 gives 112.
         int sizePx = Numbers.roundToInt(alignment.size.fraction * density);
         if (leadingSlot != null) {
            PlacingScope.placeRelative(placementScope, leadingSlot, 0, Math.round((barHeight - leadingSlot.size) / 2.0F * 1.0F));
         }
         if (endSlot != null) {
            // Each middle slot's y comes from BarAlignment.verticalOffset, given the bar height,
            // sizePx and that slot.
            PlacingScope.placeRelative(placementScope, endSlot, leadingSlot != null ? leadingSlot.offset : 0, BarAlignment.verticalOffset(alignment, barHeight, sizePx, endSlot));
         }
         int baseX = (leadingSlot != null ? leadingSlot.offset : 0) + (endSlot != null ? endSlot.offset : 0);
         PlacingScope.placeRelative(placementScope, startSlot, baseX, BarAlignment.verticalOffset(alignment, barHeight, sizePx, startSlot));
         if (centerSlot != null) {
            PlacingScope.placeRelative(placementScope, centerSlot, baseX, BarAlignment.verticalOffset(alignment, barHeight, sizePx, centerSlot));
         }
         if (prefixSlot != null) {
            PlacingScope.placeRelative(placementScope, prefixSlot, totalWidth - (trailingSlot != null ? trailingSlot.offset : 0) - prefixSlot.offset, BarAlignment.verticalOffset(alignment, barHeight, sizePx, prefixSlot));
         }
         if (trailingSlot != null) {
            PlacingScope.placeRelative(placementScope, trailingSlot, totalWidth - trailingSlot.offset, Math.round((barHeight - trailingSlot.size) / 2.0F * 1.0F));
         }
         if (accessorySlot != null) {
            PlacingScope.placeRelative(placementScope, accessorySlot, 0, barHeight);
         }
      }
      return UnitValue.INSTANCE;
   }

}
