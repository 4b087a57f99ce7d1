/*
 * Turns a cut-out object into a template concept, its image scaled so the origin box fits the
 * template's aspect ratio.
 */
package app.remove.util

import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.data.template.Position
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import kotlin.math.min

/**
 * The cut-out object as an image concept sized for a template of [templateAspectRatio].
 */
fun RemovedImageData.toConcept(
    templateAspectRatio: AspectRatio
): Concept {
    // The smaller ratio keeps the whole origin box inside both sides; for example, a 3x4 ratio and
    // a 300x200 box give min(0.01, 0.02) = 0.01.
    val scale = min(
        templateAspectRatio.width.toFloat() / originBox.width(),
        templateAspectRatio.height.toFloat() / originBox.height()
    )
    // The id is the file name before its first dot plus "from_local": "cat.png" gives
    // "catfrom_local".
    return Concept(
        "${objecturi.lastPathSegment?.split(".")?.firstOrNull() ?: ""}from_local",
        image = Image(
            objecturi.path,
            width = objectBox.width() * scale,
            height = objectBox.height() * scale
        ),
        title = label,
        position = Position(),
        visible = true,
        animate = true,
    )
}
