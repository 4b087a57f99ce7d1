/*
 * Card that shows one sky background thumbnail with its name, selection frame, filter overlay,
 * premium badge and spinning loading icon. Fields such as itemSelected, loading, pro,
 * clickListener and photoBackground only hold state. Nothing on screen changes until bindData
 * copies them into the child views held by the binding. The init block inflates the layout into
 * the card itself and requires every child view, then sets the elevation and corner radius.
 */
package ixvelio.app.remove.screen.skywizard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import coil.load
import com.google.android.material.imageview.ShapeableImageView
import databinding.SkyBackgroundItemViewBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.data.PhotoBackground

class SkyBackgroundItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(context, attrs) {

    private val binding: SkyBackgroundItemViewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.sky_background_item_view, this, true)

        // Every child view is required; a missing one is reported by its resource name.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

        val filterView = com.bumptech.glide.d_2.o(R.id.filter, this) as ImageView?
            ?: throw missingView(R.id.filter)
        val premiumView = com.bumptech.glide.d_2.o(R.id.ic_premium, this) as ImageView?
            ?: throw missingView(R.id.ic_premium)
        val imageView = com.bumptech.glide.d_2.o(R.id.image_view, this) as ShapeableImageView?
            ?: throw missingView(R.id.image_view)
        val loadingView = com.bumptech.glide.d_2.o(R.id.loading, this) as ImageView?
            ?: throw missingView(R.id.loading)
        val selectedView = com.bumptech.glide.d_2.o(R.id.selected_view, this)
            ?: throw missingView(R.id.selected_view)
        val titleView = com.bumptech.glide.d_2.o(R.id.title, this) as TextView?
            ?: throw missingView(R.id.title)

        // The card itself is the binding root, because the layout was inflated with attachToRoot
        // set to true.
        binding = SkyBackgroundItemViewBinding(
            this,
            filterView,
            premiumView,
            imageView,
            loadingView,
            selectedView,
            titleView
        )

        cardElevation = context.resources.getDimensionPixelSize(R.dimen.elevation_banner)
            .toFloat()
        radius = context.resources.getDimensionPixelSize(R.dimen.radius_6dp).toFloat()
    }

    var clickListener: OnClickListener? = null

    var itemSelected = false

    var loading = false

    var pro = false

    /**
     * Must be assigned before bindData, which reads it first and would throw if it were still
     * uninitialized.
     */
    lateinit var photoBackground: PhotoBackground

    /**
     * Built on first use only, so cards that never load create no animation. It turns the icon one
     * full turn about its center every 2000 ms at constant speed and repeats without end.
     */
    private val loadingAnimationLazy: Lazy<RotateAnimation> = lazy {
        RotateAnimation(
            0F,
            360F,
            Animation.RELATIVE_TO_SELF,
            0.5F,
            Animation.RELATIVE_TO_SELF,
            0.5F
        ).apply {
            duration = 2000
            repeatMode = Animation.RESTART
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    private val loadingAnimation: RotateAnimation by loadingAnimationLazy

    fun bindData() {
        binding.imageView.load(photoBackground.thumbnailUrl)
        binding.title.text = photoBackground.name

        binding.title.isSelected = itemSelected
        binding.selectedView.visibility = if (itemSelected) VISIBLE else GONE
        // The filter needs the card to be selected and not loading: a selected card that is still
        // loading shows the frame and spinner but no filter.
        binding.filter.visibility = if (itemSelected && !loading) VISIBLE else GONE

        binding.loading.visibility = if (loading) VISIBLE else GONE

        if (loading) {
            binding.loading.startAnimation(loadingAnimation)
        } else {
            binding.loading.clearAnimation()
        }

        // A null clickListener clears any listener left from an earlier bind.
        setOnClickListener(clickListener)

        binding.icPremium.visibility = if (pro) VISIBLE else GONE
    }

}
