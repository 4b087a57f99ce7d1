/*
 * Static helpers for an Android app with Compose screens: argument checks and string building,
 * configuration-aware string lookup in composables, view margin, click and delayed-coroutine
 * helpers, a two-pass measure routine that sizes fixed children before weighted ones and shares
 * leftover space among the weighted ones, mapping of service config entries to EditorService
 * items, reflection lookups that turn failures into null, a lazily created anonymous device id,
 * and bit-packing helpers. Most helpers are independent. The exceptions are the device id, whose
 * value lives in com.facebook.appevents.l_2 and in shared preferences, and the measure routine,
 * which writes each child's result back into the caller's placeables array.
 */
package app.ui.util

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.tasks.orFalse
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kt.EditorService
import media.MediaType
import kt.ToolCategory
import kt.ToolSection
import ixvelio.app.remove.R
import ixvelio.app.remove.data.ServiceConfig
import app.work.util.DebouncedClickListener
import utils.BitmapLayoutUtils

abstract class AppUtils {
    companion object {

        /**
         * Each call builds a new v2.g0_2 from the input and scope plus a freshly created v2.y_2,
         * so no v2.y_2 instance is shared between two results.
         */
        @JvmStatic
        fun createStateHolder(
            input: Int,
            coroutineScope: v2.z_2
        ): v2.g0_2 = v2.g0_2(input, coroutineScope, 0, v2.y_2(), 0)

        /**
         * With a transform, its result must be a CharSequence or null, or the cast throws
         * ClassCastException. Without one, a null element appends the text "null" as StringBuilder
         * does for a null CharSequence, and a Char appends as one character. Any other object
         * appends its toString(), so element 5 appends "5".
         */
        @JvmStatic
        fun appendTransformed(sb: StringBuilder, element: Any?, transform: ((Any?) -> Any?)?) {
            if (transform != null) {
                sb.append(transform(element) as CharSequence?)
            } else when (element) {
                null -> sb.append(element as CharSequence?)
                is CharSequence -> sb.append(element)
                is Char -> sb.append(element)
                else -> sb.append(element.toString())
            }
        }

        /**
         * Compares exact runtime classes, so an instance and an instance of its subclass give
         * false even though one is assignable to the other.
         */
        @JvmStatic
        fun isSameClass(a: Any, b: Any): Boolean = a.javaClass == b.javaClass

        @JvmStatic
        fun requireNotNull(value: Any?): Unit = requireNotNull(value, "Argument must not be null")

        /**
         * Throws NullPointerException rather than IllegalArgumentException, so a caller that
         * catches only IllegalArgumentException does not catch this failure.
         */
        @JvmStatic
        fun requireNotNull(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Unlike the Kotlin standard require, the message comes first and the condition second. A
         * false condition throws IllegalArgumentException carrying that message.
         */
        @JvmStatic
        fun require(message: String, value: Boolean): Unit {
            if (!value) {
                throw IllegalArgumentException(message)
            }
        }

        /**
         * Reading LocalConfiguration.current subscribes this composable to configuration changes,
         * so a locale change recomposes it and formats the string again with the same args instead
         * of keeping the old text.
         */
        @Composable
        @JvmStatic
        fun stringResourceWithArgs(resId: Int, vararg args: Any): String {
            // Reads the current configuration before resolving the string
            LocalConfiguration.current
            return LocalContext.current.resources.getString(resId, *args)
        }

        /**
         * The receiver is the view whose margins change, while textureView only supplies the
         * available width and height. Half the width not used by the fitted size becomes the left
         * margin, and half the unused height becomes the bottom margin. For a 1000x500 bitmap
         * (ratio 2) and an 800x800 textureView, a fitted size of 800x400 would give a left margin
         * of 0 and a bottom margin of 200. A zero-height bitmap gives an infinite ratio rather
         * than an exception.
         */
        @JvmStatic
        fun View.fitBitmapToView(textureView: View, bitmap: Bitmap) {
            // Calculate the aspect ratio of the bitmap
            val imageAspectRatio = bitmap.width.toFloat() / bitmap.height

            val textureViewSize = BitmapLayoutUtils.calculateFitSize(
                imageAspectRatio,
                textureView.width,
                textureView.height
            )

            val topBottomMargin = (textureView.width - textureViewSize.width) / 2
            val leftRightMargin = (textureView.height - textureViewSize.height) / 2

            // The cast throws ClassCastException unless the receiver sits in a ConstraintLayout.
            // Reassigning layoutParams at the end is what makes the view lay out again, because
            // only changing the margins does not request a new layout.
            val layoutParams = (layoutParams as ConstraintLayout.LayoutParams)
            layoutParams.setMargins(
                topBottomMargin,   // Left margin
                0, // Top margin
                0, // Right margin
                leftRightMargin  // Bottom margin
            )
            // Apply the layoutParams to the view
            this.layoutParams = layoutParams
        }

        /**
         * Measures children startIndex until endIndex in two passes. First, children with weight 0
         * or less get whatever main-axis space remains. Then the weighted children share what is
         * left of the target size in proportion to their weights. Every placeable is stored back
         * into the caller's placeables array, so entries already filled are reused rather than
         * measured again. The main-axis sizes and a zeroed positions array go to
         * measurementHelper.h, and the result comes from measurementHelper.j.
         */
        @JvmStatic
        fun placeWeightedChildren(
            measurementHelper: c0.m1_2,
            mainAxisMin: Int,
            crossAxisMin: Int,
            mainAxisMax: Int,
            crossAxisMax: Int,
            arrangementSpacingPx: Int,
            measureScope: f2.l0_2,
            measurables: List<f2.i0_2>,
            placeables: Array<f2.v0_2?>,
            startIndex: Int,
            endIndex: Int,
            crossAxisOffset: IntArray?,
            currentLineIndex: Int) : f2.k0_2 {

            // A Long copy of the spacing makes the spacing total below a Long product, so many
            // weighted children cannot overflow Int arithmetic.
            val arrangementSpacing = arrangementSpacingPx.toLong()
            val size = endIndex - startIndex
            // Indexed relative to startIndex, so slot 0 belongs to child startIndex.
            val sizes = IntArray(size)
            var totalWeight = 0f
            var weightChildrenCount = 0
            var occupiedSpace = 0
            // Holds the gap added after the latest fixed child, clipped to the space that was
            // left. It is taken back off when no weighted child follows, so the line does not end
            // in a gap.
            var spaceAfterLastNoWeight = 0
            var maxCrossAxis = 0

            for (i in startIndex until endIndex) {
                val measurable = measurables[i]
                // A weight of 0 or less puts the child in the fixed group for this pass. The same
                // value is read again in both later loops.
                val weight =
                    xb.c_2.p(xb.c_2.o(measurable))
                if (weight > 0f) {
                    totalWeight += weight
                    ++weightChildrenCount
                } else {
                    // This can go negative once fixed children overflow mainAxisMax. It is clamped
                    // to 0 for the child's maximum, and an unbounded maximum stays Int.MAX_VALUE
                    // instead of being reduced.
                    val remainingAxisSpace = mainAxisMax - occupiedSpace
                    val placeable = placeables[i] ?: measurable.K(
                        measurementHelper.f(
                            0,
                            if (mainAxisMax == Int.MAX_VALUE) Int.MAX_VALUE else remainingAxisSpace.coerceAtLeast(
                                0
                            ),
                            crossAxisMax,
                            false
                        )
                    )
                    val childMainAxisSize = measurementHelper.g(placeable)
                    val childCrossAxisSize = measurementHelper.c(placeable)

                    sizes[i - startIndex] = childMainAxisSize
                    // Example: spacing 8, remaining 100 and a child of 95 give a gap of min(8, 5)
                    // = 5, so the gap never pushes occupiedSpace past the remaining space.
                    spaceAfterLastNoWeight = minOf(
                        arrangementSpacingPx,
                        (remainingAxisSpace - childMainAxisSize).coerceAtLeast(0)
                    )
                    occupiedSpace += childMainAxisSize + spaceAfterLastNoWeight
                    maxCrossAxis = maxOf(maxCrossAxis, childCrossAxisSize)
                    placeables[i] = placeable
                }
            }

            val weightedSpace: Int
            // Example: fixed children of 40 and 30 with spacing 8 reach occupiedSpace 86 in the
            // loop. Taking off the last gap leaves 78.
            if (weightChildrenCount == 0) {
                // No spacing after the last fixed child
                occupiedSpace -= spaceAfterLastNoWeight
                weightedSpace = 0
            } else {
                // With an unbounded maximum, the weighted children split only the space up to
                // mainAxisMin.
                val targetSpace = if (mainAxisMax != Int.MAX_VALUE) mainAxisMax else mainAxisMin
                val arrangementSpacingTotal = (weightChildrenCount - 1) * arrangementSpacing
                val remainingToTarget =
                    (targetSpace - occupiedSpace - arrangementSpacingTotal).coerceAtLeast(0L)
                val weightUnitSpace = remainingToTarget / totalWeight
                // After the next loop, remainder is the pixel difference between the space to
                // share and the sum of the rounded shares. Example: 10 px over three weights of 1
                // gives 3.33 each, which rounds to 3, leaving a remainder of 1.
                var remainder = remainingToTarget

                for (i in startIndex until endIndex) {
                    val itemWeight = xb.c_2.p(xb.c_2.o(measurables[i]))
                    val weightedSize = weightUnitSpace * itemWeight
                    // An IllegalArgumentException from this step is rethrown with every
                    // intermediate value appended to the message and the original kept as its
                    // cause.
                    try {
                        remainder -= Math.round(weightedSize).toLong()
                    } catch (e: IllegalArgumentException) {
                        throw IllegalArgumentException(
                            StringBuilder()
                                .append("This log indicates a hard-to-reproduce Compose issue, modified with additional debugging details. Please help us by adding your experiences to the bug link provided. Thank you for helping us improve Compose. https://issuetracker.google.com/issues/297974033 mainAxisMax ")
                                .append(mainAxisMax)
                                .append("mainAxisMin ").append(mainAxisMin)
                                .append("targetSpace ").append(targetSpace)
                                .append("arrangementSpacingPx ").append(arrangementSpacing)
                                .append("weightChildrenCount ").append(weightChildrenCount)
                                .append("fixedSpace ").append(occupiedSpace)
                                .append("arrangementSpacingTotal ").append(arrangementSpacingTotal)
                                .append("remainingToTarget ").append(remainingToTarget)
                                .append("totalWeight ").append(totalWeight)
                                .append("weightUnitSpace ").append(weightUnitSpace)
                                .append("itemWeight ").append(itemWeight)
                                .append("weightedSize ").append(weightedSize)
                                .toString()
                        ).initCause(e)
                    }
                }

                // Second pass: only children that still have no placeable are measured here, and
                // the check asserts that these all have a positive weight.
                var weightedChildrenSpace = 0
                for (i in startIndex until endIndex) {
                    if (placeables[i] == null) {
                        val measurable = measurables[i]
                        val parentData = xb.c_2.o(measurable)
                        val weight = xb.c_2.p(parentData)
                        check(weight > 0f) { "All weights <= 0 should have placeables" }
                        // Spread the rounding remainder one pixel at a time
                        val remainderUnit = java.lang.Long.signum(remainder)
                        remainder -= remainderUnit.toLong()
                        val weightedSize = weightUnitSpace * weight
                        // Continuing the 10 px example: the first weighted child takes
                        // remainderUnit 1 and gets 4, and the remainder reaches 0, so the others
                        // get 3 each. A negative remainder takes one pixel off each child instead,
                        // never going below 0.
                        val childMainAxisSize = maxOf(0, Math.round(weightedSize) + remainderUnit)
                        val childConstraints = try {
                            // Fill defaults to true when parentData is null. Fill makes the
                            // minimum equal the maximum, so the child gets exactly its share.
                            // Without fill, the minimum is 0 and the child may come out smaller.
                            val fill = parentData?.b ?: true
                            val childMainAxisMin =
                                if (fill && childMainAxisSize != Int.MAX_VALUE) childMainAxisSize else 0
                            measurementHelper.f(childMainAxisMin, childMainAxisSize, crossAxisMax, true)
                        } catch (e: IllegalArgumentException) {
                            throw IllegalArgumentException(
                                StringBuilder()
                                    .append("This log indicates a hard-to-reproduce Compose issue, modified with additional debugging details. Please help us by adding your experiences to the bug link provided. Thank you for helping us improve Compose. https://issuetracker.google.com/issues/300280216 mainAxisMax ")
                                    .append(mainAxisMax)
                                    .append("mainAxisMin ").append(mainAxisMin)
                                    .append("targetSpace ").append(targetSpace)
                                    .append("arrangementSpacingPx ").append(arrangementSpacing)
                                    .append("weightChildrenCount ").append(weightChildrenCount)
                                    .append("fixedSpace ").append(occupiedSpace)
                                    .append("arrangementSpacingTotal ").append(arrangementSpacingTotal)
                                    .append("remainingToTarget ").append(remainingToTarget)
                                    .append("totalWeight ").append(totalWeight)
                                    .append("weightUnitSpace ").append(weightUnitSpace)
                                    .append("weight ").append(weight)
                                    .append("weightedSize ").append(weightedSize)
                                    .append("crossAxisDesiredSize nullremainderUnit ").append(remainderUnit)
                                    .append("childMainAxisSize ").append(childMainAxisSize)
                                    .toString()
                            ).initCause(e)
                        }
                        val placeable = measurable.K(childConstraints)
                        val placeableMainAxisSize = measurementHelper.g(placeable)
                        val placeableCrossAxisSize = measurementHelper.c(placeable)
                        // The size stored here is the measured size of the placeable, which can
                        // differ from the share the child was given.
                        sizes[i - startIndex] = placeableMainAxisSize
                        weightedChildrenSpace += placeableMainAxisSize
                        maxCrossAxis = maxOf(maxCrossAxis, placeableCrossAxisSize)
                        placeables[i] = placeable
                    }
                }
                // The weighted sizes plus spacing are narrowed to Int and passed with 0 and the
                // space left after the fixed children.
                weightedSpace = jg.e1_2.m(
                    (weightedChildrenSpace + arrangementSpacingTotal).toInt(),
                    0,
                    mainAxisMax - occupiedSpace
                )
            }

            // Example: weightedSpace 20, occupiedSpace 78 and mainAxisMin 120 give a mainAxisSize
            // of 120. A negative total is first raised to 0.
            val mainAxisLayoutSize = weightedSpace + occupiedSpace
            val mainAxisSize = maxOf(mainAxisLayoutSize.coerceAtLeast(0), mainAxisMin)
            // A negative crossAxisMin counts as 0, so the cross size is the tallest child or the
            // minimum, whichever is larger.
            val crossAxisSize = maxOf(maxCrossAxis, maxOf(crossAxisMin, 0))
            // The positions array is created zeroed and filled only through the
            // measurementHelper.h call below. The same array then goes to measurementHelper.j.
            val mainAxisPositions = IntArray(size) { 0 }
            measurementHelper.h(mainAxisSize, sizes, mainAxisPositions, measureScope)
            return measurementHelper.j(
                placeables,
                measureScope,
                mainAxisPositions,
                mainAxisSize,
                crossAxisSize,
                crossAxisOffset,
                currentLineIndex,
                startIndex,
                endIndex
            )
        }

        /**
         * If the view has no lifecycle owner in its tree, the safe calls skip the launch and
         * nothing runs and nothing is reported. Otherwise the coroutine runs on the main thread
         * and is cancelled with the lifecycle's scope, so a block still waiting when the owner is
         * destroyed never runs.
         */
        @JvmStatic
        fun View.launchOnViewLifecycle(
            delayMillis: Long,
            block: () -> Unit
        ) {
            // The block runs on this dispatcher, which is the main (UI) thread, after the delay.
            val mainDispatcher = Dispatchers.Main
            findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope?.launch(mainDispatcher) {
                delay(delayMillis)
                block()
            }
        }

        /**
         * The icon, title and banner are each chosen by matching the config id against fixed
         * strings, and an unknown id falls back to the remove-object icon and title and the
         * removal banner. The one_touch id shares its title with remove_object, and ids with no
         * banner case, such as remove_object, take the fallback banner. Tag and section are
         * matched against each enum entry's value, with null read as an empty string and NONE used
         * when nothing matches. Null boolean flags become false.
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

        /**
         * Returns null in three cases: when nc.a_2.b(AppUtils) is true (without trying), when the
         * class is missing, and on any other Throwable, which is first handed to nc.a_2.a.
         * Class.forName also initializes the class, so an error thrown by a static initializer
         * ends up in that last branch.
         */
        @JvmStatic
        fun findClassSafe(name: String): Class<*>?
            = if (nc.a_2.b(AppUtils::class.java)) null else try {
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: Throwable) {
            nc.a_2.a(AppUtils::class.java, e)
            null
        }

        /**
         * getMethod finds only public methods, including inherited ones, and the parameter types
         * must match exactly. A miss returns null silently, while other Throwables are reported
         * through nc.a_2.a.
         */
        @JvmStatic
        fun findMethodSafe(
            clazz: Class<*>, name: String, vararg parameters: Class<*>
        ): Method? = if (nc.a_2.b(AppUtils::class.java)) null else try {
            clazz.getMethod(name, *parameters)
        } catch (e: NoSuchMethodException) {
            null
        } catch (e: Throwable) {
            nc.a_2.a(AppUtils::class.java, e)
            null
        }

        /**
         * getDeclaredMethod finds methods of any visibility but only those declared on clazz
         * itself, not inherited ones. Failures return null in the same way as in findMethodSafe.
         */
        @JvmStatic
        fun findDeclaredMethodSafe(
            clazz: Class<*>,
            name: String,
            vararg parameterTypes: Class<*>
        ): Method? = if (nc.a_2.b(AppUtils::class.java)) null else try {
            clazz.getDeclaredMethod(name, *parameterTypes)
        } catch (e: NoSuchMethodException) {
            null
        } catch (e: Throwable) {
            nc.a_2.a(AppUtils::class.java, e)
            null
        }

        /**
         * A null instance invokes the method with a null receiver, which works only for static
         * methods. An instance that is not a clazz makes cast throw ClassCastException, which goes
         * to nc.a_2.a. Access failures and exceptions thrown by the method itself return null
         * without being reported. A method that returns null cannot be told apart from a failure.
         */
        @JvmStatic
        fun invokeMethodSafe(
            clazz: Class<*>,
            instance: Any?,
            method: Method,
            vararg args: Any?
        ): Any? = if (nc.a_2.b(AppUtils::class.java)) null else
            try {
                val receiver = instance?.let { clazz.cast(it) }
                method.invoke(receiver, *args)
            } catch (e: IllegalAccessException) {
                null
            } catch (e: InvocationTargetException) {
                null
            } catch (e: Throwable) {
                nc.a_2.a(AppUtils::class.java, e)
                null
            }

        @JvmStatic
        fun getAnonymousDeviceId(
            context: Context
        ) : String {
            // Double-checked locking: the unlocked check skips the lock once a value exists, and
            // the check repeated inside the lock stops two threads from each creating and saving
            // an id.
            if (com.facebook.appevents.l_2.a() == null) {
                synchronized(com.facebook.appevents.l_2.c()) {
                    if (com.facebook.appevents.l_2.a() == null) {
                        // This is null on first run or after the preferences are cleared. In that
                        // case the generation branch below runs.
                        val storedId = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).getString("anonymousAppDeviceGUID", null)
                        if (!nc.a_2.b(com.facebook.appevents.l_2::class.java)) {
                            try {
                                com.facebook.appevents.l_2.e = storedId
                            } catch (e: Throwable) {
                                nc.a_2.a(com.facebook.appevents.l_2::class.java, e)
                            }
                        }
                        if (com.facebook.appevents.l_2.a() == null) {
                            // A random UUID with the literal prefix, so a new id is created only
                            // when neither memory nor preferences held one.
                            val generatedId = "XZ${UUID.randomUUID()}"
                            if (!nc.a_2.b(com.facebook.appevents.l_2::class.java)) {
                                try {
                                    com.facebook.appevents.l_2.e = generatedId
                                } catch (e: Throwable) {
                                    nc.a_2.a(com.facebook.appevents.l_2::class.java, e)
                                }
                            }
                            // The value read back through l_2.a() is what gets persisted, not
                            // generatedId directly. apply() writes asynchronously, so the id is
                            // kept in memory before the write finishes.
                            context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).edit().putString("anonymousAppDeviceGUID", com.facebook.appevents.l_2.a()).apply()
                        }
                    }
                }
            }
            // Throws IllegalStateException if no id could be set, for example when the nc.a_2.b
            // gate blocked both writes.
            return com.facebook.appevents.l_2.a() ?: error("Required value was null.")
        }

