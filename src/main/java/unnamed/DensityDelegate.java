/*
 * Answers density, font scale, layout direction, width and alignment queries for an owner. When
 * nodeKind is 0 the owner is a MeasuredNode; for any other kind it is an OwnerView, so the kind
 * must match the owner's type or the casts fail. For kind 0, calculateAlignment uses the rule's
 * own lookup if it has one. Otherwise it walks from the owner node up through its parents until a
 * node's alignment table, or that node's lookup block, yields a value, and merges that value using
 * the providing node's and the owner's coordinates. Other kinds leave alignment to the superclass.
 */
package unnamed;

public final class DensityDelegate extends ModifierNode {
    /**
     * 0 makes every query cast owner to MeasuredNode; any other value casts it to OwnerView.
     */
    public final byte nodeKind;

    public final Object owner;

    public DensityDelegate(Object owner, byte nodeKind) {
        this.nodeKind = nodeKind;
        this.owner = owner;
    }

    @Override
    public final float calculateAlignment(AlignmentRule alignmentRule) {
        switch (this.nodeKind) {
            case 0: {
                ComposableBlock lookup = alignmentRule.lookup;
                // NaN means no value, both as the default and as the result when nothing resolves.
                float resultVal = Float.NaN;
                if (lookup != null) {
                    // The rule's own lookup wins and gets this delegate with NaN as the fallback.
                    resultVal = ((Number) lookup.lookup(this, Float.NaN)).floatValue();
                } else {
                    MeasuredNode layoutNode = (MeasuredNode) this.owner;
                    // When the owner node is already placed, no walk happens and NaN is returned.
                    if (!layoutNode.isPlaced) {
                        // The walker carries the current node, and the ReadBlock receives it, so
                        // the block sees the node being resolved.
                        NodeWalker nodeWalker = new NodeWalker();
                        nodeWalker.node = layoutNode;
                        // Walks up the node chain until a node provides a value for the rule.
                        while (true) {
                            AlignmentTable alignmentLines = ((MeasuredNode) nodeWalker.node).alignmentLines;
                            int index;
                            float resolved;
                            if (alignmentLines != null
                                    && (index = ArrayUtils.binarySearch(alignmentLines.keys, alignmentRule)) >= 0) {
                                resolved = alignmentLines.values[index];
                            } else {
                                resolved = Float.NaN;
                            }
                            boolean missing = Float.isNaN(resolved);
                            Object currentContainer = nodeWalker.node;
                            if (!missing) {
                                ((MeasuredNode) currentContainer).trackAlignmentRead(layoutNode.getLayoutNode(), alignmentRule);
                                return alignmentRule.merge(resolved, ((MeasuredNode) nodeWalker.node).getCoordinates(),
                                        layoutNode.getCoordinates());
                            }
                            MeasuredNode currentNode = (MeasuredNode) currentContainer;
                            ComposableBlock block = currentNode.lookupBlock;
                            if (block != null) {
                                Mapper condition = currentNode.lookupCondition;
                                // A node's lookup block is only tried when its condition accepts
                                // this rule.
                                if (condition != null && (Boolean) condition.invoke(alignmentRule)) {
                                    MeasuredNode target = (MeasuredNode) nodeWalker.node;
                                    KeyTable keyTable = target.keyTable;
                                    // The key table is created on first use.
                                    if (keyTable == null) {
                                        long[] emptyLongs = ArrayConstants.emptyLongs;
                                        keyTable = new KeyTable();
                                        target.keyTable = keyTable;
                                    }
                                    Object recordObject = keyTable.get(alignmentRule);
                                    // Each node keeps one AlignmentRecord per rule and reuses it
                                    // on later lookups; its value is refreshed to the node's
                                    // current coordinator below.
                                    if (recordObject == null) {
                                        recordObject = new AlignmentRecord(target.getCoordinator(), target, alignmentRule);
                                        keyTable.put(alignmentRule, recordObject);
                                    }
                                    AlignmentRecord record = (AlignmentRecord) recordObject;
                                    record.value = target.getCoordinator();
                                    OwnerView ownerView = layoutNode.getLayoutNode().owner;
                                    // Without an owner view or snapshot observer the block is not
                                    // run, and the table is read again as it stands.
                                    if (ownerView != null) {
                                        SnapshotObserver snapshotObserver = ownerView.getSnapshotObserver();
                                        if (snapshotObserver != null) {
                                            ReadBlock readBlock = new ReadBlock(block, nodeWalker, alignmentRule, (byte) 8);
                                            // The block runs while reads are observed under the
                                            // record and MeasuredNode.ALIGNMENT_READ.
                                            snapshotObserver.stateObserver.observeReads(record, MeasuredNode.ALIGNMENT_READ, readBlock);
                                        }
                                    }
                                    ((MeasuredNode) nodeWalker.node).trackAlignmentRead(layoutNode.getLayoutNode(), alignmentRule);
                                    // The table is read again because the block may have added the
                                    // rule to it.
                                    AlignmentTable updatedLines = ((MeasuredNode) nodeWalker.node).alignmentLines;
                                    int updatedIndex;
                                    float updated;
                                    if (updatedLines != null
                                            && (updatedIndex = ArrayUtils.binarySearch(updatedLines.keys, alignmentRule)) >= 0) {
                                        updated = updatedLines.values[updatedIndex];
                                    } else {
                                        updated = Float.NaN;
                                    }
                                    if (!Float.isNaN(updated)) {
                                        return alignmentRule.merge(updated, ((MeasuredNode) nodeWalker.node).getCoordinates(),
                                                layoutNode.getCoordinates());
                                    }
                                }
                            }
                            MeasuredNode parent = ((MeasuredNode) nodeWalker.node).getParent();
                            // At the root with no value, the read is still recorded and NaN is
                            // returned.
                            if (parent == null) {
                                ((MeasuredNode) nodeWalker.node).trackAlignmentRead(layoutNode.getLayoutNode(), alignmentRule);
                                return resultVal;
                            }
                            // Moves one level up and repeats the lookup.
                            nodeWalker.node = parent;
                        }
                    }
                }
                return resultVal;
            }
            default:
                // Only kind 0 resolves alignment itself.
                return super.calculateAlignment(alignmentRule);
        }
    }

