package ixvelio.app.remove.melvovan.screen.editor.common

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.widget.TextView
import app.view.bindings.ViewBindings
import colors.isValidColor
import extensions.orFalse
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Text
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import java.io.File

// The layers a template concept turns into. getOutlineLayer, getShadowLayer and getAdjustLayers
// are the app's functions R8 merged into kotlin.jvm.internal.l_2 (G, I, C); createConceptMenuItem
// and createTextMenuItem are app.editor.util.EditorItemUtils's.

/** The adjustment names the adjust menu offers; getAdjustLayers keeps the effects named so. */
private val ADJUSTMENT_KEYS = listOf("opacity", "brightness", "contrast", "warmth", "saturation", "vignette", "sharpness")

/** A template colour such as "#FF0000"; a missing or unreadable one is black. */
private fun parseTemplateColor(color: String?): Int =
    color?.takeIf { it.isValidColor() }?.let { Color.parseColor(it) } ?: Color.BLACK

fun getOutlineLayer(concept: Concept): LayerOutline {
    // Only the first effect named "outline" is used. A size of 2.7 truncates to 2.
    val outline = concept.effects?.firstOrNull { it.name == "outline" }?.attributes ?: return LayerOutline.None
    val size = (outline.size ?: 0f).toInt()
    val blur = outline.blur ?: 0
    // The id is the current time in milliseconds, so layers built in the same millisecond
    // share it.
    return LayerOutline(System.currentTimeMillis().toString(), size, blur, parseTemplateColor(outline.color))
}

fun getShadowLayer(concept: Concept): LayerShadow {
    // Opacity is a fraction turned into a whole percent by truncation, so 0.355 gives 35
    // and a missing value gives 100. Blur defaults to 20, and distance is capped at 100.
    val shadow = concept.effects?.firstOrNull { it.name == "shadow" }?.attributes ?: return LayerShadow.None
    val opacity = (shadow.opacity ?: 1f) * 100
    val blur = shadow.blur ?: 20
    val direction = shadow.direction ?: 0f
    val distance = shadow.distance ?: 0f
    return LayerShadow(
        System.currentTimeMillis().toString(),
        opacity.toInt(),
        blur,
        parseTemplateColor(shadow.color),
        Math.min(100f, distance),
        direction
    )
}

fun getAdjustLayers(concept: Concept): List<LayerAdjust> {
    // Null effects give an empty list. Effects are kept in concept order, and only those
    // whose name is an adjustment key and that carry an amount survive.
    val effects = concept.effects ?: return emptyList()
    return effects
        .filter { ADJUSTMENT_KEYS.contains(it.name) && it.attributes?.amount != null }
        .map { LayerAdjust(it.name ?: "", it.attributes?.amount ?: 0f) }
}

/** The image layer of an image concept; null for a concept without an image origin. */
fun createConceptMenuItem(concept: Concept, aspectRatio: AspectRatio, index: Int): EditorMenuImageItem? {
    val image = concept.image ?: return null
    val name = concept.label ?: ""
    val originPath = image.originPath ?: return null
    val uri = Uri.parse(originPath) ?: return null
    val position = concept.position
    val transformInfo = LayerTransformInfo(
        position.rotation360,
        position.sclX,
        position.sclY,
        position.center.x,
        position.center.y,
        image.width.toInt(),
        aspectRatio.width,
        image.height.toInt()
    )
    val outline = getOutlineLayer(concept)
    val shadow = getShadowLayer(concept)
    val isReplaceable = concept.isReplaceable.orFalse()
    val wasReplaced = concept.wasReplaced.orFalse()
    val isGraphic = concept.isGraphic
    val color = concept.color
    val isLocked = concept.isLocked.orFalse()
    // A missing visibility flag means the layer is shown. The other missing flags all default to
    // false.
    val isShow = concept.isShow ?: true
    val extras = getAdjustLayers(concept)
    val isAutoLightOn = concept.isAutoLightOn.orFalse()
    // autoLightImage is treated as a local file path, so it becomes a file: URI instead of being
    // parsed.
    val autoLightUri = concept.autoLightImage?.let { Uri.fromFile(File(it)) }
    return EditorMenuImageItem(
        uri, name, index, transformInfo, isLocked, isShow, shadow, outline,
        isReplaceable, wasReplaced, isGraphic, color, isAutoLightOn, autoLightUri, extras,
    )
}

/** The text layer of [item], typed in the text editor, centred on the canvas of [aspectRatio]. */
fun createTextMenuItem(context: Context, item: TextItem, aspectRatio: AspectRatio, index: Int): EditorMenuTextItem {
    // The canvas width is divided by the device screen width. A 1080 canvas on a 720-pixel screen
    // gives 1.5 for both axes.
    val scale = aspectRatio.width.toFloat() / Resources.getSystem().displayMetrics.widthPixels
    val view = TextView(context)
    var maxLineWidth = 0
    view.includeFontPadding = false
    // The text item must be applied before measuring, so that the paint carries its typeface and
    // size.
    ViewBindings.bindTextItem(view, item)
    val text = view.text
    // The widest rendered line decides the layer width
    for (line in text.split("\n")) {
        maxLineWidth = maxOf(maxLineWidth, view.paint.measureText(line).toInt())
    }
    // The widest line plus 40 pixels of margin sets the width. Lines of 180 and 200 pixels give
    // 240, and empty text still gives 40.
    val transformInfo = LayerTransformInfo(
        scaleX = scale,
        scaleY = scale,
        imageWidth = maxLineWidth + 40,
        aspectWidth = aspectRatio.width
    )
    return EditorMenuTextItem(index, item, transformInfo)
}

/**
 * The text item a template text shows: its content, size, colours, spacing and alignment, in the
 * bundled font of the same name ("Oswald Medium" or "oswald-medium" is R.font.oswald_medium; a
 * font the app does not bundle leaves the default).
 */
fun Text.toTextItem(): TextItem {
    val content = content.orEmpty()
    val fontName = font?.name?.lowercase()?.replace(Regex("[^a-z0-9]+"), "_")?.trim('_')
    val fontRes = fontName?.let { name ->
        runCatching { R.font::class.java.getField(name).getInt(null) }.getOrNull()
    } ?: 0
    val gravity = when (alignment?.lowercase()) {
        "left", "start" -> Gravity.START or Gravity.CENTER_VERTICAL
        "right", "end" -> Gravity.END or Gravity.CENTER_VERTICAL
        else -> Gravity.CENTER
    }
    return TextItem(
        id = System.currentTimeMillis().toString(),
        label = content,
        text = content,
        textSize = fontSize ?: TextItem.DEFAULT_TEXT_SIZE,
        textColor = parseTemplateColor(foregroundColor),
        font = fontRes,
        characterSpacing = characterSpacing ?: 0f,
        lineSpacing = lineSpacing ?: 1f,
        allCaps = allCaps.orFalse(),
        gravity = gravity,
        backgroundColor = backgroundColor?.takeIf { it.isValidColor() }?.let { Color.parseColor(it) } ?: Color.TRANSPARENT,
    )
}
