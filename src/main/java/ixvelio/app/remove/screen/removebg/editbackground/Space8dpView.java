/*
 * A FrameLayout with no behaviour of its own; the constructor that takes an AttributeSet lets it
 * be inflated from layout XML.
 */
package ixvelio.app.remove.screen.removebg.editbackground;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class Space8dpView extends FrameLayout {
    public Space8dpView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
