/*
 * Empty marker interface that declares no methods; BackgroundMenuHolder implements it.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.background;

public interface BackgroundMenuContract {

}
