package intents

import android.content.Intent
import android.net.Uri
import androidx.core.content.IntentCompat

/**
 * The content URI another app shared with this one under [Intent.EXTRA_STREAM], or null when the
 * intent carries none.
 */
fun Intent.getStreamUri(): Uri? =
    IntentCompat.getParcelableExtra(this, Intent.EXTRA_STREAM, Uri::class.java)

/**
 * The shared image that starts the incoming editing flow: the [Intent.EXTRA_STREAM] URI, as
 * [getStreamUri] reads it. Null when the intent was not a share, so the caller handles it as a
 * plain launch or deep link instead.
 */
fun Intent.getFlowId(): Uri? = getStreamUri()
