package app.preload

import android.os.Build
import app.tasks.BooleanUtils
import v8.AppContextHolder

/**
 * The shared instances are the only ones created. Kind 0 writes a flag and any other kind checks
 * the SDK.
 */
class TutorialActions private constructor(private val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        // kind 0: stores that the removal tutorial was shown
        0 -> {
            BooleanUtils.putBoolean(AppContextHolder.getContext(), "SHOWN_REMOVAL_TUTORIAL", true)
            // Unit is returned so both branches fit the Any result.
            Unit
        }
        // kind 1: false on SDK levels 24 and 25, true otherwise
        else -> Build.VERSION.SDK_INT !in listOf(25, 24)
    }

    companion object {
        val markTutorialShown = TutorialActions(0)

        val isVersionUnsupported = TutorialActions(1)

    }
}
