/*
 * Keeps the outline submenu's scroller, two sliders and a picker panel binding, taken from
 * constructor arguments without lookup.
 */
package app.holder;

import androidx.core.widget.NestedScrollView;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.slider.Slider;

import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView;

import ads.ui.ClothItemViewBinding;

public final class EditorSubMenuOutlineBinding {
   public final NestedScrollView scrollView;
   public final ClothItemViewBinding pickerPanel;
   public final Slider opacitySlider;
   public final Slider sizeSlider;

   /**
    * Mapping goes by position, not name: opacitySlider is the colorPicker argument, sizeSlider is
    * line2 and pickerPanel is sliderOpacity.
    */
   public EditorSubMenuOutlineBinding(EditorSubMenuOutlineView rootView, EpoxyRecyclerView container,
                                       NestedScrollView scrollView, Slider colorPicker, Slider line2, ClothItemViewBinding sliderOpacity) {
      this.scrollView = scrollView;
      this.opacitySlider = colorPicker;
      this.sizeSlider = line2;
      this.pickerPanel = sliderOpacity;
   }

}
