/*
 * The update prompt for the installed version, read from the VERSION_CONFIG remote config value.
 * The value is meant to be targeted by app version through Remote Config conditions, so the flags
 * apply as they are.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class VersionConfig(
    /** Shows a dialog that cannot be dismissed until the user updates. */
    @SerializedName("is_force_update")
    val isForceUpdate: Boolean = false,
    /** Shows a dismissible dialog on the home screen announcing a newer version. */
    @SerializedName("is_new_update")
    val isNewUpdate: Boolean = false,
    /** Dialog title; null uses the app's own text. */
    @SerializedName("title")
    val title: String? = null,
    /** Dialog message; null uses the app's own text. */
    @SerializedName("message")
    val message: String? = null,
    /** Address opened by the update button, usually the store listing. */
    @SerializedName("url")
    val url: String? = null
)
