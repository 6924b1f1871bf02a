/*
 * Mutable selection fields, plus a helper that gives the index just beyond either edge of
 * layoutInfo.l.
 */
package unnamed;

public final class SelectionState {
    public boolean selected;
    public int index;
    public float weight;
    public int count;
    public zs0 item;

    public SelectionState() {
    }

    /**
     * With isEndEdge it adds one to the a of the element sp.i0 returns; otherwise it subtracts one
     * from the a of sp.c0's. An a of 5 gives 6 or 4.
     */
    public static int getEdgeIndex(qt0 layoutInfo, boolean isEndEdge) {
        if (isEndEdge) {
            rt0 lastItem = (rt0) sp.i0(layoutInfo.l);
            return lastItem.a + 1;
        } else {
            rt0 firstItem = (rt0) sp.c0(layoutInfo.l);
            return firstItem.a - 1;
        }
    }
}
