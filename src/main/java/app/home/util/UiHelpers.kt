/*
 * Collects unrelated static helpers on the companion of an abstract base class. Three composable
 * draw functions share one pattern. They fold a per-parameter change mask and skip the body when
 * every slot reports no change. Otherwise they build shapes, gradients and content lambdas, and at
 * the end they store a restart lambda holding the original arguments. Other helpers remember an
 * animatable for a com.airbnb.lottie composition keyed to the system animator scale, pick a
 * reflective caller for a property from its signature kind, read drawables, colors and dimensions
 * from typed arrays by resource id first, and read a whole stream through a deque of growing
 * chunks that combineBuffers joins. The class itself holds a kind code that picks its toString
 * output and leaves three abstract equality checks and two callbacks to subclasses.
 */
package app.home.util

import app.util.x_2

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue

import androidx.appcompat.widget.w3_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.core.app.q0

import app.editor.AssetPickerActions

import go.l0_2
import go.q_2

import app.passport.ToggleActionLambda

import i1.l_2
import i1.Modifier

import j5.d0_2

import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier as JModifier
import java.util.ArrayDeque
import java.util.LinkedHashMap
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError

import title.TitleContent

import p1.h0_2
import p1.p0
import p1.w_2

import restart.ComposableRestart

import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity

import t0.i3_2
import t0.s4
import t0.t4_2

import w0.j1_2
import w0.o_2
import w0.s0_2

import wn.i_2
import wn.k_2
import wn.p1_2
import wn.x0_2
import wn.z_2

import xn.r_2
import xn.y_2

import premium.ActionButtonContent
import premium.ActionButtonRestart
import premium.PremiumActionsContent
import premium.PremiumBannerRestart
import premium.PremiumComposableSingletons

/**
 * kind is fixed at construction and exposed as a JVM field; within this class only toString reads
 * it.
 */
abstract class UiHelpers(@JvmField val kind: Int) : ur.b_2 {

