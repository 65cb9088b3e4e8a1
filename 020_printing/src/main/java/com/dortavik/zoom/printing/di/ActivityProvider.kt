/*
 * Keeps a weak reference to the most recently resumed activity, fed by the application lifecycle
 * callbacks, so callers can get a live FragmentActivity. Resume stores the activity, while pause
 * or destroy of that same activity drops it.
 */
package com.dortavik.zoom.printing.di

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import java.lang.ref.WeakReference

/**
 * Tracks the currently active FragmentActivity.
 * Uses WeakReference to prevent memory leaks.
 */
class ActivityProvider : Application.ActivityLifecycleCallbacks {
    
    /**
     * Null whenever no tracked activity is resumed, or after clear().
     */
    private var currentActivityRef: WeakReference<Activity>? = null
    
    /**
     * Gets the current active FragmentActivity.
     */
    fun getCurrentFragmentActivity(): FragmentActivity? {
        val activity = currentActivityRef?.get()
        // Yields null when the activity is finishing, destroyed, or not a FragmentActivity.
        return activity?.takeIf {
            !it.isFinishing && !it.isDestroyed
        } as? FragmentActivity
    }
    
    fun clear() {
        currentActivityRef?.clear()
        currentActivityRef = null
    }
    
    override fun onActivityResumed(activity: Activity) {
        currentActivityRef = WeakReference(activity)
    }
    
    override fun onActivityPaused(activity: Activity) {
        // Identity check: only the held activity's pause clears the reference, so another
        // activity's callback cannot erase it.
        if (currentActivityRef?.get() === activity) {
            currentActivityRef = null
        }
    }
    
    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivityRef?.get() === activity) {
            currentActivityRef = null
        }
    }
    
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
