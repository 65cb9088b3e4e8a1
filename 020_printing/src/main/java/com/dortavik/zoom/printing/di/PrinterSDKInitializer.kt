package com.dortavik.zoom.printing.di

import android.content.Context
import android.os.Build

import net.posprinter.POSConnect

import timber.log.Timber

/**
 * Initializer for POS printer SDK components.
 * 
 * This object ensures the POS SDK is properly initialized before use.
 */
object PrinterSDKInitializer {
    
    private const val TAG = "PrinterSDKInitializer"
    
    /**
     * Minimum API level required for POS SDK classes.
     */
    const val MIN_POS_SDK_VERSION = Build.VERSION_CODES.LOLLIPOP
    
    @Volatile
    private var initialized = false
    
    /**
     * Initialize the POS printer SDK.
     * 
     * This method is safe to call multiple times - initialization
     * only occurs once.
     * 
     * @param context Application context
     * @return true if the POS SDK is initialized, false if unsupported or initialization failed
     */
    @JvmStatic
    fun initialize(context: Context): Boolean {
        // Lock-free fast path; volatile makes a completed init visible across threads.
        if (initialized) {
            return true
        }
        
        // Unsupported devices return false without locking or setting the flag, so each call
        // repeats this check.
        if (Build.VERSION.SDK_INT < MIN_POS_SDK_VERSION) {
            Timber.tag(TAG).d("POS SDK not supported on API %d", Build.VERSION.SDK_INT)
            return false
        }
        
        synchronized(this) {
            // Rechecked under the lock so concurrent callers run POSConnect.init only once.
            if (initialized) {
                return true
            }
            
            return try {
                // The flag is set only after init returns. An exception leaves it false so a later
                // call retries; an Error is not caught and propagates.
                POSConnect.init(context.applicationContext)
                initialized = true
                Timber.tag(TAG).d("POS SDK initialized successfully")
                true
            } catch (e: Exception) {
                Timber.tag(TAG).w(e, "Failed to initialize POS SDK")
                false
            }
        }
    }
    
    /**
     * Check if POS SDK is supported on this device.
     * 
     * @return true if API level >= LOLLIPOP
     */
    @JvmStatic
    fun isPOSSupported(): Boolean {
        return Build.VERSION.SDK_INT >= MIN_POS_SDK_VERSION
    }
    
    /**
     * Check if POS SDK has been initialized.
     */
    @JvmStatic
    fun isInitialized(): Boolean {
        return initialized
    }
    
    /**
     * Reset initialization state.
     */
    @JvmStatic
    internal fun reset() {
        // Does not undo POSConnect.init; the next initialize calls it again.
        initialized = false
    }
}
