/*
 * Packs the arguments of one of three composable calls into a two-argument function object that
 * can be replayed later with a composer. The constructor used fixes `kind`, and invoke casts the
 * shared `captured` and `callback` fields back to the types that constructor stored, then forwards
 * everything in that constructor's order.
 */
package app.onboarding

import app.billing.PremiumPlan
import app.ui.PlanViews
import kotlin.jvm.internal.Lambda

class ComposeDialogLambda : Lambda<Unit>, Function2<Any?, Any?, Unit> {
    /**
     * Always 0, 1 or 2, set only by the constructors; it selects the branch of invoke.
     */
    val kind: Int
    /**
     * Holds a title string for kind 0, WalkthroughData for kind 1 and a PremiumPlan for kind 2.
     */
    val captured: Any?
    val enabled: Boolean
    val visible: Boolean
    /**
     * Holds the message string for kind 0, a no-argument callback for kind 1 and a one-argument
     * callback for kind 2.
     */
    val callback: Any?
    val modifier: i1.o_2?
    val changedFlags: Int

    constructor(
        title: String?,
        message: String?,
        enabled: Boolean,
        visible: Boolean,
        modifier: i1.o_2?,
        changedFlags: Int,
    ) : super(2) {
        this.kind = 0
        this.captured = title
        this.callback = message
        this.enabled = enabled
        this.visible = visible
        this.modifier = modifier
        this.changedFlags = changedFlags
    }

    constructor(
        data: WalkthroughData?,
        enabled: Boolean,
        visible: Boolean,
        onClick: (() -> Unit)?,
        modifier: i1.o_2?,
        changedFlags: Int,
    ) : super(2) {
        this.kind = 1
        this.captured = data
        this.enabled = enabled
        this.visible = visible
        this.callback = onClick
        this.modifier = modifier
        this.changedFlags = changedFlags
    }

    /**
     * Takes onSelect before visible, which matches the argument order PlanViews.PlanItem receives
     * in invoke.
     */
    constructor(
        plan: PremiumPlan?,
        enabled: Boolean,
        onSelect: ((Any?) -> Unit)?,
        visible: Boolean,
        modifier: i1.o_2?,
        changedFlags: Int,
    ) : super(2) {
        this.kind = 2
        this.captured = plan
        this.enabled = enabled
        this.callback = onSelect
        this.visible = visible
        this.modifier = modifier
        this.changedFlags = changedFlags
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        first: Any?,
        second: Any?,
    ) {
        // The else branch serves kind 2; no other value can reach it.
        when (kind) {
            0 -> {
                val composer = first as w0.o_2
                (second as Number).toInt()
                // The int passed as `second` is discarded; flags come from the stored changedFlags
                // with bit 0 forced on, passed through Y.
                val flags = w0.p_2.Y(changedFlags or 1)
                com.bumptech.glide.e_2.a(
                    captured as String?,
                    callback as String?,
                    enabled,
                    visible,
                    modifier,
                    composer,
                    flags,
                )
            }

            1 -> {
                val composer = first as w0.o_2
                (second as Number).toInt()
                val flags = w0.p_2.Y(changedFlags or 1)
                com.bumptech.glide.e_2.b(
                    captured as WalkthroughData?,
                    enabled,
                    visible,
                    callback as (() -> Unit)?,
                    modifier,
                    composer,
                    flags,
                )
            }

            else -> {
                val composer = first as w0.o_2
                (second as Number).toInt()
                val flags = w0.p_2.Y(changedFlags or 1)
                PlanViews.PlanItem(
                    captured as PremiumPlan?,
                    enabled,
                    callback as ((Any?) -> Unit)?,
                    visible,
                    modifier,
                    composer,
                    flags,
                )
            }
        }
    }
}
