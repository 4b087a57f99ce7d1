/*
 * Handles the share app dialog buttons by kind. Kind 0 logs a close event and dismisses. Kind 1
 * opens a system chooser with a plain text share message, records submitted_sharing as true in
 * preferences and dismisses. Any other kind only logs the close event, without dismissing.
 */
package app.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import ixvelio.app.remove.R
import analytics.Analytics
import v8.AppContextHolder
import app.tasks.BooleanUtils

internal class ShareClickListener(
	private val owner: ShareDialogFragment,
	private val kind: Int
) : View.OnClickListener {

	override fun onClick(v: View?) {
		val fragment = owner
		when (kind) {
			0 -> {
				val bundle = Bundle()
				Analytics.get().logEvent("POPUP_SHARE_APP_CLICK_CLOSE", bundle)
				fragment.dismiss()
			}
			1 -> {
				val intent = Intent()
				intent.setAction("android.intent.action.SEND")
				val string = fragment.getString(
					R.string.popup_sharing_message,
					"https://photo-editor.example/link"
				)
				intent.putExtra("android.intent.extra.TEXT", string)
				intent.setType("text/plain")
				// A null chooser title leaves the title to the system.
				fragment.startActivity(Intent.createChooser(intent, null))
				val bundle = Bundle()
				Analytics.get().logEvent("POPUP_SHARE_APP_CLICK_SHARE", bundle)
				// The flag is set when the chooser opens, whether or not the user completes a
				// share.
				BooleanUtils.putBoolean(AppContextHolder.preferences(), "submitted_sharing", true)
				fragment.dismissAllowingStateLoss()
			}
			else -> {
				val bundle = Bundle()
				Analytics.get().logEvent("POPUP_SHARE_APP_CLICK_CLOSE", bundle)
			}
		}
	}

}
