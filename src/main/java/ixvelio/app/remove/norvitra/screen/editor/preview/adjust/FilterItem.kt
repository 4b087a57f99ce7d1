package ixvelio.app.remove.norvitra.screen.editor.preview.adjust

import app.source.AdjustSource

/**
 * One entry of the passport preview's adjust menu: [name] keys it, [source] gives its title and
 * icon, [type] says what it does. The slider runs from [minValue] to [maxValue]; [value] starts at
 * [defaultValue] and keeps what the user last chose.
 */
data class FilterItem(
    val name: String,
    val source: AdjustSource,
    val type: AdjustType,
    val minValue: Float,
    val maxValue: Float = 100f,
    val defaultValue: Float = 0f,
) {
    var value: Float = defaultValue
}
