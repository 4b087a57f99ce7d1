package app.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.customview.SaveButton;
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider;
import ixvelio.app.remove.screen.video.enhance.view.VideoEnhancerResultSelectionView;

/**
 * The views of activity_enhance_video that the video enhancer's result screen uses: the close
 * button, the save button, the subtitle under the title, the result options and the before/after
 * player. The toolbar and the title must be in the layout but are not kept (see
 * EnhanceScreenAction, which inflates it).
 */
public final class ActivityEnhanceVideoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView icClose;
    @NonNull
    public final SaveButton save;
    @NonNull
    public final TextView tvSubTitle;
    @NonNull
    public final VideoEnhancerResultSelectionView videoOption;
    @NonNull
    public final BeforeAfterVideoSlider videoView;

    public ActivityEnhanceVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView icClose,
            @NonNull SaveButton save, @NonNull TextView tvSubTitle,
            @NonNull VideoEnhancerResultSelectionView videoOption,
            @NonNull BeforeAfterVideoSlider videoView) {
        this.rootView = rootView;
        this.icClose = icClose;
        this.save = save;
        this.tvSubTitle = tvSubTitle;
        this.videoOption = videoOption;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
