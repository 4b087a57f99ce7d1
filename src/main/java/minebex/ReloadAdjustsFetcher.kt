/*
 * Reloads LUTs from the repository and returns the untyped result.
 */
package minebex

internal class ReloadAdjustsFetcher(private val viewModel: MineBexViewModel) {
    suspend operator fun invoke(): Any {
        return viewModel.navigator.lutRepository.reloadLuts()
    }
}
