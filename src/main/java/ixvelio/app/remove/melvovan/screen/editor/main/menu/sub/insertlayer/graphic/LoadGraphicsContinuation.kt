/*
 * Builds the graphics JSON address from BitmapLoader's base URL plus a fixed path, then suspends
 * on configRepository.load and returns its result.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import v8.AppContextHolder
import app.premium.ui.BitmapLoader
import ixvelio.app.remove.IxveLioApplication

suspend fun GraphicImagePickerViewModel.loadGraphics(): Any? {
  val application = IxveLioApplication.instance
  val magicCutUrl = BitmapLoader.baseUrl(AppContextHolder.get())
  val url = magicCutUrl + "magiccut/templates/jsons/graphics.json"
  return configRepository.load(url = url)
}
