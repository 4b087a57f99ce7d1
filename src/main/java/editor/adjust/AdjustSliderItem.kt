/*
 * Holds one adjustment slider's range and current value, reporting each change as a percentage to
 * a listener picked by the source's kind; unlisted kinds get none.
 */
package editor.adjust

import ixvelio.app.remove.norvitra.screen.editor.preview.adjust.AdjustValueListener
import uu.AdjustSourceAdapter
import xm.AdjustSource
import xm.SourceKindA
import xm.SourceKindB
import xm.SourceKindG
import xm.SourceKindH
import xm.SourceKindI
import xm.SourceKindK
import xm.SourceKindL

abstract class AdjustSliderItem(
    val id: String,
    val source: AdjustSource,
    val typeId: Int,
    val order: Int,
    val minValue: Float,
    val maxValue: Float,
    val defaultValue: Float
) {
    val listener: AdjustValueListener? = when (source) {
        is SourceKindI -> AdjustSourceAdapter(source, 4)
        is SourceKindB -> AdjustSourceAdapter(source, 1)
        is SourceKindA -> AdjustSourceAdapter(source, 0)
        is SourceKindH -> AdjustSourceAdapter(source, 3)
        is SourceKindG -> AdjustSourceAdapter(source, 2)
        is SourceKindL -> AdjustSourceAdapter(source, 6)
        is SourceKindK -> AdjustSourceAdapter(source, 5)
        else -> null
    }

    /**
     * Starts at defaultValue; outside code changes it only through setProgress.
     */
    var value: Float = defaultValue
        private set

    /**
     * Listener is declared above, so it already exists here and hears the default at construction.
     */
    init {
        setProgress(defaultValue)
    }

    fun setProgress(f: Float) {
        this.value = f
        // Position of the value between min and max, as a percentage
        val progress = (((f - minValue) / (maxValue - minValue)) * 100).toInt()
        // For min -100, max 100 and value 0, the listener gets 50.
        listener?.onProgressChanged(progress)
    }
}