    @Override
    public final float getFontScale() {

        byte resolverKeyValue = this.nodeKind;

        if (resolverKeyValue == 0) {
            MeasuredNode layoutNode = (MeasuredNode) this.owner;
            // Kind 0 takes the font scale from the node; other kinds take it from the owner view's
            // density.
            float fontScaleVal = layoutNode.getFontScale();
            return fontScaleVal;

        } else {
            OwnerView ownerView = (OwnerView) this.owner;
            float fontScaleVal = ownerView.getDensity().getFontScale();
            return fontScaleVal;
        }
    }

    @Override
    public final LayoutDirection getLayoutDirection() {

        byte resolverKeyValue = this.nodeKind;

        if (resolverKeyValue == 0) {
            MeasuredNode layoutNode = (MeasuredNode) this.owner;
            LayoutDirection layoutDirection = layoutNode.getLayoutDirection();
            return layoutDirection;

        } else {
            OwnerView ownerView = (OwnerView) this.owner;
            LayoutDirection layoutDirection = ownerView.getComposeLayoutDirection();
            return layoutDirection;
        }
    }

    @Override
    public final int getWidth() {
        byte resolverKeyValue = this.nodeKind;
        int widthValue;
        if (resolverKeyValue == 0) {
            MeasuredNode layoutNode = (MeasuredNode) this.owner;
            widthValue = layoutNode.getMeasuredWidth();
            return widthValue;

        } else {
            OwnerView ownerView = (OwnerView) this.owner;
            // For an OwnerView, the width is the root node's measured width.
            widthValue = ownerView.getRoot().layoutState.measureState.width;
            return widthValue;
        }
    }

    @Override
    public final float getDensity() {

        byte resolverKeyValue = this.nodeKind;

        if (resolverKeyValue == 0) {
            MeasuredNode layoutNode = (MeasuredNode) this.owner;
            float densityVal = layoutNode.getDensity();
            return densityVal;

        } else {
            OwnerView ownerView = (OwnerView) this.owner;
            float densityVal = ownerView.getDensity().getDensity();
            return densityVal;
        }
    }
}
