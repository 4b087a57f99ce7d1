/*
 * Holds chosen views of the text-layer menu, supplied by the caller through an eighteen-argument
 * constructor that stores nine of them under positional names. No lookup or check happens, so
 * nulls are stored as given.
 */
package app.holder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.airbnb.epoxy.EpoxyRecyclerView;

import menu.MenuSection;

import ixvelio.app.remove.melvovan.customview.LayerActionItemView;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextView;

public final class EditorMenuTextBinding {
   public final LayerActionItemView firstAction;
   public final LayerActionItemView fourthAction;
   public final MenuSection menuItems;
   public final NestedScrollView scrollView;
   public final TextView footerText;
   public final TextView subtitle;
   public final TextView titleText;
   public final LayerActionItemView secondAction;
   public final LayerActionItemView thirdAction;

   /**
    * The action fields map to menuAddImg, layerActionDrawIcon, layerActionTool and rulerResult in
    * that order. subtitle maps to multiImageBgRatio and footerText to layerRecent, while
    * titleText, menuItems and scrollView keep their own names.
    */
   public EditorMenuTextBinding(EditorMenuTextView rootView, TextView titleText,
                                 LayerActionItemView menuAddImg, ImageView imageLogo,
                                 LayerActionItemView layerActionDrawIcon, MenuSection menuItems,
                                 LayerActionItemView layerActionTool, LayerActionItemView layerActionResult,
                                 LayerActionItemView rulerMax, LayerActionItemView rulerMin,
                                 LayerActionItemView layerActionResolution, LayerActionItemView rulerResult,
                                 LayerActionItemView layerActionEmoji, LayerActionItemView layerActionRecent,
                                 TextView multiImageBgRatio, EpoxyRecyclerView multiImageFeed,
                                 NestedScrollView scrollView, TextView layerRecent) {
      this.titleText = titleText;
      this.firstAction = menuAddImg;
      this.secondAction = layerActionDrawIcon;
      this.menuItems = menuItems;
      this.thirdAction = layerActionTool;
      this.fourthAction = rulerResult;
      this.subtitle = multiImageBgRatio;
      this.scrollView = scrollView;
      this.footerText = layerRecent;
   }
}
