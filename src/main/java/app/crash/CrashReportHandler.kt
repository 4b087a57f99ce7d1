/*
 * Acts as a thread's uncaught-exception handler. It walks the thrown exception and its chain of
 * causes, and if any stack frame passes Lazies.isReportable, it passes the top-level exception to
 * ChannelFactory and sends one CrashReport through MessageWriter. After that, whether or not a
 * report was sent, it hands the crash to the handler it wraps.
 */
package app.crash

import billing.BillingSource
import channel.ChannelFactory
import messaging.MessageWriter
import reports.ReportType
import util.Lazies

class CrashReportHandler(
    val previousHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    companion object {
        var sharedInstance: CrashReportHandler? = null

        val logger = BillingSource()
    }

    override fun uncaughtException(thread: Thread, exception: Throwable) {
        var cause: Throwable? = exception
        var previousCause: Throwable? = null

        // Report once if any frame of the exception or its causes is reportable.
        causes@ while (cause != null && cause !== previousCause) {
            for (stackTraceElement in cause.stackTrace) {
                if (Lazies.isReportable(stackTraceElement)) {
                    ChannelFactory.handleUncaughtException(exception)
                    MessageWriter.create(exception, ReportType.CrashReport).send()

                    break@causes
                }
            }

            previousCause = cause
            cause = cause.cause
        }

        previousHandler?.uncaughtException(thread, exception)
    }
}
