/*
 * Builds editor menu items from shapes, stock photos, saved concepts and text, and also provides a
 * Compose image drawer, thin drawable forwarders and type-building helpers. Each menu builder is
 * independent: it reads its input, sizes the layer against the canvas width in AspectRatio and
 * returns an item. The image builders return null when a required path is missing. The type
 * helpers work as a pair: approximateTypeRange recurses through a type's arguments and calls
 * createIntersectionType to rebuild each bound from the argument ranges it collected. No state is
 * shared between any of these functions.
 */
package app.editor.util

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.util.AttributeSet
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.ColorFilter as ComposeColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import extensions.orFalse
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import textstyle.applyTextItem
import java.io.File
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * A null receiver and a shadow whose id equals LayerShadow.None's id both count as no shadow, so
 * callers need no separate null check.
 */
fun LayerShadow?.isNoShadow(): Boolean {
    return this == null || (this.id == LayerShadow.None.id)
}

/**
 * Draws [painter] clipped to its bounds, with an image role in semantics when a description is given.
 */
@Composable
fun ImageFromUrl(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1.0f,
    colorFilter: ComposeColorFilter? = null
) {
    // An empty string still counts as a description here, since only null skips the semantics
    // block.
    val semanticsModifier = if (contentDescription != null) {
        Modifier.semantics {
            this.contentDescription = contentDescription
            this.role = Role.Image
        }
    } else {
        Modifier
    }

    // Drawn with the given alignment and alpha.
    Layout(
        modifier.then(semanticsModifier)
            .clipToBounds()
            .paint(
                painter,
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter
            ),
        x.x0_2.a
    )
}

/**
 * The URI comes from the shape's resize path for the canvas dimensions, and a shape without a name
 * gets an empty name rather than null.
 */
fun createShapeMenuItem(shape: ImageGraphicShape, aspectRatio: AspectRatio, index: Int): EditorMenuImageItem {
    val uri = Uri.parse(shape.getResizePath(aspectRatio.width, aspectRatio.height))
    val name = shape.name ?: ""
    // At most half of the canvas width, keeping the shape's aspect ratio
    val width = minOf(shape.width, aspectRatio.width / 2)
    // Height applies the shape's own ratio to the clamped width, using float math so the ratio is
    // not truncated first. For example, an 800x400 shape on a 1080-wide canvas gets width min(800,
    // 540) = 540 and height 400/800*540 = 270.
    val height = (shape.height.toFloat() / shape.width * width).toInt()
    val transformInfo = LayerTransformInfo(imageWidth = width, aspectWidth = aspectRatio.width, imageHeight = height)
    return EditorMenuImageItem(uri, name, index, transformInfo)
}

/**
 * Returns null when the photo has no URL; otherwise it is sized the same way as a shape and keeps
 * the item's own name.
 */
fun createStockPhotoMenuItem(item: StockPhotoItem, aspectRatio: AspectRatio, index: Int): EditorMenuImageItem? {
    val url = item.url ?: return null
    val uri = Uri.parse(url) ?: return null
    val name = item.name
    // At most half of the canvas width, keeping the photo's aspect ratio
    val width = minOf(item.width, aspectRatio.width / 2)
    // For example, a 400x600 photo on a 1080-wide canvas stays 400 wide because 400 is below 540,
    // and its height is 600/400*400 = 600.
    val height = (item.height.toFloat() / item.width * width).toInt()
    val transformInfo = LayerTransformInfo(imageWidth = width, aspectWidth = aspectRatio.width, imageHeight = height)
    return EditorMenuImageItem(uri, name, index, transformInfo)
}

/**
 * Returns null when the concept lacks an image or an origin path. Unlike the other builders, the
 * transform copies the stored rotation, scale and center instead of fitting the layer to half the
 * canvas.
 */
