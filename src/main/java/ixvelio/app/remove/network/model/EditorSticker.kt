package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/**
 * The editor's sticker catalogue, as served remotely or bundled in res/raw/editor_stickers.json:
 * a list of tabs, each with an icon and its sticker image addresses.
 */
data class EditorSticker(
    @SerializedName("sticker_tab") val stickerTab: List<Tab>? = null,
) {
    data class Tab(
        @SerializedName("icon_url") val iconUrl: String = "",
        @SerializedName("stickers") val stickers: List<String> = emptyList(),
    )
}
