package com.dortavik.zoom.printing.core

import io.reactivex.Scheduler

/**
 * Scheduler provider for RxJava 2.
 * 
 * Abstracts scheduler creation so implementations can be swapped.
 */
interface SchedulerProvider {
    /**
     * IO scheduler for network/disk operations.
     */
    fun io(): Scheduler
    
    /**
     * Computation scheduler for CPU-intensive work.
     */
    fun computation(): Scheduler
    
    /**
     * Main thread scheduler for UI updates.
     */
    fun main(): Scheduler
}
