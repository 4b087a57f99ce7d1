/*
 * Epoxy controller that shows one cell per font, marks the cell whose id equals selectedFont, and
 * reports taps through callbacks. fonts, selectedFont and callbacks are delegated to
 * ControllerProperty with this controller.
 */
package ixvelio.app.remove.screen.editor.addtext

import android.view.View
import com.airbnb.epoxy.EpoxyController

class FontEpoxyController : EpoxyController() {

    var fonts: List<FontItem> by ControllerProperty(this)

    var selectedFont: Int? by ControllerProperty(this, 1)

    var callbacks: Callbacks? by ControllerProperty(this, 2)

    interface Callbacks {
        fun onFontSelected(font: FontItem, position: Int)
    }

    override fun buildModels() {

        fonts.forEach { font ->

            fontItem {
                // Epoxy uses this id to tell models apart, so the fonts list needs distinct ids.
                id(font.id)

                font(font)
                selected(selectedFont == font.id)

                onClickListener(View.OnClickListener {
                    val callbacks = callbacks
                    if (callbacks != null) {
                        // the tapped font becomes the selected font of the editor state
                        callbacks.onFontSelected(font, fonts.indexOf(font))
                    }
                })

                // Every cell takes exactly one span, whatever the total span count.
                spanSizeOverride { totalSpanCount, position, itemCount -> 1 }
            }
        }

    }
}
