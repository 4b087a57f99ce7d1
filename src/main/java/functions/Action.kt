package functions

/**
 * A callback run with no arguments whose result is ignored, such as the action run when a tooltip
 * is dismissed.
 */
typealias Action = () -> Any?
