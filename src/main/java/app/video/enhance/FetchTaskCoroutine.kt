package app.video.enhance

/**
 * Fetches the task of the view model through its config repository.
 */
class FetchTaskCoroutine(
    private val viewModel: VideoEnhancerViewModel,
) {
    /**
     * The id is read on every call, not when the object is built.
     */
    suspend operator fun invoke() =
        viewModel.configRepository.fetchTask(viewModel.taskId)
}
