package mapping

import app.remove.util.toConcept
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Background
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

/**
 * The [categories] with this cut-out added to each template's layers, sized for the template, as
 * the templates flow adds it. Each template's id gains the cut-out's file name, so the drawn
 * thumbnails of one cut-out are not taken for another's.
 */
fun RemovedImageData.applyToCategories(categories: List<MelvoVanHomeTemplateCategory>): List<MelvoVanHomeTemplateCategory> {
    val name = objecturi.lastPathSegment?.substringBefore('.').orEmpty()
    return categories.map { category ->
        category.copy(items = category.items?.map { template ->
            template.copy(id = template.id + "_" + name, concepts = template.concepts + toConcept(template.aspectRatio))
        })
    }
}

/** The cut-out alone on a white canvas the size of the image it came from. */
fun RemovedImageData.toTemplate(): Template {
    val aspectRatio = AspectRatio(originBox.width(), originBox.height())
    return Template(
        id = objecturi.lastPathSegment?.substringBefore('.').orEmpty(),
        aspectRatio = aspectRatio,
        background = Background(color = "#FFFFFF"),
        concepts = listOf(toConcept(aspectRatio)),
    )
}
