package app.editor

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.tasks.BooleanUtils
import app.ui.setupWindowInsets
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.screen.editor.MainEditorActivity

/**
 * Subclasses supply the view model, bottom bar and view setup (initViews); the view model is
 * created on first access and is never re-created afterwards.
 */
abstract class BaseEditorActivity : BaseActivity() {

    private val privateViewModel2 by lazy(LazyThreadSafetyMode.NONE) { getViewModel2() }

    /** The screen's editor view model; null when its view model is not an [EditorViewModel]. */
    open fun getViewModel2(): EditorViewModel? = viewModel as? EditorViewModel

    /** Null for a screen without a bottom bar. */
    abstract fun getBottomBar(): EditorBottomBar?

    open fun onEditorReady() {
    }

    fun setupBottomBar(bottomBar: EditorBottomBar, titleRes: Int) {
        bottomBar.setupWindowInsets()
        // Line breaks in the title resource become spaces, so the bar shows the title on a single
        // line.
        bottomBar.setTitle(this.getString(titleRes).replace("\n", " "))

        bottomBar.setCallbacks(EditorBottomBarCallbacks(this))
    }

    /**
     * When started with an input "uri", this opens MainEditorActivity with both the input and the
     * result. Otherwise the result goes back to the caller. This activity always finishes.
     */
    fun finishWithResult(resultUri: Uri, service: String?) {
        val inputUri = intent.getParcelableExtra<Uri>("uri")
        val isSample = this.isSampleImage

        if (inputUri != null) {
            val intent = Intent(this, MainEditorActivity::class.java)
            intent.putExtra("uri", inputUri)
            intent.putExtra("service", service)
            intent.putExtra("ARG_IS_SAMPLE_IMAGE", isSample)
            intent.putExtra("result_uri", resultUri)
            startActivity(intent)
        } else {
            val intent = Intent().apply {
                putExtra("uri", resultUri)
                putExtra("service", service)
            }
            setResult(RESULT_OK, intent)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BooleanUtils.launchInLifecycle(this) { collectState() }
    }
}
