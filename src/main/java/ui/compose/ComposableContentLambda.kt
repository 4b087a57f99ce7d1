/*
 * Re-invokes one of two render calls with the captured show flag, content and change masks, so
 * that a restart scope can run the call again. enType picks both the target and the type content
 * is cast to: 0 calls ChannelFactory.render with a Function0, and any other value calls
 * VisibleContent.render with a ComposableBlock.
 */
package ui.compose

import channel.ChannelFactory

import composables.ComposableBlock

import content.VisibleContent

import kotlin.jvm.internal.Lambda

import runtime.ChangedFlags
import runtime.ComposeContext

final class ComposableContentLambda(
    @JvmField val show: Boolean,
    @JvmField val content: Function<*>,
    @JvmField val changed: Int,
    @JvmField val changedDefault: Int,
    @JvmField val enType: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    // p1 is the composer, p2 the changed flags of the restart call
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val enType = this.enType
        val composer = p1 as ComposeContext
        (p2 as Number).toInt()
        when (enType) {
            0 -> {
                // This branch sends the mask with only its lowest bit set; only the other branch
                // also passes it through ChangedFlags.update.
                val flags = changed or 1
                val content = this.content as Function0<*>
                ChannelFactory.render(show, content, composer, flags, changedDefault)
                return Unit
            }
            else -> {
                val flags = ChangedFlags.update(changed or 1)
                val content = this.content as ComposableBlock
                VisibleContent.render(show, content, composer, flags, changedDefault)
                return Unit
            }
        }
    }
}
