package app.dialog

import ads.AdsManager
import kotlin.jvm.internal.Reflection
import app.util.KoinGetter

/**
 * Kind 0 resolves AdsManager from the owner's Koin scope. Other kinds return the owner.
 */
class LazyServiceProvider(
	private val owner: DailyLimitDialogFragment,
	private val kind: Int
) : Function0<Any?> {

	override fun invoke(): Any? {
		return when (kind) {
			0 -> {
				KoinGetter.scopeOf(owner)
					.get(null, null, Reflection.getOrCreateKotlinClass(AdsManager::class.java))
			}
			else -> owner
		}
	}

}
