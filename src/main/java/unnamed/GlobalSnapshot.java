/*
 * A b51 subclass whose C and u build new snapshots through fw1.b with a SnapshotAction. c runs o()
 * while holding the fw1.c monitor, m delegates to fw1.c(), and k, l and w reject the call.
 */
package unnamed;

public final class GlobalSnapshot extends b51 {
    @Override
    public final b51 C(final Mapper mapper, final Mapper mapper2) {
        return (b51) fw1.b(new SnapshotAction(new MergeScope(mapper, mapper2, (byte) 5), (byte) 1));
    }

    @Override
    public final void c() {
        // Holding the fw1.c monitor keeps o() from interleaving with any other code synchronized
        // on that object.
        synchronized (fw1.c) {
            o();
        }
    }

    @Override
    public final void k() {
        // The throw null is reached only if MetadataLoader.fail returns; l does the same.
        MetadataLoader.fail();
        throw null;
    }

    @Override
    public final void l() {
        MetadataLoader.fail();
        throw null;
    }

    @Override
    public final void m() {
        fw1.c();
    }

    @Override
    public final SnapshotHandle u(final Mapper mapper) {
        return (ChildSnapshot) fw1.b(new SnapshotAction(new ChildSnapshotAction(mapper, (byte) 0), (byte) 1));
    }

    @Override
    public final Invalidator w() {
        // Applying is always refused here with an exception that points to advanceGlobalSnapshot
        // instead.
        throw new IllegalStateException("Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot");
    }

    public GlobalSnapshot(final long n, final dw1 set, final Mapper mapper, final Mapper mapper2) {
        super(n, set, mapper, mapper2);
    }
}
