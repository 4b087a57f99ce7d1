package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ixvelio.app.remove.melvovan.data.template.Template

/**
 * Receives the confirm sheet's answer for [template]; a "data" of true enhances the template's
 * background and opens it in the layer editor.
 */
class ResultCallback(
    private val activity: BackgroundGenerationActivity,
    private val template: Template,
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getBoolean("data")) {
            activity.lifecycleScope.launch {
                openTemplate(activity, template)
            }
        }
    }
}
