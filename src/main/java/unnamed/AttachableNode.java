/*
 * A node that opts out of layout and keeps itself in its owner's collection only while attached:
 * attach removes then re-adds it, and detach removes it.
 */
package unnamed;

public final class AttachableNode extends BaseNode {

    public oh owner;

    @Override
    public final boolean supportsLayout() {
        return false;
    }

    @Override
    public final void onAttach() {
        final oh owner = this.owner;
        // Removing before adding means a repeated attach leaves the node in the collection rather
        // than adding a further entry.
        if (owner != null) {
            owner.a.remove(this);
        }
        if (owner != null) {
            owner.a.add(this);
        }
        this.owner = owner;
    }

    @Override
    public final void onDetach() {
        final oh owner = this.owner;
        if (owner != null) {
            owner.a.remove(this);
        }
    }
}
