/*
 * Renders a time-limited deal offer in Compose and also holds standalone helpers for Lottie
 * drawing, reflection, pointer gestures, annotation proxies, typeface styles, date formatting and
 * JSON building. For the deal, LimitedDealDialog places BottomLimitedDealSheet in a full-width
 * dialog. LimitedDealContent shows the discount and, for a positive duration, a CountdownTimer
 * whose finish callback goes back to the caller. The timer derives its remaining seconds from the
 * wall clock once per start/duration pair, then counts down on its own. The helpers share no state
 * with the deal UI or with each other.
 */
package app.home.util

import android.graphics.Matrix
import android.graphics.Typeface
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.home.LimitedDeal
import app.ui.image.RemoteImage
import com.airbnb.lottie.AsyncUpdates
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.compose.LottieDynamicProperties
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import ixvelio.app.remove.R
import ixvelio.app.remove.data.LimitedDealConfig
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToInt

@Composable
fun CountdownTimer(
    startTimeMillis: Long,
    durationMillis: Long,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = MaterialTheme.typography.titleLarge,
    color: Color,
    onFinished: () -> Unit
) {
    // Remaining whole seconds at first composition, truncated by integer division: for a 600000 ms
    // duration started 30500 ms ago, (600000 - 30500) / 1000 = 569. An already expired deal gives
    // a negative value that is clamped to 0. The value is recomputed only when startTimeMillis or
    // durationMillis change.
    val timeLeftSeconds = remember(startTimeMillis, durationMillis) {
        mutableLongStateOf(
            maxOf(
                (durationMillis - (System.currentTimeMillis() - startTimeMillis)) / 1000,
                0L
            )
        )
    }

    // ticks once per second until the time is up, then reports it
    LaunchedEffect(startTimeMillis, durationMillis) {
        // Counts down from the remembered value, one step per delay, without rereading the clock.
        // A value already at 0 skips the loop. Leaving composition cancels delay(), so onFinished
        // is not reached after the timer is removed.
        while (timeLeftSeconds.longValue > 0L) {
            delay(1000)
            timeLeftSeconds.longValue -= 1
        }
        // This is the onFinished captured when the effect launched, because the effect is keyed
        // only on start and duration. It runs at most once per effect run.
        onFinished()
    }

    // format remaining time as hh:mm:ss or mm:ss
    val hours = timeLeftSeconds.longValue / 3600
    // Minutes wrap at 60 because hours are shown separately. For 3725 s: hours 1, minutes 62 % 60
    // = 2, seconds 5, giving "01:02:05". For 125 s the hour field is dropped, giving "02:05".
    val minutes = (timeLeftSeconds.longValue / 60) % 60
    val seconds = timeLeftSeconds.longValue % 60

    val timeString = if (hours > 0) {
        String.format("%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }

    Text(
        text = timeString,
        modifier = modifier,
        color = color,
        fontWeight = FontWeight.Bold,
        style = textStyle
    )
}

@Composable
fun LimitedDealContent(
    discountText: String,
    durationMillis: Long,
    startTimeMillis: Long,
    config: LimitedDealConfig?,
    onCountdownFinished: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.popup_limited_deal_title_sale_off),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.displaySmall.copy(
                fontSize = 36.sp,
                lineHeight = 32.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )

        // Prepare configuration with fallbacks
        val discountColors = config?.discountPercentBrushColors ?: listOf(Color.White, Color.White)

        // The gradient uses the config's colors, or two whites when config is null, so the
        // fallback draws as plain white.
        Text(
            text = discountText,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.displayMedium.copy(
                brush = Brush.horizontalGradient(discountColors),
                fontSize = 60.sp,
                letterSpacing = 0.sp,
                lineHeight = 54.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )

        // A non-positive duration shows the missed-deal text and no timer. The label uses the full
        // duration, not the time left. 5400000 ms gives 5400 s, hours 1 and minutes 30, so
        // "1h30m". 7200000 ms gives "2h". Anything under a minute, such as 45000 ms, gives "0m".
        if (durationMillis > 0L) {
            val totalSeconds = durationMillis / 1000
            val minutes = totalSeconds / 60 % 60
            val hours = totalSeconds / 3600
            val durationText = when {
                hours == 0L -> "${minutes}m"
                minutes == 0L -> "${hours}h"
                else -> "${hours}h${minutes}m"
            }
            Text(
                text = stringResource(R.string.popup_limited_deal_only_for, durationText),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The timer gets the same start and duration, so it shows the time left while the
            // label above shows the deal's full length.
            CountdownTimer(
                startTimeMillis = startTimeMillis,
                durationMillis = durationMillis,
                color = Color.White,
                onFinished = onCountdownFinished
            )
        } else {
            Text(
                text = stringResource(R.string.popup_limited_deal_body_miss_it),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

@Composable
fun BottomLimitedDealSheet(
    limitedDeal: LimitedDeal?,
    onDismissRequest: () -> Unit,
    onSubscribeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the 72dp background box handles subscribe clicks. The Row is drawn over it and may be
    // taller, so the remote image can rise above the banner. The close button sits at the top-left
    // corner.
    Box(modifier = modifier.fillMaxWidth()) {
        // gradient banner background, clickable to subscribe
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(72.dp)
                .background(
                    Brush.horizontalGradient(
                        listOf(Color(0xFF77FFE7), Color(0xFF2871FF), Color(0xFFE64FFF))
                    ),
                    RoundedCornerShape(36.dp)
                )
                .clickable { onSubscribeClick() }
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom
        ) {
            // The banner URL is passed as null when either the deal or its config is missing.
            RemoteImage(limitedDeal?.config?.bottomBannerUrl, null)

            Column(
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .weight(1f)
            ) {
                // A null deal fills the title's discount argument with an empty string.
                Text(
                    text = stringResource(R.string.bottom_limited_deal_title, limitedDeal?.discountText ?: ""),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = stringResource(R.string.bottom_limited_deal_subtitle),
                    color = Color.White,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            Image(
                painter = painterResource(R.drawable.ic_arrow_right_white_24dp),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 16.dp, bottom = 24.dp)
                    .size(24.dp)
            )
        }

        // close button
        Surface(
            onClick = { onDismissRequest() },
            modifier = Modifier
                .align(Alignment.TopStart)
                .size(20.dp),
            shape = CircleShape,
            color = Color.Black.copy(alpha = 0.4f)
        ) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,
                tint = Color.White
            )
        }
    }
}

@Composable
fun LimitedDealDialog(
    limitedDealData: LimitedDeal,
    onDismissRequest: () -> Unit,
    onSubscribeClick: () -> Unit
) {
    // Turning off the platform default width lets the sheet's fillMaxWidth span the whole window.
    // One onDismissRequest serves both dialog dismissal and the sheet's close button.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        BottomLimitedDealSheet(
            limitedDeal = limitedDealData,
            onDismissRequest = onDismissRequest,
            onSubscribeClick = onSubscribeClick
        )
    }
}

@Composable
fun LottieProgressAnimation(
    composition: LottieComposition?,
    progress: () -> Float,
    modifier: Modifier = Modifier,
    outlineMasksAndMattes: Boolean = false,
    applyOpacityToLayers: Boolean = false,
    enableMergePaths: Boolean = false,
    renderMode: RenderMode = RenderMode.AUTOMATIC,
    maintainOriginalImageBounds: Boolean = false,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    clipToCompositionBounds: Boolean = true,
    clipTextToBoundingBox: Boolean = false,
    fontMap: Map<String, Typeface>? = null,
    asyncUpdates: AsyncUpdates = AsyncUpdates.AUTOMATIC
) {
    // The drawable and matrix live for as long as this composable stays in composition. They are
    // reconfigured on every draw pass.
    val drawable = remember { LottieDrawable() }
    val matrix = remember { Matrix() }
    val dynamicPropertiesState = remember(composition) { mutableStateOf<LottieDynamicProperties?>(null) }

    // A missing or zero-length composition still lays out an empty Box with the caller's modifier.
    if (composition == null || composition.duration == 0f) {
        Box(modifier)
        return
    }

    val bounds = composition.bounds
    // The size modifier gives the canvas the composition's bounds as its size, as far as the
    // modifier's constraints allow.
    val density = LocalDensity.current
    // progress() is read inside the draw lambda, so a changing progress value triggers a redraw
    // rather than a recomposition.
    Canvas(modifier = modifier.then(with(density) { Modifier.size(bounds.width().toDp(), bounds.height().toDp()) })) {
        drawIntoCanvas { canvas ->
            val compositionSize = Size(bounds.width().toFloat(), bounds.height().toFloat())
            // Example: a 200x100 composition in a 400x400 canvas with Fit gives scale 2. The
            // scaled size is 400x200, and Center alignment gives offset (0, 100).
            val scale = contentScale.computeScaleFactor(compositionSize, size)
            val offset = alignment.align(
                IntSize(
                    (compositionSize.width * scale.scaleX).roundToInt(),
                    (compositionSize.height * scale.scaleY).roundToInt()
                ),
                IntSize(size.width.roundToInt(), size.height.roundToInt()),
                layoutDirection
            )
            // The matrix is reused across draws, so it is reset first to stop transforms from
            // stacking up. preTranslate followed by preScale yields translate·scale, so points are
            // scaled first and then shifted.
            matrix.reset()
            matrix.preTranslate(offset.x.toFloat(), offset.y.toFloat())
            matrix.preScale(scale.scaleX, scale.scaleY)

            drawable.setComposition(composition)
            drawable.setFontMap(fontMap)
            drawable.setRenderMode(renderMode)
            drawable.setAsyncUpdates(asyncUpdates)
            drawable.setOutlineMasksAndMattes(outlineMasksAndMattes)
            drawable.setApplyingOpacityToLayersEnabled(applyOpacityToLayers)
            drawable.enableMergePathsForKitKatAndAbove(enableMergePaths)
            drawable.setMaintainOriginalImageBounds(maintainOriginalImageBounds)
            drawable.setClipToCompositionBounds(clipToCompositionBounds)
            drawable.setClipTextToBoundingBox(clipTextToBoundingBox)
            drawable.setProgress(progress())
            // The drawable keeps the composition's own pixel size, and the matrix alone maps it
            // onto the canvas.
            drawable.setBounds(0, 0, bounds.width(), bounds.height())
            drawable.draw(canvas.nativeCanvas, matrix)
        }
    }
}

/**
 * Joins the method name with JVM descriptors. String.substring(int, int) becomes
 * "substring(II)Ljava/lang/String;".
 */
val Method.jvmSignature: String
    get() = name +
        parameterTypes.joinToString(separator = "", prefix = "(", postfix = ")") { it.desc } +
        returnType.desc

/**
 * The JVM descriptor of a class: "V" for void, "I" for int, "Ljava/lang/String;" for a class and
 * "[I" for an int array. An array's class name past its leading "[" is the element's descriptor.
 */
private val Class<*>.desc: String
    get() = if (this == Void.TYPE) {
        "V"
    } else {
        // void cannot be an array element, so it is handled above. For other types, the array
        // class name has the form "[" plus the descriptor with dots, such as
        // "[Ljava.lang.String;". Dropping the "[" and turning dots into slashes gives the
        // descriptor.
        java.lang.reflect.Array.newInstance(this, 0).javaClass.name.substring(1).replace('.', '/')
    }

// waits until no pointer of the current gesture is pressed any more
suspend fun AwaitPointerEventScope.awaitPointersReleased() {
    // Starting from the current event lets an already released gesture return at once. Waiting on
    // the Final pass lets other handlers see each event first.
    var changes = currentEvent.changes
    while (changes.any { it.pressed }) {
        changes = awaitPointerEvent(PointerEventPass.Final).changes
    }
}

/**
 * Runs block once per gesture, then waits for every pointer to lift before starting the next one.
 * The outer coroutine context is captured beforehand because AwaitPointerEventScope restricts
 * suspension. An exception thrown from block ends the loop.
 */
suspend fun PointerInputScope.forEachPointerGesture(block: suspend AwaitPointerEventScope.() -> Unit) {
    val context = coroutineContext
    awaitPointerEventScope {
        while (context.isActive) {
            block()
            awaitPointersReleased()
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> createAnnotationProxy(
    annotationClass: Class<T>,
    values: Map<String, Any>,
    methods: List<Method>
): T {
    val equals = { other: Any? ->
        annotationClass.isInstance(other) &&
            methods.all { method -> values[method.name] == method.invoke(other) }
    }
    val hashCode = lazy { values.hashCode() }
    val toString = lazy { "@" + annotationClass.name + values }
    return Proxy.newProxyInstance(
        annotationClass.classLoader,
        arrayOf<Class<*>>(annotationClass)
    ) { _, method, args ->
        when (method.name) {
            "annotationType" -> annotationClass
            "toString" -> toString.value
            "hashCode" -> hashCode.value
            "equals" -> equals(args?.firstOrNull())
            else -> values[method.name]
        }
    } as T
}

/**
 * Weight 600 is also the threshold at which typefaceStyleOf reports bold.
 */
fun boldFontWeight(): FontWeight = FontWeight.W600

/**
 * Maps the two flags to Android's Typeface style constants, with both set giving BOLD_ITALIC.
 */
fun typefaceStyle(isBold: Boolean, isItalic: Boolean): Int =
    if (isItalic && isBold) {
        Typeface.BOLD_ITALIC
    } else if (isBold) {
        Typeface.BOLD
    } else if (isItalic) {
        Typeface.ITALIC
    } else {
        Typeface.NORMAL
    }

/**
 * W500 italic maps to ITALIC, W600 or heavier upright maps to BOLD, and W700 italic maps to
 * BOLD_ITALIC.
 */
fun typefaceStyleOf(fontStyle: FontStyle, fontWeight: FontWeight): Int =
    typefaceStyle(fontWeight >= FontWeight.W600, fontStyle == FontStyle.Italic)

/**
 * Locale.US keeps month abbreviations and the AM/PM marker independent of the device locale. A new
 * instance is returned on each call because SimpleDateFormat holds mutable parsing state.
 */
fun createDateTimeFormat(): SimpleDateFormat =
    SimpleDateFormat("MMM d, yyyy h:mm:ss a", Locale.US)

fun JsonObjectBuilder.putBoolean(key: String, value: Boolean?) {
    // JsonPrimitive of a null Boolean is JsonNull, so a null value writes the key with JSON null
    // instead of omitting it. Any previous entry for the key is replaced.
    put(key, JsonPrimitive(value))
}

fun JsonObjectBuilder.putString(key: String, value: String?) {
    // As with putBoolean, a null string is written as JSON null, not as the text "null".
    put(key, JsonPrimitive(value))
}
