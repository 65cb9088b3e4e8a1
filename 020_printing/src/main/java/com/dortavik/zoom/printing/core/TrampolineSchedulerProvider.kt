package com.dortavik.zoom.printing.core

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * Implementation using the trampoline scheduler.
 * 
 * Runs all work synchronously on the current thread.
 */
class TrampolineSchedulerProvider : SchedulerProvider {
    /**
     * Every scheduler is trampoline, so subscribeOn and observeOn never switch threads and work
     * runs in call order.
     */
    override fun io(): Scheduler = Schedulers.trampoline()
    override fun computation(): Scheduler = Schedulers.trampoline()
    override fun main(): Scheduler = Schedulers.trampoline()
}
