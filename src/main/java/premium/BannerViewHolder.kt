package premium

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * The views of layout/view_bts_premium_banner: the frame and its banner image, held as [primary].
 */
class BannerBinding(@JvmField val root: FrameLayout, @JvmField val primary: ImageView)

/** One page of the premium sheet's banner carousel. */
class BannerViewHolder(@JvmField val binding: BannerBinding) : RecyclerView.ViewHolder(binding.root)
