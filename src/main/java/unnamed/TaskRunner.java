/*
 * Runs one of several deferred jobs on a single target, picked in run() by the byte kind. Each
 * case casts target to the type that job needs, so a kind paired with the wrong target type fails
 * with ClassCastException only when run() is called. The jobs cover a semantics check, a
 * content-capture diff of appeared and disappeared ids, a font load that reports to a callback
 * under a lock, lifecycle pause and stop, and folding queued keyboard actions into one show, hide
 * or restart.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Trace;
import android.view.ActionMode;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.nio.MappedByteBuffer;

/**
 * A {@link Runnable} that performs one of several tasks on its target.
 * The task is chosen by the runner's kind.
 */
public final class TaskRunner implements Runnable {
    /**
     * Its runtime type must match what the case for kind casts it to.
     */
    public final Object target;
    public final byte kind;

    public TaskRunner(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Stores only the typeface as target, with kind 10; the context argument is not kept.
     */
    public TaskRunner(ViewCompositionContext context, Typeface typeface) {
        this.target = typeface;
        this.kind = (byte) 10;
    }

    @Override
    public final void run() {
        // Each case returns after its job; any kind outside 0 to 12, including negative bytes,
        // falls to the text-input branch at the end.
        switch (this.kind) {

            case 0: {
                final DeferredTask deferredTask = (DeferredTask) target;
                deferredTask.runTask();
                return;
            }

            case 1: {
                final AsyncAction asyncAction = (AsyncAction) this.target;
                asyncAction.execute();
                return;
            }

            case 2: {
                final SemanticsHost semanticsHost = (SemanticsHost) this.target;
                Trace.beginSection("Compose:semantics:measureAndLayout");
                // Layout runs before the change check so the check sees measured nodes, and each
                // Trace section is closed in finally; if either step throws, pendingSemanticsCheck
                // stays true.
                try {
                    semanticsHost.semanticsTree.measureAndLayout(true);
                } finally {
                    Trace.endSection();
                }

                Trace.beginSection("Compose:semantics:checkForSemanticsChanges");
                try {
                    semanticsHost.checkForSemanticsChanges();
                } finally {
                    Trace.endSection();
                }
                semanticsHost.pendingSemanticsCheck = false;
                return;
            }

            case 3: {
                final ContentCaptureSession session = (ContentCaptureSession) this.target;
                if (session.shouldSendChanges()) {
                    Trace.beginSection("ContentCapture:changeChecker");
                    try {
                        final AndroidComposeView view = session.view;
                        view.measureAndLayout(true);
                        // Queue disappear events for ids that are no longer current
                        {
                            ObjectIdSet idSet = session.idSet;
                            // The id set keeps keys in groups of eight, with one control byte per
                            // slot packed into each long of control.
                            int[] keys = idSet.keys;
                            long[] metadata = idSet.control;
                            int last = metadata.length - 2;
                            if (last >= 0) {
                                int idx = 0;
                                while (true) {
                                    long slot = metadata[idx];

                                    // The result equals the 0x80 mask only when every control byte
                                    // has its high bit set and its low bit clear, so such words
                                    // are skipped without scanning their slots.
                                    if (((~slot << 7) & slot & -9187201950435737472L) != -9187201950435737472L) {
                                        // For any word before last, idx - last is negative, its
                                        // complement is non-negative and >>> 31 gives 0, so 8
                                        // slots are scanned; at idx == last it gives 1, so 7. With
                                        // last = 2, words 0 and 1 scan 8 slots and word 2 scans 7,
                                        // after which the break below ends the loop.
                                        int size2 = 8 - (~(idx - last) >>> 31);
                                        for (int i = 0; i < size2; i++) {
                                            // A low byte below 128 marks a full slot, whose key
                                            // sits at idx * 8 + i.
                                            if ((slot & 255) < 128) {
                                                int id = keys[(idx << 3) + i];
                                                // Each stored id missing from the current ids gets
                                                // one VIEW_DISAPPEAR event, and the invalidator is
                                                // signalled after every event.
                                                if (!session.getCurrentIds().contains(id)) {
                                                    ViewDisappearEvent eventToSend = new ViewDisappearEvent(id, session.rootId, ContentCaptureEventType.VIEW_DISAPPEAR, null);
                                                    session.pendingEvents.add(eventToSend);
                                                    session.invalidator.invalidate(UnitValue.INSTANCE);
                                                }
                                            }
                                            // Moves the next slot's control byte into the low
                                            // eight bits.
                                            slot >>= 8;
                                        }
                                        if (size2 != 8) {
                                            break;
                                        }
                                    }
                                    if (idx == last) {
                                        break;
                                    }
                                    idx++;
                                }
                            }
                        }
                        // Appear events are sent from the semantics root only after all disappear
                        // events have been queued.
                        Trace.beginSection("ContentCapture:sendAppearEvents");
                        try {
                            session.sendAppearEvents(view.getSemanticsOwner().getRoot(), session.cachedIds);
                        } finally {
                            Trace.endSection();
                        }
                        // These steps run only on the path that sent changes; if anything above
                        // throws, pending stays true.
                        session.setCurrentIds(session.getCurrentIds());
                        session.reset();
                        session.pending = false;
                    } finally {
                        Trace.endSection();
                    }
                }
                return;
            }

            case 4: {
                final ActionModeHost actionModeHost = (ActionModeHost) this.target;
                ActionMode mode = actionModeHost.actionMode;
                // With no active action mode this case does nothing.
                if (mode != null) {
                    mode.finish();
                }

                return;
            }

            case 5: {
                ViewDisposer.dispose((ComponentActivity) this.target);
                return;
            }

            case 6:
                final PendingRunnable pendingRunnable = (PendingRunnable) this.target;
                Runnable runnable = pendingRunnable.runnable;
                if (runnable != null) {
                    runnable.run();
                    // Cleared only after the runnable returns, so a second run does nothing, while
                    // a runnable that throws stays set.
                    pendingRunnable.runnable = null;
                }

                return;

            case 7: {
                DisposableView.dispose((DisposableView) target);
                return;
            }

            case 8: {
                final EmojiFontRequest request = (EmojiFontRequest) target;
                final Object sync = request.lock;
                synchronized (sync) {
                    // A callback already cleared means nobody waits for the result, so no font
                    // fetch happens.
                    if (request.callback == null) {
                        return;
                    }
                }

                try {
                    FontFetchResult fontResult = request.fetchFonts();
                    int resultCode = fontResult.statusCode;
                    if (resultCode == 2) {
                        synchronized (request.lock) {
                            // Only waits until the lock is free
                        }
                    }

                    // A non-zero status becomes an exception caught below, so the callback gets
                    // onFailure instead.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    } else {
                        EmojiMetadataRepo repo;
                        try {
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            final Typeface typeface = TypefaceBuilder.build(request.context, new FontFetchResult[]{fontResult});
                            MappedByteBuffer buffer = FontFileMapper.openFile(request.context, fontResult.path);
                            // A null buffer or typeface also reaches the failure path, after both
                            // Trace sections are closed.
                            if (buffer != null && typeface != null) {
                                try {
                                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                    repo = new EmojiMetadataRepo(typeface, MetadataLoader.create(buffer));
                                } finally {
                                    Trace.endSection();
                                }

                            } else {
                                throw new RuntimeException("Unable to open file.");
                            }
                        } finally {
                            Trace.endSection();
                        }

                        // The callback is read under the lock so one cleared by another thread is
                        // not called; an exception from onSuccess is caught below too, so
                        // onFailure and cleanUp can follow it.
                        synchronized (request.lock) {
                            EmojiLoadCallback callback = request.callback;
                            if (callback != null) {
                                callback.onSuccess(repo);
                            }
                        }
                        request.cleanUp();
                    }
                } catch (final Throwable throwable) {
                    synchronized (request.lock) {
                        EmojiLoadCallback callback = request.callback;
                        if (callback != null) {
                            callback.onFailure(throwable);
                        }
                    }
                    request.cleanUp();
                }

                return;
            }

            case 9: {
                final LifecycleHost lifecycleHost = (LifecycleHost) this.target;
                final LifecycleRegistry registry = lifecycleHost.registry;

                // ON_PAUSE is sent only when nothing is resumed, and ON_STOP only when nothing is
                // started and paused is set. With both counts 0 and paused false, this sends
                // ON_PAUSE then ON_STOP; with resumeCount 1 and startCount 0, it sends nothing.
                if (lifecycleHost.resumeCount == 0) {
                    lifecycleHost.paused = true;
                    registry.handleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (lifecycleHost.startCount == 0 && lifecycleHost.paused) {
                    registry.handleEvent(LifecycleEvent.ON_STOP);
                    lifecycleHost.stopped = true;
                }

                return;
            }

            case 10: {
                throw null;
            }

            case 11: {
                ViewStateCleaner.clean((ViewStateCleaner) this.target);
                return;
            }

            case 12: {
                final View view = (View) this.target;
                // "input_method" is the input method service name; flags 0 requests showing the
                // soft input with no extra options.
                final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService("input_method");
                imm.showSoftInput(view, 0);
                return;
            }

            default: {
                final TextInputSession session = (TextInputSession) this.target;
                final CombineSource source = session.inputSource;
                // Cleared before any early return, so every exit leaves no pending session.
                session.pendingSession = null;
                final KeyboardController controller = session.controller;
                final View sessionView = session.view;
                // Leave the keyboard alone while another text editor has focus
                if (!sessionView.isFocused()) {
                    View focused = sessionView.getRootView().findFocus();
                    if (focused != null && focused.onCheckIsTextEditor()) {
                        controller.hide();
                        return;
                    }
                }
                Boolean showSoftware = null;
                Boolean selection = null;
                Object[] actions = controller.items;
                int n = controller.size;
                // Queued actions are folded in order, and later ones override earlier ones.
                // Ordinal 0 sets both results true and ordinal 1 sets both false. Ordinals 2 and 3
                // set showSoftware only while selection is not false. For example, ordinal 1
                // followed by ShowKeyboard leaves both false, so the keyboard is hidden and input
                // is restarted.
                for (int i = 0; i < n; i++) {
                    switch (((KeyboardAction) actions[i]).ordinal()) {
                        case 0:
                            selection = true;
                            showSoftware = selection;
                            break;
                        case 1:
                            selection = false;
                            showSoftware = selection;
                            break;
                        case 2:
                        case 3:
                            if (!ObjectEquality.equal(selection, false))
                                showSoftware = ((KeyboardAction) actions[i]) == KeyboardAction.ShowKeyboard;
                            break;
                        default:
                            // An unknown action returns before the controller is hidden or any
                            // input is restarted.
                            ErrorHelper.reportError();
                            return;
                    }
                }
                controller.hide();
                // A true selection restarts input before the keyboard is shown or hidden, while a
                // false one restarts it afterwards.
                if (ObjectEquality.equal(selection, true)) {
                    InputMethodManager manager = (InputMethodManager) ((LazyValue) source.inputMethodManager).getValue();
                    manager.restartInput((View) source.view);
                }

                if (showSoftware != null) {
                    if (showSoftware) {
                        KeyboardHandler handler = (KeyboardHandler) source.keyboardHandler;
                        ((KeyboardHandler) handler.delegate).showKeyboard();
                    } else {
                        KeyboardHandler handler = (KeyboardHandler) source.keyboardHandler;
                        ((KeyboardHandler) handler.delegate).hideKeyboard();
                    }
                }

                if (ObjectEquality.equal(selection, false)) {
                    InputMethodManager manager = (InputMethodManager) ((LazyValue) source.inputMethodManager).getValue();
                    manager.restartInput((View) source.view);
                }
                return;
            }
        }
    }
}
