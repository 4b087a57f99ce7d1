package ixvelio.app.remove.melvovan.data.template

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An effect drawn with a concept: "outline", "shadow", or an adjustment named by its key (such as
 * "brightness") with its amount. Each kind reads only the attributes it needs.
 */
@Parcelize
data class Effect(
    @SerializedName("name") val name: String? = null,
    @SerializedName("attributes") val attributes: Attributes? = null,
) : Parcelable {

    /**
     * @property amount an adjustment's value
     * @property size outline width
     * @property blur outline or shadow blur radius
     * @property opacity shadow opacity, 0 to 1
     * @property direction shadow angle in degrees
     * @property distance shadow offset
     * @property color outline or shadow colour as a hex string
     */
    @Parcelize
    data class Attributes(
        @SerializedName("amount") val amount: Float? = null,
        @SerializedName("size") val size: Float? = null,
        @SerializedName("blur") val blur: Int? = null,
        @SerializedName("opacity") val opacity: Float? = null,
        @SerializedName("direction") val direction: Float? = null,
        @SerializedName("distance") val distance: Float? = null,
        @SerializedName("color") val color: String? = null,
    ) : Parcelable
}