    companion object {
        // The composables below take the composer and the change mask explicitly and
        // skip their body when no parameter changed since the last composition.
        @JvmStatic
        fun drawPremiumBanner(
            titleFlag: Boolean,
            actionsFlag: Boolean,
            primaryActions: AssetPickerActions,
            primaryColor: Long,
            secondaryColor: Long,
            onActionPremiumClick: () -> Unit,
            secondaryActions: AssetPickerActions,
            alphaProvider: () -> Float,
            tertiaryColor: Long,
            modifier: Modifier,
            composer: o_2,
            changed: Int
        ) {
            composer.T(427920422)
            // Each parameter owns a 3-bit slot in changed and dirty: the first at bits 1-3 (values
            // 2 and 4), the next at bits 4-6 (16 and 32), and so on. A slot is probed only when
            // the caller left it zero; a true probe sets the upper bit of the pair, a false one
            // the lower bit.
            var dirty = if ((changed and 6) == 0) (if (composer.g(titleFlag)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.g(actionsFlag)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(primaryActions)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.e(primaryColor)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.e(secondaryColor)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.h(onActionPremiumClick)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.h(secondaryActions)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composer.h(alphaProvider)) 8388608 else 4194304)
            }
            // The modifier slot at bits 28-29 is forced to 0x30000000 instead of being probed, so
            // its low bit is always set for the skip test and the modifier argument is never
            // compared.
            val dirtyWithDefaults = (if ((0x6000000 and changed) == 0) {
                dirty or (if (composer.e(tertiaryColor)) 67108864 else 33554432)
            } else {
                dirty
            }) or 0x30000000
            val resultModifier: Modifier
            // 0x12492493 selects bit 0 and the low bit of each of the ten slots; equality with
            // 0x12492492 means bit 0 is clear and every slot holds the lower-bit pattern, so no
            // probe came back true. Example: if only primaryColor changed, its slot holds 2048
            // instead of 1024, bit 10 is clear, the test fails and the banner is rebuilt. A skip
            // also needs composer.x() to return true.
            if ((dirtyWithDefaults and 0x12492493) == 306783378 && composer.x()) {
                composer.L()
                // When skipped, the incoming modifier is kept so the restart lambda receives it
                // unchanged.
                resultModifier = modifier
            } else {
                val companion = l_2.a
                t4_2.a
                // The gradient runs from w_2.b to w_2.g, and the same w_2.g value is handed to
                // t4_2.c to derive the colors argument.
                val gradientColors = arrayOfNulls<w_2>(2)
                val endColor = w_2.g
                val colors: s4 = t4_2.c(endColor, composer)
                val startColor = w_2.b
                gradientColors[0] = w_2(startColor)
                gradientColors[1] = w_2(endColor)
                val background = androidx.compose.foundation.a_2.a(
                    companion,
                    fi.b_2.q(listOf(*gradientColors)),
                    null,
                    6
                )
                composer.S(1477809915)
                // The layer block wrapping alphaProvider is rebuilt only when the probe on
                // alphaProvider is true or the stored slot still holds the w0.l_2.a marker;
                // otherwise the stored ToggleActionLambda is reused, so the layered modifier keeps
                // the same block across recompositions. The S call above and the p(false) below
                // must stay paired.
                val providerChanged = composer.h(alphaProvider)
                var cachedBlock = composer.G()
                if (providerChanged || cachedBlock === w0.l_2.a) {
                    cachedBlock = ToggleActionLambda(alphaProvider, 4)
                    composer.b0(cachedBlock)
                }
                val layerBlock = cachedBlock as Function1<Any?, Unit>
                composer.p(false)
                val layeredModifier = androidx.compose.ui.graphics.a_2.a(background, layerBlock)
                // Title and action content are wrapped through e1.c_2.b with fixed integer keys;
                // the title sees only titleFlag, while PremiumActionsContent gets both flags, the
                // click handler, all three colors and both action sets.
                val title = e1.c_2.b(620623074, TitleContent(titleFlag, 1), composer)
                // After a full run the result is l_2.a, not the incoming modifier.
                resultModifier = companion
                t0.p_2.c(
                    title,
                    layeredModifier,
                    null,
                    e1.c_2.b(
                        -607600489,
                        PremiumActionsContent(
                            titleFlag,
                            actionsFlag,
                            onActionPremiumClick,
                            tertiaryColor,
                            primaryColor,
                            secondaryColor,
                            primaryActions,
                            secondaryActions
                        ),
                        composer
                    ),
                    0.0f,
                    null,
                    colors,
                    composer,
                    3078,
                    180
                )
            }
            // r() may yield null; when it does not, its d field receives a PremiumBannerRestart
            // holding every argument, the resolved modifier and the caller's original changed mask
            // rather than dirty.
            val restartScope: j1_2? = composer.r()
            if (restartScope != null) {
                restartScope.d = PremiumBannerRestart(
                    titleFlag,
                    actionsFlag,
                    primaryActions,
                    primaryColor,
                    secondaryColor,
                    onActionPremiumClick,
                    secondaryActions,
                    alphaProvider,
                    tertiaryColor,
                    resultModifier,
                    changed
                )
            }
        }

