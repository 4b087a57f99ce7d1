/*
 * R8 merged unrelated static helpers into this holder; only the members the app's callers use are
 * written here. p() gives the built-in services list, used when the SERVICES_CONFIG_V2 remote
 * config is missing, does not parse or leaves no usable service.
 */
package android.support.v4.media.session

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.services.isServiceAvailable
import app.ui.util.ServiceItems
import ixvelio.app.remove.data.ServiceConfig
import kt.EditorService
import media.MediaType

object b_2 {

    /**
     * The coroutine scope of the lifecycle owning [view] (findViewTreeLifecycleOwner's
     * lifecycleScope); throws when the view is not attached under a lifecycle owner.
     */
    @JvmStatic
    fun C(view: View): LifecycleCoroutineScope = (view.findViewTreeLifecycleOwner() ?: view.context as androidx.lifecycle.LifecycleOwner).lifecycleScope

    /**
     * The services the app offers, in the order the home screen and the menus list them: the
     * banners and the first tier lead with the removal, background and enhance services, the
     * second tier holds the other AI services, and the editor-only tools close the list. Each
     * entry goes through AppUtils.toServiceItem like a remote entry, and services whose media this
     * device cannot handle are left out, the same filter the remote list passes through.
     */
    @JvmStatic
    fun p(): List<EditorService> = listOf(
        service("remove_object", section = "tier_1", popup = true, editor = true, aiTool = true),
        service("remove_background", section = "tier_1", popup = true, aiTool = true),
        service("enhance_image", section = "tier_1", popup = true, aiTool = true),
        service("enhance_video", section = "banner", aiTool = true, mediaType = MediaType.VIDEO),
        service("anime", section = "tier_2", popup = true, portrait = true, aiTool = true),
        service("ai_skin", section = "tier_2", portrait = true, aiTool = true),
        service("hair_ai", section = "tier_2", portrait = true, aiTool = true),
        service("sky_wizard", section = "tier_2", aiTool = true),
        service("restoration", section = "tier_2", portrait = true, aiTool = true),
        service("restyle", section = "tier_2", popup = true, portrait = true, aiTool = true),
        service("passport_maker", section = "tier_2", portrait = true, aiTool = true),
        service("remove_wire", section = "tier_2", editor = true, aiTool = true),
        service("remove_text", section = "tier_2", editor = true, aiTool = true),
        service("photo_collage", section = "tier_2"),
        service("templates", section = "tier_2"),
        service("adjust", editor = true),
        service("filters", editor = true),
        service("crop", editor = true),
        service("stickers", editor = true),
        service("add_text", editor = true)
    )
        .map { ServiceItems.toServiceItem(it) }
        .filter { isServiceAvailable(it.mediaType) }

    /** A config entry for one built-in service; no badge and no remote icons. */
    private fun service(
        id: String,
        section: String? = null,
        popup: Boolean = false,
        portrait: Boolean = false,
        aiTool: Boolean = false,
        editor: Boolean = false,
        mediaType: MediaType = MediaType.PHOTO
    ): ServiceConfig = ServiceConfig(
        id = id,
        section = section,
        showInSavedSuccessPopup = popup,
        isPortrait = portrait,
        mediaType = mediaType.value,
        isAiTool = aiTool,
        isEditorTools = editor
    )
}
