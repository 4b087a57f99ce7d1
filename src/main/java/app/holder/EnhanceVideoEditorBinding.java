package app.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import ixvelio.app.remove.screen.video.enhance.view.QualitySelectionView;
import ixvelio.app.remove.screen.video.enhance.view.VideoTrimmerView;

/**
 * Holds the views of layout/activity_enhance_video_editor: the toolbar with its close icon and
 * action button, the trimmer and the quality choice. It does no view lookup; the video enhancer's
 * editor actions (kind 4) look the views up and check them.
 */
public final class EnhanceVideoEditorBinding {
   public final LinearLayout root;
   public final MaterialButton actionButton;
   public final ImageView icClose;
   public final QualitySelectionView qualityOption;
   public final Toolbar toolbar;
   public final VideoTrimmerView videoTrimView;

   public EnhanceVideoEditorBinding(LinearLayout root, MaterialButton actionButton, ImageView icClose,
         QualitySelectionView qualityOption, Toolbar toolbar, VideoTrimmerView videoTrimView) {
      this.root = root;
      this.actionButton = actionButton;
      this.icClose = icClose;
      this.qualityOption = qualityOption;
      this.toolbar = toolbar;
      this.videoTrimView = videoTrimView;
   }

}
