/*
 * Runs the in-call screen. The activity can show over the lock screen and turn the screen on, and
 * a show_dialpad intent extra switches its CallViewModel to the KEYPAD panel. An
 * ActivityComponentManager, created lazily under a lock, answers component() and is asked to keep
 * creation extras in onCreate; onDestroy then drops the extras its holder keeps. After that setup,
 * onCreate starts a coroutine tied to the activity lifecycle and sets the Compose content.
 */
package com.velmevan.www.koler.ui.call;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import unnamed.ActivityComponentManager;
import unnamed.ActivityViewModelProducer;
import unnamed.CallActivityCoroutine;
import unnamed.CallPanel;
import unnamed.CallViewModel;
import unnamed.ComponentHolder;
import unnamed.ComposeHost;
import unnamed.ContextReadyListener;
import unnamed.CreationExtrasHolder;
import unnamed.ViewModelFactories;

public final class CallActivity extends ComponentActivity implements ComponentHolder {
    public static final int DEFAULT_ID;
    public volatile ActivityComponentManager componentManager;
    /**
     * Monitor for the double-checked creation in getComponentManager; being final, every thread
     * locks the same object.
     */
    public final Object lock;
    public boolean injected;
    /**
     * Resolved on its first getValue; each cast to CallViewModel relies on the class handed to
     * ViewModelLazy in the constructor.
     */
    public final ViewModelLazy viewModel;

    static {
        int defaultValue = 0;
        DEFAULT_ID = defaultValue;
    }

    public CallActivity() {
        super();
        this.lock = new Object();
        this.injected = false;
        // Registered in the constructor, so it is in place before the activity receives its
        // context; this screen passes tag 0, MainActivity passes 1.
        addOnContextAvailableListener(new ContextReadyListener(this, (byte) 0));
        ActivityViewModelProducer factoryProducer = new ActivityViewModelProducer(this, (byte) 0);
        ActivityViewModelProducer storeProducer = new ActivityViewModelProducer(this, (byte) 1);
        ActivityViewModelProducer extrasProducer = new ActivityViewModelProducer(this, (byte) 2);
        // ViewModelLazy takes the class and then the store, factory and extras producers in that
        // order, so the producer tagged 1 supplies the store, 0 the factory and 2 the extras.
        ViewModelLazy lazyViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CallViewModel.class), storeProducer, factoryProducer, extrasProducer);
        this.viewModel = lazyViewModel;
    }

    public final void performCreate(Bundle savedInstanceState) {
        // performCreate must be the first step of onCreate: the superclass creation runs before
        // the manager is asked to keep creation extras.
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
        // Whatever ViewModelFactories.forActivity builds around the framework default becomes this
        // activity's default factory.
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        return ViewModelFactories.forActivity(this, defaultFactory);
    }

    @Override
    public final void finish() {
        // Every finish() call also removes the task, so a closed call screen does not stay in the
        // recent tasks list.
        finishAndRemoveTask();
    }

    /**
     * Double-checked creation. The field is volatile, so a thread that sees it non-null also sees
     * a fully built ActivityComponentManager, and only one instance is ever stored.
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

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        performCreate(savedInstanceState);
        // These two flags and the keyguard dismissal request, which has no callback, let the call
        // screen appear and wake the device while it is locked.
        setShowWhenLocked(true);
        setTurnScreenOn(true);
        KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
        keyguardManager.requestDismissKeyguard(this, null);

        // Only on a fresh start. After recreation the bundle is non-null, so the launch intent's
        // extra is not applied a second time.
        if (savedInstanceState == null) {
            Intent intentForCheck = getIntent();
            // getClass() throws NullPointerException if getIntent() returned null. A missing
            // show_dialpad extra reads as false.
            intentForCheck.getClass();
            boolean shouldShow = intentForCheck.getBooleanExtra("show_dialpad", false);
            if (shouldShow) {
                ((CallViewModel) viewModel.getValue()).selectTab(CallPanel.KEYPAD);
            }
        }

        // The lifecycle-bound scope, created and registered once.
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        // The coroutine runs in lifecycleScope, so it is cancelled when the activity is destroyed;
        // CoroutineStart.DEFAULT schedules it at once.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CallActivityCoroutine((byte) 0, null, this));

        ComposeHost host = new ComposeHost(this, (byte) 4);
        ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(-364480650, true, host);
        // The ComposeHost tagged 4 is wrapped in a composable lambda and set as the whole content,
        // with null for the parent composition.
        ComponentActivityKt.setContent(this, null, (Function2) lambda);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. Nulling extras drops the reference the manager's holder
        // keeps, and the holder itself may be null.
        CreationExtrasHolder delegate = getComponentManager().extrasHolder;
        if (delegate != null) {
            delegate.extras = null;
        }
    }

    @Override
    public final void onNewIntent(Intent newIntent) {
        // Throws NullPointerException on a null intent before the superclass sees it.
        newIntent.getClass();
        super.onNewIntent(newIntent);
        // Unlike onCreate, there is no bundle guard here. Every new intent carrying
        // show_dialpad=true reselects the keypad, even if another panel was chosen meanwhile.
        boolean shouldShow = newIntent.getBooleanExtra("show_dialpad", false);
        if (shouldShow) {
            ((CallViewModel) viewModel.getValue()).selectTab(CallPanel.KEYPAD);
        }
    }
}
