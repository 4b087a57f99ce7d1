package editor.state

/**
 * A state of an export or erase run that a screen renders: loading, done with the output, or
 * one of the failures.
 */
abstract class ExportState
