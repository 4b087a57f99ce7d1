package com.bumptech.glide

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * View helpers that R8 merged into one holder under this name. Each hands on to the library that
 * does the work.
 */
object d_2 {
    /** The view with [id] under [view], or null (ViewBindings.findChildViewById). */
    @JvmStatic
    fun o(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}
