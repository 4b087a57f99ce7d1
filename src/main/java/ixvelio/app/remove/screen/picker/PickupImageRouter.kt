/*
 * Turns each PickupImageState from a picker handler into UI: a loading indicator while processing,
 * an error dialog on failure, and on success a screen chosen by the service name. Editor-style
 * services go through EditorLauncher.start. The others build an Intent for their activity and pass
 * it to launchTarget, or, for templates, to resultCallback. After a failure or a handled success,
 * handler.reset returns the handler's state to idle, which routeState ignores.
 */
package ixvelio.app.remove.screen.picker

import android.content.Intent
import android.net.Uri
import app.editor.BaseActivity
import androidx.activity.result.ActivityResultLauncher
import ixvelio.app.remove.screen.base.MessageErrorState
import launcher.EditorLauncher
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.aiart.AiArtActivity
import ixvelio.app.remove.screen.aihair.AiHairActivity
import ixvelio.app.remove.screen.galtavik.GaltaVikActivity
import ixvelio.app.remove.screen.crop.CropActivity
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity
import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity
import ixvelio.app.remove.screen.restore.RestorationActivity
import ixvelio.app.remove.screen.restyle.RestyleActivity
import ixvelio.app.remove.screen.skywizard.SkyWizardActivity
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import ixvelio.app.remove.melvovan.screen.removebg.DetectAndRemoveBackgroundActivity
import editor.state.PickupImageFailed
import editor.state.PickupImageState
import editor.state.ProcessingPickImage
import editor.state.Success

/**
 * hasCallback decides whether the URI goes into the "uri" extra and whether launchTarget may use
 * resultCallback.
 */
