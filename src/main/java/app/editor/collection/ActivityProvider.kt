package app.editor.collection

/** Supplies the view model owner: the hosting activity for kind 0, the fragment itself otherwise. */
class ActivityProvider(
    val fragment: CollectionFragment,
    val kind: Int
) : () -> Any {

    /**
     * Kind 0 throws if the fragment is not attached to an activity.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity()
        else -> fragment
    }
}
