package com.velmevan.www.koler.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import unnamed.ComposeHost;
import unnamed.ContextReadyListener;
import unnamed.CoroutineLaunch;
import unnamed.MainTab;
import unnamed.MainViewModel;
import unnamed.MainViewModelProducer;
import unnamed.SearchState;
import unnamed.bf0;
import unnamed.cg;
import unnamed.eb2;
import unnamed.fs;
import unnamed.ge;
import unnamed.ip;
import unnamed.kl1;
import unnamed.m01;
import unnamed.od;
import unnamed.sg;
import unnamed.tx;
import unnamed.ux1;
import unnamed.xg0;
import unnamed.y1;
import unnamed.yo1;
import unnamed.z61;

/**
 * Main screen. The DIAL, VIEW and missed-calls intents are handled on first launch and again on
 * every later intent.
 */
public final class MainActivity extends ge implements xg0 {
    public static final int DEFAULT_ID;
    public volatile y1 componentManager;
    public final Object lock;
    public boolean injected;
    public final od viewModel;

    static {
        int defaultValue = 0;
        DEFAULT_ID = defaultValue;
    }

    public MainActivity() {
        super();
        this.lock = new Object();
        this.injected = false;
        f(new ContextReadyListener(this, (byte) 1));
        MainViewModelProducer factoryProducer = new MainViewModelProducer(this, (byte) 0);
        MainViewModelProducer storeProducer = new MainViewModelProducer(this, (byte) 1);
        MainViewModelProducer extrasProducer = new MainViewModelProducer(this, (byte) 2);
        od lazyViewModel = new od(kl1.a(MainViewModel.class), storeProducer, factoryProducer, extrasProducer);
        this.viewModel = lazyViewModel;
    }

    public final void performCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        y1 manager = getComponentManager();
        manager.b();
    }

    @Override
    public final Object d() {
        return getComponentManager().d();
    }

    @Override
    public final eb2 e() {
        eb2 defaultFactory = (eb2) w.getValue();
        return sg.v(this, defaultFactory);
    }

    public final y1 getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new y1(this);
                }
            }
        }
        return componentManager;
    }

    public final void handleIntent(Intent intent) {
        String action = intent.getAction();
        // Intents without an action, and any action not listed below, are ignored.
        if (action == null) return;
        MainTab recentsTab = MainTab.RECENTS;
        od localViewModel = viewModel;
        switch (action.hashCode()) {
            // Each case constant must be the String.hashCode of the action compared inside it. If
            // they disagree, that action silently falls to default. The equals check guards
            // against hash collisions.
            case -1173708363:
                if (!action.equals("android.intent.action.DIAL")) {
                    return;
                }
                break;
            case -1173171990:
                if (!action.equals("android.intent.action.VIEW")) {
                    return;
                }
                break;
            case 244948447:
                String missedCallsAction = "com.velmevan.www.koler.action.SHOW_MISSED_CALLS";
                if (!action.equals(missedCallsAction)) {
                    return;
                }
                // Missed calls: selects the recents tab, resets state, closes search with empty
                // text, replaces the search state with a fresh one, then launches a coroutine in
                // the view model's scope. None of this needs intent data.
                MainViewModel vm = (MainViewModel) localViewModel.getValue();
                yo1 tabFlow = vm.savedStateHandle;
                tabFlow.b(recentsTab, "tab");
                vm.resetState();
                yo1 dialpadFlow = vm.search.savedStateHandle;
                Boolean closed = Boolean.FALSE;
                dialpadFlow.b(closed, "searching");
                String emptyText = "";
                dialpadFlow.b(emptyText, "search_text");
                ux1 stateFlow = vm.searchStateFlow;
                SearchState newState = new SearchState();
                stateFlow.k(null, newState);
                ip vmScope = m01.z(vm);
                z61 context = z61.f;
                CoroutineLaunch coroutineBlock = new CoroutineLaunch((byte) 19, null, vm);
                tx coroutineStart = tx.DEFAULT;
                cg.F(vmScope, context, coroutineStart, coroutineBlock);
                return;
            default:
                return;
        }
        // DIAL and VIEW both need a data URI. With no URI, or no scheme-specific part, nothing
        // changes.
        Uri dialUri = intent.getData();
        if (dialUri == null) return;
        String number = dialUri.getSchemeSpecificPart();
        if (number != null) {
            MainViewModel vm = (MainViewModel) localViewModel.getValue();
            yo1 searchState = vm.savedStateHandle;
            // Strip leading and trailing whitespace from the number
            int end = number.length() - 1;
            int start = 0;
            boolean startFound = false;
            while (start <= end) {
                boolean isWhitespace = sg.D(number.charAt(!startFound ? start : end));
                if (!startFound) {
                    if (!isWhitespace) {
                        startFound = true;
                        continue;
                    }
                    start++;
                    continue;
                }
                if (!isWhitespace) {
                    break;
                }
                end--;
            }
            String extractedNumber = number.subSequence(start, end + 1).toString();
            if (extractedNumber.length() == 0) return;
            ux1 stateFlow = vm.searchStateFlow;
            Object current;
            // Compare-and-set retry. A concurrent update makes h fail, and the copy is rebuilt
            // from the new value. Mask 6 takes the second and third fields from current, so only
            // the first is replaced, with the trimmed number.
            while (!stateFlow.h(current = stateFlow.getValue(),
                    SearchState.copy$default((SearchState) current, extractedNumber, null, false, 6))) {
            }
            // The tab is only forced to recents when nothing is selected, so an open selection
            // keeps its tab.
            if (vm.selection.current.getValue() == null) {
                searchState.b(recentsTab, "tab");
            }
            // Every non-blank number opens the dialpad.
            searchState.b(Boolean.TRUE, "dialpad_open");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        performCreate(savedInstanceState);

        // Only a fresh launch handles the start intent. A recreated activity would otherwise apply
        // it a second time.
        if (savedInstanceState == null) {
            Intent intentForCheck = getIntent();
            intentForCheck.getClass();
            handleIntent(intentForCheck);
        }

        ComposeHost host = new ComposeHost(this, (byte) 18);
        fs lambda = new fs((int) 2988373509L, true, host);
        l(lambda);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        bf0 delegate = getComponentManager().i;
        if (delegate != null) {
            delegate.b = null;
        }
    }

    @Override
    public final void onNewIntent(Intent newIntent) {
        // Null check. A null intent throws before super or handleIntent run.
        newIntent.getClass();
        super.onNewIntent(newIntent);
        handleIntent(newIntent);
    }
}
