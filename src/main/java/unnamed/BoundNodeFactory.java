/*
 * Creates and rebinds BoundNode instances from four state objects: a layout node, modifier state,
 * scroll settings and focus handler. createNode builds a fresh BoundNode from them, while
 * updateNode moves an existing node onto this factory's objects and relinks the layout's
 * back-reference. Two factories are equal only when all four references are identical.
 */
package unnamed;

final class BoundNodeFactory extends NodeFactoryBase {

   public final LayoutNodeState layoutNode;

   public final ModifierState modifierState;

   public final ScrollSettings scrollState;

   public final FocusHandler focusManager;

   public BoundNodeFactory(LayoutNodeState layoutNode, ModifierState modifierState, ScrollSettings scrollState, FocusHandler focusManager) {
      this.layoutNode = layoutNode;
      this.modifierState = modifierState;
      this.scrollState = scrollState;
      this.focusManager = focusManager;
   }

   @Override
   public final Node createNode() {
      return new BoundNode(layoutNode, modifierState, scrollState, focusManager);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof BoundNodeFactory)) return false;
      BoundNodeFactory x = (BoundNodeFactory) other;
      // Compares by reference identity, so two separate but equal-valued state objects make the
      // factories unequal.
      if (!((layoutNode == x.layoutNode) && (modifierState == x.modifierState) && (scrollState == x.scrollState) && (focusManager == x.focusManager))) return false;
      return true;

   }

   @Override
   public final void updateNode(Node node) {
      BoundNode boundNode = (BoundNode) node;
      boundNode.layout.node = null;
      boundNode.layout = layoutNode;
      boundNode.layout.node = boundNode;
      // The new layout takes the node's current attach state rather than keeping its own.
      boundNode.layout.state = boundNode.attached ? AttachState.Attached : AttachState.Detached;
      boundNode.modifierState = modifierState;
      boundNode.scrollState = scrollState;
      boundNode.focusManager = focusManager;
   }

   @Override
   public final int hashCode() {
      // Combines the four field hashes with the usual multiplier 31.
      int result = layoutNode.hashCode();
      result = 31 * result + modifierState.hashCode();
      result = 31 * result + scrollState.hashCode();
      result = 31 * result + focusManager.hashCode();
      return result;
   }

}
