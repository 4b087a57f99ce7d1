/*
 * Feeds a RecyclerView banner from a list of drawable resource ids. onCreateViewHolder inflates
 * the banner layout and wraps its image view in a BannerViewHolder. onBindViewHolder maps each of
 * the repeated positions back onto the list, so the images cycle in order.
 */
package premium

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.R

class PremiumBannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be assigned before the RecyclerView asks for the count; reading it earlier throws
     * UninitializedPropertyAccessException, and an empty list gives a count of zero.
     */
    lateinit var images: List<Int>

    // The banner list is repeated so it can be scrolled as if it were endless.
    override fun getItemCount(): Int = images.size * 69

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val current = holder as BannerViewHolder
        val images = this.images
        // With 3 images, position 7 shows images[7 % 3] = images[1].
        val realImage = images[position % images.size]
        (current.binding.primary as ImageView).setImageResource(realImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_bts_premium_banner, parent, false)
        // If the lookup returns null, creation stops with a NullPointerException naming the
        // missing id.
        val image = com.bumptech.glide.d_2.o(ixvelio.app.remove.R.id.image, view) as ImageView?
        if (image == null) {
            val resourceName = view.resources.getResourceName(ixvelio.app.remove.R.id.image)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val binding = BannerBinding(view as FrameLayout, image)
        return BannerViewHolder(binding)
    }
}
