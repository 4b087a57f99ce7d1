/*
 * An Exception with an optional message and cause; the no-argument constructor supplies a fixed
 * already-started message, and the Int kind arguments are never stored.
 */
package app.media.ui

import java.util.Locale

class AppStartException : Exception {
    constructor() : super("A Koin Application has already been started")
    constructor(cause: IllegalAccessException) : super(cause)
    constructor(message: String?, kind: Int) : super(message) {
        if (kind == 9) {
            message?.lowercase(Locale.US)
        }
    }
    constructor(message: String, cause: Exception?) : super(message, cause)
    constructor(kind: Int) : super()
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
