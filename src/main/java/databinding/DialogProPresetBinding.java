/*
 * inflate builds the pro-preset popup with no parent, looks up six IDs in a fixed order and keeps
 * four of the views with the root. If a lookup returns null, it throws a NullPointerException
 * naming that ID. The public constructor lets a caller build the binding from views it already
 * holds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.R;

/**
 * The views of layout/pro_preset_popup the pro-preset dialog uses: the title and the subscribe,
 * remove-preset and close buttons. The image and body text must be there too, though nothing is
 * kept of them.
 */
public final class DialogProPresetBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final LinearLayout removePresetButton;
    @NonNull
    public final LinearLayout subscribeButton;
    @NonNull
    public final TextView title;

    /**
     * Field and ID names differ: closeButton receives the view found as close and title the one
     * found as tvTitle.
     */
    public DialogProPresetBinding(@NonNull ConstraintLayout root, @NonNull ImageButton closeButton,
            @NonNull LinearLayout removePresetButton, @NonNull LinearLayout subscribeButton,
            @NonNull TextView title) {
        this.root = root;
        this.closeButton = closeButton;
        this.removePresetButton = removePresetButton;
        this.subscribeButton = subscribeButton;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogProPresetBinding inflate(@NonNull LayoutInflater inflater) {
        // Not attached to anything, so the dialog must take getRoot() as its content itself.
        View rootView = inflater.inflate(R.layout.pro_preset_popup, null, false);
        // Lookups run as close, imgMain, remove_preset_button, subscribe_button, tvContent,
        // tvTitle; id tracks the current one so the error names the first that is missing.
        int id = R.id.close;
        missingId: {
            ImageButton close = rootView.findViewById(id);
            if (close == null) break missingId;
            // imgMain and tvContent are only checked for presence; a layout without them fails
            // here although the binding keeps neither.
            id = R.id.imgMain;
            ImageView imgMain = rootView.findViewById(id);
            if (imgMain == null) break missingId;
            id = R.id.remove_preset_button;
            LinearLayout removePresetButton = rootView.findViewById(id);
            if (removePresetButton == null) break missingId;
            id = R.id.subscribe_button;
            LinearLayout subscribeButton = rootView.findViewById(id);
            if (subscribeButton == null) break missingId;
            id = R.id.tvContent;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) break missingId;
            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) break missingId;
            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all lookups pass.
            return new DialogProPresetBinding((ConstraintLayout) rootView, close, removePresetButton,
                    subscribeButton, tvTitle);
        }
        // getResourceName gives the ID's full resource name, for example ending in id/tvTitle if
        // only the title is missing.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
