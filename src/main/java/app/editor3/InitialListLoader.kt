/*
 * Pushes stored LUT items into the view model; an empty list leaves the current items untouched.
 */
package app.editor3

class InitialListLoader(
    private val viewModel: EditorViewModel
)  {
    suspend operator fun invoke() {
        viewModel.templateRepository.lutRepository.allLutItems().takeIf {
            it.isNotEmpty()
        }?.also {
            viewModel.setLutItems(it)
        }
    }
}
