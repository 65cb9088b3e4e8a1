package com.dortavik.zoom.printing.di

import android.app.Application
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.dortavik.zoom.printing.connection.CompositeConnectionFactory
import com.dortavik.zoom.printing.connection.PrinterConnectionFactory
import com.dortavik.zoom.printing.core.DefaultSchedulerProvider
import com.dortavik.zoom.printing.core.PrintConnectionManager
import com.dortavik.zoom.printing.core.PrintJobExecutor
import com.dortavik.zoom.printing.core.PrinterManager
import com.dortavik.zoom.printing.core.PrinterSettings
import com.dortavik.zoom.printing.core.PrnFormatter
import com.dortavik.zoom.printing.core.SchedulerProvider
import com.dortavik.zoom.printing.discovery.BluetoothDiscovery
import com.dortavik.zoom.printing.discovery.DefaultPrinterPatternProvider
import com.dortavik.zoom.printing.discovery.PrinterPatternProvider
import com.dortavik.zoom.printing.ui.DialogPrinterSelector

import timber.log.Timber

/**
 * Simple singleton manager for printer dependencies.
 * 
 * Provides lazy initialization and thread-safe access to all printer SDK components.
 * Uses double-checked locking for singleton pattern.
 */
object PrinterModule {

    private const val TAG = "PrinterModule"
    
    // Singleton instances
    @Volatile private var applicationContext: Context? = null
    
    @Volatile
    private var schedulerProviderInstance: SchedulerProvider? = null
    
    @Volatile
    private var printerManagerInstance: PrinterManager? = null
    
    @Volatile
    private var connectionManagerInstance: PrintConnectionManager? = null
    
    @Volatile
    private var jobExecutorInstance: PrintJobExecutor? = null
    
    @Volatile
    private var settingsInstance: PrinterSettings? = null
    
    @Volatile
    private var patternProviderInstance: PrinterPatternProvider? = null

    // Single activity provider for getting current activity dynamically
    @Volatile
    private var activityProvider: ActivityProvider? = null

    /**
     * Initialize the printer SDK.
     * 
     * Must be called before accessing any printer components.
     * Safe to call multiple times (subsequent calls are no-ops).
     * 
     * Automatically:
     * - Initializes POS SDK
     * - Registers activity lifecycle callbacks for dialog presentation
     * 
     * @param context Application context
     */
    @JvmStatic
    fun initialize(context: Context) {
        // Lock-free fast path; the volatile field makes a context set on another thread visible.
        // Later calls with a different context are ignored.
        if (applicationContext != null) {
            return // Already initialized
        }
        
        synchronized(this) {
            if (applicationContext == null) {
                // Keeps only the application context, so a passed Activity is never retained and
                // the Application cast below can succeed.
                val appContext = context.applicationContext
                applicationContext = appContext
                
                // Initialize POS SDK
                initializePOSSDK(appContext)
                
                // Register for activity lifecycle tracking (only if Application context)
                registerActivityLifecycleCallbacks(appContext)
                
                Timber.tag(TAG).d("PrinterModule initialized")
            }
        }
    }
    
    /**
     * Initialize the POS printer SDK.
     */
    private fun initializePOSSDK(context: Context) {
        PrinterSDKInitializer.initialize(context)
    }
    
    /**
     * Register activity lifecycle callbacks to track the current active FragmentActivity.
     */
    private fun registerActivityLifecycleCallbacks(context: Context) {
        // Without an Application, activityProvider stays null and getCurrentActivity always
        // returns null, so the dialog selector has no activity to show on.
        val application = context as? Application
        if (application != null) {
            val provider = ActivityProvider().also {
                application.registerActivityLifecycleCallbacks(it)
            }
            activityProvider = provider
            Timber.tag(TAG).d("Activity lifecycle tracking registered")
        } else {
            Timber.tag(TAG).w("Context is not Application, cannot track activities")
        }
    }

    /**
     * Get the PrinterManager singleton.
     */
    @JvmStatic
    fun printerManager(): PrinterManager {
        // Double-checked locking: the volatile field lets other threads see a fully built
        // instance. createPrinterManager re-enters synchronized(this) through other getters, which
        // is fine because JVM monitors are reentrant.
        return printerManagerInstance ?: synchronized(this) {
            printerManagerInstance ?: createPrinterManager().also {
                printerManagerInstance = it
            }
        }
    }

