/*
 * Turns a callback-based product details query into a suspending call. A CompletableDeferred is
 * wrapped in a MultiAdapter listener, each branch hands that listener a result, and the function
 * then waits on the deferred. The failure branches log a payload and report an empty product list
 * instead of throwing.
 */
package app.enhance

import app.ui2.AppUtils
import com.android.billingclient.api.a_2
import com.android.billingclient.api.l_2
import com.android.billingclient.api.u_2
import com.android.billingclient.api.y_2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.screen.aiart.constants.StringConstants
import tasks.IndexedRunnable
import wrappers.MultiAdapter

internal suspend fun CoroutineScope.queryProductDetailsCoroutine(
    holder: AuthRepository,
    queryProductDetailsParams: MultiAdapter
): l_2? {

    // Returns null without querying when the repository has no billing client.
    val billingClient: a_2 = holder.billingClient ?: return null

    val deferred = CompletableDeferred<l_2>()

    val responseListener = MultiAdapter(deferred)

    // The three failure branches are checked in order, first a, then q, then whether e returns
    // null. Each logs its own code pair and passes the listener an empty list.
    if (!billingClient.a()) {
        val billingResult = y_2.l
        billingClient.f.log(
            AppUtils.createLogPayload(2, 7, billingResult)
        )
        responseListener.notifyPurchases(billingResult, ArrayList())
    } else if (!billingClient.q) {
        com.google.android.gms.internal.play_billing.zzb.zzk(StringConstants.billingClientName, "Querying product details is not supported.")
        val billingResult = y_2.q
        billingClient.f.log(
            AppUtils.createLogPayload(20, 7, billingResult)
        )
        responseListener.notifyPurchases(billingResult, ArrayList())
    } else if (billingClient.e(
            u_2(
                billingClient,
                queryProductDetailsParams,
                responseListener,
                3
            ), 30000L, IndexedRunnable(15, billingClient, responseListener), billingClient.b()
        ) == null) {
        // Reached only when the scheduling call e returns null; the result from d is what gets
        // reported.
        val billingResultNew = billingClient.d()
        billingClient.f.log(
            AppUtils.createLogPayload(25, 7, billingResultNew)
        )
        responseListener.notifyPurchases(billingResultNew, ArrayList())
    }

    // Suspends until the deferred is completed, with no timeout of its own here.
    return deferred.await()
}
