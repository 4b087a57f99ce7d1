package ixvelio.app.remove.melvovan.data.template

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One layer of a template: an image or a text, where it sits on the canvas and the effects drawn
 * with it. A concept with an image is an image layer; otherwise its text makes a text layer.
 *
 * The flags are nullable because template JSON may omit them: a missing isShow means shown, the
 * other missing flags mean false.
 *
 * @property isReplaceable the layer is the placeholder the user's cut-out replaces
 * @property wasReplaced the placeholder already holds the user's cut-out
 * @property isGraphic the image is a single-colour graphic that [color] tints
 * @property autoLightImage local path of the auto-light render of the image
 */
@Parcelize
data class Concept(
    @SerializedName("id") val id: String,
    @SerializedName("image") val image: Image? = null,
    @SerializedName("text") val text: Text? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("position") val position: Position = Position(),
    @SerializedName("visible") val visible: Boolean? = null,
    @SerializedName("animate") val animate: Boolean? = null,
    @SerializedName("effects") val effects: List<Effect>? = null,
    @SerializedName("is_locked") val isLocked: Boolean? = null,
    @SerializedName("is_replaceable") val isReplaceable: Boolean? = null,
    @SerializedName("was_replaced") val wasReplaced: Boolean? = null,
    @SerializedName("is_show") val isShow: Boolean? = null,
    @SerializedName("is_graphic") val isGraphic: Boolean = false,
    @SerializedName("color") val color: String? = null,
    @SerializedName("is_auto_light_on") val isAutoLightOn: Boolean? = null,
    @SerializedName("auto_light_image") val autoLightImage: String? = null,
) : Parcelable
