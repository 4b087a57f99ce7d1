/*
 * Supplies the values behind two shared factories: type 0 yields the background generation style
 * list and any other type yields a new ResizeController. Callers get Any and must cast it, as the
 * view model does through lazy.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import app.enhance.RemoteConfigManager
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.melvovan.data.backgroundgeneration.BackgroundGenerationStyleResponse
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeController
import app.util.ResourceUtils
import app.util.TextUtils2

class StylesProvider(private val type: Int) : () -> Any {
    override fun invoke(): Any = when (type) {
        0 -> {
            // Cached styles win when they hold any entry; otherwise the bundled raw resource is parsed
            val styleResponse = TextUtils2.getConfig(BackgroundGenerationStyleResponse::class.java, "KEY_BACKGROUND_GENERATION_STYLES")
                ?.takeIf { !it.styles.isNullOrEmpty() }
                ?: RemoteConfigManager.gson.fromJson(
                    ResourceUtils.readRawText(
                        IxveLioApplication.appContext().resources,
                        R.raw.background_generation_styles
                    ),
                    BackgroundGenerationStyleResponse::class.java
                )
            // A response whose styles field is null still yields an empty list.
            styleResponse.styles.orEmpty()
        }

        else -> ResizeController()
    }

    companion object {
        /**
         * Each call on these shared instances repeats the whole lookup; only callers such as lazy
         * keep the result.
         */
        val stylesFactory = StylesProvider(0)
        val resizeFactory = StylesProvider(1)
    }
}
