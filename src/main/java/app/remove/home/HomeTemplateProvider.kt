package app.remove.home

/**
 * What the cut-out home's lazy fields are built from; [kind] picks it: 2 and 3 give the activity
 * that owns the activity-scoped view models, 4 the template categories the home shows.
 */
class HomeTemplateProvider(
    private val fragment: HomeTemplateFragment,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2, 3 -> fragment.requireActivity()
        else -> fragment.viewModel().categories
    }
}
