package ixvelio.app.remove.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;

import ixvelio.app.remove.customview.SnapZoomLayout;
import ixvelio.app.remove.customview.UnSeekableSeekBar;

/**
 * The views of video_before_after_slider_layout, looked up by BeforeAfterVideoSlider as it is
 * built: the two players with their frames and the result's placeholder, the zoom layout, the
 * playback slider with its thumb and tutorial anchor, the split seek bar with its divider, and the
 * player controls (play/pause, time, volume). The names are those the slider uses: the zoom
 * layout is its editorView, the volume button its previewImage and the slider group its
 * topGroupViewContainer.
 */
public final class VideoBeforeAfterSliderLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final PlayerView afterImageView;
    @NonNull
    public final ImageView afterPlaceholder;
    @NonNull
    public final PlayerView beforeImageView;
    @NonNull
    public final FrameLayout flAfter;
    @NonNull
    public final FrameLayout flBefore;
    @NonNull
    public final Group topGroupViewContainer;
    @NonNull
    public final ImageView btnPlayPause;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final ConstraintLayout mainViewContainer;
    @NonNull
    public final UnSeekableSeekBar miniMap;
    @NonNull
    public final View seekbarDivider;
    @NonNull
    public final Slider zoomSlider;
    @NonNull
    public final View sliderTutorial;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final FrameLayout videoContainer;
    @NonNull
    public final ImageView viewThumb;
    @NonNull
    public final SnapZoomLayout editorView;

    public VideoBeforeAfterSliderLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull PlayerView afterImageView, @NonNull ImageView afterPlaceholder,
            @NonNull PlayerView beforeImageView, @NonNull FrameLayout flAfter,
            @NonNull FrameLayout flBefore, @NonNull Group topGroupViewContainer,
            @NonNull ImageView btnPlayPause, @NonNull ImageView previewImage,
            @NonNull ConstraintLayout mainViewContainer, @NonNull UnSeekableSeekBar miniMap,
            @NonNull View seekbarDivider, @NonNull Slider zoomSlider, @NonNull View sliderTutorial,
            @NonNull TextView tvTime, @NonNull FrameLayout videoContainer,
            @NonNull ImageView viewThumb, @NonNull SnapZoomLayout editorView) {
        this.rootView = rootView;
        this.afterImageView = afterImageView;
        this.afterPlaceholder = afterPlaceholder;
        this.beforeImageView = beforeImageView;
        this.flAfter = flAfter;
        this.flBefore = flBefore;
        this.topGroupViewContainer = topGroupViewContainer;
        this.btnPlayPause = btnPlayPause;
        this.previewImage = previewImage;
        this.mainViewContainer = mainViewContainer;
        this.miniMap = miniMap;
        this.seekbarDivider = seekbarDivider;
        this.zoomSlider = zoomSlider;
        this.sliderTutorial = sliderTutorial;
        this.tvTime = tvTime;
        this.videoContainer = videoContainer;
        this.viewThumb = viewThumb;
        this.editorView = editorView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
