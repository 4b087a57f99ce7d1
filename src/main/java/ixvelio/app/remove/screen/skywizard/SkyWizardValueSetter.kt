/*
 * Turns callback values into view-model updates: a drawable starts ComputeAverageColor in the view
 * model's scope, and a Boolean replaces the busy flag.
 */
package ixvelio.app.remove.screen.skywizard

import android.graphics.drawable.Drawable
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// kind 0 receives the loaded sky drawable, any other kind receives the loading flag
class SkyWizardValueSetter(
    val activity: SkyWizardActivity,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?): Unit = when (kind) {
        0 -> {
            // A value of the wrong type throws ClassCastException; for example, kind 0 given a
            // Boolean fails here.
            val drawable = p1 as Drawable
            val viewModel = activity.viewModel
            viewModel.viewModelScope.launch { ComputeAverageColor(viewModel, drawable).execute() }
            Unit
        }
        else -> {
            val isBusy = p1 as Boolean
            activity.viewModel.busy.update { isBusy }
        }
    }
}