class PickupImageRouter(
    private val activity: BaseActivity,
    imagePickerHandler: ImagePickerHandler,
    private val hasCallback: Boolean,
    private val resultCallback: ActivityResultLauncher<Intent>?
) {
    private var pendingUri: Uri? = null
    private val handler: ImagePickerHandler = imagePickerHandler

    /**
     * With a callback, target screens get only the sample flag and no "uri" extra.
     */
    private fun Intent.putUriExtra(uri: Uri) {
        if (!hasCallback) putExtra("uri", uri)
    }

    /**
     * Only ProcessingPickImage, PickupImageFailed and Success cause any action; any other state,
     * such as idle, is ignored.
     */
    fun routeState(pickupImageState: PickupImageState) {
        if (pickupImageState is ProcessingPickImage) {
            // Returns without calling reset, so the handler keeps its processing guard until a
            // result arrives.
            BaseActivity.showEmptyLoading(activity)
            return
        }
        if (pickupImageState == PickupImageFailed) {
            activity.dismissLoading()
            activity.showApiErrorDialog()
            // Moves the handler off the failed state so the next pick starts from idle.
            handler.reset()
            return
        }
        if (pickupImageState is Success) {
            activity.dismissLoading()
            val success = pickupImageState
            val service = success.service
            val input = success.inputUri
            // Adjust, add_text, filters, remove_wire, remove_text, stickers and editor_preview
            // open through EditorLauncher.start. Every other known name opens its own activity.
            // These names must match the ones PickupImageHandler resolves dimensions for.
            when (service) {
                "adjust" -> EditorLauncher.start(
                    activity,
                    input,
                    service,
                    activity.isSampleImage
                )

                "add_text" -> EditorLauncher.start(
                    activity,
                    input,
                    service,
                    activity.isSampleImage
                )

                "ai_skin" -> {
                    Intent(activity, GaltaVikActivity::class.java).apply {
                        putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                        // Skipped when hasCallback is true, as with every putUriExtra call below.
                        putUriExtra(input)
                    }.also { launchTarget(it) }
                }

                "enhance_image" -> {
                    Intent(activity, EnhanceImageActivity::class.java).apply {
                        putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                        putUriExtra(input)
                    }.also { launchTarget(it) }
                }

                "passport_maker" -> {
                    Intent(activity, ProfilePhotoActivity::class.java).apply {
                        putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                        putUriExtra(input)
                    }.also { launchTarget(it) }
                }

                "filters" -> EditorLauncher.start(
                    activity,
                    input,
                    service,
                    activity.isSampleImage
                )

                "enhance_video" -> {
                    Intent(activity, VideoEnhancerEditorActivity::class.java).apply {
                        putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                        // The video screen gets the URI as Intent data, which is set whether or
                        // not hasCallback is true, unlike the "uri" extra.
                        data = input
                    }.also { launchTarget(it) }
                }

                "crop" -> {
                    Intent(activity, CropActivity::class.java).apply {
                        putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                        putUriExtra(input)
                    }.also { launchTarget(it) }
                }

                "anime" -> {
                    Intent(activity, AiArtActivity::class.java).apply {
                        putExtra(
                            "ARG_IS_SAMPLE_IMAGE",
                            activity.isSampleImage
                        )
                        putUriExtra(input)
                    }.also { launchTarget(it) }
                }

                "remove_background" -> {
                    Intent(activity, RemoveBackgroundActivity::class.java).apply {
                        putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                        putUriExtra(input)
                    }.also { launchTarget(it) }
                }

                "restoration" -> {
                    Intent(activity, RestorationActivity::class.java).apply {
                        putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                        putUriExtra(input)
                    }.also { launchTarget(it) }
                }

                "hair_ai" -> {
                    Intent(activity, AiHairActivity::class.java).apply {
                        putExtra(
                            "ARG_IS_SAMPLE_IMAGE",
                            activity.isSampleImage
                        )
                        putUriExtra(input)
                    }.also { launchTarget(it) }
                }

                "restyle" -> {
                    Intent(activity, RestyleActivity::class.java).apply {
                        putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                        putUriExtra(input)
                    }.also { launchTarget(it) }
                }

                "sky_wizard" -> {
                    Intent(activity, SkyWizardActivity::class.java).apply {
                        putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                        putUriExtra(input)
                    }.also { launchTarget(it) }
                }

                "remove_object" -> {
                    Intent(activity, RemoveObjectActivity::class.java).apply {
                        putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                        putUriExtra(input)
                    }.also { launchTarget(it) }
                }

                "remove_wire" -> {
                    EditorLauncher.start(
                        activity,
                        input,
                        service,
                        activity.isSampleImage
                    )
                }

                "remove_text" -> {
                    EditorLauncher.start(
                        activity,
                        input,
                        service,
                        activity.isSampleImage
                    )
                }

                "stickers" -> {
                    EditorLauncher.start(
                        activity,
                        input,
                        service,
                        activity.isSampleImage
                    )
                }

                "templates" -> {
                    // Templates always goes through resultCallback with FROM_EDITOR false and the
                    // URI as data. If resultCallback is null, nothing is launched, whatever
                    // hasCallback is.
                    Intent(activity, DetectAndRemoveBackgroundActivity::class.java).apply {
                        putExtra("FROM_EDITOR", false)
                        data = input
                    }.also { resultCallback?.launch(it) }
                }

                "editor_preview" -> {
                    EditorLauncher.start(
                        activity,
                        input,
                        service,
                        activity.isSampleImage
                    )
                }

                else -> {
                    // Unknown service: this app version is too old for it, so offer an update.
                    activity.showErrorDialog(
                        MessageErrorState(
                            R.string.popup_force_update_title,
                            R.string.update_app_message
                        ),
                        {}
                    ) {
                        // The update button opens a market: details URI built from this app's
                        // package name.
                        activity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.packageName)
                            )
                        )
                    }
                }
            }
            // Runs after every success branch, including the unknown-service dialog, so the
            // handler leaves Success.
            handler.reset()
            pendingUri = input
        }
    }

    /**
     * Uses resultCallback only when hasCallback is true and a launcher exists; otherwise it starts
     * the activity directly, so a missing launcher still opens the screen.
     */
    private fun launchTarget(intent: Intent) {
        if (hasCallback && resultCallback != null) {
            resultCallback.launch(intent)
        } else {
            activity.startActivity(intent)
        }
    }
}
