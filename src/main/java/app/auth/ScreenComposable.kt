/*
 * Keeps up to five untyped arguments and a changed mask, then calls one composable with them each
 * time invoke runs. Each secondary constructor copies its arguments into primary, secondary,
 * callback, payload and tertiary in a fixed order and fixes caseIndex. invoke casts those fields
 * back in the matching order and passes flags derived from changedMask. Cases 0, 2 and 4 are built
 * only through the primary constructor. Changing a constructor's field order without changing its
 * branch makes a cast fail.
 */
package app.auth

import app.onboarding.v0_2
import app.remove.dispatch.x0_2
import templates.TemplateComposables

/**
 * Recomposition lambda that calls one of several composables again with its
 * captured arguments; [caseIndex] selects the composable.
 */
class ScreenComposable(
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val callback: Any?,
    @JvmField val payload: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val changedMask: Int,
    @JvmField val caseIndex: Int,
) : (Any?, Any?) -> Any? {

    /**
     * firstAction goes to primary, secondAction to secondary, screenState to callback, pagerState
     * to payload and modifier to tertiary, which is how branch 1 reads them.
     */
    constructor(
        screenState: v0_2,
        pagerState: f0.e_2,
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        modifier: i1.o_2,
        changed: Int,
    ) : this(firstAction, secondAction, screenState, pagerState, modifier, changed, 1)

    /**
     * action goes to primary and listState to secondary, the reverse of the parameter order.
     * Branch 8 reads them back that way.
     */
    constructor(
        listState: d0.c0_2,
        content: xu.b0_2,
        onSelect: (Any?) -> Unit,
        action: () -> Unit,
        modifier: i1.o_2,
        changed: Int,
    ) : this(action, listState, content, onSelect, modifier, changed, 8)

    /**
     * Every secondary constructor stores its modifier in tertiary. Here the three actions fill
     * primary, secondary and callback, and state goes to payload for branch 6.
     */
    constructor(
        modifier: i1.o_2,
        state: hu.h0_2,
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        thirdAction: () -> Unit,
        changed: Int,
    ) : this(firstAction, secondAction, thirdAction, state, modifier, changed, 6)

    /**
     * text lands in callback and onSelect in payload, so branch 5 casts callback to String.
     */
    constructor(
        modifier: i1.o_2,
        items: List<*>,
        text: String,
        action: () -> Unit,
        onSelect: (Any?) -> Unit,
        changed: Int,
    ) : this(action, items, text, onSelect, modifier, changed, 5)

    /**
     * The actions fill primary, secondary and callback in order and state goes to payload,
     * matching branch 7's ActionBar call.
     */
    constructor(
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        thirdAction: () -> Unit,
        modifier: i1.o_2,
        state: mu.p_2,
        changed: Int,
    ) : this(firstAction, secondAction, thirdAction, state, modifier, changed, 7)

    /**
     * factory, onReset, onRelease and update fill primary through payload in that order for branch
     * 3.
     */
    constructor(
        factory: (Any?) -> Unit,
        modifier: i1.o_2,
        onReset: (Any?) -> Unit,
        onRelease: (Any?) -> Unit,
        update: (Any?) -> Unit,
        changed: Int,
    ) : this(factory, onReset, onRelease, update, modifier, changed, 3)

    /**
     * caseIndex 9 has no branch of its own, so these fields are read by the else branch.
     */
    constructor(
        state: y.g_2,
        action: () -> Unit,
        modifier: i1.o_2,
        options: y.b_2,
        destination: x0_2,
        changed: Int,
    ) : this(action, state, options, destination, modifier, changed, 9)

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composer = composerArg as w0.o_2
                (changedArg as Number).toInt()
                // changedArg is cast to Number and ignored. The flags come from changedMask with
                // the value 1 or-ed in before w0.p_2.Y; for example, a changedMask of 6 becomes 7.
                val flags = w0.p_2.Y(changedMask or 1)
                val second = secondary as () -> Unit
                val third = callback as () -> Unit
                val first = primary as () -> Unit
                // Callers must supply four () -> Unit actions in primary, secondary, callback and
                // payload, and a modifier in tertiary.
                yb.j.d(first, second, third, payload as () -> Unit, tertiary as i1.o_2, composer, flags)
            }

            1 -> {
                val composer = composerArg as w0.o_2
                (changedArg as Number).toInt()
                val flags = w0.p_2.Y(changedMask or 1)
                val pagerState = payload as f0.e_2
                val first = primary as () -> Unit
                com.bumptech.glide.e_2.o(callback as v0_2, pagerState, first, secondary as () -> Unit, tertiary as i1.o_2, composer, flags)
            }

            2 -> {
                val composer = composerArg as w0.o_2
                (changedArg as Number).toInt()
                val flags = w0.p_2.Y(changedMask) or 1
                val secondColor = payload as p1.w_2
                // tertiary and secondary are unboxed to Float, so a null or non-Float value
                // throws. primary must be an e1.b_2, whose a method receives both values and both
                // colors.
                val secondValue = tertiary as Float
                val firstValue = secondary as Float
                val firstColor = callback as p1.w_2
                val target = primary as e1.b_2
                target.a(firstValue, firstColor, secondColor, secondValue, composer, flags)
            }

            3 -> {
                val composer = composerArg as w0.o_2
                (changedArg as Number).toInt()
                val flags = w0.p_2.Y(changedMask or 1)
                val modifier = tertiary as i1.o_2
                val onReset = secondary as Function1<Any?, Unit>
                val onRelease = callback as Function1<Any?, Unit>
                val factory = primary as Function1<Any?, Unit>
                // The call takes factory, modifier, onReset, onRelease and update in the same
                // order as the constructor's parameters.
                androidx.compose.ui.viewinterop.a_2.a(factory, modifier, onReset, onRelease, payload as Function1<Any?, Unit>, composer, flags)
            }

            4 -> {
                val composer = composerArg as w0.o_2
                (changedArg as Number).toInt()
                val flags = w0.p_2.Y(changedMask or 1)
                val firstCallback = payload as Function1<Any?, Unit>
                val secondCallback = tertiary as Function1<Any?, Unit>
                // Expects a List of String in primary, Strings in secondary and callback, and
                // one-argument callbacks in payload and tertiary.
                com.bumptech.glide.e_2.d(primary as List<String>, secondary as String, callback as String, firstCallback, secondCallback, composer, flags)
            }

            5 -> {
                val composer = composerArg as w0.o_2
                (changedArg as Number).toInt()
                val flags = w0.p_2.Y(changedMask or 1)
                val text = callback as String
                val action = primary as () -> Unit
                com.bumptech.glide.f_2.g(tertiary as i1.o_2, secondary as List<*>, text, action, payload as Function1<Any?, Unit>, composer, flags)
            }

            6 -> {
                val composer = composerArg as w0.o_2
                (changedArg as Number).toInt()
                val flags = w0.p_2.Y(changedMask or 1)
                val state = payload as hu.h0_2
                val first = primary as () -> Unit
                com.bumptech.glide.f_2.h(tertiary as i1.o_2, state, first, secondary as () -> Unit, callback as () -> Unit, composer, flags)
            }

            7 -> {
                val composer = composerArg as w0.o_2
                (changedArg as Number).toInt()
                val flags = w0.p_2.Y(changedMask or 1)
                val second = secondary as () -> Unit
                val third = callback as () -> Unit
                val first = primary as () -> Unit
                TemplateComposables.ActionBar(first, second, third, tertiary as i1.o_2, payload as mu.p_2, composer, flags)
            }

            8 -> {
                val composer = composerArg as w0.o_2
                (changedArg as Number).toInt()
                val flags = w0.p_2.Y(changedMask or 1)
                val content = callback as xu.b0_2
                val onSelect = payload as Function1<Any?, Unit>
                // listState is read from secondary and action from primary, matching the swapped
                // storage in the constructor.
                te.b_2.a(secondary as d0.c0_2, content, onSelect, primary as () -> Unit, tertiary as i1.o_2, composer, flags)
            }

            else -> {
                val composer = composerArg as w0.o_2
                (changedArg as Number).toInt()
                val flags = w0.p_2.Y(changedMask or 1)
                val destination = payload as x0_2
                val action = primary as () -> Unit
                val modifier = tertiary as i1.o_2
                // Reached for caseIndex 9 and any other unlisted index. secondary must be a y.g_2,
                // callback a y.b_2 and payload an x0_2, so an unexpected index fails at these
                // casts.
                y.n_2.d(secondary as y.g_2, action, modifier, callback as y.b_2, destination, composer, flags)
            }
        }
        return Unit
    }
}