fun createConceptMenuItem(concept: Concept, aspectRatio: AspectRatio, index: Int): EditorMenuImageItem? {
    val image = concept.image ?: return null
    val name = concept.label ?: ""
    val originPath = image.originPath ?: return null
    val uri = Uri.parse(originPath) ?: return null
    val position = concept.position
    // These arguments are positional, so their order decides which field gets each value:
    // rotation, x and y scale, center x and y, image width, canvas width, then image height.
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
    val outline = kotlin.jvm.internal.l_2.G(concept)
    val shadow = kotlin.jvm.internal.l_2.I(concept)
    // Missing flags default to false, but visibility below defaults to true, so a concept with no
    // stored value is still shown.
    val isReplaceable = concept.isReplaceable.orFalse()
    val wasReplaced = concept.wasReplaced.orFalse()
    val isGraphic = concept.isGraphic
    val color = concept.color
    val isLocked = concept.isLocked.orFalse()
    val isShow = concept.isShow ?: true
    val extras = kotlin.jvm.internal.l_2.C(concept)
    val isAutoLightOn = concept.isAutoLightOn.orFalse()
    // The stored auto-light value is used as a local file path and wrapped as a file URI; when it
    // is absent the URI stays null.
    val autoLightUri = concept.autoLightImage?.let { Uri.fromFile(File(it)) }
    return EditorMenuImageItem(
        uri,
        name,
        index,
        transformInfo,
        isLocked,
        isShow,
        shadow,
        outline,
        isReplaceable,
        wasReplaced,
        isGraphic,
        color,
        isAutoLightOn,
        autoLightUri,
        extras
    )
}

/**
 * Sizes a text layer by rendering the item into a throwaway TextView and measuring it, then scales
 * it by the canvas width relative to the device screen width.
 */
fun createTextMenuItem(context: Context, item: TextItem, aspectRatio: AspectRatio, index: Int): EditorMenuTextItem {
    // For example, a 1080-wide canvas on a 720-pixel-wide screen gives scale 1.5, which is used
    // for both x and y.
    val scale = aspectRatio.width.toFloat() / Resources.getSystem().displayMetrics.widthPixels
    val view = TextView(context)
    var maxLineWidth = 0
    view.includeFontPadding = false
    // The styling must be applied before the text and paint are read, because the measurement
    // below uses the view's paint as styled by applyTextItem.
    view.applyTextItem(item)
    val text = view.text
    // The widest rendered line decides the layer width
    for (line in text.split("\n")) {
        maxLineWidth = maxOf(maxLineWidth, view.paint.measureText(line).toInt())
    }
    // The width adds a fixed 40 to the widest line. For example, lines measuring 120 and 300 give
    // 340, and empty text measures 0 and gives 40. Height is not set here.
    val transformInfo = LayerTransformInfo(
        scaleX = scale,
        scaleY = scale,
        imageWidth = maxLineWidth + 40,
        aspectWidth = aspectRatio.width
    )
    return EditorMenuTextItem(index, item, transformInfo)
}

fun v8.j.toBoundsInfo(alpha: Int): v8.g_2 {
    return v8.g_2(this.a, this.b, alpha)
}

/**
 * Returns null for wrapped drawables, otherwise the drawable itself.
 */
fun Drawable.unwrapDrawable(): Drawable? {
    if (this is w3.g_2) {
        return null
    }
    return this
}

fun ConnectivityManager.isNetworkMetered(): Boolean {
    return this.isActiveNetworkMetered
}

fun Drawable.recycleDrawable() {
    w3.a_2.b(this)
}

fun Drawable.applyDrawableTheme(t: Resources.Theme) {
    w3.a_2.a(this, t)
}

fun Drawable.setDrawableAlpha(alpha: Int) {
    return w3.a_2.g(this, alpha)
}

fun Drawable.getDrawableAlpha(): Int {
    return this.alpha
}

fun Drawable.getDrawableColorFilter(): ColorFilter? {
    return w3.a_2.c(this)
}

fun Drawable.setDrawableTintMode(tintMode: PorterDuff.Mode) {
    w3.a_2.i(this, tintMode)
}

fun Drawable.setDrawableTint(color: ColorStateList?) {
    w3.a_2.h(this, color)
}

fun Drawable.jumpDrawableToCurrentState() {
    return this.jumpToCurrentState()
}

fun Drawable.isAutoMirrored(): Boolean {
    return this.isAutoMirrored
}

fun Drawable.setDrawableAutoMirrored(mirrored: Boolean) {
    return this.setAutoMirrored(mirrored)
}

fun Drawable.setDrawableTranslation(l: Float, t: Float) {
    w3.a_2.e(this, l, t)
}

fun Drawable.setDrawablePadding(l: Int, t: Int, r: Int, b: Int) {
    w3.a_2.f(this, l, t, r, b)
}

