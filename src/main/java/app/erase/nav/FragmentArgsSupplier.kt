/*
 * Lazily supplies a value for the result fragment: action 0 yields its arguments and throws when
 * they are null, while any other action yields the fragment itself.
 */
package app.erase.nav

import ixvelio.app.remove.screen.removeobj.onboarding.SuperEraseResultFragment

class FragmentArgsSupplier(
    private val fragment: SuperEraseResultFragment,
    private val action: Int,
): () -> Any {
    override fun invoke(): Any = when (action) {
        0 -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        else -> fragment
    }
}
