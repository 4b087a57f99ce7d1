/*
 * Runs one of four enhance-screen operations, picked by an integer code, as a no-argument function
 * whose Any result the caller must cast according to the code. Code 0 finishes the activity and
 * code 1 hides the unlock-pro view on the activity's existing binding, and both return Unit. Code
 * 2 inflates the screen layout and builds a new ActivityEnhanceImageBinding from its child views.
 * Every other code returns the activity's EnhanceImageViewModel from Koin. Code 1 needs the
 * binding to be set already.
 */
package enhance

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import app.holder.ActivityEnhanceImageBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.BeforeAfterImageSlider
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class EnhanceImageAction(
    private val activity: EnhanceImageActivity,
    private val action: Int
) : () -> Any {
    override fun invoke(): Any {
        val e: EnhanceImageActivity = activity
        when (action) {
            0 -> {
                e.finish()
                return Unit
            }

            1 -> {
                // Only visibility changes, and GONE also removes the view from layout, so the
                // surrounding views take its space.
                e.binding.vUnlockPro.visibility = View.GONE
                return Unit
            }

            2 -> {
                // A null parent with attachToRoot false returns the root unattached, so whoever
                // uses the binding must install it as the content view, and the root's XML layout
                // attributes have no parent to apply to.
                val inflate: View = e.layoutInflater
                    .inflate(R.layout.activity_enhance_image, null, false)

                // Returns Nothing, so each elvis below keeps the non-null view type; the message
                // gives the resource entry name, such as the full name of R.id.btnRetry, to show
                // which child the layout lacks.
                fun missing(id: Int): Nothing =
                    throw NullPointerException(
                        "Missing required view with ID: " + inflate.resources.getResourceName(id)
                    )

                val blockView = com.bumptech.glide.d_2.o(R.id.blockView, inflate) as LinearLayout?
                    ?: missing(R.id.blockView)
                val bottomBar = com.bumptech.glide.d_2.o(R.id.bottom_bar, inflate) as EditorBottomBar?
                    ?: missing(R.id.bottom_bar)
                val btnRetry = com.bumptech.glide.d_2.o(R.id.btnRetry, inflate) as TextView?
                    ?: missing(R.id.btnRetry)
                // This cast is unchecked, so a layout whose root is not a ConstraintLayout fails
                // here with ClassCastException before the remaining children are checked.
                val root = inflate as ConstraintLayout
                val divider = com.bumptech.glide.d_2.o(R.id.divider, inflate) as View?
                    ?: missing(R.id.divider)
                val imgBack = com.bumptech.glide.d_2.o(R.id.imgBack, inflate) as ImageView?
                    ?: missing(R.id.imgBack)
                // The views ivProBadge, layoutPreset, layoutResultModels, tvUpscaleLabel and
                // vResults must exist for construction to succeed, although none of them is an
                // argument of the binding constructor below.
                com.bumptech.glide.d_2.o(R.id.ivProBadge, inflate) as ImageView?
                    ?: missing(R.id.ivProBadge)
                com.bumptech.glide.d_2.o(R.id.layoutPreset, inflate) as LinearLayout?
                    ?: missing(R.id.layoutPreset)
                com.bumptech.glide.d_2.o(R.id.layoutResultModels, inflate) as LinearLayout?
                    ?: missing(R.id.layoutResultModels)
                val rvFace = com.bumptech.glide.d_2.o(R.id.rvFace, inflate) as EpoxyRecyclerView?
                    ?: missing(R.id.rvFace)
                val sliderModelAnchor = com.bumptech.glide.d_2.o(R.id.sliderModelAnchor, inflate) as View?
                    ?: missing(R.id.sliderModelAnchor)
                val stubTutorial = com.bumptech.glide.d_2.o(R.id.stubTutorial, inflate) as ViewStub?
                    ?: missing(R.id.stubTutorial)
                val tvPreset2X = com.bumptech.glide.d_2.o(R.id.tvPreset2X, inflate) as TextView?
                    ?: missing(R.id.tvPreset2X)
                val tvPreset4X = com.bumptech.glide.d_2.o(R.id.tvPreset4X, inflate) as TextView?
                    ?: missing(R.id.tvPreset4X)
                val tvResult1 = com.bumptech.glide.d_2.o(R.id.tvResult1, inflate) as TextView?
                    ?: missing(R.id.tvResult1)
                val tvResult2 = com.bumptech.glide.d_2.o(R.id.tvResult2, inflate) as TextView?
                    ?: missing(R.id.tvResult2)
                val tvResult3 = com.bumptech.glide.d_2.o(R.id.tvResult3, inflate) as TextView?
                    ?: missing(R.id.tvResult3)
                val tvMoreFaceDetected = com.bumptech.glide.d_2.o(R.id.tvMoreFaceDetected, inflate) as TextView?
                    ?: missing(R.id.tvMoreFaceDetected)
                val tvUnlockPro = com.bumptech.glide.d_2.o(R.id.tvUnlockPro, inflate) as TextView?
                    ?: missing(R.id.tvUnlockPro)
                com.bumptech.glide.d_2.o(R.id.tvUpscaleLabel, inflate) as AppCompatTextView?
                    ?: missing(R.id.tvUpscaleLabel)
                val vHeader = com.bumptech.glide.d_2.o(R.id.vHeader, inflate) as ConstraintLayout?
                    ?: missing(R.id.vHeader)
                com.bumptech.glide.d_2.o(R.id.vResults, inflate) as ConstraintLayout?
                    ?: missing(R.id.vResults)
                val vSnapPad = com.bumptech.glide.d_2.o(R.id.vSnapPad, inflate) as BeforeAfterImageSlider?
                    ?: missing(R.id.vSnapPad)
                val vUnlockPro = com.bumptech.glide.d_2.o(R.id.vUnlockPro, inflate) as LinearLayout?
                    ?: missing(R.id.vUnlockPro)
                // The arguments are positional, so their order must follow the constructor's
                // parameter order, and adding or reordering a view in the binding needs the same
                // change here.
                return ActivityEnhanceImageBinding(
                    root,
                    blockView,
                    bottomBar,
                    btnRetry,
                    divider,
                    imgBack,
                    rvFace,
                    sliderModelAnchor,
                    stubTutorial,
                    tvPreset2X,
                    tvPreset4X,
                    tvResult1,
                    tvResult2,
                    tvResult3,
                    tvMoreFaceDetected,
                    tvUnlockPro,
                    vHeader,
                    vSnapPad,
                    vUnlockPro
                )
            }

            else -> {
                // Handles every code other than 0, 1 and 2, negatives included; Koin ties the view
                // model to the activity's ViewModelStore, so repeated calls on one activity
                // instance return the same object.
                return e.getViewModel<EnhanceImageViewModel>()
            }

        }
    }
}
