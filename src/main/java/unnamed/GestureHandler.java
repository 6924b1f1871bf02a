/*
 * Routes events to a gesture host while one is set. isActive needs both a host and a filter that
 * accepts, and dispatchEvent returns IGNORED whenever the host is absent or gives null. release
 * marks the host released, cancels its scope and clears every reference, so later calls report
 * inactive and IGNORED. setLocked toggles bit 0x20 of flags.
 */
package unnamed;

public final class GestureHandler {
    public int flags;
    public ComposableBlock callback;

    public GestureTarget target;
    public GestureHost host;

    public KeyTable handler;
    public int count;
    public GestureFilter filter;

    public GestureHandler(final GestureHost host) {
        this.host = host;
    }

    public final boolean isActive() {
        if (this.host != null) {
            final GestureFilter filter = this.filter;
            // A null filter counts as not accepting, so a host alone does not make the handler
            // active.
            if (filter != null ? filter.accepts() : false) {
                return true;
            }
        }
        return false;
    }

    public final GestureResult dispatchEvent(final Object o) {
        final GestureHost host = this.host;
        GestureResult dispatch = null;
        if (host != null) {
            dispatch = host.dispatch(this, o);
        }
        return dispatch != null ? dispatch : GestureResult.IGNORED;
    }

    public final void release() {
        final GestureHost host = this.host;
        if (host != null) {
            // The host is flagged before its scope is cancelled, and both happen before the
            // reference is dropped.
            host.released = true;
            host.scope.cancel();
        }
        this.host = null;
        this.target = null;
        this.handler = null;
        this.callback = null;
    }

    public final void setLocked(final boolean b) {
        int flags = this.flags;
        if (b) {
            flags |= 0x20;
        }
        else {
            // 0xFFFFFFDF is every bit except 0x20; for example, flags 0x21 becomes 0x01 and the
            // other bits are kept.
            flags &= 0xFFFFFFDF;
        }
        this.flags = flags;
    }
}
