/*
 * Packs four actions into one function object, chosen by kind. Kind 0 opens the premium screen
 * with a source tag, and kind 1 steps the selected background back through the undo stack. Kind 2
 * inflates the sky wizard layout and binds its views, and any other kind resolves the view model.
 * Callers get the result typed as Any and must cast it to the type of the kind they asked for.
 */
package ixvelio.app.remove.screen.skywizard

import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.bumptech.glide.d_2
import com.google.android.material.slider.Slider
import com.google.android.material.tabs.TabLayout
import databinding.ActivitySkyWizardBinding
import kotlinx.coroutines.flow.update
import premium.PremiumIntents
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.customview.ProPresetBannerView
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SkyWizardFactory(
    val activity: SkyWizardActivity,
    val kind: Int,
) : Function0<Any> {
    /**
     * Kinds 0 and 1 return Unit, kind 2 returns an ActivitySkyWizardBinding, and every other kind
     * returns a SkyWizardViewModel.
     */
    override fun invoke(): Any = when (kind) {
        0 -> {
            activity.startActivity(PremiumIntents.newIntent(activity, "select_sky_wizard_item"))
            Unit
        }
        1 -> {
            // Drops the latest background and falls back to the previous one
            val viewModel = activity.viewModel
            val history = viewModel.undoStack
            // The empty check keeps pop from running on an empty stack; when the stack is empty
            // nothing changes.
            if (!history.isEmpty()) {
                history.pop()
                // After the pop, lastOrNull gives the entry below it. For example, [A, B] becomes
                // [A] and selects A, and [A] becomes empty and sets selectedItem to null, which
                // clears the selection.
                viewModel.state.update { it.copy(selectedItem = history.lastOrNull()) }
            }
            Unit
        }
        2 -> {
            // The layout is inflated with no parent and is not attached, so the returned root does
            // not belong to any view group yet.
            val view = activity.layoutInflater.inflate(R.layout.activity_sky_wizard, null, false)

            // Returns Nothing, so each elvis chain below types as non-null; a missing view throws
            // and the error names the resource.
            fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

            val back = d_2.o(R.id.back, view) as ImageButton? ?: missingView(R.id.back)
            val blockView = d_2.o(R.id.blockView, view) ?: missingView(R.id.blockView)
            val bottomBar = d_2.o(R.id.bottom_bar, view) as EditorBottomBar? ?: missingView(R.id.bottom_bar)
            // These lookups discard their result but still require the view: if it is absent,
            // binding creation throws even though the binding keeps no field for it.
            d_2.o(R.id.bottom_layout, view) as ConstraintLayout? ?: missingView(R.id.bottom_layout)
            val btnRetry = d_2.o(R.id.btnRetry, view) as TextView? ?: missingView(R.id.btnRetry)
            d_2.o(R.id.canvas_bottom_overlay, view) as ConstraintLayout? ?: missingView(R.id.canvas_bottom_overlay)
            val editorView = d_2.o(R.id.editor_view, view) as SkyWizardEditorView? ?: missingView(R.id.editor_view)
            val filterLayout = d_2.o(R.id.filter_layout, view) as ConstraintLayout? ?: missingView(R.id.filter_layout)
            val filterValue = d_2.o(R.id.filter_value, view) as TextView? ?: missingView(R.id.filter_value)
            val preview = d_2.o(R.id.preview, view) as ImageButton? ?: missingView(R.id.preview)
            val proPresetBanner = d_2.o(R.id.pro_preset_banner, view) as ProPresetBannerView?
                ?: missingView(R.id.pro_preset_banner)
            val redo = d_2.o(R.id.redo, view) as ImageButton? ?: missingView(R.id.redo)
            val rvBackground = d_2.o(R.id.rv_background, view) as EpoxyRecyclerView? ?: missingView(R.id.rv_background)
            val skyValue = d_2.o(R.id.sky_value, view) as TextView? ?: missingView(R.id.sky_value)
            val sliderFilter = d_2.o(R.id.slider_filter, view) as Slider? ?: missingView(R.id.slider_filter)
            val sliderSky = d_2.o(R.id.slider_sky, view) as Slider? ?: missingView(R.id.slider_sky)
            val tabLayout = d_2.o(R.id.tab_layout, view) as TabLayout? ?: missingView(R.id.tab_layout)
            d_2.o(R.id.title_filter, view) as TextView? ?: missingView(R.id.title_filter)
            d_2.o(R.id.title_sky, view) as TextView? ?: missingView(R.id.title_sky)
            val toolbar = d_2.o(R.id.toolbar, view) as Toolbar? ?: missingView(R.id.toolbar)
            val undo = d_2.o(R.id.undo, view) as ImageButton? ?: missingView(R.id.undo)
            d_2.o(R.id.watermark_container, view) as ConstraintLayout? ?: missingView(R.id.watermark_container)
            // The arguments must follow the binding constructor's order exactly, and the root must
            // be a ConstraintLayout, or the cast throws.
            ActivitySkyWizardBinding(
                view as ConstraintLayout,
                back,
                blockView,
                bottomBar,
                btnRetry,
                editorView,
                filterLayout,
                filterValue,
                preview,
                proPresetBanner,
                redo,
                rvBackground,
                skyValue,
                sliderFilter,
                sliderSky,
                tabLayout,
                toolbar,
                undo,
            )
        }
        else -> {
            // Resolves the screen's view model from the activity's DI scope
            activity.getViewModel<SkyWizardViewModel>()
        }
    }
}