        /**
         * Keeps keys whose value is non-null and has both b and c false, then applies the
         * predicate to the key. The result keeps the LinkedHashMap's insertion order.
         */
        @JvmStatic
        fun filterEnabledKeys(map: LinkedHashMap<String, j7.j?>, predicate: (String) -> Boolean): ArrayList<String> {
            return map
                .filterValues { it != null && !it.b && !it.c }
                .keys
                .filterTo(ArrayList(), predicate)
        }

        /**
         * The Double is narrowed to Float first, so precision beyond Float is lost before packing.
         * Example: 1.0 has float bits 0x3F800000, giving 0x13F800000.
         */
        @JvmStatic
        inline fun packFloatToLong(value: Double): Long {
            return packLongWithFloat(4294967296, value.toFloat())
        }

        /**
         * The conversion through Float is exact only up to 2^24: 16777217 packs as 16777216.
         */
        @JvmStatic
        inline fun packIntToLong(value: Int): Long {
            return packLongWithFloat(4294967296, value.toFloat())
        }

        // Stores the float's bits in the low 32 bits of the given value
        @JvmStatic
        inline fun packLongWithFloat(a: Long, value: Float): Long {
            // The mask stops sign extension. Without it, a negative float such as -1f (bits
            // 0xBF800000) would fill the upper 32 bits with ones and erase the bit 4294967296
            // (2^32) set by the callers above.
            return a or (value.toBits().toLong() and 0xffffffffL)
        }

