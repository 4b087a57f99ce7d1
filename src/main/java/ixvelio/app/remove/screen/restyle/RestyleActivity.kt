package ixvelio.app.remove.screen.restyle

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.editor.BaseActivity
import app.remove.ui.EditorBottomBarController
import com.bumptech.glide.Glide
import databinding.ActivityRestyleBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveImageResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.HomeNavigator
import tv.BackCancelAnalyticsLambda
import tv.RestyleActivityLambda
import tv.RestyleUIState
import tv.RestyleViewModel
import tv.collectLifecycle
import tv.fetchStyles
import tv.restyleImage
import java.io.File

/**
 * Restyle screen. The picked image is already held by the image processor when this starts (the
 * picker passes only "ARG_IS_SAMPLE_IMAGE" and, without a callback, "uri"); the backend's styles
 * are listed under the photo, a tap restyles the photo in that style (each style once, then from
 * the view model's cache), and done saves the restyled photo to the gallery.
 */
class RestyleActivity : BaseActivity() {

    /**
     * Lazy because layoutInflater is not ready while the activity is being constructed. NONE skips
     * locking, since it is only read on the main thread.
     */
    val binding: ActivityRestyleBinding by lazy(LazyThreadSafetyMode.NONE) {
        RestyleActivityLambda(this, 1).invoke() as ActivityRestyleBinding
    }

    /** Resolved through Koin against this activity's ViewModelStore. */
    override val viewModel: RestyleViewModel by lazy(LazyThreadSafetyMode.NONE) {
        RestyleActivityLambda(this, 2).invoke() as RestyleViewModel
    }

    /** The backend's styles, the selected one marked. */
    private val styleAdapter = StyleAdapter { style -> selectStyle(style) }

    /** The last state shown; done saves its restyled image. */
    private var currentState: RestyleUIState? = null

    /** Java-style accessor used by the state collectors. */
    fun viewModel(): RestyleViewModel = viewModel

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        isSampleImage = intent.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", false)

        binding.rvStyles.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvStyles.adapter = styleAdapter
        binding.imgBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.bottomBar.setButtonDoneEnabled(false)
        binding.bottomBar.setCallbacks(object : EditorBottomBarController {
            override fun onDoneClick() = saveImage()
            override fun onCancelClick() = onBackPressedDispatcher.onBackPressed()
        })

        // Holding the compare button shows the original photo instead of the restyled one.
        binding.btnCompare.setOnTouchListener { _, event ->
            val state = currentState
            if (state != null) {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> showImage(state.originalImagePath)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> showImage(shownPath(state))
                }
            }
            true
        }

        // Leaving drops the restyled photos, so it is confirmed first: variant 0 logs and closes,
        // the cancel only logs.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showAlert(
                    title = getString(R.string.popup_back_title),
                    body = getString(R.string.popup_back_body),
                    onSecondary = { RestyleActivityLambda(this@RestyleActivity, 0).invoke() },
                    onPrimary = BackCancelAnalyticsLambda,
                )
            }
        })

        if (savedInstanceState == null) {
            viewModel.viewModelScope.launch { viewModel.fetchStyles() }
        }
        lifecycleScope.launch { collectLifecycle() }
    }

    /**
     * Shows the state: input blocked while loading, the restyled photo (the original until a style
     * is applied), the styles with the selected one marked, and done enabled once there is an
     * unsaved restyled photo.
     */
    fun updateUi(state: RestyleUIState) {
        val previous = currentState
        currentState = state
        binding.blockView.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        if (state.isLoading) {
            val messageRes = state.loadingMessageResId
            showLoading(if (messageRes != null && messageRes != 0) getString(messageRes) else "", false)
        } else if (previous?.isLoading == true) {
            dismissLoading()
        }
        val path = shownPath(state)
        if (path != previous?.let(::shownPath)) {
            showImage(path)
        }
        binding.btnCompare.visibility = if (state.restyledImagePath.isNotEmpty()) View.VISIBLE else View.GONE
        styleAdapter.submit(state.availableStyles.mapNotNull { it?.toString() }, state.selectedStyle)
        binding.bottomBar.setButtonDoneEnabled(state.restyledImagePath.isNotEmpty() && !state.saved)
    }

    /** The restyled photo once there is one, the original before. */
    private fun shownPath(state: RestyleUIState): String =
        state.restyledImagePath.ifEmpty { state.originalImagePath }

    /** Loads the photo at [path] into the preview; an empty path shows the input image. */
    private fun showImage(path: String) {
        val file = if (path.isNotEmpty()) File(path) else viewModel.imageProcessor.inputImageFile()
        Glide.with(this).load(file).into(binding.vSnapPad)
    }

    /** Restyles the photo in [style], unless it is the style already shown. */
    private fun selectStyle(style: String) {
        if (style == currentState?.selectedStyle && currentState?.restyledImagePath?.isNotEmpty() == true) return
        viewModel.viewModelScope.launch { viewModel.restyleImage(style) }
    }

    /**
     * Saves the restyled photo to the gallery, with the watermark while the user is not premium,
     * and shows the saved-image dialog.
     */
    private fun saveImage() {
        val path = currentState?.restyledImagePath?.takeIf { it.isNotEmpty() } ?: return
        showLoading("", false)
        lifecycleScope.launch {
            val result: SaveImageResult? = withContext(Dispatchers.IO) {
                viewModel.imageProcessor.load(path)?.let { bitmap ->
                    viewModel.imageProcessor.saveBitmap(
                        bitmap,
                        Bitmap.CompressFormat.JPEG,
                        viewModel.watermarkEnabled.value
                    )
                }
            }
            dismissLoading()
            if (result == null) {
                showApiErrorDialog()
                return@launch
            }
            showSavedImageDialog(result, { target, saved -> shareTo(target, saved) })
        }
    }

    /** Opens the service [target] picked in the saved-image dialog, from Home, on the saved image. */
    private fun shareTo(target: String, result: SaveImageResult?) {
        HomeNavigator.openHome(this, tool = target, imageUri = result?.nonWatermarkUri)
    }

    /** The style names as a row of labels; the selected one is highlighted. */
    private class StyleAdapter(private val onClick: (String) -> Unit) :
        RecyclerView.Adapter<StyleAdapter.Holder>() {

        private var styles: List<String> = emptyList()
        private var selected: String = ""

        class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

        @SuppressLint("NotifyDataSetChanged")
        fun submit(newStyles: List<String>, newSelected: String) {
            if (newStyles == styles && newSelected == selected) return
            styles = newStyles
            selected = newSelected
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val density = parent.resources.displayMetrics.density
            val label = TextView(parent.context).apply {
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply { marginEnd = (8 * density).toInt() }
                gravity = Gravity.CENTER
                minWidth = (88 * density).toInt()
                setPadding((12 * density).toInt(), 0, (12 * density).toInt(), 0)
            }
            return Holder(label)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val style = styles[position]
            val isSelected = style == selected
            holder.label.text = style.replace('_', ' ').replaceFirstChar { it.uppercase() }
            holder.label.setTextColor(if (isSelected) Color.WHITE else Color.parseColor("#212121"))
            holder.label.setBackgroundColor(if (isSelected) Color.parseColor("#3D5AFE") else Color.parseColor("#EEEEEE"))
            holder.label.setOnClickListener { onClick(style) }
        }

        override fun getItemCount(): Int = styles.size
    }
}
