/*
 * A no-argument function that returns Unit for kind NOOP, or a state holding the remote
 * video-enabled flag.
 */
package app.remove.animevideo

import app.enhance.RemoteConfigManager
import kotlin.jvm.internal.Lambda
import utils.stateOf

class FeatureFlagCheck(arity: Int, val kind: Int) : Lambda<Any?>(arity), () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            NOOP -> Unit
            else -> stateOf(RemoteConfigManager.getRestorationConfig().isVideoEnabled)
        }

    companion object {
        const val NOOP = 0
        const val VIDEO_ENABLED = 1

        @JvmField
        val EMPTY = FeatureFlagCheck(0, NOOP)

        @JvmField
        val VIDEO_ENABLED_STATE = FeatureFlagCheck(0, VIDEO_ENABLED)
    }
}
