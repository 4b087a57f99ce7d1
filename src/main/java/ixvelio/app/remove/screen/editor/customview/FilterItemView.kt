/*
 * Shows one adjustment entry as a card with a preview image, a title, a selection marker, a
 * settings icon and a progress spinner. The caller sets item, uri, itemSelected, shouldShowSetting
 * and clickListener, then calls bindView, which reads all of them in one pass. Because item is
 * lateinit, calling bindView before item is set throws. The layout is inflated and its child views
 * are looked up once in init.
 */
package ixvelio.app.remove.screen.editor.customview

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bumptech.glide.d_2
import editor.adjust.AdjustSliderItem
import ads.ui.ClothItemViewBinding
import ixvelio.app.remove.R

public class FilterItemView @JvmOverloads public constructor(
  context: Context,
  attrs: AttributeSet?,
) : CardView(context, attrs) {
  private val binding: ClothItemViewBinding

  public lateinit var item: AdjustSliderItem

  public var uri: Uri? = null

  public var itemSelected: Boolean = false

  public var shouldShowSetting: Boolean = false

  public var clickListener: View.OnClickListener? = null

  private val snapPhotoFilterView: ImageView
    get() = binding.imageView as ImageView

  init {
    LayoutInflater.from(context).inflate(R.layout.editor_filter_menu_item_view, this)
    // Each required child is found by ID in the inflated layout; a missing one aborts construction
    // with a NullPointerException naming the resource.
    val imageView = d_2.o(R.id.image_view, this) as ImageView?
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.image_view))
    val progress = d_2.o(R.id.progress, this) as ProgressBar?
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.progress))
    val selectedView = d_2.o(R.id.selected_view, this)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.selected_view))
    val setting = d_2.o(R.id.setting, this) as ImageView?
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.setting))
    val title = d_2.o(R.id.title, this) as TextView?
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.title))
    binding = ClothItemViewBinding(this, imageView, progress, selectedView, setting, title, 11)
    setCardElevation(0f)
    radius = resources.getDimensionPixelSize(R.dimen.radius_6dp).toFloat()
  }

  public fun bindView(): Unit {
    (binding.title as TextView).text = context.getString(item.typeId)
    // Selection shows in three places: a bold title, the title's selected state and the selected
    // marker. The settings icon also needs shouldShowSetting and a non-null item listener.
    val textSelectedStyle: Int = if (itemSelected) Typeface.BOLD else Typeface.NORMAL
    (binding.title as TextView).setTypeface(null, textSelectedStyle)
    // A null uri clears the image and leaves the progress spinner visible a few lines below.
    snapPhotoFilterView.setImageURI(uri)
    (binding.title as TextView).isSelected = itemSelected
    (binding.selectedView as View).visibility = if (itemSelected) View.VISIBLE else View.GONE
    (binding.setting as ImageView).visibility = if (shouldShowSetting && itemSelected && item.listener != null) View.VISIBLE else
        View.GONE
    (binding.progress as ProgressBar).visibility = if (uri == null) View.VISIBLE else View.GONE
    // The listener is attached again on every bind, so a new clickListener takes effect only at
    // the next bindView; null clears it.
    setOnClickListener(clickListener)
  }
}
