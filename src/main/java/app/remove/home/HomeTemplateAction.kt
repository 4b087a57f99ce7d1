package app.remove.home

import android.content.Intent
import com.bumptech.glide.Glide
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationActivity
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import mapping.toTemplate

/**
 * The cut-out home's one-argument callbacks; kind picks the action. 0: a template was tapped; 1 and
 * 2: a category's see-all tile or title, which opens the category in full; 3: the colour card, which
 * opens the cut-out in the layer editor on a plain background with the background selected; 4: a
 * new cut-out, which the home shows with the categories drawn around it; 5: the close button; 6:
 * the generate card, which opens background generation for the cut-out; 7: the cut-out card,
 * which picks another photo to cut out.
 */
class HomeTemplateAction(
    private val fragment: HomeTemplateFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val context = fragment.requireContext()
        val removed = fragment.viewModel().removedImage.value
        when (kind) {
            0 -> fragment.onTemplateClicked(value as Template, false, false)
            // The row shows the category with the cut-out added; the category screen adds it itself.
            1, 2 -> (value as MelvoVanHomeTemplateCategory).let { row ->
                fragment.launchTemplateCategory(fragment.viewModel().categories.value.firstOrNull { it.id == row.id } ?: row)
            }
            3 -> removed?.let { fragment.startActivity(LayerEditorActivity.newIntent(context, it.toTemplate(), true, false)) }
            4 -> (value as RemovedImageData?)?.let {
                Glide.with(fragment).load(it.objecturi).into(fragment.binding.cutoutImage)
                fragment.controller().cutoutUri = it.objecturi
                fragment.onCategoriesLoaded(fragment.viewModel().categories.value)
            }
            5 -> fragment.requireActivity().finish()
            6 -> removed?.let {
                fragment.startActivity(Intent(context, BackgroundGenerationActivity::class.java).putExtra("data", it))
            }
            else -> fragment.resultLauncher.launch(
                Intent(context, ImagePickerActivity::class.java)
                    .putExtra(ImagePickerActivity.EXTRA_FEATURE, "templates")
                    .putExtra(ImagePickerActivity.EXTRA_SHOULD_SEND_RESULT, true)
            )
        }
    }
}
