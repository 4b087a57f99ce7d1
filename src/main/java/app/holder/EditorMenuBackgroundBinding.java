package app.holder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.airbnb.epoxy.EpoxyRecyclerView;

import menu.MenuSection;

import ixvelio.app.remove.melvovan.customview.LayerActionItemView;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundView;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuThumbnailImageView;

public final class EditorMenuBackgroundBinding {
   public final LayerActionItemView layerAction;
   public final MenuSection menuItems;
   public final NestedScrollView scrollView;
   public final TextView footerText;
   public final TextView subtitle;
   public final ImageView thumbnail;
   public final EditorMenuThumbnailImageView thumbnailView;
   public final TextView titleText;

   /**
    * Of the four LayerActionItemView arguments only layerActionClose is kept, as layerAction.
    * Reset, duplicate, settings, multiLayerImages and the root view are dropped. textBatchEdit
    * becomes subtitle and viewLineFooter becomes footerText. Several arguments share a type, so
    * the compiler cannot catch swapped positions.
    */
   public EditorMenuBackgroundBinding(EditorMenuBackgroundView rootView, TextView titleText, LayerActionItemView layerActionReset, TextView textBatchEdit, ImageView thumbnail, MenuSection menuItems, LayerActionItemView layerActionDuplicate, LayerActionItemView layerActionClose, LayerActionItemView layerActionSettings, EditorMenuThumbnailImageView thumbnailView, EpoxyRecyclerView multiLayerImages, NestedScrollView scrollView, TextView viewLineFooter) {
      this.titleText = titleText;
      this.layerAction = layerActionClose;
      this.subtitle = textBatchEdit;
      this.thumbnail = thumbnail;
      this.menuItems = menuItems;
      this.thumbnailView = thumbnailView;
      this.scrollView = scrollView;
      this.footerText = viewLineFooter;
   }

}
