/*
 * Holds a BackgroundMenuView and implements the background menu contract and
 * ImageBgEpoxyController.Callbacks.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.background;

public final class BackgroundMenuHolder implements BackgroundMenuContract, ImageBgEpoxyController.Callbacks {

  public final BackgroundMenuView menuView;

  public BackgroundMenuHolder(BackgroundMenuView menuView) {
    this.menuView = menuView;
  }
}
