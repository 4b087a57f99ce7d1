/*
 * One service (tool) the app offers on the home screen, in the editor's tool menus and after a
 * save: an entry of the SERVICES_CONFIG_V2 remote config list turned into what the screens show
 * (see AppUtils.toToolItem). The service id ("remove_object", "enhance_video"...) names the
 * service everywhere: navigation, usage limits and analytics.
 */
package kt

import media.MediaType

data class EditorService(
    /** The service id from the remote config. */
    val serviceID: String,
    /** Drawable resource of the service's icon. */
    val icon: Int,
    /** String resource of the service's title. */
    val title: Int,
    /** String resource of the service's banner title on the home screen. */
    val banner: Int,
    /** The badge the service carries (from the config's tag). */
    val category: ToolCategory,
    /** Where the home screen lists the service (from the config's section). */
    val toolSection: ToolSection,
    /** Offered again in the popup shown after a save. */
    val showInSavedSuccessPopup: Boolean,
    /** URL of the service's Lottie animation icon, when it has one. */
    val lottieIcon: String?,
    /** URL of the service's SVG icon, when it has one. */
    val svgIcon: String?,
    /** Listed among the portrait tools. */
    val isPortrait: Boolean,
    /** The media the service works on. */
    val mediaType: MediaType,
    /** Runs on the app's AI servers. */
    val isAiTool: Boolean,
    /** Listed among the editor's tools. */
    val isEditorTools: Boolean,
    /** Shown to the user; disabled services are left out of every list. */
    val enabled: Boolean = true
) {

    /** The service id, the same as [serviceID]. */
    val id: String
        get() = serviceID

    /** The name the app navigates and logs by, which is the service id. */
    val name: String
        get() = serviceID

    /** The kind of media the service works on. */
    val type: MediaType
        get() = mediaType

    /** Same as [enabled]. */
    val isEnabled: Boolean
        get() = enabled
}
