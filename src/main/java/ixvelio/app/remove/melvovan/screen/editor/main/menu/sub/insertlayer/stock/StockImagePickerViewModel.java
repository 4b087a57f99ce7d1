/*
 * View model for the stock image picker. It holds a stock repository, flows for the fetched images
 * and the current selection, the current search text and a loaded flag, and passes the remaining
 * dependencies to SubscriptionViewModel.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock;

import android.content.Context;

import network.auth.ConfigRepository;

import data.StockRepository;

import app.enhance.EditorScope;
import app.enhance.ImageProcessor;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;


import app.editor.SubscriptionViewModel;

public final class StockImagePickerViewModel extends SubscriptionViewModel {

  public final StockRepository repository;
  public final MutableStateFlow images;
  public final MutableStateFlow selected;
  public String searchQuery;
  public boolean hasLoaded;

  public StockImagePickerViewModel(
      final StockRepository repository,
      final ImageProcessor imageProcessor,
      EditorScope scope,
      Context context,
      final ConfigRepository configRepository
  ) {
    super(imageProcessor, scope, context, configRepository);
    this.repository = repository;
    // Both flows start as empty lists, so observers have a value before any fetch.
    this.images = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    this.selected = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    // Starts empty rather than null, so it can be read before any search.
    this.searchQuery = "";
  }
}
