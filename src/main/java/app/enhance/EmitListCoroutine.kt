/*
 * Emits the given list to listFlow, using an empty list in place of null.
 */
package app.enhance

import com.android.billingclient.api.Purchase

private suspend fun AuthRepository.EmitListCoroutine(
    originalPostsList: List<Purchase>?
)  {
    val postItemList = originalPostsList ?: emptyList()
    listFlow.emit(postItemList)
}
