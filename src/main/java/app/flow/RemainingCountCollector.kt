package app.flow

import app.editor.EditorViewModel
import app.enhance.RemoteConfigManager
import app.tasks.BooleanUtils
import kotlinx.coroutines.flow.FlowCollector
import usage.RemainingUsage

/**
 * Turns each remaining-usage value into the count the tool screen's bottom bar shows: the
 * editor-preview uses left, when [viewModel]'s service is one the daily limit config lists.
 */
class RemainingCountCollector(
    private val target: FlowCollector<Int?>,
    private val viewModel: EditorViewModel,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val duration = (value as RemainingUsage).numberOf("editor_preview")
        var result: Int? = null
        if (duration != null) {
            // Only services listed in the daily limit config pass the value on
            if (BooleanUtils.isTrue(RemoteConfigManager.getDailyLimitUsageConfig().getLimitUsageServices()?.contains(viewModel.getSource()))) {
                // Negative counts clamp to zero, e.g. -3 becomes 0; null goes out when the key is
                // absent or the source is not listed.
                result = Math.max(duration, 0)
            }
        }
        target.emit(result)
    }
}
