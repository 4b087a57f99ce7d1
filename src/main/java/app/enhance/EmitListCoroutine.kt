/*
 * Emits the given list to listFlow, using an empty list in place of null.
 */
package app.enhance

private suspend fun AuthRepository.EmitListCoroutine(
    originalPostsList: List<Any>?
)  {
    val postItemList = originalPostsList ?: emptyList()
    listFlow.emit(postItemList)
}
