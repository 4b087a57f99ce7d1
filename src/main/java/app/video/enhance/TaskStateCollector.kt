/*
 * Wraps taskStateFlow in three flow stages; each emission that reaches the end makes
 * EnhanceTaskObserver (kind 1) schedule another task check.
 */
package app.video.enhance

import flows.SourceFlowAdapter
import operators.OperatorFlow
import transforms.TransformedFlow

class TaskStateCollector(private val viewModel: VideoEnhancerViewModel) {
    suspend fun collectStates() {
        val filtered = OperatorFlow(TransformedFlow(SourceFlowAdapter(viewModel.taskStateFlow, 1), 5), 3)
        filtered.collect(EnhanceTaskObserver(viewModel, 1))
    }
}
