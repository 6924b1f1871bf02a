/*
 * Node that draws a DisappearAnimator's pending items before its content and stops the animator
 * when the node exits. Equality and hash depend only on the animator.
 */
package unnamed;

import java.util.ArrayList;

public final class DisappearingItemsNode extends Node implements DisappearingHost {

   public DisappearAnimator animator;

   @Override
   public final void onEnter() {
      DisappearAnimator animator = this.animator;
      // When the animator is set, entering does nothing. When it is null, requireNonNull throws
      // NullPointerException.
      if(animator != null){
         return;
      }
      java.util.Objects.requireNonNull(animator);
   }

   @Override
   public final boolean equals(Object p0) {
      if (this == p0) {
         return true;
      }
      if (!(p0 instanceof DisappearingItemsNode)) {
         return false;
      }
      return Equality.areEqual(animator, ((DisappearingItemsNode) p0).animator);
   }

   @Override
   public final void draw(DrawTarget drawScope) {
      // Dereferences animator directly, so drawing requires an animator.
      ArrayList pending = animator.pending;
      for (int i = 0; i < pending.size(); i++) {
         Helpers.consume(pending.get(i));
      }
      // Each pending item is handed on, then the content is drawn.
      drawScope.drawContent();
   }

   @Override
   public final int hashCode() {
      return animator.hashCode();
   }

   @Override
   public final void onExit() {
      DisappearAnimator animator = this.animator;
      // Stops the animator and then clears its current item.
      animator.stop();
      animator.current = null;
   }

   @Override
   public final String toString() {
      return "DisplayingDisappearingItemsNode(animator=" + animator + ")";
   }

}
