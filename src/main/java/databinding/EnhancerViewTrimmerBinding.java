/*
 * Binds the video trimmer's nine views under a LinearLayout root. inflate creates the layout with
 * no parent and passes it to bind. bind looks the views up one by one with findViewById, in the
 * order they are listed as fields, and casts the root. If a lookup comes back null, it throws a
 * NullPointerException naming the first ID that was missing. The public constructor also lets a
 * caller build the binding from views it already has.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.video.enhance.view.RangeSeekBar;
import ixvelio.app.remove.screen.video.enhance.view.TimeLineView;

/**
 * The views of layout/enhancer_view_trimmer the video trimmer uses: the player (video_loader) with
 * its play and volume icons, the length tooltip with its close icon, the selected time, and the
 * film strip under the range bar.
 */
public final class EnhancerViewTrimmerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final PlayerView videoLoader;
    @NonNull
    public final ImageView iconVideoPlay;
    @NonNull
    public final ImageView icVolume;
    @NonNull
    public final LinearLayout layoutToolTip;
    @NonNull
    public final TextView tooltipText;
    @NonNull
    public final ImageView icCloseTooltip;
    @NonNull
    public final TextView textTimeSelection;
    @NonNull
    public final TimeLineView timeLineView;
    @NonNull
    public final RangeSeekBar rangeSeekBar;

    /**
     * The parameters follow the field order, which is also bind's lookup order; four are
     * ImageViews or LinearLayouts, so swapped arguments of the same type would compile but wire up
     * the wrong views.
     */
    public EnhancerViewTrimmerBinding(@NonNull LinearLayout root, @NonNull PlayerView videoLoader,
            @NonNull ImageView iconVideoPlay, @NonNull ImageView icVolume,
            @NonNull LinearLayout layoutToolTip, @NonNull TextView tooltipText,
            @NonNull ImageView icCloseTooltip,
            @NonNull TextView textTimeSelection, @NonNull TimeLineView timeLineView,
            @NonNull RangeSeekBar rangeSeekBar) {
        this.root = root;
        this.videoLoader = videoLoader;
        this.iconVideoPlay = iconVideoPlay;
        this.icVolume = icVolume;
        this.layoutToolTip = layoutToolTip;
        this.tooltipText = tooltipText;
        this.icCloseTooltip = icCloseTooltip;
        this.textTimeSelection = textTimeSelection;
        this.timeLineView = timeLineView;
        this.rangeSeekBar = rangeSeekBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static EnhancerViewTrimmerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the root is attached nowhere and its XML layout parameters
        // are not applied until a container adds it.
        return bind(inflater.inflate(R.layout.enhancer_view_trimmer, null, false));
    }

    @NonNull
    public static EnhancerViewTrimmerBinding bind(@NonNull View rootView) {
        // id starts at the first ID and is moved forward before each lookup, so after a break it
        // names the view that was not found.
        int id = R.id.video_loader;
        missingId: {
            // The result of findViewById is cast on assignment; a view with this ID that is not a
            // PlayerView throws ClassCastException rather than producing null.
            PlayerView videoLoader = rootView.findViewById(id);
            if (videoLoader == null) break missingId;
            id = R.id.icon_video_play;
            ImageView iconVideoPlay = rootView.findViewById(id);
            if (iconVideoPlay == null) break missingId;
            id = R.id.ic_volume;
            ImageView icVolume = rootView.findViewById(id);
            if (icVolume == null) break missingId;
            // The tooltip container and its text and close icon are looked up separately, so each
            // of the three must carry its own ID in the layout.
            id = R.id.layout_tool_tip;
            LinearLayout layoutToolTip = rootView.findViewById(id);
            if (layoutToolTip == null) break missingId;
            id = R.id.tooltip_text;
            TextView tooltipText = rootView.findViewById(id);
            if (tooltipText == null) break missingId;
            id = R.id.ic_close_tooltip;
            ImageView icCloseTooltip = rootView.findViewById(id);
            if (icCloseTooltip == null) break missingId;
            id = R.id.text_time_selection;
            TextView textTimeSelection = rootView.findViewById(id);
            if (textTimeSelection == null) break missingId;
            id = R.id.time_line_view;
            // findViewById searches all descendants of the root, so the timeline and the range bar
            // can be nested at any depth.
            TimeLineView timeLineView = rootView.findViewById(id);
            if (timeLineView == null) break missingId;
            id = R.id.range_seek_bar;
            RangeSeekBar rangeSeekBar = rootView.findViewById(id);
            if (rangeSeekBar == null) break missingId;
            // Runs only after all nine lookups succeed, and requires the layout's top view to be a
            // LinearLayout for the cast.
            return new EnhancerViewTrimmerBinding((LinearLayout) rootView, videoLoader, iconVideoPlay,
                    icVolume, layoutToolTip, tooltipText, icCloseTooltip, textTimeSelection, timeLineView,
                    rangeSeekBar);
        }
        // For example, if time_line_view is absent the message ends in id/time_line_view, and the
        // later range_seek_bar lookup never runs.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
