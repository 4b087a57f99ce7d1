package ixvelio.app.remove.melvovan.data.template

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The font a template text is set in: its family name and, for fonts not bundled with the app,
 * where to download it.
 */
@Parcelize
data class Font(
    @SerializedName("name") val name: String? = null,
    @SerializedName("url") val url: String? = null,
) : Parcelable
