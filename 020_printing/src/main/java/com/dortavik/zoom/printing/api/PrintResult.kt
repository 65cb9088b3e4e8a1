/*
 * A print outcome is exactly one of two cases: Success, carrying the job type and identifier, or
 * Failure, carrying a PrintError and an optional cause.
 */
package com.dortavik.zoom.printing.api

/**
 * Result of a print operation
 */
sealed class PrintResult {
    data class Success(
        val jobType: PrintJobType,
        val identifier: String?,
        val timestamp: Long
    ) : PrintResult() {
        /**
         * now fills timestamp from System.currentTimeMillis, in epoch milliseconds, so callers
         * need not supply it.
         */
        companion object {
            /**
             * Creates a success result with current timestamp
             */
            @JvmStatic
            fun now(jobType: PrintJobType, identifier: String?) = Success(
                jobType = jobType,
                identifier = identifier,
                timestamp = System.currentTimeMillis()
            )
        }
    }

    data class Failure(
        val error: PrintError,
        val cause: Throwable? = null
    ) : PrintResult()

    val isSuccess: Boolean get() = this is Success
    val isFailure: Boolean get() = this is Failure
}
