package app.editor

import android.support.v4.media.session.b_2
import app.ui.util.AppUtils
import kotlinx.coroutines.delay

private suspend fun BaseActivity.delayedViewSetup() {
    delay(200L)

    // After the 200 ms wait, a null container skips both the click handler and the visibility
    // binding.
    getWatermarkContainer() ?: return


    getWatermarkContainer()?.let {
        AppUtils.setOnClickDebounced(it) { openRemoveWatermarkSheet() }
    }

    b_2.F(viewModel.watermarkEnabled, this) { visible: Boolean -> updateWatermarkVisibility(visible) }

}
