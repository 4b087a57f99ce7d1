/*
 * Answers numbered requests from the editor activity: starting processing, closing the screen, and
 * supplying the ads manager, view binding or view model from Koin. The binding branch inflates the
 * layout and checks each required child in turn, throwing if any is absent.
 */
package app.video.enhance

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBindings
import ads.AdsManager
import app.holder.EnhanceVideoEditorBinding
import com.google.android.material.button.MaterialButton
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import videoenhance.VideoEnhancerEditorViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import ixvelio.app.remove.screen.video.enhance.view.QualitySelectionView
import ixvelio.app.remove.screen.video.enhance.view.VideoTrimmerView

// Actions 0-2 are editor callbacks, 3 provides the ads manager, 4 the view binding and the rest the view model
@OptIn(KoinInternalApi::class)
fun VideoEnhancerEditorActivity.editorActionHandler(action: Int): Any {
    return when (action) {
        0 -> {
            // The branch yields Unit so every case fits the Any return type.
            startProcessing()
            Unit
        }

        1 -> finish()

        2 -> finish()

        // The ads manager comes from the activity's Koin scope, the same scope used for the view
        // model below.
        3 -> getKoinScope().get<AdsManager>()

        4 -> {
            // Inflated with no parent and not attached, so the root view stands alone.
            val view = layoutInflater.inflate(R.layout.activity_enhance_video_editor, null, false)
            // missingId always holds the ID being checked, so the exception names the first view
            // not found; for example, a missing toolbar leaves it at R.id.toolbar.
            var missingId = R.id.action_button
            val actionButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.action_button)
            if (actionButton != null) {
                missingId = R.id.ic_close
                val icClose = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_close)
                if (icClose != null) {
                    missingId = R.id.quality_option
                    val qualityOption = ViewBindings.findChildViewById<QualitySelectionView>(view, R.id.quality_option)
                    if (qualityOption != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                        if (toolbar != null) {
                            missingId = R.id.video_trim_view
                            val videoTrimView = ViewBindings.findChildViewById<VideoTrimmerView>(view, R.id.video_trim_view)
                            if (videoTrimView != null) {
                                // The cast requires the layout root to be a LinearLayout; a
                                // different root type throws ClassCastException.
                                return EnhanceVideoEditorBinding(
                                    view as LinearLayout,
                                    actionButton,
                                    icClose,
                                    qualityOption,
                                    toolbar,
                                    videoTrimView
                                )
                            }
                        }
                    }
                }
            }
            // Converts the ID into its resource name for a readable error message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        else -> resolveViewModel(
            VideoEnhancerEditorViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            scope = getKoinScope()
        )
    }
}
