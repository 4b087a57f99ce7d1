package app.editor3

class InitialListLoader(
    private val viewModel: EditorViewModel
)  {
    suspend operator fun invoke() {
        // An empty saved list is skipped, so it never replaces the current list.
        viewModel.templateRepository.stickers.loadSavedStickers().takeIf {
            it.isNotEmpty()
        }?.also {
            viewModel.updateLutList(it)
        }
    }
}
