package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic;

import android.content.Context;

import network.auth.ConfigRepository;

import app.enhance.EditorScope;
import app.enhance.ImageProcessor;

import flows.FlowUtils;
import flows.MutableStateFlow;

import util.MeasureScope;

import app.editor.SubscriptionViewModel;

/**
 * Holds the graphic items flow. hasLoaded stays false until GraphicImagesLoader gets a Success.
 */
public final class GraphicImagePickerViewModel extends SubscriptionViewModel {

  public final MutableStateFlow items;
  public boolean hasLoaded;

  public GraphicImagePickerViewModel(
      final ImageProcessor imageProcessor,
      EditorScope scope,
      Context context,
      final ConfigRepository configRepository
  ) {
    super(imageProcessor, scope, context, configRepository);
    // Starts at MeasureScope.INSTANCE until a load replaces it.
    this.items = FlowUtils.mutableStateFlow(MeasureScope.INSTANCE);
  }
}
