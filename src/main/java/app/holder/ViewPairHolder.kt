package app.holder

import android.view.View
import android.view.ViewGroup

/**
 * The two child views of a small custom view's layout, held as [primary] and [secondary] for the
 * view that inflated them into [root]; [kind] tells which layout they come from (6 for the remove
 * button: its gradient ring and its pill).
 */
class ViewPairHolder(
    @JvmField val root: ViewGroup,
    @JvmField val primary: View,
    @JvmField val secondary: View,
    @JvmField val kind: Int,
)
