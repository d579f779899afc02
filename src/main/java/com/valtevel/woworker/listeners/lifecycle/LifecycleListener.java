/*
 * Receives the resume and clear events that the lifecycle dispatcher broadcasts.
 */
package com.valtevel.woworker.listeners.lifecycle;

public interface LifecycleListener {
	void onResumed();
	void onCleared();
}
