/*
 * Broadcasts resume and clear events to a static list of listeners in registration order. The list
 * holds no duplicates because add checks contains first.
 */
package com.valtevel.woworker.listeners.lifecycle;

import java.util.ArrayList;

public class LifecycleDispatcher {
	private static final ArrayList<LifecycleListener> lifecycleListeners =
			new ArrayList<>();

	public static void addLifecycleListener(LifecycleListener listener) {
		if (!lifecycleListeners.contains(listener)) {
			lifecycleListeners.add(listener);
		}
	}

	/**
	 * A listener that removes itself from inside onCleared or onResumed makes this loop throw
	 * ConcurrentModificationException.
	 */
	public static void notifyCleared() {
		for (LifecycleListener listener : lifecycleListeners) {
			listener.onCleared();
		}
	}

	public static void notifyResumed() {
		for (LifecycleListener listener : lifecycleListeners) {
			listener.onResumed();
		}
	}

	public static void removeLifecycleListener(LifecycleListener listener) {
		lifecycleListeners.remove(listener);
	}
}
