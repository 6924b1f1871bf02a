package com.velmevan.www.koler.ui.call;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.CallActivityCoroutine;
import unnamed.CallViewModel;
import unnamed.CallViewModelProducer;
import unnamed.ComposeHost;
import unnamed.ContextReadyListener;
import unnamed.DialpadTab;
import unnamed.bf0;
import unnamed.cg;
import unnamed.dv;
import unnamed.e10;
import unnamed.eb2;
import unnamed.fs;
import unnamed.fv0;
import unnamed.ge;
import unnamed.gx;
import unnamed.iz1;
import unnamed.kh;
import unnamed.kl1;
import unnamed.n5;
import unnamed.od;
import unnamed.rw0;
import unnamed.s30;
import unnamed.sg;
import unnamed.tu0;
import unnamed.xg0;
import unnamed.y1;
import unnamed.zy0;

/**
 * Call screen activity. onCreate lets it appear over the lock screen and turn the display on, so
 * it can show for an incoming call on a locked device.
 */
public final class CallActivity extends ge implements xg0 {
    public static final int DEFAULT_ID;
    public volatile y1 componentManager;
    public final Object lock;
    public boolean injected;
    public final od viewModel;

    static {
        int defaultValue = 0;
        DEFAULT_ID = defaultValue;
    }

    public CallActivity() {
        super();
        this.lock = new Object();
        this.injected = false;
        f(new ContextReadyListener(this, (byte) 0));
        CallViewModelProducer factoryProducer = new CallViewModelProducer(this, (byte) 0);
        CallViewModelProducer storeProducer = new CallViewModelProducer(this, (byte) 1);
        CallViewModelProducer extrasProducer = new CallViewModelProducer(this, (byte) 2);
        od lazyViewModel = new od(kl1.a(CallViewModel.class), storeProducer, factoryProducer, extrasProducer);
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

    @Override
    public final void finish() {
        // Removes the whole task rather than only this activity, so the ended call screen is not
        // left in the recents list.
        finishAndRemoveTask();
    }

    /**
     * Double-checked creation. The field is volatile, so a thread that sees it non-null also sees
     * a fully built y1, and only one instance is ever stored.
     */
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

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        performCreate(savedInstanceState);
        // Both flags must be set here in onCreate for the first launch to show above the keyguard.
        // requestDismissKeyguard then asks for unlock without a callback.
        setShowWhenLocked(true);
        setTurnScreenOn(true);
        KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
        keyguardManager.requestDismissKeyguard(this, null);

        // Only a fresh launch applies the extra. On recreation the tab already chosen is left as
        // it is.
        if (savedInstanceState == null) {
            Intent intentForCheck = getIntent();
            intentForCheck.getClass();
            boolean shouldShow = intentForCheck.getBooleanExtra("show_dialpad", false);
            if (shouldShow) {
                ((CallViewModel) viewModel.getValue()).selectTab(DialpadTab.KEYPAD);
            }
        }

        // Get the lifecycle-bound scope, creating and registering it once if none exists yet
        fv0 lifecycle = this.e;
        n5 scopeHolder = lifecycle.a;
        tu0 scope;
        outer:
        while (true) {
            // If the scope is already published, reuse it. Otherwise build one and try to publish
            // it; a thread that loses the race comes back here and uses the winner's scope.
            scope = (tu0) ((AtomicReference) scopeHolder.f).get();
            if (scope != null) {
                break;
            }
            iz1 job = rw0.e();
            e10 dispatcherHolder = s30.a;
            gx context = kh.R(job, zy0.a.j);
            scope = new tu0(lifecycle, context);
            AtomicReference scopeRef = (AtomicReference) scopeHolder.f;
            do {
                // Only the thread whose compareAndSet succeeds launches the registering coroutine,
                // so it runs once per scope. The inner loop retries only while the reference is
                // still null.
                if (scopeRef.compareAndSet(null, scope)) {
                    e10 registerDispatcherHolder = s30.a;
                    cg.G(scope, zy0.a.j, new dv((byte) 5, null, scope), 2);
                    break outer;
                }
            } while (scopeRef.get() == null);
        }
        // Launched on the scope obtained above rather than a fresh one, so it shares that single
        // lifecycle-bound job.
        cg.G(scope, null, new CallActivityCoroutine((byte) 0, null, this), 3);

        ComposeHost host = new ComposeHost(this, (byte) 4);
        fs lambda = new fs(-364480650, true, host);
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
        // Acts as a null check. A null intent throws here, before super is called.
        newIntent.getClass();
        super.onNewIntent(newIntent);
        // Unlike onCreate, every new intent that carries the extra switches to the keypad, even on
        // a running instance.
        boolean shouldShow = newIntent.getBooleanExtra("show_dialpad", false);
        if (shouldShow) {
            ((CallViewModel) viewModel.getValue()).selectTab(DialpadTab.KEYPAD);
        }
    }
}
