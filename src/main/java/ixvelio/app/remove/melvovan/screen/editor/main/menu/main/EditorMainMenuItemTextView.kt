/*
 * A list row view that inflates its layout, checks that its eye, lock and moving icons and its
 * preview and title text views exist, and keeps them in a binding. The model sets its item,
 * locked, eyeShow and clickListener fields. The model's handlePostBind then reads those fields to
 * draw the row.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.main

import databinding.EditorMenuMainItemTextViewBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.d_2
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem

class EditorMainMenuItemTextView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
  /**
   * Reading this before the model's bind has assigned it throws
   * UninitializedPropertyAccessException, and handlePostBind reads it.
   */
  lateinit var item: EditorMenuTextItem
  /**
   * These plain fields do not redraw anything when set; the icons change only when handlePostBind
   * runs.
   */
  var locked = false
  var eyeShow = false
  var clickListener: View.OnClickListener? = null
  val binding: EditorMenuMainItemTextViewBinding

  init {
    LayoutInflater.from(context).inflate(R.layout.editor_menu_main_item_text_view, this)

    // Every required child view must exist; the first missing one is reported by its resource name.
    binding = run {
      // missingId is moved forward before each check, so the exception names the first view that
      // is absent.
      var missingId = R.id.ic_eye
      val eyeIcon = d_2.o(R.id.ic_eye, this) as ImageView?
      if (eyeIcon != null) {
        missingId = R.id.ic_lock
        val lockIcon = d_2.o(R.id.ic_lock, this) as ImageView?
        if (lockIcon != null) {
          missingId = R.id.ic_moving
          // ic_moving must be present, but it is not kept in the binding.
          if ((d_2.o(R.id.ic_moving, this) as ImageView?) != null) {
            missingId = R.id.preview
            val preview = d_2.o(R.id.preview, this) as TextView?
            if (preview != null) {
              missingId = R.id.title
              val title = d_2.o(R.id.title, this) as TextView?
              if (title != null) {
                return@run EditorMenuMainItemTextViewBinding(this, eyeIcon, lockIcon, preview, title, 16)
              }
            }
          }
        }
      }
      val resourceName = resources.getResourceName(missingId)
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    // This starts as true even though the declaration says false; the model's bind overwrites it
    // before any drawing.
    eyeShow = true
    setBackgroundColor(ContextCompat.getColor(context, R.color.white))
  }
}
