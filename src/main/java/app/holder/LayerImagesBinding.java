/*
 * Holds a layer preview's three LayerImageViews and their LinearLayout container, as passed to the
 * constructor.
 */
package app.holder;

import android.widget.LinearLayout;

import ixvelio.app.remove.melvovan.screen.editor.main.preview.layer.LayerImageView;

import app.layer.preview.LayerWrapperView;

public final class LayerImagesBinding {
   public final LinearLayout layerContainer;
   public final LayerImageView bottomLayer;
   public final LayerImageView middleLayer;
   public final LayerImageView topLayer;

   /**
    * topLayer takes the imgInflated argument; the other fields keep their parameter names.
    */
   public LayerImagesBinding(LayerWrapperView rootView, LayerImageView imgInflated, LayerImageView bottomLayer, LayerImageView middleLayer, LinearLayout layerContainer) {
      this.topLayer = imgInflated;
      this.bottomLayer = bottomLayer;
      this.middleLayer = middleLayer;
      this.layerContainer = layerContainer;
   }

}
