// Stand-in for android.arch.lifecycle (livedata/viewmodel 1.1.1, not served), which support 28 links against; see package-info.java.
package android.arch.lifecycle;

import android.arch.core.internal.SafeIterableMap;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.Map;

/** Lifecycle-aware observable value; same contract as android.arch.lifecycle:livedata-core 1.1.1. */
public abstract class LiveData<T> {
    private static final int START_VERSION = -1;
    private static final Object NOT_SET = new Object();

    private final Object dataLock = new Object();
    private final SafeIterableMap<Observer<? super T>, Wrapper> observers = new SafeIterableMap<>();
    private int activeCount;
    private volatile Object data = NOT_SET;
    private volatile Object pendingData = NOT_SET;
    private int version = START_VERSION;
    private boolean dispatching;
    private boolean dispatchInvalidated;
    private Handler mainHandler;

    private final Runnable postValueRunnable = new Runnable() {
        @Override
        @SuppressWarnings("unchecked")
        public void run() {
            Object newValue;
            synchronized (dataLock) {
                newValue = pendingData;
                pendingData = NOT_SET;
            }
            setValue((T) newValue);
        }
    };

    @SuppressWarnings("unchecked")
    private void considerNotify(Wrapper w) {
        if (!w.active) {
            return;
        }
        if (!w.shouldBeActive()) {
            w.activeStateChanged(false);
            return;
        }
        if (w.lastVersion >= version) {
            return;
        }
        w.lastVersion = version;
        w.observer.onChanged((T) data);
    }

    private void dispatchingValue(Wrapper initiator) {
        if (dispatching) {
            dispatchInvalidated = true;
            return;
        }
        dispatching = true;
        do {
            dispatchInvalidated = false;
            if (initiator != null) {
                considerNotify(initiator);
                initiator = null;
            } else {
                for (Iterator<Map.Entry<Observer<? super T>, Wrapper>> it = observers.iteratorWithAdditions();
                        it.hasNext(); ) {
                    considerNotify(it.next().getValue());
                    if (dispatchInvalidated) {
                        break;
                    }
                }
            }
        } while (dispatchInvalidated);
        dispatching = false;
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        assertMainThread("observe");
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        BoundWrapper wrapper = new BoundWrapper(owner, observer);
        Wrapper existing = observers.putIfAbsent(observer, wrapper);
        if (existing != null && !existing.isAttachedTo(owner)) {
            throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
        }
        if (existing != null) {
            return;
        }
        owner.getLifecycle().addObserver(wrapper);
    }

    public void observeForever(Observer<? super T> observer) {
        assertMainThread("observeForever");
        Wrapper wrapper = new Wrapper(observer) {
            @Override
            boolean shouldBeActive() {
                return true;
            }
        };
        Wrapper existing = observers.putIfAbsent(observer, wrapper);
        if (existing != null && existing.isBound()) {
            throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
        }
        if (existing != null) {
            return;
        }
        wrapper.activeStateChanged(true);
    }

    public void removeObserver(Observer<? super T> observer) {
        assertMainThread("removeObserver");
        Wrapper removed = observers.remove(observer);
        if (removed == null) {
            return;
        }
        removed.detachObserver();
        removed.activeStateChanged(false);
    }

    public void removeObservers(LifecycleOwner owner) {
        assertMainThread("removeObservers");
        for (Map.Entry<Observer<? super T>, Wrapper> e : observers) {
            if (e.getValue().isAttachedTo(owner)) {
                removeObserver(e.getKey());
            }
        }
    }

    protected void postValue(T value) {
        boolean postTask;
        synchronized (dataLock) {
            postTask = pendingData == NOT_SET;
            pendingData = value;
        }
        if (!postTask) {
            return;
        }
        synchronized (dataLock) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        // The runnable goes straight to a main-looper Handler in this stub, unlike the library,
        // which posts it through ArchTaskExecutor; a swapped task executor, such as the one
        // InstantTaskExecutorRule installs, therefore has no effect here, and a posted value only
        // arrives once the main looper runs.
        mainHandler.post(postValueRunnable);
    }

    protected void setValue(T value) {
        assertMainThread("setValue");
        version++;
        data = value;
        dispatchingValue(null);
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        Object d = data;
        return d != NOT_SET ? (T) d : null;
    }

    int getVersion() {
        return version;
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    public boolean hasObservers() {
        return observers.size() > 0;
    }

    public boolean hasActiveObservers() {
        return activeCount > 0;
    }

    private static void assertMainThread(String method) {
        // The main thread is judged by the calling thread's looper in this stub, unlike the
        // library, which asks ArchTaskExecutor; a test executor that reports every thread as the
        // main one does not lift this check here.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke " + method + " on a background thread");
        }
    }

    private abstract class Wrapper {
        final Observer<? super T> observer;
        boolean active;
        int lastVersion = START_VERSION;

        Wrapper(Observer<? super T> observer) {
            this.observer = observer;
        }

        abstract boolean shouldBeActive();

        boolean isAttachedTo(LifecycleOwner owner) {
            return false;
        }

        boolean isBound() {
            return false;
        }

        void detachObserver() {
        }

        void activeStateChanged(boolean newActive) {
            if (newActive == active) {
                return;
            }
            active = newActive;
            boolean wasInactive = activeCount == 0;
            activeCount += active ? 1 : -1;
            if (wasInactive && active) {
                onActive();
            }
            if (activeCount == 0 && !active) {
                onInactive();
            }
            if (active) {
                dispatchingValue(this);
            }
        }
    }

    private class BoundWrapper extends Wrapper implements GenericLifecycleObserver {
        final LifecycleOwner owner;

        BoundWrapper(LifecycleOwner owner, Observer<? super T> observer) {
            super(observer);
            this.owner = owner;
        }

        @Override
        boolean shouldBeActive() {
            return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
                return;
            }
            activeStateChanged(shouldBeActive());
        }

        @Override
        boolean isAttachedTo(LifecycleOwner o) {
            return owner == o;
        }

        @Override
        boolean isBound() {
            return true;
        }

        @Override
        void detachObserver() {
            owner.getLifecycle().removeObserver(this);
        }
    }
}
