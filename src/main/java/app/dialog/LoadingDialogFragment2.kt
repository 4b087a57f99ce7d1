/*
 * Shows a loading popup with an optional title and an animated icon. Titles come from the
 * "dialog_title" argument list, or else from title when it is non-empty. The first title shows at
 * once. With two or more titles, TitleRotationTask cycles them on the view's lifecycle scope,
 * which stops when the view is destroyed. dismissible must be set before the view is created to
 * take effect.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.holder.ConstraintTextImageBinding
import app.tasks.BooleanUtils
import kotlinx.coroutines.launch
import ixvelio.app.remove.R

class LoadingDialogFragment2 : DialogFragment() {
    companion object

    /** Shown when no "dialog_title" list is in the arguments. */
    var title: String = ""

    var dismissible: Boolean = false

    private val binding: Lazy<Any?> =
        lazy {
            // loading_dialog holds the title (vContent) and the spinning icon (vSpinner).
            val view = layoutInflater.inflate(R.layout.loading_dialog, null, false)
            // Inflated with no parent, once per fragment instance, on the first getBinding call.
            ConstraintTextImageBinding(view as ConstraintLayout, view.findViewById(R.id.vContent), view.findViewById(R.id.vSpinner))
        }

    fun getBinding(): ConstraintTextImageBinding =
        binding.value as ConstraintTextImageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(1, R.style.LoadingDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Comes from dismissible, which defaults to false.
        isCancelable = dismissible
        return getBinding().root
    }

    override fun onStart() {
        super.onStart()
        // Flag 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND, so the screen behind the loading
        // dialog is not dimmed.
        dialog?.window?.clearFlags(2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An argument list takes precedence over title even when it is empty; an empty list hides
        // the title and does not fall back.
        val titles: List<String> =
            arguments?.getStringArrayList("dialog_title") ?: listOf(title).filter { it.isNotEmpty() }
        getBinding().title.visibility = when {
            titles.isNotEmpty() -> View.VISIBLE
            else -> View.GONE
        }
        getBinding().title.text = titles.firstOrNull() ?: ""
        // A single title stays fixed, and only lists of two or more start the rotation.
        if (titles.size > 1) {
            viewLifecycleOwner.lifecycleScope.launch {
                TitleRotationTask(this@LoadingDialogFragment2, titles).run(this)
            }
        }
        getBinding().icon.startAnimation(BooleanUtils.fadeInAnimation())
    }
}
