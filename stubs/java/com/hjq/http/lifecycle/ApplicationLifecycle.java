/**
 * Stand-in for EasyHttp's application-wide lifecycle owner (EasyHttp is not served here): always RESUMED,
 * so requests bound to it are never dropped. No LifecycleRegistry, which demands the main thread.
 */
package com.hjq.http.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Observers get no events, where a LifecycleRegistry replays ON_CREATE, ON_START and ON_RESUME to
 * each one added.
 */
public final class ApplicationLifecycle extends Lifecycle implements LifecycleOwner {

    private static final ApplicationLifecycle INSTANCE = new ApplicationLifecycle();

    public static ApplicationLifecycle getInstance() {
        return INSTANCE;
    }

    @Override
    public Lifecycle getLifecycle() {
        return this;
    }

    // The state never changes, so there is no event to send to an observer.
    @Override
    public void addObserver(LifecycleObserver observer) {
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
    }

    @Override
    public State getCurrentState() {
        return State.RESUMED;
    }
}
