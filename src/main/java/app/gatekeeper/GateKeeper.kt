/*
 * Holds a name paired with a boolean value.
 */
package app.gatekeeper

/**
 * Equality and hashing use both name and value.
 */
data class GateKeeper (
    val name: String,
    val value: Boolean
)
