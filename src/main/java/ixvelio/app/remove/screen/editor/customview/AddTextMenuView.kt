/*
 * Builds a horizontal row of six text-editing buttons (add, edit, style, font, flip and delete)
 * and forwards each click to the callbacks object. Clicks are dropped while no callbacks are set.
 * The constructor leaves only add enabled. disableAllButtons can turn the other five off again,
 * but nothing here turns them on, and setAddActionEnabled toggles add alone.
 */
package ixvelio.app.remove.screen.editor.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.AddTextMenuViewBinding

class AddTextMenuView : LinearLayout {

    var callbacks: AddTextMenuCallbacks? = null

    private val binding: AddTextMenuViewBinding
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.add_text_menu_view, this)
        // A button missing from the layout throws a NullPointerException that names its resource,
        // so construction fails rather than leaving a null view.
        val add = com.bumptech.glide.d_2.o(R.id.add, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.add))
        val delete = com.bumptech.glide.d_2.o(R.id.delete, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.delete))
        val edit = com.bumptech.glide.d_2.o(R.id.edit, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.edit))
        val flip = com.bumptech.glide.d_2.o(R.id.flip, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.flip))
        val font = com.bumptech.glide.d_2.o(R.id.font, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.font))
        val style = com.bumptech.glide.d_2.o(R.id.style, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.style))
        // The binding keeps these same views, so the enable and disable methods below reach them
        // through it.
        binding = AddTextMenuViewBinding(this, add, delete, edit, flip, font, style)
        orientation = HORIZONTAL
        add.setOnClickListener {
            callbacks?.onAddClick()
        }
        edit.setOnClickListener {
            callbacks?.onEditClick()
        }
        style.setOnClickListener {
            callbacks?.onStyleClick()
        }
        font.setOnClickListener {
            callbacks?.onFontClick()
        }
        flip.setOnClickListener {
            callbacks?.onFlipClick()
        }
        delete.setOnClickListener {
            callbacks?.onDeleteClick()
        }
        // Runs after the listeners are attached; a disabled button does not deliver clicks, so
        // only add responds at first.
        disableAllButtons()
    }

    /**
     * Leaves add untouched, so add is governed only by setAddActionEnabled.
     */
    fun disableAllButtons() {
        binding.run {
            edit.isEnabled = false

            style.isEnabled = false

            font.isEnabled = false

            flip.isEnabled = false

            delete.isEnabled = false
        }
    }

    fun setAddActionEnabled(isEnabled: Boolean) {
        binding.run { add.isEnabled = isEnabled }
    }
}
