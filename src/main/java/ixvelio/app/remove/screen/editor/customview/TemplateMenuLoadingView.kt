/*
 * Shows the template menu's loading state: a shimmer placeholder while loading, and a retry layout
 * once loading has ended and a retry is wanted. The refresh button forwards its click to the
 * callback stored through setCallbacks; before that call, clicks do nothing.
 */
package ixvelio.app.remove.screen.editor.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bumptech.glide.d_2
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import ixvelio.app.remove.databinding.TemplateMenuLoadingViewBinding
import ixvelio.app.remove.R

public class TemplateMenuLoadingView @JvmOverloads public constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
  private val binding: TemplateMenuLoadingViewBinding

  private var callbacks: ActionCallback? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.template_menu_loading_view, this)
    val loading = d_2.o(R.id.loading, this) as ShimmerFrameLayout?
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.loading))
    val refresh = d_2.o(R.id.refresh, this) as MaterialButton?
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.refresh))
    val retryLayout = d_2.o(R.id.retry_layout, this) as LinearLayout?
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.retry_layout))
    binding = TemplateMenuLoadingViewBinding(this, loading, refresh, retryLayout)
    // The callback is read on each click, so setting it after construction still works.
    refresh.setOnClickListener { callbacks?.onAction() }
  }

  public fun setLoading(isLoading: Boolean, shouldShowRetry: Boolean): Unit {
    if (isLoading) {
      (binding.loading as ShimmerFrameLayout).visibility = View.VISIBLE
      (binding.loading as ShimmerFrameLayout).startShimmer()
    } else {
      (binding.loading as ShimmerFrameLayout).stopShimmer()
      (binding.loading as ShimmerFrameLayout).visibility = View.GONE
    }

    // Worked cases: (true, any) shows a running shimmer and hides retry; (false, false) hides
    // both; (false, true) shows retry over a stopped shimmer, undoing the GONE set just above.
    if (!isLoading && shouldShowRetry) {
      // The still placeholder stays visible behind the retry button.
      (binding.retryLayout as LinearLayout).visibility = View.VISIBLE
      (binding.loading as ShimmerFrameLayout).visibility = View.VISIBLE
      (binding.loading as ShimmerFrameLayout).stopShimmer()
    } else {
      (binding.retryLayout as LinearLayout).visibility = View.GONE
    }
  }

  /**
   * Only one callback is kept; a later call replaces it.
   */
  public fun setCallbacks(callbacks: ActionCallback): Unit {
    this.callbacks = callbacks
  }
}
