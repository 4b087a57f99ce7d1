/*
 * View model for the graphic image picker. It holds a flow with the list of loaded items and a
 * flag that shows whether a load has succeeded; GraphicImagesLoader fills both.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic;

import android.content.Context;

import network.auth.ConfigRepository;

import app.enhance.EditorScope;
import app.enhance.ImageProcessor;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;


import app.editor.SubscriptionViewModel;

public final class GraphicImagePickerViewModel extends SubscriptionViewModel {

  public final MutableStateFlow items;
  /**
   * GraphicImagesLoader sets this to true only after a successful load, so it stays false after an
   * error.
   */
  public boolean hasLoaded;

  public GraphicImagePickerViewModel(
      final ImageProcessor imageProcessor,
      EditorScope scope,
      Context context,
      final ConfigRepository configRepository
  ) {
    super(imageProcessor, scope, context, configRepository);
    // Starts at an empty list until a load replaces it.
    this.items = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
  }
}
