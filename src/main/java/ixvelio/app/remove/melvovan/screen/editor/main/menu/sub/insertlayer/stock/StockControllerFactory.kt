/*
 * StockPhotoController's callback gets eventId 7 because StockPickerCallback has no case for 7 and
 * routes it to its else branch, which adds the tapped photo as a layer. An (Any?) -> Unit fits
 * each typed callback slot.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

// Creates one of the stock fragment's values, chosen by eventId.
class StockControllerFactory(
  private val fragment: StockFragment,
  private val eventId: Int,
) : () -> Any {

  override fun invoke(): Any {
    return when (eventId) {
      0 -> StockCollectionController().apply {
        callback = StockPickerCallback(
          owner = fragment,
          eventId = 0,
        )
      }
      1 -> StockPhotoController().apply {
        callback = StockPickerCallback(
          owner = fragment,
          eventId = 7,
        )
      }
      2 -> fragment.requireActivity()
      else -> fragment
    }
  }

}
