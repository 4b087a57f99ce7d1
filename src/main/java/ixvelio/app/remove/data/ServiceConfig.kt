/*
 * One entry of the SERVICES_CONFIG_V2 remote config list: a service (tool) the app offers and how
 * the screens present it. AppUtils.toServiceItem turns it into the EditorService the screens use.
 * Every field has a default, so Gson builds an entry through the no-argument constructor and a
 * field the JSON leaves out keeps its default instead of becoming null or false.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class ServiceConfig(
    /** The service id ("remove_object", "enhance_video"...) that names the service everywhere. */
    @SerializedName("id")
    val id: String = "",
    /** The badge the service carries ("hot", "new"...); null or unknown for no badge. */
    @SerializedName("tag")
    val tag: String? = null,
    /** Where the home screen lists the service ("banner", "tier_1"...); null when it does not. */
    @SerializedName("section")
    val section: String? = null,
    /** Offered again in the popup shown after a save. */
    @SerializedName("show_in_saved_success_popup")
    val showInSavedSuccessPopup: Boolean? = null,
    /** URL of the service's Lottie animation icon. */
    @SerializedName("lottie_icon")
    val lottieIcon: String? = null,
    /** URL of the service's SVG icon. */
    @SerializedName("svg_icon")
    val svgIcon: String? = null,
    /** Listed among the portrait tools. */
    @SerializedName("is_portrait")
    val isPortrait: Boolean? = null,
    /** The media the service works on ("photo" or "video"); null or empty means a photo. */
    @SerializedName("media_type")
    val mediaType: String? = null,
    /** Runs on the app's AI servers. */
    @SerializedName("is_ai_tool")
    val isAiTool: Boolean? = null,
    /** Listed among the editor's tools. */
    @SerializedName("is_editor_tools")
    val isEditorTools: Boolean? = null,
    /** Shown to the user; a disabled entry is dropped before the list reaches any screen. */
    @SerializedName("enabled")
    val isEnabled: Boolean = true
)
