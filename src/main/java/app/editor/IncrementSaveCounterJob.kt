/*
 * Unless ads are off, bumps the saved counter field matching eventName and persists the copy.
 */
package app.editor

import app.tasks.BooleanUtils

internal suspend fun SubscriptionViewModel.incrementSaveCounter(eventName: String) {
    if (BooleanUtils.isNotShowAds()) return
    // A null saveCounter saves nothing; a null field counts from 0, becoming 1; other event names
    // save an unchanged copy.
    saveCounter?.let { currentCounter ->
        val nextCounter = currentCounter.copy(
            enhanceVideo = if (eventName == "enhance_video") (currentCounter.enhanceVideo ?: 0) + 1 else currentCounter.enhanceVideo,
            editorPreview = if (eventName == "editor_preview") (currentCounter.editorPreview ?: 0) + 1 else currentCounter.editorPreview,
        )
        BooleanUtils.saveCounter(nextCounter)

    }
}
