/*
 * Keeps two pieces of the transform submenu, the scroller and a nested ClothItemViewBinding, taken
 * from a six-argument constructor with no lookup.
 */
package app.holder;

import androidx.core.widget.NestedScrollView;

import ixvelio.app.remove.melvovan.customview.LayerActionItemView;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuTransformView;

import ads.ui.ClothItemViewBinding;

public final class EditorSubMenuTransformBinding {
   public final NestedScrollView scrollView;
   public final ClothItemViewBinding pickerPanel;

   /**
    * pickerPanel is filled from the argument named flipVertical.
    */
   public EditorSubMenuTransformBinding(EditorSubMenuTransformView rootView, NestedScrollView scrollView,
                                         LayerActionItemView alignCenterHorizontal, LayerActionItemView alignCenterVertical,
                                         LayerActionItemView flipHorizon, ClothItemViewBinding flipVertical) {
      this.scrollView = scrollView;
      this.pickerPanel = flipVertical;
   }

}
