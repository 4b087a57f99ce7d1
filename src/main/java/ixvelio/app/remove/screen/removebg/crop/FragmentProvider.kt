/*
 * Returns one of three objects from the fragment according to kind: 0 gives the host activity, 1
 * gives the arguments bundle, and any other value gives the fragment itself.
 */
package ixvelio.app.remove.screen.removebg.crop

class FragmentProvider(private val fragment: CropImageFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when(kind) {
        0 -> ((fragment.requireActivity() as Any))

        // Throws IllegalStateException rather than returning null when no arguments were set.
        1 -> (
            fragment.arguments
                ?: throw java.lang.IllegalStateException("Fragment $fragment has null arguments")
       ) as Any

        else -> fragment
    }
}
