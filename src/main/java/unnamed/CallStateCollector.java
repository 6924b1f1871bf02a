/*
 * Reacts to a BoolEvent that asks for the dialpad to be open or closed. Nothing happens unless the
 * value differs from the current dialpad state. On a change it stores the new value and starts or
 * stops collection. When opening with caller info present, it launches an ActionLauncher, and when
 * closing it emits null to the sink. It always returns UnitValue.DEFAULT.
 */
package unnamed;

public final class CallStateCollector implements Mapper {
    public final CallScreenState state;
    public final boolean autoStart;
    public final CoroutineScopeHolder scope;
    public final Config context;
    public final Analytics analytics;
    public final Telemetry telemetry;
    public final EventSink sink;
    public final ReadSignal launchScope;
    public final ActionFactory actionFactory;

    public CallStateCollector(CallScreenState state, boolean autoStart, CoroutineScopeHolder scope,
                              Config context, Analytics analytics, Telemetry telemetry,
                              EventSink sink, ReadSignal launchScope, ActionFactory actionFactory) {
        this.state = state;
        this.autoStart = autoStart;
        this.scope = scope;
        this.context = context;
        this.analytics = analytics;
        this.telemetry = telemetry;
        this.sink = sink;
        this.launchScope = launchScope;
        this.actionFactory = actionFactory;
    }

    @Override
    public final Object invoke(Object arg) {
        BoolEvent event = (BoolEvent) arg;

        boolean currentOpen = state.isDialpadOpen();
        boolean newOpen = event.getValue();
        // An event that repeats the current state is ignored, so collection is not restarted.
        if (currentOpen != newOpen) {
            boolean isDialpadOpen = event.getValue();
            state.dialpadOpenState.setValue(isDialpadOpen);

            boolean dialpadShown = state.isDialpadOpen();
            // Collection starts only when the dialpad is open and autoStart is set; in every other
            // case it is stopped.
            if (dialpadShown && this.autoStart) {
                ComposeUtils.startCollecting(this.scope, this.state, this.context, this.analytics, this.telemetry);
            } else {
                ComposeUtils.stopCollecting(this.state);
            }

            if (event.getValue()) {
                CallerInfo info = this.state.getCallerInfo();
                // Without caller info nothing is launched, even when the dialpad opens.
                if (info != null) {
                    ActionLauncher launcher = new ActionLauncher(this.actionFactory,
                            this.context, this.state, info, this.telemetry, null, (byte) 2);
                    CoroutineUtils.launch(this.launchScope, null, launcher, 3);
                }
            }

            if (!event.getValue()) {
                // Closing sends null to the sink after collection has stopped.
                this.sink.emit(null);
            }
        }

        return UnitValue.DEFAULT;
    }
}
