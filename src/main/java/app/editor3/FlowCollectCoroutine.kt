/*
 * Emits the result of the view model's loadStickerTabs once, then returns.
 */
package app.editor3

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.collectStickers(viewModel: EditorViewModel) {
			emit(value = viewModel.loadStickerTabs())
}
