/*
 * Returns whatever the view model's config repository fetches.
 */
package app.editor3

class ResultLoader(private val viewModel: EditorViewModel) {
    suspend fun load() = viewModel.configRepository.fetchConfig()
}
