/*
 * Finds the video enhancer editor's views by ID under an inflated root and keeps them as final
 * fields. inflate creates the layout without a parent and hands it to bind. bind searches for six
 * IDs in a fixed order, casts the root to LinearLayout and builds the binding. If any search comes
 * back null, it throws a NullPointerException naming the first ID that was not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.video.enhance.view.ProLabelView;
import ixvelio.app.remove.screen.video.enhance.view.QualitySelectionView;
import ixvelio.app.remove.screen.video.enhance.view.VideoTrimmerView;

/**
 * The views of layout/activity_video_enhancer_editor the video enhancer's editor uses: the top bar
 * with its back button and pro label, the trimmer, the quality choice, and the enhance button.
 */
public final class ActivityVideoEnhancerEditorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LinearLayout topBar;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ProLabelView proLabel;
    @NonNull
    public final VideoTrimmerView videoTrimmer;
    @NonNull
    public final QualitySelectionView qualityOption;
    @NonNull
    public final MaterialButton enhanceButton;

    /**
     * Public, so a caller that already holds the views can skip bind's lookups; nothing here
     * checks the arguments.
     */
    public ActivityVideoEnhancerEditorBinding(@NonNull LinearLayout root, @NonNull LinearLayout topBar,
            @NonNull ImageView backButton, @NonNull ProLabelView proLabel,
            @NonNull VideoTrimmerView videoTrimmer, @NonNull QualitySelectionView qualityOption,
            @NonNull MaterialButton enhanceButton) {
        this.root = root;
        this.topBar = topBar;
        this.backButton = backButton;
        this.proLabel = proLabel;
        this.videoTrimmer = videoTrimmer;
        this.qualityOption = qualityOption;
        this.enhanceButton = enhanceButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityVideoEnhancerEditorBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's own layout parameters from the XML have nothing to resolve
        // against, and the view is not attached anywhere, so the caller must add getRoot() to a
        // container or set it as content.
        return bind(inflater.inflate(R.layout.activity_video_enhancer_editor, null, false));
    }

    @NonNull
    public static ActivityVideoEnhancerEditorBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup, so on a break it still holds the ID that failed and
        // the exception below can name it.
        int id = R.id.top_bar;
        // Any null lookup breaks out of this labelled block, skipping the return and falling
        // through to the throw.
        missingId: {
            // findViewById searches the root and all its descendants, so the view may sit at any
            // depth; if an ID repeats, the first match found wins.
            LinearLayout topBar = rootView.findViewById(id);
            if (topBar == null) break missingId;
            id = R.id.back_button;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) break missingId;
            id = R.id.pro_label;
            ProLabelView proLabel = rootView.findViewById(id);
            if (proLabel == null) break missingId;
            id = R.id.video_trimmer;
            VideoTrimmerView videoTrimmer = rootView.findViewById(id);
            if (videoTrimmer == null) break missingId;
            id = R.id.quality_option;
            QualitySelectionView qualityOption = rootView.findViewById(id);
            if (qualityOption == null) break missingId;
            id = R.id.enhance_button;
            MaterialButton enhanceButton = rootView.findViewById(id);
            if (enhanceButton == null) break missingId;
            // The cast assumes the layout's top view is a LinearLayout; another root type would
            // fail here with ClassCastException, after every lookup has succeeded.
            return new ActivityVideoEnhancerEditorBinding((LinearLayout) rootView, topBar, backButton,
                    proLabel, videoTrimmer, qualityOption, enhanceButton);
        }
        // getResourceName turns the int ID into its package:type/name form, so a missing
        // enhance_button yields a message ending in id/enhance_button.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
