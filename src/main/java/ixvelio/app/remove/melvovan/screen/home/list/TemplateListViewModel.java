/*
 * View model for the template list that adds no behaviour of its own and passes its five
 * dependencies unchanged to HomeViewModel.
 */
package ixvelio.app.remove.melvovan.screen.home.list;

import android.content.Context;

import network.auth.ConfigRepository;

import data.RemoteDataSource;

import app.enhance.EditorScope;
import app.enhance.ImageProcessor;

import home.HomeViewModel;

public final class TemplateListViewModel extends HomeViewModel {

  public TemplateListViewModel(
      final RemoteDataSource repository,
      final ImageProcessor imageProcessor,
      EditorScope scope,
      Context context,
      final ConfigRepository configRepository
  ) {
    super(repository, imageProcessor, scope, context, configRepository);
  }
}
