/*
 * Feeds the values of three flows into the activity's views, with the constructor's kind telling
 * what each value holds. Each branch casts the value without a check, so a collector given the
 * wrong kind throws ClassCastException.
 */
package minebex

import app.collage.CollageItem
import kotlinx.coroutines.flow.FlowCollector
import navigation.HomeNavigator
import ixvelio.app.remove.screen.minebex.MineBexActivity

class MineBexFlowCollector(
    private val activity: MineBexActivity,
    private val kind: Int
) : FlowCollector<Any?> {

    // kind 0: template list, 1: collage canvas data, otherwise: save state
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                activity.binding.bottomMenu.layoutMenu.setTemplateUiState(value as TemplateUiState)
            }
            1 -> {
                activity.binding.collageView.setCollageData(value as List<CollageItem>)
            }
            else -> {
                // Save states drive the loading dialog and the result dialog.
                val saveState = value as SaveUiState
                when (saveState) {
                    is SaveFailureEvent -> {
                        activity.dismissLoading()
                        // After a failure the save state goes back to Idle, so the failure is
                        // handled one time only.
                        activity.viewModel.setBackgroundState(Idle)
                    }
                    Idle -> {
                    }
                    // Dismissed shows the loading dialog with an empty message.
                    Dismissed -> {
                        activity.showLoadingDialog("")
                    }
                    is SaveSuccess -> {
                        activity.dismissLoading()
                        // The loading dialog closes before the saved-image dialog opens.
                        activity.showSavedImageDialog(
                            saveState.saveImageResult,
                            { target, saved ->
                                // The service picked in the dialog opens from Home on the saved image.
                                HomeNavigator.openHome(
                                    activity,
                                    tool = target,
                                    imageUri = (saved ?: saveState.saveImageResult).nonWatermarkUri
                                )
                            }
                        )
                        // The state is reset to Idle after the dialog is set up, so a new
                        // collection does not show the success again.
                        activity.viewModel.setBackgroundState(Idle)
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
