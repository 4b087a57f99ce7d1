/*
 * Builds a rounded grey search bar entirely in code and routes the EditText's events to two
 * optional callbacks. Edits pass through doAfterTextChanged, which shows or hides the clear button
 * and then reports the query. A search key press hides the keyboard and then reports the current
 * text. Either callback may be set at any time; events that arrive before one is set still update
 * the clear button but are not reported.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import ixvelio.app.remove.R

/**
 * The stock photo search field: a search icon, the query and a clear button. Every edit goes to
 * the text change listener; the keyboard's search key (or enter) goes to the perform-search one.
 */
class StockSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Assigned once in init; text, the listeners and hideKeyboard all read this one field.
     */
    private val input: EditText
    private val clearButton: ImageButton

    /**
     * Null until setTextChangeListener is called.
     */
    private var onTextChange: ((String) -> Unit)? = null
    private var onPerformSearch: ((String) -> Unit)? = null

    /** The query as typed. */
    val text: String
        get() = input.text?.toString().orEmpty()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dp(12), 0, dp(4), 0)
        background = GradientDrawable().apply {
            cornerRadius = dp(20).toFloat()
            setColor(Color.parseColor("#F2F2F2"))
        }

        addView(ImageView(context).apply { setImageResource(R.drawable.abc_ic_search_api_material) },
            LayoutParams(dp(20), dp(20)))

        input = EditText(context).apply {
            setHint(R.string.abc_search_hint)
            background = null
            isSingleLine = true
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            inputType = EditorInfo.TYPE_CLASS_TEXT
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        // A width of 0 with weight 1 lets the field take all the space left between the icon and
        // the clear button.
        addView(input, LayoutParams(0, dp(40), 1f).apply { marginStart = dp(8) })

        clearButton = ImageButton(context).apply {
            setImageResource(R.drawable.abc_ic_clear_material)
            setBackgroundColor(Color.TRANSPARENT)
            contentDescription = "Clear"
            // Starts hidden because the query starts empty; the text listener below keeps it in
            // step from then on.
            isVisible = false
            // Setting empty text fires doAfterTextChanged, so clearing also hides this button and
            // reports an empty query to onTextChange.
            setOnClickListener { input.setText("") }
        }
        addView(clearButton, LayoutParams(dp(36), dp(36)))

        input.doAfterTextChanged { editable ->
            val query = editable?.toString().orEmpty()
            clearButton.isVisible = query.isNotEmpty()
            onTextChange?.invoke(query)
        }
        // Either IME_ACTION_SEARCH or a hardware enter key counts as a search, but enter counts
        // only on ACTION_DOWN, so one press submits once and not again on release.
        input.setOnEditorActionListener { _, actionId, event ->
            val isSearchKey = actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (isSearchKey) {
                hideKeyboard()
                onPerformSearch?.invoke(text)
            }
            // Returning true consumes the search action; any other action returns false and falls
            // through to the default handling.
            isSearchKey
        }
    }

    /** Called with the whole query after each edit, including clearing it. */
    fun setTextChangeListener(listener: (String) -> Unit) {
        onTextChange = listener
    }

    /** Called with the query when the user submits it from the keyboard. */
    fun setPerformSearch(listener: (String) -> Unit) {
        onPerformSearch = listener
    }

    private fun hideKeyboard() {
        // Clearing focus drops the cursor. A missing InputMethodManager makes the code skip hiding
        // the keyboard rather than fail.
        input.clearFocus()
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.hideSoftInputFromWindow(input.windowToken, 0)
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result, e.g. 20 dp at
     * density 2.75 gives 55 px.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
