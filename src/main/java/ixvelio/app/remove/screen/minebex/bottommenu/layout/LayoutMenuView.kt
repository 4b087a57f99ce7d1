/*
 * Drives the collage layout menu, which has a list of aspect ratios and a list of layout
 * templates, each fed by its own Epoxy controller. Callers pass in the selected ratio, the
 * selected template and the template loading state. The loading state switches between the error,
 * loading and list views, and once templates are loaded it hands them to the layout controller.
 * Picking a ratio also sets the shape direction used for every template row.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import minebex.ErrorState
import minebex.IdleState
import minebex.MineBexListener as MineBexMenuCallbacks
import minebex.TemplateUiState
import minebex.TemplatesLoaded
import ixvelio.app.remove.databinding.MineBexLayoutMenuViewBinding
import ixvelio.app.remove.melvovan.data.template.Template

class LayoutMenuView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private val binding = MineBexLayoutMenuViewBinding.inflate(LayoutInflater.from(context), this)
    var callbacks: LayoutMenuCallbacks? = null

    private val ratioEpoxyController: MineBexRatioEpoxyController by lazy {
        MineBexRatioEpoxyController()
    }

    private val layoutEpoxyController: MineBexLayoutEpoxyController by lazy {
        MineBexLayoutEpoxyController()
    }

    private fun setTemplates(templates: List<Template>) {
        layoutEpoxyController.templates = templates
    }

    /**
     * Both controllers rebuild: the ratio list moves its highlight, and the template list picks up
     * the item's direction.
     */
    fun setSelectedRatioItem(item: MineBexRatioItem) {
        ratioEpoxyController.selectedItem = item
        layoutEpoxyController.direction = item.direction
    }

    fun setSelectedTemplate(template: Template?) {
        layoutEpoxyController.selectedTemplate = template
    }

    /**
     * Exactly one of the three views is shown for each handled state, and any other
     * TemplateUiState leaves the visibility and templates as they were. IdleState is matched by
     * equality, and the other two states by type.
     */
    fun setTemplateUiState(uiState: TemplateUiState) {
        when {
            uiState is ErrorState -> {
                binding.templatesError.isVisible = true
                binding.templatesLoading.isVisible = false
                binding.rvLayout.isVisible = false
            }
            uiState == IdleState -> {
                binding.templatesError.isVisible = false
                binding.templatesLoading.isVisible = true
                binding.rvLayout.isVisible = false
            }
            uiState is TemplatesLoaded -> {
                binding.templatesError.isVisible = false
                binding.templatesLoading.isVisible = false
                binding.rvLayout.isVisible = true
                setTemplates(uiState.templates)
            }
        }
    }

    init {
        this.orientation = VERTICAL

        ratioEpoxyController.callback = RatioCallback(this)
        binding.rvRatio.setItemSpacingDp(12)
        binding.rvRatio.setController(ratioEpoxyController)
        // Every assignment to a controller property requests a new model build. The ratio list is
        // fixed here from MineBexRatioItem.all, while the template list stays empty until
        // templates load.
        ratioEpoxyController.items = MineBexRatioItem.all

        layoutEpoxyController.callbacks = LayoutCallback(this)
        binding.rvLayout.setItemSpacingDp(12)
        binding.rvLayout.setController(layoutEpoxyController)

        binding.templatesErrorRetry.setOnClickListener {
            // A retry tap is ignored while no callbacks are set. Any callbacks set must be
            // MineBexMenuCallbacks, or the cast throws.
            val menuCallbacks = callbacks ?: return@setOnClickListener
            (menuCallbacks as MineBexMenuCallbacks).activity.viewModel.getLayoutTemplates()
        }
    }
}
