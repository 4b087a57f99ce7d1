/*
 * Builds, on demand, what AiArtActivity needs, switching on index: it finishes the activity,
 * fetches the ads manager, creates the view binding or resolves the view model. The activity's
 * lazy wrappers cache the results of indexes 1 to 3, and index 0 serves as a dialog's confirm
 * action. The binding branch inflates the layout and checks each required child in a fixed order,
 * passing the non-null ones into AiArtBinding. The first child that comes back null stops the
 * build with an exception that names its id.
 */
package ixvelio.app.remove.screen.aiart

import ads.AdsManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.tabs.TabLayout
import com.otaliastudios.zoom.ZoomImageView
import databinding.AiArtBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.BeforeAfterImageSlider
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.customview.EditorTopAppBar
import ixvelio.app.remove.customview.ProPresetBannerView
import ixvelio.app.remove.screen.editor.customview.TemplateMenuLoadingView
import ixvelio.app.remove.databinding.LayoutWatermarkBinding
import org.koin.core.annotation.KoinInternalApi

// 0: close the screen, 1: ads manager, 2: view binding, otherwise: view model
class AiArtDependencyProvider(
    private val activity: AiArtActivity,
    private val index: Int
) : () -> Any? {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? {
        return when (index) {
            // Returns Unit so this branch still yields a value for the Any? result.
            0 -> {
                activity.finish()
                Unit
            }

            1 -> {
                // Looked up from the activity's Koin scope on each invoke; any caching depends on
                // the caller's lazy.
                activity.getKoinScope().get<AdsManager>()
            }

            // Builds AiArtBinding by hand from the activity's layout inflater.
            2 -> {
                val layoutInflater = activity.layoutInflater
                // Inflated with no parent and not attached, so the returned view is the layout
                // root and becomes the binding's root.
                val view = layoutInflater.inflate(R.layout.activity_ai_art, null, false)
                // missingId always holds the id of the child being checked, so after a failed
                // check it names exactly that child.
                var missingId = R.id.ai_art_watermark_container
                // The watermark container is checked first; a null here skips straight to the
                // throw with missingId still on this id.
                val watermarkView = com.bumptech.glide.d_2.o(R.id.ai_art_watermark_container, view)
                if (watermarkView != null) {
                    // The watermark container is wrapped in its own LayoutWatermarkBinding before
                    // the remaining checks run.
                    val watermarkContainer = LayoutWatermarkBinding.bind(watermarkView as ConstraintLayout)
                    missingId = R.id.anchor
                    // anchor is kept as returned, with no cast, and so is none_button_divider.
                    val anchor = com.bumptech.glide.d_2.o(R.id.anchor, view)
                    if (anchor != null) {
                        missingId = R.id.blockView
                        // Every later check follows the same pattern: set missingId, pass the id
                        // and the inflated view to d_2.o, cast to the expected widget type, and go
                        // on only when the result is non-null.
                        val blockView = com.bumptech.glide.d_2.o(R.id.blockView, view) as LinearLayout?
                        if (blockView != null) {
                            missingId = R.id.bottom_bar
                            val bottomBar = com.bumptech.glide.d_2.o(R.id.bottom_bar, view) as EditorBottomBar?
                            if (bottomBar != null) {
                                missingId = R.id.bottom_view
                                // bottom_view has to be present but is not passed into the
                                // binding.
                                if ((com.bumptech.glide.d_2.o(R.id.bottom_view, view) as ConstraintLayout?) != null) {
                                    missingId = R.id.btnCompare
                                    val btnCompare = com.bumptech.glide.d_2.o(R.id.btnCompare, view) as ImageButton?
                                    if (btnCompare != null) {
                                        missingId = R.id.btnRetry
                                        val btnRetry = com.bumptech.glide.d_2.o(R.id.btnRetry, view) as TextView?
                                        if (btnRetry != null) {
                                            missingId = R.id.category_tab
                                            val categoryTab =
                                                com.bumptech.glide.d_2.o(R.id.category_tab, view) as TabLayout?
                                            if (categoryTab != null) {
                                                missingId = R.id.loading
                                                val loading =
                                                    com.bumptech.glide.d_2.o(R.id.loading, view) as TemplateMenuLoadingView?
                                                if (loading != null) {
                                                    missingId = R.id.media_container
                                                    val mediaContainer =
                                                        com.bumptech.glide.d_2.o(R.id.media_container, view) as FrameLayout?
                                                    if (mediaContainer != null) {
                                                        missingId = R.id.none_button
                                                        val noneButton =
                                                            com.bumptech.glide.d_2.o(R.id.none_button, view) as LinearLayout?
                                                        if (noneButton != null) {
                                                            missingId = R.id.none_button_divider
                                                            val noneButtonDivider =
                                                                com.bumptech.glide.d_2.o(R.id.none_button_divider, view)
                                                            if (noneButtonDivider != null) {
                                                                missingId = R.id.preset_preview
                                                                val presetPreview =
                                                                    com.bumptech.glide.d_2.o(R.id.preset_preview, view) as BeforeAfterImageSlider?
                                                                if (presetPreview != null) {
                                                                    missingId = R.id.pro_preset_banner
                                                                    val proPresetBanner =
                                                                        com.bumptech.glide.d_2.o(R.id.pro_preset_banner, view) as ProPresetBannerView?
                                                                    if (proPresetBanner != null) {
                                                                        missingId = R.id.rv_styles
                                                                        val rvStyles =
                                                                            com.bumptech.glide.d_2.o(R.id.rv_styles, view) as EpoxyRecyclerView?
                                                                        if (rvStyles != null) {
                                                                            missingId = R.id.top_app_bar
                                                                            val topAppBar =
                                                                                com.bumptech.glide.d_2.o(R.id.top_app_bar, view) as EditorTopAppBar?
                                                                            if (topAppBar != null) {
                                                                                missingId = R.id.vSnapPad
                                                                                val vSnapPad =
                                                                                    com.bumptech.glide.d_2.o(R.id.vSnapPad, view) as ZoomImageView?
                                                                                if (vSnapPad != null) {
                                                                                    // Reached only when every check passed; the inflated
                                                                                    // root is cast to ConstraintLayout for the binding's
                                                                                    // root.
                                                                                    return AiArtBinding(
                                                                                        view as ConstraintLayout, watermarkContainer,
                                                                                        anchor, blockView, bottomBar, btnCompare, btnRetry,
                                                                                        categoryTab, loading, mediaContainer, noneButton,
                                                                                        noneButtonDivider, presetPreview, proPresetBanner,
                                                                                        rvStyles, topAppBar, vSnapPad
                                                                                    )
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName gives the full package:type/name form. For example, a missing
                // rv_styles yields a message ending in id/rv_styles, and none of the ids after it
                // are checked.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            else -> {
                // The view model is resolved against the activity's own ViewModelStore and default
                // creation extras, so later calls on the same store get the stored AnimeViewModel
                // rather than a new one. The activity's Koin scope supplies its dependencies.
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                resolveViewModel(
                    AnimeViewModel::class,
                    viewModelStore,
                    extras = defaultViewModelCreationExtras,
                    scope = activity.getKoinScope()
                )
            }
        }
    }
}
