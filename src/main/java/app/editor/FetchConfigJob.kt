/*
 * Returns the repository's fetchCount result; updateCounter calls it on the IO dispatcher.
 */
package app.editor

suspend fun SubscriptionViewModel.fetchConfig() = subscriptionRepository.fetchCount()
