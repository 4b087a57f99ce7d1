package com.bumptech.glide

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Helpers that R8 merged into one holder under this name. Each hands on to the library that does
 * the work.
 */
object c_2 {
    /** A Bundle that holds [pairs] (androidx.core.os.bundleOf). */
    @JvmStatic
    fun d(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    /** The app's Firebase Remote Config instance (FirebaseRemoteConfig.getInstance). */
    @JvmStatic
    fun u(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
}
