package app.preload

import analytics.AnalyticsEvent
import android.os.Bundle
import editor.state.Idle
import editor.state.Loading
import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Scans the current photo for objects and shows them as suggestions. A first scan sends the
 * picked image as a base64 preview and keeps the session the server starts; later scans send only
 * that session id. Suggested objects come first, the rest by area, largest first. [startedAt] is
 * when the user asked (epoch milliseconds), so the logged duration includes the wait for the job.
 */
internal suspend fun ScanObjectsJob(viewModel: RemoveObjectViewModel, startedAt: Double) {
    viewModel.setStatus(Loading(true))
    val sessionId = viewModel.pendingSessionId
    val preview = if (sessionId.isNullOrEmpty()) {
        withContext(Dispatchers.IO) { viewModel.getBitmapHandler().currentPreview() }
    } else null

    when (val result = viewModel.configRepository.scanObjects(sessionId, preview)) {
        is CustomResult.Success -> {
            val response = result.data
            // Only the first session is kept, as an erase does.
            if (viewModel.pendingSessionId == null) viewModel.pendingSessionId = response.sessionId
            val suggested = response.suggestObjectIds.orEmpty()
            val objects = response.objects.orEmpty()
                .sortedByDescending { it.area }
                .sortedBy { it.id !in suggested }
                .map { it.toDetectObjectModel() }
            viewModel.uiStateHolder.update {
                it.copy(
                    detectedObjects = objects,
                    suggestedObjectIds = suggested,
                    shouldShowSuggestionMessage = suggested.isNotEmpty()
                )
            }
            AnalyticsEvent(
                "REMOVE_OBJECT_SCAN_OBJECTS",
                Bundle().apply {
                    putInt("object_count", objects.size)
                    putLong("duration", (System.currentTimeMillis() - startedAt).toLong())
                }
            ).log()
            viewModel.setStatus(Idle)
        }

        is CustomResult.Error -> {
            viewModel.setStatus(Idle)
            viewModel.emitErrorEvent(result.errorCode, null)
        }
    }
}
