/*
 * Holds the mutable state of one call screen. Most values live in observable holders made by
 * ViewUtils.createState; the active call, connector, coroutine scope and dispatcher, visibility
 * and timestamp are plain fields. The constructor first builds the MappedSource store, then seeds
 * each holder with its start value. The getters unwrap the holders with casts. CallStateCollector
 * reads and writes dialpadOpenState and reads getCallerInfo.
 */
package unnamed;

public final class CallScreenState {
    public Call activeCall;
    public final StateHolder callMode;
    public final StateHolder callerInfo;
    public CallConnector connector;
    public ScopeHandle coroutineScope;
    public Dispatcher coroutineContext;
    public final StateHolder dialpadOpenState;
    public final StateHolder dragOffset;
    public final Action cancelAction;
    public final CallContextProvider callRepository;
    public final DispatchQueue dispatchQueue;
    public final SettingsStore settingsStore;
    public final Action retryAction;
    public final MappedSource stateStore;
    public final Action timeoutAction;
    public Mapper stateListener;
    public final StateHolder isInitialized;
    public final StateHolder isMuted;
    public final StateHolder isOnHold;
    public final StateHolder isSpeakerOn;
    public final StateHolder isVideoEnabled;
    public boolean isVisible;
    public long lastTimestamp;
    public final StateHolder isAnswering;
    public final StateHolder isRejecting;
    public final StateHolder positionEnd;
    public final StateHolder positionStart;
    public final SessionTracker sessionTracker;

    public CallScreenState(CallConnector callRepository, CallContextProvider defaultContextProvider, SettingsStore settingsStore) {
        this.connector = callRepository;
        this.callRepository = defaultContextProvider;
        this.settingsStore = settingsStore;
        final MappedSource store = new MappedSource((byte) 13, false);
        // The snapshot policy below is built from config.flags, so the config has to exist before
        // the policy.
        Config config = new Config(ContextConfig.sharedConfig, Size.FORMAT_ABBREV_ALL, null);
        store.config = config;
        store.policy = new SnapshotPolicy(ContextConfig.sharedConfig, config.flags);

        this.stateStore = store;
        // The same Boolean local seeds every false flag, so all toggles start off.
        Boolean bool = false;
        this.dialpadOpenState = ViewUtils.createState(bool);
        this.dragOffset = ViewUtils.createState(new Dp(0.0f));
        // Caller info starts as null, and getCallerInfo returns null until it is set;
        // CallStateCollector checks for that case.
        this.callerInfo = ViewUtils.createState(null);
        this.callMode = ViewUtils.createState(CallMode.None);
        bool = false;
        this.isMuted = ViewUtils.createState(bool);
        bool = false;
        this.isOnHold = ViewUtils.createState(bool);
        bool = false;
        this.isSpeakerOn = ViewUtils.createState(bool);
        bool = false;
        this.isVideoEnabled = ViewUtils.createState(bool);
        // isInitialized is the only flag that starts true.
        this.isInitialized = ViewUtils.createState(true);
        this.isVisible = true;
        this.sessionTracker = new SessionTracker(settingsStore);
        this.isAnswering = ViewUtils.createState(bool);
        this.isRejecting = ViewUtils.createState(bool);
        Mapper timerMapper = new ContactMapper((byte) 22);
        this.stateListener = timerMapper;
        // The three actions share one class and take this state; only their byte selector tells
        // them apart.
        this.timeoutAction = new Action(this, (byte) 1);
        this.retryAction = new Action(this, (byte) 2);
        this.cancelAction = new Action(this, (byte) 3);
        this.dispatchQueue = DispatchQueues.create();
        this.lastTimestamp = Timestamps.ZERO;
        // Both positions start with the same Size value that the store's config uses.
        this.positionStart = ViewUtils.createState(new Size(Size.FORMAT_ABBREV_ALL));
        this.positionEnd = ViewUtils.createState(new Size(Size.FORMAT_ABBREV_ALL));
    }

    public final CallMode getCallMode() {
        // The cast throws ClassCastException if a value of another type was stored in the holder.
        return (CallMode) this.callMode.getValue();
    }

    public final boolean isDialpadOpen() {
        // Unboxing throws NullPointerException if the holder ever holds null; it starts at false.
        return (Boolean) this.dialpadOpenState.getValue();
    }


    public final Call getActiveCall() {
        Call activeCall = this.activeCall;
        // A call that is stored but no longer active reads as null, even though the field still
        // holds it.
        if (activeCall == null || !activeCall.isActive()) {
            return null;
        }
        return activeCall;
    }

    public final CallerInfo getCallerInfo() {
        return (CallerInfo) this.callerInfo.getValue();
    }

    public final void setPositionEnd(long sizeValue) {
        // Each call wraps the raw long in a new Size before storing it.
        this.positionEnd.setValue(new Size(sizeValue));
    }

    public final void setPositionStart(long sizeValue) {
        this.positionStart.setValue(new Size(sizeValue));
    }

}
