/*
 * Holds the app's single AppComponent and builds it on first request, so every activity and
 * service shares one graph.
 */
package com.velmevan.www.koler;

import android.app.Application;

import unnamed.AppComponent;

/** The app: builds the object graph once, for every activity and service. */
public final class KolerApplication extends Application {
    public volatile AppComponent component;

    public AppComponent component() {
        if (component == null) {
            synchronized (this) {
                // Checked again under the lock, so two threads that both passed the first check
                // still build only one graph.
                if (component == null) {
                    component = new AppComponent(new AppComponent.ApplicationContextModule(this));
                }
            }
        }
        return component;
    }
}
