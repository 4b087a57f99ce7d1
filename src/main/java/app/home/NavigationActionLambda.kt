/*
 * Handles one untyped value by kind. Kinds 0 and 1 take it as a deep link, kind 2 as a Boolean
 * that opens the video enhancer, and any other kind as an EditorService.
 */
package app.home

import kt.EditorService

class NavigationActionLambda(
    private val kind: Int,
    private val navigator: HomeNavigator,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0, 1 -> navigator.onDeepLinkClicked(value as String)

            2 -> {
                if (value as Boolean) {
                    navigator.activity.openVideoEnhancer()
                }
            }

            else -> navigator.onServiceSelected((value as EditorService).name)
        }
    }
}
