package app.enhance

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

/*
 * The steps of [LoadTasksAction]: the two kinds of purchase are queried from Play side by side,
 * and the ones found are handed on to be acknowledged.
 */

/** The subscription purchases of [repository]; empty when Play cannot be reached. */
internal suspend fun loadRemoteTasks(repository: AuthRepository): List<Purchase> =
    EditorScope.loadAuthRepository(repository, BillingClient.ProductType.SUBS).orEmpty()

/** The one-time purchases of [repository]; empty when Play cannot be reached. */
internal suspend fun loadLocalTasks(repository: AuthRepository): List<Purchase> =
    EditorScope.loadAuthRepository(repository, BillingClient.ProductType.INAPP).orEmpty()

/**
 * Acknowledges the unacknowledged ones of [purchases] (each success also posts the device info)
 * and publishes the list; see [AcknowledgePurchasesCoroutine]. Grants nothing by itself.
 */
internal suspend fun AuthRepository.updateTasks(purchases: List<Purchase>) =
    AcknowledgePurchasesCoroutine(purchases)
