package app.remove.home

import android.view.View
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import mapping.toTemplate

/**
 * The cut-out home's top buttons: the cut-out opens in the layer editor with its background
 * selected ("Add a photo") or with the stock photos open ("Stock photos"). Without a cut-out,
 * either picks a photo to cut out first.
 */
class TopActionHandler(private val fragment: HomeTemplateFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val removed = fragment.viewModel().removedImage.value ?: return HomeTemplateAction(fragment, 7)(view)
        val stockOpen = view.id == R.id.btn_stock_library
        fragment.startActivity(LayerEditorActivity.newIntent(fragment.requireContext(), removed.toTemplate(), !stockOpen, stockOpen))
    }
}
