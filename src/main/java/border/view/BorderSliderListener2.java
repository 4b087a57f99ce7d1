package border.view;

import android.os.Bundle;
import android.view.View;

import minebex.CollageUiState;
import minebex.MineBexListener2;
import collage.PhotoCollageViewModel;

import com.google.android.material.slider.Slider;

import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.remove.screen.minebex.bottommenu.border.BorderMenuView;

/**
 * Slider listener for the collage border menu. Mode 0 writes the border size. Every other mode
 * writes the corner radius.
 */
public final class BorderSliderListener2 implements com.google.android.material.slider.b_2 {
    public final int mode;
    public final BorderMenuView menuView;
    
    public BorderSliderListener2(BorderMenuView menuView, int mode) {
        this.mode = mode;
        this.menuView = menuView;
    }

    /**
     * Does nothing for every mode.
     */
    @Override
    public final void a(View view) {
        switch (this.mode) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public final void b(View view) {
        switch (this.mode) {
            case 0: {
                Slider slider = (Slider) view;
                Edge callbacks = this.menuView.callbacks;
                // Without callbacks the slider value is dropped. Any callbacks that are not a
                // MineBexListener2 throw ClassCastException.
                if (callbacks != null) {
                    float value = slider.getValue();
                    PhotoCollageViewModel viewModel = ((MineBexListener2) callbacks).host.getViewModel();
                    MutableStateFlow collageState = viewModel.collageState;
                    Object current;
                    // Writes the new border size into the collage state
                    do {
                        current = collageState.getValue();
                    } while (!collageState.compareAndSet(current, CollageUiState.copyWith((CollageUiState) current, null, null, value, 0.0F, null, null, null, null, null, 1019)));
                    // Runs after the loop ends, so it sees the new border size.
                    viewModel.onStateChanged();
                    Bundle bundle = new Bundle();
                    // The event goes out with an empty Bundle, only after the state has changed.
                    analytics.Analytics.getInstance().logEvent("COLLAGE_BORDER_CLICK_SIZE", bundle);
                }
                break;
            }
            default: {
                Slider slider = (Slider) view;
                Edge callbacks = this.menuView.callbacks;
                if (callbacks != null) {
                    float value = slider.getValue();
                    PhotoCollageViewModel viewModel = ((MineBexListener2) callbacks).host.getViewModel();
                    MutableStateFlow collageState = viewModel.collageState;
                    Object current;
                    // Writes the new corner radius into the collage state
                    do {
                        current = collageState.getValue();
                    } while (!collageState.compareAndSet(current, CollageUiState.copyWith((CollageUiState) current, null, null, 0.0F, value, null, null, null, null, null, 1015)));
                    // Runs after the loop ends, so it sees the new corner radius.
                    viewModel.onStateChanged();
                    Bundle bundle = new Bundle();
                    analytics.Analytics.getInstance().logEvent("COLLAGE_BORDER_CLICK_RADIUS", bundle);
                }
                break;
            }
        }
    }
}
