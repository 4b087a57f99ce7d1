/*
 * Contract for setting a toolbar title with a show flag; BaseFragment implements it.
 */
package app.ui

interface FragmentHooks {

    fun setToolbarTitle(withTitle: String, show: Boolean)
}
