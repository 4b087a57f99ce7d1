package app.remove.ui

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ixvelio.app.remove.R

/**
 * An in-app toast laid over the top of an activity's content, built from a [ToastBuilder]. It
 * dismisses itself after the builder's duration, or at once when its close button is tapped.
 */
class ToastMessage(private val builder: ToastBuilder) {

    /**
     * Shows the toast on [activity]. A finishing activity shows nothing and logs nothing.
     */
    fun show(activity: Activity) {
        if (activity.isFinishing) return
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        val view = LayoutInflater.from(activity).inflate(R.layout.view_app_toast, content, false)
        view.background = GradientDrawable().apply {
            cornerRadius = 12f * activity.resources.displayMetrics.density
            setColor(builder.type.backgroundColor)
        }
        val icon = view.requireViewById<ImageView>(R.id.toast_icon)
        if (builder.iconRes != 0) {
            icon.setImageResource(builder.iconRes)
        } else {
            icon.visibility = View.GONE
        }
        view.requireViewById<TextView>(R.id.toast_message).text = builder.message
        val params = view.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        content.addView(view, params)
        builder.launchEvent?.log()

        // Whichever comes first removes the toast; the other then finds it gone and does nothing.
        val autoDismiss = Runnable {
            if (view.parent != null) {
                content.removeView(view)
                builder.autoDismissEvent?.log()
            }
        }
        view.requireViewById<View>(R.id.toast_close).setOnClickListener {
            if (view.parent != null) {
                view.removeCallbacks(autoDismiss)
                content.removeView(view)
                builder.tapCloseEvent?.log()
            }
        }
        view.postDelayed(autoDismiss, builder.durationMillis)
    }
}
