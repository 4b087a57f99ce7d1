/*
 * Loads subscription and in-app product details in parallel and pairs each product with its
 * remote-config plan to build BillingPlan entries.
 */
package app.enhance

import billing.BillingPlan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.loadProductsCoroutine(holder: AuthRepository) : List<BillingPlan> {

    // Both queries run concurrently; ids come from plans flagged subscription or in-app, a null id
    // becomes an empty string and a missing plan list becomes empty.
    val deferreds = listOf(
        async {
            holder.fetchProducts(
                type = "subs",
                remoteConfigPlans =
                    RemoteConfigManager.getSecondaryTemplateList()?.filter { it.isSubscription }?.map { it.productId ?: "" }
                        ?: emptyList()
            )
        },
        async {
            holder.fetchProducts(
                type = "inapp",
                remoteConfigPlans =
                    RemoteConfigManager.getSecondaryTemplateList()?.filter { it.isInApp }?.map { it.productId ?: "" }
                        ?: emptyList()
            )
        }
    ).awaitAll()

    // Null results are dropped. A product with no matching plan sorts on index -1 and comes first;
    // subscriptions still precede in-app products after flattening.
    val detailsList = deferreds.filterNotNull().map {
        val remoteConfigPlans = RemoteConfigManager.getSecondaryTemplateList() ?: emptyList()
        // Products follow the order of the plans in the remote config
        it.productDetailsList.orEmpty().sortedBy { details ->
            remoteConfigPlans.indexOfFirst { plan -> plan.productId == details.productId }
        }
    }.flatten()

    // planInfo is null when no plan shares the product id.
    return detailsList.map {
        val premiumPlan = RemoteConfigManager.getSecondaryTemplateList()?.firstOrNull { plan ->
            plan.productId == it.productId
        }
        BillingPlan(planInfo = premiumPlan, productDetail = it)
    }
}