        @JvmStatic
        fun drawActionButton(
            buttonColor: Long,
            firstContentColor: Long,
            secondContentColor: Long,
            onClick: () -> Unit,
            actions: AssetPickerActions,
            modifier: Modifier,
            composer: o_2,
            changed: Int
        ) {
            composer.T(-1526768349)
            // Same 3-bit slot scheme as drawPremiumBanner: buttonColor at bits 1-3,
            // firstContentColor 4-6, secondContentColor 7-9, onClick 10-12, actions 13-15.
            var dirty = if ((changed and 6) == 0) (if (composer.e(buttonColor)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.e(firstContentColor)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.e(secondContentColor)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(onClick)) 2048 else 1024)
            }
            // The modifier slot at bits 16-17 is forced to 0x30000 instead of being probed.
            val dirtyWithDefaults = (if ((changed and 0x6000) == 0) {
                dirty or (if (composer.h(actions)) 16384 else 8192)
            } else {
                dirty
            }) or 0x30000
            val resultModifier: Modifier
            // 0x12493 checks bit 0 and the low bit of the six slots; 74898 is that pattern without
            // bit 0, so the body is skipped only when no probe reported a change and composer.x()
            // is true.
            if ((0x12493 and dirtyWithDefaults) == 74898 && composer.x()) {
                composer.L()
                resultModifier = modifier
            } else {
                val companion = l_2.a
                val shape = i0.e_2.a(20)
                i3_2.b(
                    0.0f,
                    ((dirtyWithDefaults shr 9) and 0xe) or ((dirtyWithDefaults shr 12) and 0x70) or
                        ((dirtyWithDefaults shl 12) and 0xe000),
                    996,
                    buttonColor,
                    0L,
                    null,
                    e1.c_2.b(-1119511176, ActionButtonContent(firstContentColor, secondContentColor, actions), composer),
                    companion,
                    onClick,
                    shape,
                    composer,
                    null,
                    false
                )
                resultModifier = companion
            }
            val restartScope: j1_2? = composer.r()
            if (restartScope != null) {
                restartScope.d = ActionButtonRestart(
                    buttonColor,
                    firstContentColor,
                    secondContentColor,
                    onClick,
                    actions,
                    resultModifier,
                    changed
                )
            }
        }

        @JvmStatic
        fun drawGradientButton(changed: Int, modifier: Modifier, onClick: () -> Unit, composer: o_2) {
            composer.T(-680564118)
            // onClick takes bits 1-3 and the modifier slot is forced to 0x30; with mask 0x13 and
            // target 18, the body is skipped only when onClick's probe was false (slot value 2)
            // and composer.x() is true.
            val dirty = (if ((changed and 6) == 0) (if (composer.h(onClick)) 4 else 2) or changed else changed) or 0x30
            val resultModifier: Modifier
            if ((dirty and 0x13) == 18 && composer.x()) {
                composer.L()
                resultModifier = modifier
            } else {
                val companion = l_2.a
                val containerColor = w_2.g
                val shape = i0.e_2.a(20)
                val gradientColors = arrayOfNulls<w_2>(3)
                val firstColor = p0.d(4286054375L)
                gradientColors[0] = w_2(firstColor)
                val secondColor = p0.d(4280840703L)
                gradientColors[1] = w_2(secondColor)
                val thirdColor = p0.d(4293283839L)
                gradientColors[2] = w_2(thirdColor)
                val brush: h0_2 = fi.b_2.l(listOf(*gradientColors))
                val border = x.v_2(1, brush)
                i3_2.b(
                    0.0f,
                    (dirty and 0xe) or 0x6006000 or (dirty and 0x70),
                    740,
                    containerColor,
                    0L,
                    null,
                    PremiumComposableSingletons.gradientButtonContent,
                    companion,
                    onClick,
                    shape,
                    composer,
                    border,
                    false
                )
                resultModifier = companion
            }
            val restartScope: j1_2? = composer.r()
            if (restartScope != null) {
                // Unlike the other two functions, the restart here is a ComposableRestart built
                // from onClick, the resolved modifier, the original changed mask and the constant
                // 6.
                restartScope.d = ComposableRestart(onClick, resultModifier, changed, 6)
            }
        }

        @JvmStatic
        fun rememberLottieAnimatable(
            composition: com.airbnb.lottie.k_2?,
            iterations: Int,
            composer: o_2,
            defaultMask: Int
        ): y9.g_2 {
            var iterationCount = iterations
            composer.S(683659508)
            // Bit 0x40 of defaultMask marks iterations as omitted, in which case 1 is used; with
            // the bit clear the caller's count is kept.
            if ((defaultMask and 0x40) != 0) {
                iterationCount = 1
            }
            val cancellation = y9.k_2.Immediately
            // Zero or negative counts throw IllegalArgumentException before any remembered slot is
            // read or written.
            if (iterationCount <= 0) {
                val message = androidx.activity.b_2.g(iterationCount, "Iterations must be a positive number (", ").")
                throw IllegalArgumentException(message.toString())
            }
            if (java.lang.Float.isInfinite(1.0f) || java.lang.Float.isNaN(1.0f)) {
                val message = StringBuilder("Speed must be a finite number. It is ").append(1.0f).append(".").toString()
                throw IllegalArgumentException(message.toString())
            }
            // The S calls are nested and each is closed by a p(false): the first -492369756 group
            // sits inside 2024497114, the second follows it, and the outer 683659508 group closes
            // at the last p(false) before returning. Adding or dropping one call shifts every
            // later pair.
            composer.S(2024497114)
            composer.S(-492369756)
            var cachedAnimatable = composer.G()
            val empty: s0_2 = w0.l_2.a
            // A new animatable is built only when the slot read back equals the w0.l_2.a marker,
            // and it is then passed to b0; otherwise the object already in the slot is reused and
            // returned.
            if (cachedAnimatable === empty) {
                cachedAnimatable = y9.g_2()
                composer.b0(cachedAnimatable)
            }
            composer.p(false)
            val animatable = cachedAnimatable as y9.g_2
            composer.p(false)
            composer.S(-492369756)
            var cachedState = composer.G()
            if (cachedState === empty) {
                // The second slot likewise holds a value created once by w0.p_2.N(true, s0_2.e),
                // which later becomes the state argument of y9.a_2.
                cachedState = w0.p_2.N(true, s0_2.e)
                composer.b0(cachedState)
            }
            composer.p(false)
            val state = cachedState as w0.x0_2
            composer.S(-180606834)
            // The five keys are the composition, the constant true, null, the computed speed and
            // the iteration count, all handed to w0.p_2.h together with the y9.a_2 block.
            val keys = arrayOfNulls<Any>(5)
            keys[0] = composition
            val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
            ha.g_2.a
            // Playback speed follows the system animator duration scale.
            val speed = 1.0f / Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f)
            composer.p(false)
            keys[1] = true
            keys[2] = null
            // With an animator scale of 2.0 the speed stored here is 0.5, at 0.5 it is 2.0, and
            // the 1.0 fallback used when the setting is absent gives 1.0.
            keys[3] = speed
            keys[4] = iterationCount
            w0.p_2.h(
                keys,
                y9.a_2(true, true, animatable, composition, iterationCount, false, speed, cancellation, false, state, null),
                composer
            )
            composer.p(false)
            return animatable
        }

        // Picks the reflective caller used for the property's getter or setter.
        @JvmStatic
        fun createPropertyAccessor(property: x0_2, isGetter: Boolean): xn.e_2 {
            val result: xn.e_2
            // When z_2.a.a accepts the property's i value, the fixed caller y_2.a is the result
            // and none of the signature lookup below runs.
            if (z_2.a.a(property.q().i)) {
                result = y_2.a
            } else {
                // The two wn.e1_2 instances, built with indexes 0 and 1, feed the field caller
                // factory; for static accessors firstReceiverCheck.b() also decides between
                // receiver modes 1 and 2.
                val firstReceiverCheck = wn.e1_2(property, 0)
                val secondReceiverCheck = wn.e1_2(property, 1)
                val fieldCallerFactory = n0.f_2(property, isGetter, secondReceiverCheck, firstReceiverCheck, 1)
                p1_2.a
                val signature = p1_2.b(property.q().m())
                val caller: xn.e_2
                // Four signature kinds are handled: wn.j (accessor lookup by name and descriptor,
                // with two fallbacks), wn.h_2 (a field), i_2 (Java methods) and k_2 (accessor
                // signatures); any other kind throws ab.h0_2.
                if (signature is wn.j) {
                    val proto = signature.d
                    var method: Method? = null
                    val accessorSignature: zo.c_2?
                    if (isGetter) {
                        // Bit 4 of proto.b says a getter signature is present in proto.e, bit 8 a
                        // setter signature in proto.f; with the bit clear the lookup is skipped
                        // and method stays null. Example: b = 12 carries both, b = 4 only the
                        // getter.
                        if ((proto.b and 4) == 4) {
                            accessorSignature = proto.e
                        } else {
                            accessorSignature = null
                        }
                    } else if ((proto.b and 8) == 8) {
                        accessorSignature = proto.f
                    } else {
                        accessorSignature = null
                    }
                    if (accessorSignature != null) {
                        val container = property.q().g
                        val nameIndex = accessorSignature.c
                        val nameResolver = signature.e
                        // Name and descriptor are indexes resolved through the signature's name
                        // resolver before container.i looks up the method; a null result leads to
                        // the fallbacks below.
                        method = container.i(nameResolver.getString(nameIndex), nameResolver.getString(accessorSignature.d))
                    }
                    if (method == null) {
                        // First fallback: a property whose descriptor passes ep.h_2.d and has
                        // visibility co.o_2.d is read through its inline class's unboxing method;
                        // a missing inline class raises KotlinReflectionInternalError.
                        if (ep.h_2.d(property.q().m()) && property.q().m().getVisibility() == co.o_2.d) {
                            val inlineClass = tq.a_2.c0((property.q().m() as q_2).d_4())
                            if (inlineClass == null) {
                                throw KotlinReflectionInternalError("Underlying property of inline class " + property.q() + " should have a field")
                            }
                            val unboxMethod = tq.a_2.W(inlineClass, property.q().m())
                            caller = if (property.o()) {
                                xn.v_2(unboxMethod, getBoundReceiver(property))
                            } else {
                                xn.w_2(unboxMethod, listOf(unboxMethod.declaringClass))
                            }
                        } else {
                            // Second fallback: the backing field from e.invoke(); with neither
                            // accessor nor field the error below is thrown.
                            val field = property.q().e.invoke() as Field?
                            if (field == null) {
                                throw KotlinReflectionInternalError("No accessors or field is found for property " + property.q())
                            }
                            caller = fieldCallerFactory.a(field)
                        }
                    } else {
                        // Receiver handling follows the method. An instance method binds the
                        // receiver from getBoundReceiver when property.o() is true, else uses mode
                        // 0. A static method uses xn.q_2 or mode 1 when firstReceiverCheck.b()
                        // holds, otherwise r_2 with the bound receiver or mode 2.
                        caller = if (!JModifier.isStatic(method.modifiers)) {
                            if (property.o()) xn.p_2(method, getBoundReceiver(property)) else xn.s_2(method, 0)
                        } else if (firstReceiverCheck.b()) {
                            if (property.o()) xn.q_2(method) else xn.s_2(method, 1)
                        } else {
                            if (property.o()) r_2(method, getBoundReceiver(property)) else xn.s_2(method, 2)
                        }
                    }
                } else if (signature is wn.h_2) {
                    caller = fieldCallerFactory.a(signature.a)
                } else {
                    if (signature !is i_2) {
                        if (signature !is k_2) {
                            throw ab.h0_2(false, 20)
                        }
                        // For k_2 the getter accessor is taken as is, while a missing setter
                        // accessor throws with the property named in the message.
                        val accessor: wn.g_2?
                        if (isGetter) {
                            accessor = signature.a
                        } else {
                            accessor = signature.b
                            if (accessor == null) {
                                throw KotlinReflectionInternalError("No setter found for property " + property.q())
                            }
                        }
                        val container = property.q().g
                        val methodSignature: ap.e_2 = accessor!!.b
                        val descriptor = methodSignature.h
                        val method = container.i(methodSignature.g, descriptor)
                        if (method == null) {
                            throw KotlinReflectionInternalError("No accessor found for property " + property.q())
                        }
                        JModifier.isStatic(method.modifiers)
                        // This branch returns its caller directly, so unlike the other branches it
                        // is not passed through tq.a_2.K.
                        return if (property.o()) xn.p_2(method, getBoundReceiver(property)) else xn.s_2(method, 0)
                    }
                    // For i_2 the getter comes from a and the setter from b; a missing setter
                    // throws, naming the getter method.
                    val javaMethod: Method?
                    if (isGetter) {
                        javaMethod = signature.a
                    } else {
                        javaMethod = signature.b
                        if (javaMethod == null) {
                            throw KotlinReflectionInternalError("No source found for setter of Java method property: " + signature.a)
                        }
                    }
                    caller = if (property.o()) xn.p_2(javaMethod, getBoundReceiver(property)) else xn.s_2(javaMethod, 0)
                }
                // Every caller reaching this point is combined with property.p() and false by
                // tq.a_2.K to form the result.
                result = tq.a_2.K(property.p(), caller, false)
            }
            return result
        }

        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean {
            // Scales of 1.3 and above count as large: 1.3 returns true, 1.15 false.
            return context.resources.configuration.fontScale >= 1.3f
        }

        @JvmStatic
        fun getDrawableCompat(
            context: Context,
            array: TypedArray,
            index: Int
        ): Drawable? {
            // The resource id is preferred. Its drawable is used only when the entry exists, the
            // id is non-zero and the lookup returns non-null; every other case, including an
            // inline value whose id reads as 0, falls back to getDrawable.
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val drawable = android.support.v4.media.session.b_2.w(context, resourceId)
                    if (drawable != null) {
                        return drawable
                    }
                }
            }
            return array.getDrawable(index)
        }

        @JvmStatic
        fun getColorStateList(
            context: Context,
            array: TypedArray,
            index: Int
        ): ColorStateList? {
            // Same resource-id-first order as getDrawableCompat, resolving the id through s3.h_2
            // and falling back to the array's own getColorStateList.
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val colorStateList = s3.h_2.getColorStateList(context, resourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            return array.getColorStateList(index)
        }

        @JvmStatic
        fun getTintedColorStateList(
            context: Context,
            tintArray: w3_2,
            index: Int
        ): ColorStateList? {
            // The w3_2 wrapper's c field must be a TypedArray or this cast throws; the fallback
            // goes through the wrapper's own v(index).
            val wrapped = tintArray.c as TypedArray
            if (wrapped.hasValue(index)) {
                val resourceId = wrapped.getResourceId(index, 0)
                if (resourceId != 0) {
                    val colorStateList = s3.h_2.getColorStateList(context, resourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            return tintArray.v(index)
        }

        // Resolves theme attribute references before reading the dimension.
        @JvmStatic
        fun getDimensionPixelSizeFromAttr(
            context: Context,
            array: TypedArray,
            index: Int,
            defaultValue: Int
        ): Int {
            val typedValue = TypedValue()
            // Type 2 is TypedValue.TYPE_ATTRIBUTE, a theme attribute reference whose data is the
            // attribute id; any other type, or no value at index, reads the dimension directly
            // with the default.
            if (!array.getValue(index, typedValue) || typedValue.type != 2) {
                return array.getDimensionPixelSize(index, defaultValue)
            }
            // The attribute id is resolved against the context's current theme; if the theme does
            // not define it, defaultValue is returned.
            val attributes = context.theme.obtainStyledAttributes(intArrayOf(typedValue.data))
            val dimensionPixelSize = attributes.getDimensionPixelSize(0, defaultValue)
            // The value is read before recycle because the array must not be used afterwards.
            attributes.recycle()
            return dimensionPixelSize
        }

        // Reads the stream in growing chunks, up to the largest possible array size.
        @JvmStatic
        @Throws(IOException::class)
        fun readFully(stream: zh.d_2): ByteArray {
            val deque = ArrayDeque<ByteArray>(20)
            var total = 0
            // highestOneBit(0) is 0, so the expression reduces to min(8192, max(128, 0)) and the
            // first chunk is 128 bytes.
            var bufferSize = Math.min(
                8192,
                Math.max(
                    128,
                    Integer.highestOneBit(0) * 2
                )
            )
            // 2147483639 is Int.MAX_VALUE minus 8; each pass adds one chunk no larger than what is
            // left below that cap.
            while (total < 2147483639) {
                val chunkSize = Math.min(bufferSize, 2147483639 - total)
                val chunk = ByteArray(chunkSize)
                deque.add(chunk)
                var offset = 0
                // A chunk is filled completely before a new one is allocated, so only the last
                // chunk in the deque can be partly filled.
                while (offset < chunkSize) {
                    val read = stream.read(chunk, offset, chunkSize - offset)
                    // End of stream returns with the bytes counted so far; an empty stream leaves
                    // total at 0 and yields a zero-length array.
                    if (read == -1) {
                        return combineBuffers(deque, total)
                    }
                    total += read
                    offset += read
                }
                // Chunks grow fourfold below 4096 bytes and twofold from there: 128, 512, 2048,
                // 8192, 16384 and so on; the Long product is clamped to the Int range so the size
                // cannot wrap negative.
                val nextSize = bufferSize.toLong() * (if (bufferSize < 4096) 4 else 2).toLong()
                bufferSize =
                    nextSize.coerceAtMost(2147483647L).coerceAtLeast(-2147483648L).toInt()
            }
            // At the cap one more byte is probed; if the stream still has data, an
            // OutOfMemoryError is thrown instead of returning a truncated array.
            if (stream.read() != -1) {
                throw OutOfMemoryError("input is too large to fit in a byte array")
            }
            return combineBuffers(deque, 2147483639)
        }

        @JvmStatic
        fun combineBuffers(deque: ArrayDeque<ByteArray>, size: Int): ByteArray {
            // Joins the chunks in order into size bytes, removing each chunk from the deque as it
            // is used.
            if (deque.isEmpty()) {
                return ByteArray(0)
            }
            val first = deque.removeFirst()
            // When the first chunk holds exactly size bytes, it is returned as is, without a copy.
            if (first.size == size) {
                return first
            }
            var remaining = size - first.size
            // copyOf pads or truncates the first chunk to size; if size is smaller than that
            // chunk, remaining is negative and the loop is skipped. Example: chunks of 128 and 512
            // with size 300 keep the first 128 bytes, then copy 172 from the second chunk at
            // offset 128.
            val result = first.copyOf(size)

            // Each later chunk contributes min(remaining, its length), so the partly filled last
            // chunk adds only its used bytes; size must not exceed the bytes the chunks hold, or
            // removeFirst throws on an empty deque.
            while (remaining > 0) {
                val next = deque.removeFirst()
                val count = Math.min(remaining, next.size)
                System.arraycopy(
                    next, 0, result, size - remaining, count
                )
                remaining -= count
            }
            return result
        }

        @JvmStatic
        fun toPlatformType(value: Int): Int {
            // Maps the result of w.j.d: 0 becomes 3, 1 and 2 stay as they are, and any other
            // result throws ab.h0_2.
            return when (w.j.d(value)) {
                0 -> 3
                1 -> 1
                2 -> 2
                else -> throw ab.h0_2(false, 20)
            }
        }

        @JvmStatic
        fun openUri(player: q5.o_2, uri: Uri) {
            (player as q0)
                .G0(d0_2.a(uri))
            (player as q5.d0_2)
                .e1()
        }

        @JvmStatic
        fun getBoundReceiver(property: x0_2): Any? {
            // The receiver comes from tq.a_2.H applied to the container's j_3 value and its
            // descriptor; createPropertyAccessor uses it whenever property.o() is true.
            val container = property.q()
            val descriptor: l0_2 = container.m()
            return tq.a_2.H(
                container.j_3,
                descriptor
            )
        }

        @JvmStatic
        fun removeNullKeyValue(map: LinkedHashMap<Any?, Any?>): Any? {
            var value: Any? = null
            // The null key is expected to map to a list; an absent key returns null and leaves the
            // map untouched.
            val list = map.get(null) as List<*>?
            if (list != null) {
                value = x_2.Y0(list)
                // The emptiness test runs after x_2.Y0, so the null entry is removed only if its
                // list is empty at that point.
                if (list.isEmpty()) {
                    map.remove(null)
                }
            }
            return value
        }

        @JvmStatic
        fun createVideoEnhancerIntent(context: Context, task: EnhanceVideoTask): Intent {
            // The task is stored under the extra key KEY_TASK; a reader needs that exact key to
            // get it back.
            return Intent(context, VideoEnhancerActivity::class.java).putExtra("KEY_TASK", task)
        }
    }

    /**
     * The default ignores options and returns rr.q_2.c(); subclasses may override it.
     */
    open fun createDefaults(options: rr.o_2): rr.q_2 {
        return rr.q_2.c()
    }

    /**
     * Each of the three abstract checks receives the x8.h_2 object first, followed by the expected
     * and the update value of the same type.
     */
    abstract fun areCellsEqual(
        cellComparison: x8.h_2,
        expected: x8.c_2,
        update: x8.c_2
    ): Boolean

    abstract fun areValuesEqual(
        cellComparison: x8.h_2,
        expected: Any?,
        update: Any?
    ): Boolean

    abstract fun arePointsEqual(
        cellComparison: x8.h_2,
        expected: x8.g_2,
        update: x8.g_2
    ): Boolean

    override fun toString(): String {
        // kind 2 prints Converter[...] with a().name, or Converter[null] when a() is null; any
        // other kind uses the inherited toString.
        when (this.kind) {
            2 -> {
                return r9.a_2.h(StringBuilder("Converter["), if (a() == null) "null" else a().name, "]")
            }

            else -> return super.toString()
        }
    }

    /**
     * target may be null in both callbacks, and thread may be null in onThreadBound.
     */
    abstract fun onRangeUpdated(target: x8.g_2?, next: x8.g_2)

    abstract fun onThreadBound(target: x8.g_2?, thread: Thread?)
}
