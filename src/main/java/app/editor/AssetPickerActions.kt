/*
 * Runs one of many no-argument actions, chosen by the integer kind given at construction, and
 * casts the stored receiver to the type that kind expects. The actions cover camera capture and
 * permission prompts in the asset picker, leaving an activity for home, ending an edge-view
 * interaction, visibility flags, home-screen state changes, opening settings, and a fallback that
 * advances the home popup queue. If the receiver's type does not fit its kind, the cast throws a
 * ClassCastException. Every kind except 17 and 18 returns Unit; those two return the result of
 * their call.
 */
package app.editor

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import app.account.AccountViewModel
import app.account.PaymentUrlLoader
import app.collage.EdgeView
import app.colorpicker.ColorPickerResultListener
import app.enhance.ImageProcessor
import app.home.HomeNavigator
import app.home.HomeViewModel
import app.home.PopupUiState
import app.picker.ui.AssetPickerEventHandler
import app.tasks.BooleanUtils
import v8.AppContextHolder
import java.io.File
import java.io.IOException
import kotlinx.coroutines.launch
import logging.LogRegistry
import mediapicker.library.MediaFilter
import navigation.HomeNavigator as HomeLauncher
import ixvelio.app.remove.screen.picker.UpdatePermissionDialog
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity
import ixvelio.app.remove.screen.setting.SettingActivity
import state.VisibilityHolder

