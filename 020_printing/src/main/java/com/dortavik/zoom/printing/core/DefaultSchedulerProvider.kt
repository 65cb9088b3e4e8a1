/*
 * Maps the scheduler roles to RxJava's shared io and computation pools and to the Android
 * main-thread scheduler, for any code that takes a SchedulerProvider.
 */
package com.dortavik.zoom.printing.core

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Production implementation of [SchedulerProvider] using standard RxJava schedulers.
 */
class DefaultSchedulerProvider : SchedulerProvider {
    override fun io(): Scheduler = Schedulers.io()
    override fun computation(): Scheduler = Schedulers.computation()
    override fun main(): Scheduler = AndroidSchedulers.mainThread()
}
