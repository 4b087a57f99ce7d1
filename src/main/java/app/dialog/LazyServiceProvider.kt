/*
 * Supplies lazily created values for DailyLimitDialogFragment: kind 0 resolves AdsManager from the
 * fragment's Koin scope, and any other kind returns the fragment itself.
 */
package app.dialog

import ads.AdsManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

class LazyServiceProvider(
	private val owner: DailyLimitDialogFragment,
	private val kind: Int
) : Function0<Any?> {

	@OptIn(KoinInternalApi::class)
	override fun invoke(): Any? {
		return when (kind) {
			0 -> {
				owner.getKoinScope().get<AdsManager>()
			}
			else -> owner
		}
	}

}
