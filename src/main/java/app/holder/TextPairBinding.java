/*
 * Holds two TextViews; the container passed to the constructor is not stored, so only the two
 * texts stay reachable.
 */
package app.holder;

import android.view.ViewGroup;
import android.widget.TextView;

public final class TextPairBinding {
    public final TextView firstText;
    public final TextView secondText;

    public TextPairBinding(ViewGroup container, TextView firstText, TextView secondText) {
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
