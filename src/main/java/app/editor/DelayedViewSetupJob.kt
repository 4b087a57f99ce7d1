/*
 * Waits 200 ms, then links the watermark container to a debounced removal-sheet click and to
 * watermarkEnabled visibility.
 */
package app.editor

import extensions.observe
import extensions.setOnClickDebounced
import kotlinx.coroutines.delay

internal suspend fun BaseActivity.delayedViewSetup() {
    delay(200L)

    // Without a container, no click handler or observer is registered.
    getWatermarkContainer() ?: return


    getWatermarkContainer()?.let {
        setOnClickDebounced(it) { openRemoveWatermarkSheet() }
    }

    observe(viewModel.watermarkEnabled, this) { visible: Boolean -> updateWatermarkVisibility(visible) }

}
