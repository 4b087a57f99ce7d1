/*
 * Builds the EditorService the screens show from one ServiceConfig entry. The id picks the icon,
 * title and banner through three separate lookup tables, and each table has its own fallback. The
 * tag and section strings are matched against the values of ToolCategory and ToolSection. The
 * remaining config fields are passed straight through. toServiceItem reuses toToolItem, so both
 * give the same service and differ only in the enabled flag.
 */
package app.ui.util

import app.tasks.orFalse
import ixvelio.app.remove.R
import ixvelio.app.remove.data.ServiceConfig
import kt.EditorService
import kt.ToolCategory
import kt.ToolSection
import media.MediaType

/**
 * Turns the services config entries into the services the screens show; brought in from the
 * AppUtils holder, which stays out of the build.
 */
object ServiceItems {

    /**
     * A new service id has to be added to all three when tables. An id missing from a table
     * silently gets that table's fallback: for example "one_touch" gets its own icon, but the
     * remove-objects title and banner_removal_title, because the banner table has no case for it.
     * An unknown id gets the remove-object icon and title. A null tag or section is compared as an
     * empty string, and any value no entry matches gives NONE. A null media type reaches
     * MediaType.fromValue as an empty string.
     */
    @JvmStatic
    fun toToolItem(serviceConfig: ServiceConfig): EditorService = EditorService(
        serviceID = serviceConfig.id,
        icon = when (serviceConfig.id) {
            "adjust" -> R.drawable.ic_editor_32
            "filters" -> R.drawable.ic_filter_30dp
            "crop" -> R.drawable.ic_crop
            "remove_wire" -> R.drawable.ic_remove_line
            "remove_object" -> R.drawable.ic_remove_object
            "one_touch" -> R.drawable.ic_one_touch_home
            "stickers" -> R.drawable.ic_stickers
            "add_text" -> R.drawable.ic_add_text
            "remove_text" -> R.drawable.ic_remove_text
            "ai_skin" -> R.drawable.tool_ai_skin
            "sky_wizard" -> R.drawable.ic_sky
            "restoration" -> R.drawable.ic_restoration
            "restyle" -> R.drawable.ic_effect_tool
            "hair_ai" -> R.drawable.ic_ai_hair_30dp
            "anime" -> R.drawable.ic_ai_art
            "photo_collage" -> R.drawable.tool_photo_collage
            "remove_background" -> R.drawable.ic_remove_bg
            "passport_maker" -> R.drawable.ic_passport_maker
            "enhance_image" -> R.drawable.ic_enhance_image
            "enhance_video" -> R.drawable.ic_video_enhancer_black_32dp
            "templates" -> R.drawable.ic_templates
            else -> R.drawable.ic_remove_object
        },
        title = when (serviceConfig.id) {
            "adjust" -> R.string.editor_tool_adjust
            "filters" -> R.string.editor_preview_tab_Filters
            "crop" -> R.string.editor_tool_crop
            "remove_wire" -> R.string.service_remove_wire_title
            "remove_object" -> R.string.service_remove_objects_title
            "one_touch" -> R.string.service_remove_objects_title
            "stickers" -> R.string.editor_tool_stickers
            "add_text" -> R.string.editor_tool_text
            "remove_text" -> R.string.service_remove_text_title
            "ai_skin" -> R.string.service_ai_skin_title
            "sky_wizard" -> R.string.service_sky_wizard_title
            "restoration" -> R.string.service_restore_title
            "restyle" -> R.string.service_restyle_title
            "hair_ai" -> R.string.service_ai_hair_title
            "anime" -> R.string.home_subtitle_anime
            "photo_collage" -> R.string.editor_tool_photo_collage
            "enhance_image" -> R.string.service_enhance_title
            "remove_background" -> R.string.service_remove_bg_title
            "passport_maker" -> R.string.home_all_tool_passport_maker
            "enhance_video" -> R.string.video_enhancer_title
            "templates" -> R.string.editor_tab_templates
            else -> R.string.service_remove_objects_title
        },
        banner = when (serviceConfig.id) {
            "adjust" -> R.string.editor_tool_adjust
            "filters" -> R.string.editor_preview_tab_Filters
            "crop" -> R.string.editor_tool_crop
            "add_text" -> R.string.editor_tool_text
            "ai_skin" -> R.string.service_ai_skin_title
            "stickers" -> R.string.editor_tool_stickers
            "remove_text" -> R.string.auto_ai_tab_text
            "hair_ai" -> R.string.service_ai_hair_title
            "remove_wire" -> R.string.auto_ai_tab_wire
            "restoration" -> R.string.home_subtitle_restore
            "remove_background" -> R.string.banner_remove_background_title
            "enhance_image" -> R.string.banner_enhance_title
            "enhance_video" -> R.string.video_enhancer_home_title
            "restyle" -> R.string.banner_restyle_title
            "anime" -> R.string.banner_anime_title
            "photo_collage" -> R.string.editor_tool_photo_collage
            "sky_wizard" -> R.string.home_subtitle_sky_wizard
            "passport_maker" -> R.string.home_all_tool_passport_maker
            "templates" -> R.string.editor_tab_templates
            else -> R.string.banner_removal_title
        },
        category = serviceConfig.tag.orEmpty().let { tag ->
            ToolCategory.entries.firstOrNull { it.value == tag } ?: ToolCategory.NONE
        },
        toolSection = serviceConfig.section.orEmpty().let { section ->
            ToolSection.entries.firstOrNull { it.value == section } ?: ToolSection.NONE
        },
        showInSavedSuccessPopup = serviceConfig.showInSavedSuccessPopup.orFalse(),
        lottieIcon = serviceConfig.lottieIcon,
        svgIcon = serviceConfig.svgIcon,
        isPortrait = serviceConfig.isPortrait.orFalse(),
        mediaType = MediaType.fromValue(serviceConfig.mediaType.orEmpty()),
        isAiTool = serviceConfig.isAiTool.orFalse(),
        isEditorTools = serviceConfig.isEditorTools.orFalse()
    )

    /**
     * The service a SERVICES_CONFIG_V2 entry describes, as [toToolItem] builds it, carrying the
     * entry's enabled flag so a disabled service stays out of every list.
     */
    @JvmStatic
    fun toServiceItem(serviceConfig: ServiceConfig): EditorService =
        toToolItem(serviceConfig).copy(enabled = serviceConfig.isEnabled)
}
