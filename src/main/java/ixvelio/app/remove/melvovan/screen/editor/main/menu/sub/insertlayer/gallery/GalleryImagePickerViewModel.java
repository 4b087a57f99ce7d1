/*
 * View model for the gallery image picker. It keeps a storage adapter, a temporary file slot and a
 * UI state flow, and passes its other four constructor arguments to SubscriptionViewModel.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery;

import android.content.Context;

import network.auth.ConfigRepository;

import app.enhance.EditorScope;
import app.enhance.ImageProcessor;
import app.enhance.StorageAdapter;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.io.File;

import ixvelio.app.remove.screen.picker.ImagePickerUiModel;

import app.editor.SubscriptionViewModel;

public final class GalleryImagePickerViewModel extends SubscriptionViewModel {

  /**
   * Public and mutable, with no value set here, so it stays null until a caller assigns it.
   */
  public File tempFile;
  public final StorageAdapter repository;

  public final MutableStateFlow<ImagePickerUiModel> uiState;

  public GalleryImagePickerViewModel(
      final StorageAdapter repository,
      final ImageProcessor imageProcessor,
      final EditorScope container,
      final Context context,
      final ConfigRepository configRepository
  ) {
    super(imageProcessor, container, context, configRepository);
    this.repository = repository;
    // Starts from a default ImagePickerUiModel so collectors always have a current value.
    this.uiState = StateFlowKt.MutableStateFlow(new ImagePickerUiModel());
    // Created but not kept.
    StateFlowKt.MutableStateFlow(Boolean.FALSE);
  }
}
