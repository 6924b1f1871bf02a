/*
 * Trie of emoji glyphs keyed by code point: each node's children map the code point at one index
 * to the next node. add walks indices i through i2 inclusive and stores the glyph on the node for
 * the last index.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseTreeNode {
    public final SparseArray children;
    public EmojiGlyph glyph;

    public SparseTreeNode(int i) {
        this.children = new SparseArray(i);
    }

    public final void add(EmojiGlyph emojiGlyph, int i, int i2) {
        SparseArray sparseArray = this.children;
        // A child is created only when none exists yet, so glyphs that share leading code points
        // share nodes.
        SparseTreeNode sparseTreeNode = (SparseTreeNode) sparseArray.get(emojiGlyph.codepointAt(i));
        if (sparseTreeNode == null) {
            sparseTreeNode = new SparseTreeNode(1);
            sparseArray.put(emojiGlyph.codepointAt(i), sparseTreeNode);
        }
        // For example, add(g, 0, 2) fills code points 0, 1 and 2 along a path and sets glyph on
        // the third node below this one.
        if (i2 > i) {
            sparseTreeNode.add(emojiGlyph, i + 1, i2);
        } else {
            sparseTreeNode.glyph = emojiGlyph;
        }
    }
}
