/*
 * Holds a subset of the image-layer menu's views, picked by its constructor from twenty arguments
 * and renamed by position. Nothing is looked up; the caller supplies every view. The fields keep
 * the action items, the first row, the menu section, the recycler, the scroller, the label, the
 * footer and the thumbnail.
 */
package app.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.airbnb.epoxy.EpoxyRecyclerView;

import menu.MenuSection;

import ixvelio.app.remove.melvovan.customview.LayerActionItemView;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageView;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuThumbnailImageView;

public final class EditorMenuImageBinding {
   public final LayerActionItemView firstAction;
   public final LinearLayout actionRow;
   public final MenuSection menuSection;
   public final EpoxyRecyclerView recycler;
   public final NestedScrollView scrollView;
   public final TextView footerText;
   public final TextView label;
   public final LayerActionItemView fifthAction;
   public final LayerActionItemView fourthAction;
   public final EditorMenuThumbnailImageView thumbnail;
   public final LayerActionItemView secondAction;
   public final LayerActionItemView thirdAction;

   /**
    * The five action fields take, in order, layerActionSplit, layerActionPos, layerActionJoin,
    * layerActionFilter and layerActionReplace. label takes textReplace, actionRow takes line1,
    * recycler takes menuItems and footerText takes viewLineFooter, so field names and parameter
    * names do not match.
    */
   public EditorMenuImageBinding(EditorMenuImageView rootView, LayerActionItemView layerActionSplit, TextView textReplace, LayerActionItemView layerActionPos, LayerActionItemView layerActionSpeed, ImageView btnPlay, LayerActionItemView layerActionAudio, LayerActionItemView layerActionJoin, LinearLayout line1, MenuSection menuSection, LayerActionItemView layerActionFilter, LayerActionItemView layerActionReverse, LayerActionItemView textPosition, LayerActionItemView layerActionReplace, LayerActionItemView textTime, LayerActionItemView textSize, EditorMenuThumbnailImageView thumbnailView, EpoxyRecyclerView menuItems, NestedScrollView scrollView, TextView viewLineFooter) {
      this.firstAction = layerActionSplit;
      this.label = textReplace;
      this.secondAction = layerActionPos;
      this.thirdAction = layerActionJoin;
      this.actionRow = line1;
      this.menuSection = menuSection;
      this.fourthAction = layerActionFilter;
      this.fifthAction = layerActionReplace;
      this.thumbnail = thumbnailView;
      this.recycler = menuItems;
      this.scrollView = scrollView;
      this.footerText = viewLineFooter;
   }

}
