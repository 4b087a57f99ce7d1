/*
 * The SUBSCRIPTION_CONFIG remote config value, parsed by ConfigSupplier.subscriptionConfig. Unlike
 * the other configs it has no built-in default: a missing or unparseable value gives null, and the
 * caller keeps its own subscription settings.
 */
package ixvelio.app.remove.data

/**
 * No screen reads a field of this config yet; it is parsed so that the supplier can tell a present
 * value from a missing one.
 */
class SubscriptionConfig
