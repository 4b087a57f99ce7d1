/*
 * Property delegate that starts at null and, after every assignment, asks the controller to
 * rebuild its models, whatever propertyIndex is.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ControllerPropertyObserver(
  private val controller: BackgroundSelectionController,
  private val propertyIndex: Int,
) : ObservableProperty<Any?>(null) {
  /**
   * ObservableProperty calls this after each set, even when the new value equals the old one.
   */
  override fun afterChange(
    property: KProperty<*>,
    oldValue: Any?,
    newValue: Any?,
  ) {
    when (propertyIndex) {
      0 -> controller.requestModelBuild()
      1 -> controller.requestModelBuild()
      else -> controller.requestModelBuild()
    }
  }
}
