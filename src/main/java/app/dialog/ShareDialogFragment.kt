/*
 * Shows a centered dialog asking the user to share the app, and logs the launch event in onCreate,
 * before any view exists. onCreateView inflates dialog_share, checks that each expected view
 * exists and keeps the root and three buttons in a binding, which onDestroyView clears.
 * onViewCreated attaches ShareClickListener to the close, share and exit buttons and hides the
 * exit button.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R
import app.holder.ShareDialogBinding
import analytics.Analytics

class ShareDialogFragment : DialogFragment() {

	private var binding: ShareDialogBinding? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NO_TITLE, R.style.CenterDialog)

		val bundle = Bundle()
		Analytics.get().logEvent("POPUP_SHARE_APP_LAUNCH", bundle)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		// The background is set only if the dialog and its window already exist; the ?. calls skip
		// it otherwise.
		dialog?.window?.setBackgroundDrawableResource(
			R.drawable.bg_rounded_action_sheet
		)

		val root = inflater.inflate(R.layout.dialog_share, container, false)
		// Id of the view being checked, used in the error message
		var i = R.id.btnClose
		val btnClose = com.bumptech.glide.d_2.o(R.id.btnClose, root) as ImageButton?
		if (btnClose != null) {
			i = R.id.btnExit
			val btnExit = com.bumptech.glide.d_2.o(R.id.btnExit, root) as LinearLayout?
			if (btnExit != null) {
				i = R.id.btnShare
				val btnShare = com.bumptech.glide.d_2.o(R.id.btnShare, root) as LinearLayout?
				if (btnShare != null) {
					i = R.id.ivShareImage
					if ((com.bumptech.glide.d_2.o(R.id.ivShareImage, root) as ImageView?) != null) {
						i = R.id.tvCancel
						if ((com.bumptech.glide.d_2.o(R.id.tvCancel, root) as TextView?) != null) {
							i = R.id.tvConfirm
							if ((com.bumptech.glide.d_2.o(R.id.tvConfirm, root) as TextView?) != null) {
								i = R.id.tvShareBody
								if ((com.bumptech.glide.d_2.o(R.id.tvShareBody, root) as TextView?) != null) {
									i = R.id.tvShareTitle
									if ((com.bumptech.glide.d_2.o(R.id.tvShareTitle, root) as TextView?) != null) {
										// The other five views are checked for presence only; the
										// cast requires the layout root to be a ConstraintLayout.
										binding = ShareDialogBinding(
											root as ConstraintLayout,
											btnClose,
											btnExit,
											btnShare
										)
										return root
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a check fails, with i holding the first missing id; for example, a
		// layout without btnShare reports R.id.btnShare even if later views are also missing.
		val resourceName = root.resources.getResourceName(i)
		throw NullPointerException("Missing required view with ID: ".plus(resourceName))
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Cleared so the binding holds no views after they are destroyed; onViewCreated checks for
		// null before using it.
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Copied into a local so the null check holds for the whole block.
		val b = binding
		if (b != null) {
			(b.first as ImageButton).setOnClickListener(ShareClickListener(this, 0))
			(b.third as LinearLayout).setOnClickListener(ShareClickListener(this, 1))

			// The exit button stays hidden in this dialog
			val tvCancel = b.second as LinearLayout
			tvCancel.visibility = View.GONE
			// The hidden button still gets kind 2, which only logs a close event.
			tvCancel.setOnClickListener(ShareClickListener(this, 2))
		}
	}

}