    /**
     * Get the PrinterSettings singleton.
     */
    @JvmStatic
    fun settings(): PrinterSettings {
        return settingsInstance ?: synchronized(this) {
            // Throws IllegalStateException if initialize has not run yet.
            settingsInstance ?: PrinterSettings(requireContext()).also {
                settingsInstance = it
            }
        }
    }
    
    /**
     * Get the SchedulerProvider singleton.
     * 
     * Can be overridden via setSchedulerProvider.
     */
    @JvmStatic
    fun schedulers(): SchedulerProvider {
        return schedulerProviderInstance ?: synchronized(this) {
            schedulerProviderInstance ?: DefaultSchedulerProvider().also {
                schedulerProviderInstance = it
            }
        }
    }
    
    /**
     * Get the PrinterPatternProvider singleton.
     * 
     * Can be overridden via setPatternProvider.
     */
    @JvmStatic
    fun patternProvider(): PrinterPatternProvider {
        return patternProviderInstance ?: synchronized(this) {
            patternProviderInstance ?: DefaultPrinterPatternProvider().also {
                patternProviderInstance = it
            }
        }
    }
    
    /**
     * Override the scheduler provider.
     */
    @JvmStatic
    fun setSchedulerProvider(provider: SchedulerProvider) {
        // Only components built after this call get the new provider; managers already cached keep
        // the old one, so set it before the first printerManager() call.
        synchronized(this) {
            schedulerProviderInstance = provider
        }
    }
    
    /**
     * Override the pattern provider.
     */
    @JvmStatic
    fun setPatternProvider(provider: PrinterPatternProvider) {
        synchronized(this) {
            patternProviderInstance = provider
        }
    }
    
    /**
     * Get the current active FragmentActivity.
     * 
     * @return Current FragmentActivity or null if none available
     */
    @JvmStatic
    internal fun getCurrentActivity(): FragmentActivity? {
        return activityProvider?.getCurrentFragmentActivity()
    }

    // Internal accessors for internal components

    internal fun connectionManager(): PrintConnectionManager {
        return connectionManagerInstance ?: synchronized(this) {
            connectionManagerInstance ?: createConnectionManager().also {
                connectionManagerInstance = it
            }
        }
    }

    internal fun jobExecutor(): PrintJobExecutor {
        return jobExecutorInstance ?: synchronized(this) {
            jobExecutorInstance ?: createJobExecutor().also {
                jobExecutorInstance = it
            }
        }
    }

    // Private factory methods

    private fun createPrinterManager(): PrinterManager {
        // jobExecutor() reuses the cached connection manager, so the executor and the manager
        // share one connection instance.
        val schedulers = schedulers()
        val connectionMgr = connectionManager()
        val executor = jobExecutor()
        return PrinterManager(
            discovery = createDiscovery(),
            connectionManager = connectionMgr,
            jobExecutor = executor,
            printerSelector = DialogPrinterSelector({ getCurrentActivity() }, schedulers),
            schedulers = schedulers
        )
    }

    private fun createConnectionManager(): PrintConnectionManager {
        return PrintConnectionManager(
            connectionFactory = createConnectionFactory(),
            settings = settings(),
            schedulers = schedulers()
        )
    }

    private fun createJobExecutor(): PrintJobExecutor {
        return PrintJobExecutor(
            connectionManager = connectionManager(),
            formatter = PrnFormatter(),
            settings = settings(),
            schedulers = schedulers()
        )
    }

    private fun createDiscovery(): BluetoothDiscovery {
        return BluetoothDiscovery(
            context = requireContext(),
            patternProvider = patternProvider(),
            schedulers = schedulers()
        )
    }

    private fun createConnectionFactory(): PrinterConnectionFactory {
        return CompositeConnectionFactory()
    }

    private fun requireContext(): Context {
        // Every context-dependent component goes through this, so all of them require initialize
        // to have run first.
        return applicationContext ?: throw IllegalStateException()
    }

    /**
     * Release the printer manager and drop the cached components.
     */
    @JvmStatic
    fun release() {
        // Scheduler and pattern provider overrides and the application context survive; the next
        // getter call rebuilds the manager, executor and settings, and initialize stays a no-op.
        synchronized(this) {
            printerManagerInstance?.release()
            printerManagerInstance = null
            connectionManagerInstance = null
            jobExecutorInstance = null
            settingsInstance = null

            // Only drops the current reference; the provider stays registered and tracks the next
            // resumed activity.
            activityProvider?.clear()
            
            Timber.tag(TAG).d("PrinterModule released")
        }
    }
}