/** Runs one of several bound callbacks on [receiver], selected by [kind]. */
class AssetPickerActions(
    private val receiver: Any,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (receiver as BaseActivity).startNewImage()
            }
            1 -> {
                val activity = receiver as BaseActivity
                HomeLauncher.openHome(activity)
                // Calling finish() after launching home removes this activity from the back stack.
                activity.finish()
            }
            2, 4, 6, 8 -> {
                // These callbacks do nothing.
            }
            3 -> {
                EdgeView.onInteractionEnd(receiver as EdgeView)
            }
            5 -> {
                EdgeView.onInteractionEnd(receiver as EdgeView)
            }
            7 -> {
                EdgeView.onInteractionEnd(receiver as EdgeView)
            }
            9 -> {
                EdgeView.onInteractionEnd(receiver as EdgeView)
            }
            10 -> {
                val activity = receiver as AssetPickerActivity
                // The current selection's filter picks the capture type: VIDEO opens video
                // capture, and any other filter opens still-image capture.
                val filter = activity.getViewModel().selectionFlow.value.config.filter
                val action = if (filter == MediaFilter.VIDEO) {
                    MediaStore.ACTION_VIDEO_CAPTURE
                } else {
                    MediaStore.ACTION_IMAGE_CAPTURE
                }
                val cameraIntent = Intent(action)
                // If no app can handle the capture intent, the branch ends without creating a file
                // or launching anything.
                if (cameraIntent.resolveActivity(activity.packageManager) != null) {
                    // If creating the temp file fails, the error is logged and the value is null,
                    // which skips the launch below; the view model stores the file only when
                    // creation succeeded.
                    val cameraFile: File? = try {
                        val viewModel = activity.getViewModel()
                        val createdFile = ImageProcessor.createCameraFile()
                        viewModel.cameraFile = createdFile
                        createdFile
                    } catch (e: IOException) {
                        LogRegistry.logger.tag("LogService")
                        LogRegistry.logger.log(e, "Unable to create camera temp file")
                        null
                    }
                    if (cameraFile != null) {
                        val uri = BooleanUtils.getFileUri(activity, cameraFile)
                        // EXTRA_OUTPUT tells the camera app to write its result to the temp file's
                        // URI.
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        activity.settingsLauncher.launch(cameraIntent)
                        // The skipNextShow flag is set only after a capture intent has actually
                        // been launched.
                        val adManager = activity.lazyHolder.value
                        adManager.skipNextShow = true
                    }
                }
            }
            11 -> {
                val activity = receiver as AssetPickerActivity
                val fm: FragmentManager = activity.getSupportFragmentManager()
                // The listener is registered under the "update_permission" key and tied to the
                // activity's lifecycle before the dialog is shown, so a result posted under that
                // key reaches the handler built with kind 5.
                fm.setFragmentResultListener("update_permission", activity, ColorPickerResultListener(2, AssetPickerEventHandler(activity, 5)))
                val dialog = UpdatePermissionDialog()
                dialog.show(fm, null as String?)
            }
            12 -> {
                val activity = receiver as AssetPickerActivity
                val lifecycleOwner = activity
                // The activity serves as the lifecycle owner for the request, and the handler
                // built with kind 2 is passed as its callback.
                activity.getPermissionHandler().request(lifecycleOwner, AssetPickerEventHandler(activity, 2))
            }
            13 -> {
                val viewModel = receiver as AccountViewModel
                val scope = viewModel.viewModelScope
                // The loader runs in viewModelScope, so it is cancelled when the view model is
                // cleared.
                scope.launch { PaymentUrlLoader(viewModel).run() }
            }
            // Kind 14 sets the flag to visible; kinds 15 and 16 both hide it.
            14 -> {
                (receiver as VisibilityHolder).visible.update(true)
            }
            15 -> {
                (receiver as VisibilityHolder).visible.update(false)
            }
            16 -> {
                (receiver as VisibilityHolder).visible.update(false)
            }
            17 -> {
                return wq.j.e(receiver as sq.g_2)
            }
            18 -> {
                return wq.j.e(receiver as sq.g_2)
            }
            19 -> {
                val mutable = (receiver as HomeViewModel).uiState
                // This read-copy-compareAndSet loop handles concurrent writers: if uiState changes
                // between the read and the write, compareAndSet fails and the copy is rebuilt from
                // the newer value, so no concurrent update is lost.
                while (true) {
                    val current = mutable.value
                    val copy = current.copy(isLimitedDealAvailable = false)
                    if (mutable.compareAndSet(current, copy)) break
                }
            }
            20 -> {
                val navigator = receiver as HomeNavigator
                val activity = navigator.activity
                val intent = Intent(activity, SettingActivity::class.java)
                activity.startActivity(intent)
                // Settings is opened first, then the click event is logged with an empty parameter
                // bundle.
                val analytics = wf.a_2.a()
                val bundle = Bundle()
                analytics.logEvent("HOMEPAGE_CLICK_SETTING", bundle)
            }
            else -> {
                val homeViewModel = receiver as HomeViewModel
                val popupFlow = homeViewModel.popupQueue
                // This local copy is used only to predict whether removing the head would leave
                // the queue empty; the stored queue is changed by the loop further down. For
                // example, [A, B] gives [B], so the instruction check is skipped, while [A] or an
                // empty queue gives an empty list and the check runs.
                val list = popupFlow.value.popups.toMutableList()
                if (list.isNotEmpty()) {
                    list.removeAt(0)
                }
                if (list.isEmpty()) {
                    val status = BooleanUtils.getInt(AppContextHolder.getContext(), "VIDEO_ENHANCER_HOME_INSTRUCTION_STATUS")
                    // When the status is 1 and the "enhance_video" service is selected, the stored
                    // status moves to 2, so later calls no longer enter this block.
                    if (status == 1 && homeViewModel.isServiceSelected("enhance_video")) {
                        BooleanUtils.putInt(AppContextHolder.getContext(), "VIDEO_ENHANCER_HOME_INSTRUCTION_STATUS", 2)
                        val state = homeViewModel.buildServiceState("enhance_video")
                        // A null state leaves serviceState unchanged, even though the status has
                        // already been written as 2.
                        if (state != null) {
                            val mutable = homeViewModel.serviceState
                            while (true) {
                                val current = mutable.value
                                if (mutable.compareAndSet(current, state)) break
                            }
                        }
                    }
                }
                // This loop drops the head of the current queue and retries on contention; an
                // empty queue is stored again as a fresh empty PopupUiState.
                while (true) {
                    val current = popupFlow.value
                    val next = PopupUiState(current.popups.toMutableList().apply { if (isNotEmpty()) removeAt(0) })
                    if (popupFlow.compareAndSet(current, next)) break
                }
            }
        }
        return Unit
    }
}
