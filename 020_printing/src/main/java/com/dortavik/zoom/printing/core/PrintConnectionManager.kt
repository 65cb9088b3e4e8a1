package com.dortavik.zoom.printing.core

import com.dortavik.zoom.printing.api.DiscoveredPrinter
import com.dortavik.zoom.printing.api.PrintError
import com.dortavik.zoom.printing.connection.PrinterConnection
import com.dortavik.zoom.printing.connection.PrinterConnectionException
import com.dortavik.zoom.printing.connection.PrinterConnectionFactory
import com.dortavik.zoom.printing.connection.PrinterStatus
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Coordinates printer connection lifecycle and state management.
 *
 * Responsibilities:
 * - Connection establishment and teardown
 * - Connection state tracking (thread-safe)
 * - Connection validation
 *
 * Thread-safety:
 * - Connection state is managed through a single [AtomicReference] to ensure atomic updates
 * - All operations use RxJava [subscribeOn] to run on the IO scheduler
 */
internal class PrintConnectionManager(
  private val connectionFactory: PrinterConnectionFactory,
  private val settings: PrinterSettings,
  private val schedulers: SchedulerProvider,
) {

  companion object {
    private const val CLOSE_CONNECTION_TIMEOUT_SECONDS = 2L
    /**
     * Used by release(); close calls in connect and disconnect use the two-second limit instead.
     */
    private const val RELEASE_CLEANUP_TIMEOUT_SECONDS = 3L
  }

  /**
   * Immutable connection state container.
   * Uses single AtomicReference for lock-free thread-safe state management.
   */
  data class ConnectionState(
    val connection: PrinterConnection?,
    val printer: DiscoveredPrinter?,
  ) {
    /**
     * This reads isOpen live. A stored connection that has since closed reports false here, while
     * getCurrentPrinter still returns its printer.
     */
    fun isConnected(): Boolean = connection?.isOpen() == true

    companion object {
      /**
       * This shared empty state is what every clear path stores.
       */
      val DISCONNECTED = ConnectionState(null, null)
    }
  }

  // Single atomic reference ensures connection and printer update together atomically
  private val connectionState =
    AtomicReference<ConnectionState>(ConnectionState.DISCONNECTED)

  /**
   * Returns the currently connected printer, or null if not connected.
   * Thread-safe: Can be called from any thread.
   */
  fun getCurrentPrinter(): DiscoveredPrinter? = connectionState.get().printer

  /**
   * Returns the current connection, or null if not connected.
   * Thread-safe: Can be called from any thread.
   */
  internal fun getCurrentConnection(): PrinterConnection? =
    connectionState.get().connection

  /**
   * Checks if currently connected to a printer.
   * Thread-safe: Can be called from any thread.
   */
  fun isConnected(): Boolean = connectionState.get().isConnected()

  /**
   * Validates if the current connection is still active and can communicate.
   *
   * It checks various conditions:
   * - Current connection exists and has a printer
   * - Connection is open
   * - Can successfully communicate with printer (can get status)
   *
   * If the printer is out of paper, has head open, or is paused, the connection is still
   * considered valid (can still receive status commands).
   *
   * @return Single<Boolean> true if connection is alive and printer responsive (even if returning error codes), false otherwise
   */
  fun validateConnection(): Single<Boolean> =
    Single
      .defer {
        // Connection and printer are read from one snapshot, so they always belong to the same
        // connect call.
        val currentState = connectionState.get()
        val connection = currentState.connection
        val printer = currentState.printer

        // With no connection or no printer, this returns false without any I/O.
        if (connection == null || printer == null) {
          Timber.d("No current connection to validate")
          return@defer Single.just(false)
        }

        if (!connection.isOpen()) {
          Timber.d("Connection is not open")
          return@defer Single.just(false)
        }

        // Try to get status
        // Even if printer is out of paper, has head open, or is paused,
        // it can still communicate status information
        connection.getStatus()
          .map { status ->
            // Connection is valid if we can communicate with the printer
            // This includes error scenarios like out of paper, head open, paused
            // because the printer can still respond to status queries
            val canCommunicate = status.isReady ||
              status.isHeadOpen ||
              status.isPaused ||
              status.isPaperOut

            Timber.d(
              "Connection validation: canCommunicate=%s, status=%s",
              canCommunicate,
              status
            )
            // Only these four flags count. A status that answers with none of them set also gives
            // false.
            canCommunicate
          }.onErrorReturn { error ->
            // If we can't get status, connection is dead
            Timber.d(
              error,
              "Connection validation failed - cannot communicate with printer"
            )
            // Any status failure maps to false, so this Single never errors.
            false
          }
      }.subscribeOn(schedulers.io())

  /**
   * Gets current printer status.
   *
   * When connected: Queries the open connection for its status.
   * When disconnected: Returns a not-connected status immediately.
   *
   * @return Single<PrinterStatus> with current status (query result if connected, not-connected status if disconnected)
   */
  fun getStatus(): Single<PrinterStatus> =
    Single
      .defer {
        // Unlike validateConnection, errors from connection.status reach the subscriber here.
        val connection = connectionState.get().connection

        if (connection?.isOpen() == true) {
          // Query status from the open connection
          connection.getStatus()
        } else {
          // Not connected - return immediately
          Single.just(PrinterStatus.notConnected())
        }
      }.subscribeOn(schedulers.io())

  /**
   * Connects to the specified printer using the provided connection factory.
   *
   * Flow:
   * 1. Close existing connection (if any)
   * 2. Create new connection via factory
   * 3. Open the connection
   * 4. Update internal connection and printer state atomically
   * 5. Save printer MAC address to settings
   *
   * @param printer The printer to connect to
   * @return Single<PrinterConnection> that emits the connected printer connection on success
   */
  fun connect(printer: DiscoveredPrinter): Single<PrinterConnection> =
    Single
      .defer {
        // Close existing connection first (atomically get and clear)
        val oldState = connectionState.getAndSet(ConnectionState.DISCONNECTED)
        // State is cleared before the old connection closes, so readers see no connection from
        // this point on. The close is capped at two seconds and its errors are dropped, so a stuck
        // old connection cannot block the new one.
        val closeOldConnection =
          oldState.connection?.let { oldConn ->
            oldConn
              .close()
              .timeout(CLOSE_CONNECTION_TIMEOUT_SECONDS, TimeUnit.SECONDS, schedulers.io())
              .onErrorComplete()
              .doOnComplete { Timber.d("Old connection closed") }
          } ?: Completable.complete()

        // The factory call sits inside Single.defer, so the new connection is created only after
        // the old one has closed or timed out, and again on each subscription.
        closeOldConnection.andThen(
          Single.defer {
            // Create connection using factory
            val connection = connectionFactory.create(printer)

            // Open connection
            connection
              .open()
              .andThen(Single.just(connection))
              .doOnSuccess {
                // Update connection state atomically (both connection and printer together)
                val newState = ConnectionState(connection, printer)
                // Whichever connect succeeds last replaces the state; a connection it replaces is closed.
                val replaced = connectionState.getAndSet(newState).connection
                if (replaced != null && replaced !== connection) {
                  replaced
                    .close()
                    .timeout(CLOSE_CONNECTION_TIMEOUT_SECONDS, TimeUnit.SECONDS, schedulers.io())
                    .subscribeOn(schedulers.io())
                    .subscribe(
                      { Timber.d("Replaced connection closed") },
                      { e -> Timber.w(e, "Error closing replaced connection") },
                    )
                }

                // The MAC address is saved only after open() has succeeded.
                settings.saveLastPrinterMacAddress(printer.macAddress)
                Timber.d("Connected to printer: %s", printer.name)
              }.doOnError {
                // Connection failed - clear state atomically
                connectionState.compareAndSet(
                  ConnectionState(connection, printer),
                  ConnectionState.DISCONNECTED
                )
              }
          },
        )
      }.subscribeOn(schedulers.io())

  /**
   * Disconnects from the currently connected printer.
   *
   * Atomically clears the connection state and closes the connection with a timeout.
   * This prevents indefinite blocking if the connection refuses to close.
   *
   * @return Completable that completes when disconnection is complete
   */
  fun disconnect(): Completable =
    Completable
      .defer {
        // Atomically get current connection and clear state
        val oldState = connectionState.getAndSet(ConnectionState.DISCONNECTED)

        val connection = oldState.connection
        // State was cleared above, so the manager reports disconnected even if close fails or
        // times out.
        if (connection != null) {
          connection
            .close()
            .timeout(CLOSE_CONNECTION_TIMEOUT_SECONDS, TimeUnit.SECONDS, schedulers.io())
            .onErrorComplete() // Ignore timeout/error - we've already cleared state
            .doOnComplete { Timber.d("Disconnected from printer") }
        } else {
          Completable.complete()
        }
      }.subscribeOn(schedulers.io())

  /**
   * Releases all resources and forcibly closes the connection.
   *
   * Atomically clears connection state and closes the connection with a timeout.
   */
  fun release() {
    // Atomically get and clear current connection
    val oldState = connectionState.getAndSet(ConnectionState.DISCONNECTED)
    // This is fire-and-forget: release() returns before the close ends. The Disposable is not
    // kept, and errors are only logged.
    oldState.connection?.let { connection ->
      connection
        .close()
        .timeout(RELEASE_CLEANUP_TIMEOUT_SECONDS, TimeUnit.SECONDS, schedulers.io())
        .subscribeOn(schedulers.io())
        .subscribe(
          { Timber.d("Connection closed during release") },
          { e -> Timber.w(e, "Error closing connection during release") },
        )
    }
  }

  /**
   * Sends data to the connected printer.
   *
   * @param data The byte array to send to the printer
   * @return Completable that completes when data is sent successfully, or errors with
   * [PrinterConnectionException] if not connected
   */
  internal fun sendData(data: ByteArray): Completable =
    Completable
      .defer {
        val connection = connectionState.get().connection
        // The connection is checked for being open at subscription time; a closed or missing one
        // fails with CONNECTION_FAILED without sending anything.
        if (connection?.isOpen() == true) {
          connection.sendData(data)
        } else {
          Completable.error(PrinterConnectionException(PrintError.CONNECTION_FAILED))
        }
      }.subscribeOn(schedulers.io())
}
