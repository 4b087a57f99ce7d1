/*
 * Immutable text style passed between screens as a Parcelable, holding font, color, spacing,
 * alignment, emphasis flags and outline and shadow settings. writeToParcel flattens the fields in
 * a fixed order, and CREATOR rebuilds an instance, which only works if it reads them back in that
 * same order. The no-argument constructor supplies a starting style.
 */
package ixvelio.app.remove.screen.editor.addtext

import android.os.Parcel
import android.os.Parcelable
import sc.ParcelCreator
import java.util.UUID

data class EditorTextStyle(
    val id: UUID,
    val selectedFont: Int,
    val textColor: String?,
    val spacing: Int,
    val lineHeight: Int,
    val textAlignment: TextAlignment,
    val isBold: Boolean,
    val isItalic: Boolean,
    val isUnderline: Boolean,
    val isStrikeThrough: Boolean,
    val textOpacity: Float,

    // Outline settings
    val strokeColor: String?,
    val strokeOpacity: Float,
    val strokeSize: Float,

    // Shadow settings
    val shadowColor: String?,
    val shadowOpacity: Float,
    val shadowBlur: Float,
    val shadowAngle: Float,
    val shadowDistance: Float
) : Parcelable {
    /**
     * Each call draws a fresh random UUID, so two default styles differ in id and are not equal
     * even though all other fields match.
     */
    constructor() : this(
        id = UUID.randomUUID(),
        selectedFont = FontDefaults.DEFAULT_FONT_ID,
        textColor = "#FFFFFF",
        spacing = 0,
        lineHeight = 100,
        textAlignment = TextAlignment.CENTER,
        isBold = false,
        isItalic = false,
        isUnderline = false,
        isStrikeThrough = false,
        textOpacity = 100f,
        strokeColor = null,
        strokeOpacity = 100f,
        strokeSize = 5f,
        shadowColor = null,
        shadowOpacity = 100f,
        shadowBlur = 50f,
        shadowAngle = 65f,
        shadowDistance = 20f
    )

    /**
     * Booleans go out as 1 or 0 ints and the alignment as its enum name. The null strokeColor and
     * shadowColor of a default style pass because writeString accepts null. Adding, removing or
     * reordering a field here means changing the reading side to match.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(id)
        out.writeInt(selectedFont)
        out.writeString(textColor)
        out.writeInt(spacing)
        out.writeInt(lineHeight)
        out.writeString(textAlignment.name)
        out.writeInt(if (isBold) 1 else 0)
        out.writeInt(if (isItalic) 1 else 0)
        out.writeInt(if (isUnderline) 1 else 0)
        out.writeInt(if (isStrikeThrough) 1 else 0)
        out.writeFloat(textOpacity)
        out.writeString(strokeColor)
        out.writeFloat(strokeOpacity)
        out.writeFloat(strokeSize)
        out.writeString(shadowColor)
        out.writeFloat(shadowOpacity)
        out.writeFloat(shadowBlur)
        out.writeFloat(shadowAngle)
        out.writeFloat(shadowDistance)
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<EditorTextStyle> = ParcelCreator<EditorTextStyle>(6)
    }
}
