/*
 * Slider touch listener for the collage border menu. mode picks which collage setting a finished
 * drag writes: 0 writes the border width, and any other value writes the corner radius. On
 * release, the slider value is written into the collage state of the MineBexActivity's view model
 * through a compare-and-set loop. A history entry is then pushed and an analytics event named for
 * the setting is logged. Starting a drag does nothing.
 */
package border.view;

import android.os.Bundle;

import bordermenu.BorderMenuCallbacks;
import minebex.CollageUiState;
import minebex.MineBexViewModel;

import com.google.android.material.slider.Slider;

import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.remove.screen.minebex.MineBexActivity;
import ixvelio.app.remove.screen.minebex.bottommenu.border.BorderMenuView;

public final class BorderSliderListener2 implements Slider.OnSliderTouchListener {
    public final int mode;
    public final BorderMenuView menuView;
    
    public BorderSliderListener2(BorderMenuView menuView, int mode) {
        this.mode = mode;
        this.menuView = menuView;
    }

    @Override
    public final void onStartTrackingTouch(Slider slider) {
        // Both branches are empty, so touching the slider has no effect until release in every
        // mode.
        switch (this.mode) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(Slider slider) {
        // The value is read only on release, so positions passed during a drag never reach the
        // collage state or the history.
        switch (this.mode) {
            case 0: {
                BorderMenuCallbacks callbacks = this.menuView.getCallbacks();
                // Without callbacks the slider value is dropped. The menu sits in the collage
                // screen, whose view model holds the collage state.
                if (callbacks != null) {
                    float value = slider.getValue();
                    // The menu's own context must be a MineBexActivity; any other context type
                    // throws ClassCastException here.
                    MineBexViewModel viewModel = ((MineBexActivity) this.menuView.getContext()).getViewModel();
                    MutableStateFlow<CollageUiState> collageState = viewModel.getStateFlow();
                    CollageUiState current;
                    // Writes the new border size into the collage state
                    do {
                        // copy receives every field of current unchanged except the third, border
                        // width, which takes value; for example, a border of 4 with the slider at
                        // 10 yields a state with border 10 and the same radius and template.
                        current = collageState.getValue();
                    } while (!collageState.compareAndSet(current, current.copy(current.getSelectedTemplate(), current.getSelectedRatio(), value, current.getCornerRadius(), current.getBackground(), current.getFilterState(), current.getAdjustState(), current.getTransforms(), current.getSelectedCollageItem(), current.getLoadingTemplate())));
                    // pushHistory runs once per release, only after compareAndSet has succeeded.
                    viewModel.pushHistory();
                    Bundle bundle = new Bundle();
                    // The bundle is empty, so the event carries only its name.
                    analytics.Analytics.getInstance().logEvent("COLLAGE_BORDER_CLICK_SIZE", bundle);
                }
                break;
            }
            // Any mode other than 0 takes this branch, not only 1.
            default: {
                BorderMenuCallbacks callbacks = this.menuView.getCallbacks();
                if (callbacks != null) {
                    float value = slider.getValue();
                    MineBexViewModel viewModel = ((MineBexActivity) this.menuView.getContext()).getViewModel();
                    MutableStateFlow<CollageUiState> collageState = viewModel.getStateFlow();
                    CollageUiState current;
                    // Writes the new corner radius into the collage state
                    do {
                        // Here the fourth argument, corner radius, takes value, while border width
                        // is carried over from current.
                        current = collageState.getValue();
                    } while (!collageState.compareAndSet(current, current.copy(current.getSelectedTemplate(), current.getSelectedRatio(), current.getBorderWidth(), value, current.getBackground(), current.getFilterState(), current.getAdjustState(), current.getTransforms(), current.getSelectedCollageItem(), current.getLoadingTemplate())));
                    // As with the border size, a single history entry is pushed after the radius
                    // write has succeeded.
                    viewModel.pushHistory();
                    Bundle bundle = new Bundle();
                    analytics.Analytics.getInstance().logEvent("COLLAGE_BORDER_CLICK_RADIUS", bundle);
                }
                break;
            }
        }
    }
}
