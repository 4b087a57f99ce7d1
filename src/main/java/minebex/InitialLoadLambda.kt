/*
 * Wraps configRepository.load() as a suspend function returning an untyped result.
 */
package minebex

class InitialLoadLambda(
    private val viewModel: MineBexViewModel,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return viewModel.configRepository.load()
    }
}