        @JvmStatic
        inline fun extractBits(value: Int, offset: Int): Int {
            // Keeps five bits, 0..31. Example: value 0b1100000 with offset 5 gives 3.
            return (value shr offset) and 0x1F
        }

        @JvmStatic
        inline fun isValidPacked(props: Long): Boolean {
            // True only when bits 32 to 39 are all zero. Example: 0x1_0000_0000 gives false and
            // 0xFFFF_FFFF gives true.
            return (props and 0xff00000000L) == 0L
        }

        /**
         * Each index owns one bit of g, so index must be 0..31. Kotlin uses only the low five bits
         * of the shift count, so index 32 would share bit 0. A second push to a pushed index calls
         * w0.p_2.X with a message before the value is still written into c at d minus H().a plus
         * index.
         */
        @JvmStatic
        inline fun x0.e0_2.pushIntArgument(index: Int, value: Int) {
            val mask = 1 shl index
            if (g and mask != 0) {
                w0.p_2.X("Already pushed argument ${this.H().b(index)}")
            }
            g = g or mask
            c[d - this.H().a + index] = value
        }

        /**
         * The object version of the int push: h tracks pushed indices, values go into e at f minus
         * H().b plus index, and the message names the argument through H().c.
         */
        @JvmStatic
        fun x0.e0_2.pushObjectArgument(index: Int, value: Any?) {
            val mask = 1 shl index
            if (h and mask != 0) {
                w0.p_2.X("Already pushed argument ${this.H().c(index)}")
            }
            h = h or mask
            e[f - H().b + index] = value
        }

        @JvmStatic
        fun View.setOnClickDebounced(onDebouncedClick: (View?) -> Unit) {
            // setOnClickListener replaces any listener already set. The handler is wrapped with a
            // 300 ms value.
            setOnClickListener(DebouncedClickListener(300L, onDebouncedClick))
        }

        /**
         * Reads the configuration for the same reason as stringResourceWithArgs: a configuration
         * change recomposes the caller and reloads the string.
         */
        @Composable
        @JvmStatic
        fun stringResource(id: Int): String {
            // Reads the current configuration before resolving the string
            LocalConfiguration.current
            return LocalContext.current.resources.getString(id)
        }

        @JvmStatic
        inline fun intEquals(a: Int, b: Int): Boolean {
            return a == b
        }

        /**
         * The lambda passed to runner.a runs block on each value and then returns that same value
         * unchanged. The result is whatever runner.a returns after using it.
         */
        @JvmStatic
        suspend fun <T> invokeSuspendWithRequest(
            runner: o4.i_2<T>,
            block: suspend (T) -> Unit
        ): T = runner.a { value ->
            block(value)
            value
        }
    }
}