@Throws(IOException::class, XmlPullParserException::class)
fun Drawable.inflateDrawable(res: Resources, parser: XmlPullParser, attrs: AttributeSet, currentTheme: Resources.Theme) {
    w3.a_2.d(this, res, parser, attrs, currentTheme)
}

fun g8.o_2.getIntrinsicSize(): Int {
    return w3.b_2.a(this)
}

/**
 * An empty table maps to the shared yo.g_2.b value instead of a new instance built from an empty
 * list.
 */
fun requirementTableOf(table: wo.d1_2): yo.g_2 {
    return if (table.b.size == 0) {
        yo.g_2.b
    } else {
        yo.g_2(table.b)
    }
}

/**
 * Builds a type for the receiver class from its argument projections. It throws when the class is
 * not a wn.u_2 with a descriptor, or when the number of arguments differs from the number of
 * declared type parameters.
 */
fun kotlin.reflect.KClass<*>.createType(arguments: List<kotlin.reflect.KTypeProjection>, annotations: List<Annotation>): wn.g1_2 {
    val attributes = eo.g_2.a
    val descriptor = (this as? wn.u_2)?.descriptor
        ?: throw kotlin.reflect.jvm.internal.KotlinReflectionInternalError("Cannot create type for an unsupported classifier: $this (${this.javaClass})")
    val typeConstructor = descriptor.m()
    val parameters = typeConstructor.parameters
    // For example, a class with two type parameters given one projection throws here, before any
    // projection is converted.
    if (parameters.size != arguments.size) {
        throw IllegalArgumentException(
            "Class declares ${parameters.size} type parameters, but ${arguments.size} were provided."
        )
    }
    annotations.isEmpty()
    val typeParameters = typeConstructor.parameters
    val projections = arguments.mapIndexed { index, projection ->
        val argumentType: sp.b0_2? = (projection.type as wn.g1_2?)?.d
        val variance = projection.variance
        if (variance == null) {
            // No variance means a star projection
            sp.j0_2(typeParameters[index])
        } else {
            // Projection kinds are passed as 1 = invariant, 2 = in, 3 = out
            when (variance.ordinal) {
                0 -> sp.p0(1, argumentType!!)
                1 -> sp.p0(2, argumentType!!)
                2 -> sp.p0(3, argumentType!!)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
    // The projections keep the order of the class's type parameters, because each one was matched
    // by index above.
    return wn.g1_2(sp.d_2.p(attributes, projections, typeConstructor, false), null)
}

/**
 * When descriptor.b() is true, the value is passed to encoder.C whether or not it is null.
 * Otherwise a null value goes to encoder.r() and only non-null values reach encoder.C.
 */
fun encodeNullableValue(encoder: tq.g_2, serializer: qq.a_2<Any?>, value: Any?) {
    if (serializer.descriptor.b()) {
        encoder.C(serializer, value)
        return
    }
    if (value == null) {
        encoder.r()
    } else {
        encoder.C(serializer, value)
    }
}

/**
 * Returns the lower and upper bounds of [type] with captured types approximated.
 * Variances are encoded as 1 = invariant, 2 = in, 3 = out.
 */
fun approximateTypeRange(type: sp.b0_2): xp.a_2<sp.b0_2> {
    // A type for which sp.c_2.k holds is split into its l and y parts, and each part is
    // approximated recursively. The lower results are then recombined with each other, the upper
    // results likewise, and each pair is passed to sp.c_2.h together with the original type.
    if (sp.c_2.k(type)) {
        val lowerPair = approximateTypeRange(sp.c_2.l(type))
        val upperPair = approximateTypeRange(sp.c_2.y(type))
        return xp.a_2(
            sp.c_2.h(sp.d_2.i(sp.c_2.l(lowerPair.a), sp.c_2.y(upperPair.a)), type),
            sp.c_2.h(sp.d_2.i(sp.c_2.l(lowerPair.b), sp.c_2.y(upperPair.b)), type)
        )
    }
    val constructor = type.l0()
    // For an fp.b_2 constructor, the projected type becomes the lower bound for kind 2 and the
    // upper bound for kind 3. The other end comes from te.h_2.r(type).
    if (type.l0() is fp.b_2) {
        val projection = (constructor as fp.b_2).a()
        val projectionType = sp.x0_2.h(projection.b(), type.m0())
        when (projection.a()) {
            2 -> return xp.a_2(
                projectionType,
                te.h_2.r(type).n()
            )
            3 -> return xp.a_2(
                sp.x0_2.h(te.h_2.r(type).m(), type.m0()),
                projectionType
            )
            else -> throw AssertionError("Only nontrivial projections should have been captured, not: $projection")
        }
    }
    // Arguments are handled only when every declared parameter has one; any other type is returned
    // as both its own lower and upper bound.
    if (type.Z().isNotEmpty() && type.Z().size == constructor.parameters.size) {
        val lowerArguments = ArrayList<xp.d_2>()
        val upperArguments = ArrayList<xp.d_2>()
        type.Z().zip(constructor.parameters) { typeProjection, typeParameter ->
            // Star projections count as out-projections
            val variance = if (typeProjection.c()) 3 else sp.v0_2.b(typeParameter.r(), typeProjection.a())
            // Each range holds the parameter, a lower end and an upper end. Invariant sets both
            // ends to the argument, in keeps the argument as the lower end, and out keeps it as
            // the upper end; the other end comes from ip.d_2.e(typeParameter).
            val range = when (variance) {
                1 -> xp.d_2(typeParameter, typeProjection.b(), typeProjection.b())
                2 -> xp.d_2(
                    typeParameter,
                    typeProjection.b(),
                    ip.d_2.e(typeParameter).n()
                )
                3 -> xp.d_2(
                    typeParameter,
                    ip.d_2.e(typeParameter).m(),
                    typeProjection.b()
                )
                else -> throw NoWhenBranchMatchedException()
            }

            if (typeProjection.c()) {
                lowerArguments.add(range)
                upperArguments.add(range)
            } else {
                // Each end of a non-star range is approximated in turn. The range collected into
                // lowerArguments takes the upper part of the lower end and the lower part of the
                // upper end. The range collected into upperArguments takes the two outer parts.
                val lowerRange = approximateTypeRange(range.b)
                val upperRange = approximateTypeRange(range.c)
                val newUpperRange =
                    xp.d_2(range.a, lowerRange.b, upperRange.a)
                val newLowerRange =
                    xp.d_2(range.a, lowerRange.a, upperRange.b)
                lowerArguments.add(newUpperRange)
                upperArguments.add(newLowerRange)
            }
        }

        // The flag becomes true at the first lower range whose two ends fail the tp.e_2.a.c check.
        // In that case the lower bound is taken from te.h_2.r(type).m() instead of being rebuilt
        // from the ranges.
        var allInvariant = false
        for (typeRange in lowerArguments) {
            if (true != tp.e_2.a.c(
                    typeRange.b,
                    typeRange.c
                )
            ) {
                allInvariant = true
                break
            }
        }
        val lower: sp.b0_2 = if (allInvariant) {
            te.h_2.r(type).m()
        } else {
            createIntersectionType(lowerArguments, type)
        }
        return xp.a_2(lower, createIntersectionType(upperArguments, type))
    }
    return xp.a_2(type, type)
}

/**
 * Replaces the arguments of [type] with projections built from [list].
 */
fun createIntersectionType(list: ArrayList<xp.d_2>, type: sp.b0_2): sp.b0_2 {
    type.Z().size
    list.size
    val lower = list.map { typeRange: xp.d_2 ->
        val l = typeRange.b
        val u = typeRange.c
        tp.e_2.a.c(l, u)
        // When both ends are equal, the argument is built plainly from that type. Otherwise the
        // choice depends on the parameter's r() code: code 2 keeps the lower end. The later
        // branches give the upper end as out (3), or invariant (1) when the code is 3, or give the
        // lower end as in (2), or invariant when the code is 2.
        if (l == u) {
            sp.p0(l)
        } else {
            val param = typeRange.a
            val projectionKind = param.r()

            if (projectionKind == 2) {
                sp.p0(l)
            } else if (zn.h_2.D(l) && param.r() != 2) {
                sp.p0(if (3 != param.r()) 3 else 1, u)
            } else if (zn.h_2.w(u) && u.m0()) {
                sp.p0(
                    if (2 == param.r()) 1 else 2,
                    l
                )
            } else {
                sp.p0(if (3 != param.r()) 3 else 1, u)
            }
        }
    }

    // The rebuilt arguments replace those of type, in the same order as the ranges in the list.
    return sp.c_2.q(
        type,
        lower,
        null,
        6
    )
}
