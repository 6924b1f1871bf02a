/*
 * Runs the main screen and routes incoming intents into MainViewModel. DIAL and VIEW intents put
 * the number from their data URI into the search state and open the dialpad. The missed-calls
 * action puts the view model on the recents tab with search cleared. onCreate sends the launch
 * intent to handleIntent only on a fresh start, and onNewIntent sends every later intent there.
 * Component manager, factory and creation-extras handling follow the same pattern as the call
 * screen, with listener tag 1 and ComposeHost tag 18.
 */
package com.velmevan.www.koler.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.text.CharsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import unnamed.ActivityComponentManager;
import unnamed.ActivityViewModelProducer;
import unnamed.ComponentHolder;
import unnamed.ComposeHost;
import unnamed.ContextReadyListener;
import unnamed.CoroutineLaunch;
import unnamed.CreationExtrasHolder;
import unnamed.MainTab;
import unnamed.MainViewModel;
import unnamed.SearchState;
import unnamed.ViewModelFactories;

public final class MainActivity extends ComponentActivity implements ComponentHolder {
    public static final int DEFAULT_ID;
    public volatile ActivityComponentManager componentManager;
    public final Object lock;
    public boolean injected;
    public final ViewModelLazy viewModel;

    static {
        int defaultValue = 0;
        DEFAULT_ID = defaultValue;
    }

    public MainActivity() {
        super();
        this.lock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new ContextReadyListener(this, (byte) 1));
        ActivityViewModelProducer factoryProducer = new ActivityViewModelProducer(this, (byte) 0);
        ActivityViewModelProducer storeProducer = new ActivityViewModelProducer(this, (byte) 1);
        ActivityViewModelProducer extrasProducer = new ActivityViewModelProducer(this, (byte) 2);
        ViewModelLazy lazyViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), storeProducer, factoryProducer, extrasProducer);
        this.viewModel = lazyViewModel;
    }

    public final void performCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityComponentManager manager = getComponentManager();
        manager.keepCreationExtras();
    }

    @Override
    public final Object component() {
        return getComponentManager().component();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        return ViewModelFactories.forActivity(this, defaultFactory);
    }

    /**
     * This is the same double-checked creation as the call screen: a volatile field, re-checked
     * inside the synchronized block, so one manager exists per activity.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    /**
     * Returns with no change for a null action or for any action other than the three matched.
     * DIAL and VIEW break out of the switch to the shared number path; the missed-calls case
     * finishes inside the switch.
     */
    public final void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        MainTab recentsTab = MainTab.RECENTS;
        ViewModelLazy localViewModel = viewModel;
        // Switching on hashCode narrows the choice, but each case still calls equals. Another
        // action whose hash collides therefore returns instead of being treated as a match.
        switch (action.hashCode()) {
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
            case 2050727966:
                String missedCallsAction = "com.velmevan.www.koler.action.SHOW_MISSED_CALLS";
                if (!action.equals(missedCallsAction)) {
                    return;
                }
                // This path leaves the view model on RECENTS with search closed and empty. The tab
                // key is set before resetState, the search handle's searching and search_text keys
                // are cleared, and the state flow gets a fresh SearchState rather than a copy.
                MainViewModel vm = (MainViewModel) localViewModel.getValue();
                SavedStateHandle tabFlow = vm.savedStateHandle;
                tabFlow.set("tab", recentsTab);
                vm.resetState();
                SavedStateHandle dialpadFlow = vm.search.savedStateHandle;
                Boolean closed = Boolean.FALSE;
                dialpadFlow.set("searching", closed);
                String emptyText = "";
                dialpadFlow.set("search_text", emptyText);
                MutableStateFlow stateFlow = vm.searchStateFlow;
                SearchState newState = new SearchState();
                stateFlow.setValue(newState);
                CoroutineScope vmScope = ViewModelKt.getViewModelScope(vm);
                EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
                CoroutineLaunch coroutineBlock = new CoroutineLaunch((byte) 19, null, vm);
                CoroutineStart coroutineStart = CoroutineStart.DEFAULT;
                // Launched in viewModelScope, so it runs after handleIntent returns and belongs to
                // the view model rather than to the activity.
                BuildersKt.launch(vmScope, context, coroutineStart, (Function2) coroutineBlock);
                return;
            default:
                return;
        }
        // A DIAL or VIEW intent without data, or a URI without a scheme-specific part, changes
        // nothing. For tel:123 the scheme-specific part is 123.
        Uri dialUri = intent.getData();
        if (dialUri == null) return;
        String number = dialUri.getSchemeSpecificPart();
        if (number != null) {
            MainViewModel vm = (MainViewModel) localViewModel.getValue();
            SavedStateHandle searchState = vm.savedStateHandle;
            // Strip leading and trailing whitespace from the number
            int end = number.length() - 1;
            int start = 0;
            boolean startFound = false;
            // Only start moves until a non-space is found, then only end moves. For " 12 ": start
            // steps to 1, '1' sets startFound, end steps from 3 to 2, and '2' ends the loop,
            // giving "12". An all-space string runs start past end and yields "".
            while (start <= end) {
                boolean isWhitespace = CharsKt.isWhitespace(number.charAt(!startFound ? start : end));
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
            // A blank number stops here, so neither the search text, the tab nor the dialpad flag
            // changes.
            if (extractedNumber.length() == 0) return;
            MutableStateFlow stateFlow = vm.searchStateFlow;
            Object current;
            // Compare-and-set retry. A concurrent update makes compareAndSet fail, and the copy is rebuilt
            // from the new value. The second and third fields come from current, so only the
            // first is replaced, with the trimmed number.
            while (!stateFlow.compareAndSet(current = stateFlow.getValue(),
                    ((SearchState) current).copy(extractedNumber, ((SearchState) current).getMatches(), ((SearchState) current).isSearching()))) {
            }
            // The tab is forced to RECENTS only when the selection's current value is null. With a
            // selection the tab stays, but the dialpad opens either way.
            if (vm.selection.current.getValue() == null) {
                searchState.set("tab", recentsTab);
            }
            searchState.set("dialpad_open", Boolean.TRUE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        performCreate(savedInstanceState);

        // Only on a fresh start, so the launch intent is not replayed when the activity is
        // recreated with saved state.
        if (savedInstanceState == null) {
            Intent intentForCheck = getIntent();
            intentForCheck.getClass();
            handleIntent(intentForCheck);
        }

        ComposeHost host = new ComposeHost(this, (byte) 18);
        ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(-1306593787, true, host);
        // The content is the ComposeHost tagged 18, not the call screen's 4.
        ComponentActivityKt.setContent(this, null, (Function2) lambda);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Same clean-up as the call screen: after super.onDestroy the holder's extras are dropped,
        // guarded for a holder that is null.
        CreationExtrasHolder delegate = getComponentManager().extrasHolder;
        if (delegate != null) {
            delegate.extras = null;
        }
    }

    @Override
    public final void onNewIntent(Intent newIntent) {
        newIntent.getClass();
        super.onNewIntent(newIntent);
        // Every delivered intent goes through handleIntent with no saved-state check, so a
        // repeated DIAL intent refills the search text each time.
        handleIntent(newIntent);
    }
}
