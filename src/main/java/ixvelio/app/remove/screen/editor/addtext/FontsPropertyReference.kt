/*
 * Mutable property reference whose reads and writes go straight to the receiver's fonts, so the
 * setter can be passed where a function is expected.
 */
package ixvelio.app.remove.screen.editor.addtext

import kotlin.jvm.internal.MutablePropertyReference0

// Bound reference to the fonts property of a FontEpoxyController
class FontsPropertyReference(
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : MutablePropertyReference0(receiver, owner, name, signature, flags) {
    /**
     * Both accessors cast the receiver, so any receiver other than a FontEpoxyController throws
     * ClassCastException.
     */
    override fun get(): Any = (receiver as FontEpoxyController).fonts

    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (receiver as FontEpoxyController).fonts = value as List<Nothing>
    }
}
