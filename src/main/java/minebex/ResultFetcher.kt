/*
 * Fetches the config from the view model's repository as an untyped value.
 */
package minebex

internal class ResultFetcher(
    private val viewModel: MineBexViewModel,
) {
    suspend fun invoke(): Any {
        return this.viewModel.configRepository.fetchConfig()
    }
}
