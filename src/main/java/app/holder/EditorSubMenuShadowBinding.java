/*
 * Holds the root and fourteen child views of the layer editor's shadow submenu. The constructor is
 * private, so bind is the only way to create one. bind calls required once per child; required
 * finds the view under the root by id and throws on the first id it cannot find. The class does
 * not implement ViewBinding, so callers use the root field directly.
 */
package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import ixvelio.app.remove.R;

/**
 * The views of editor_sub_menu_shadow, inflated into the layer editor's EditorSubMenuShadowView:
 * the header (back, title, on/off switch, done), the colour row, the four direction presets and
 * the blur, opacity and offset sliders.
 */
public final class EditorSubMenuShadowBinding {
    /**
     * Typed as a plain View and exposed as a field, since this class has no getRoot().
     */
    @NonNull
    public final View root;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView title;
    @NonNull
    public final SwitchMaterial enableSwitch;
    @NonNull
    public final TextView doneButton;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final EpoxyRecyclerView rvColor;
    @NonNull
    public final TextView directionBelow;
    @NonNull
    public final TextView directionRight;
    @NonNull
    public final TextView directionBelowRight;
    @NonNull
    public final TextView directionBelowLeft;
    @NonNull
    public final Slider blurSlider;
    @NonNull
    public final Slider opacitySlider;
    @NonNull
    public final Slider xSlider;
    @NonNull
    public final Slider ySlider;

    /**
     * Private, so every instance comes from bind, and every field has passed the missing-view
     * check.
     */
    private EditorSubMenuShadowBinding(@NonNull View root, @NonNull ImageView backButton,
            @NonNull TextView title, @NonNull SwitchMaterial enableSwitch,
            @NonNull TextView doneButton, @NonNull NestedScrollView scrollView,
            @NonNull EpoxyRecyclerView rvColor, @NonNull TextView directionBelow,
            @NonNull TextView directionRight, @NonNull TextView directionBelowRight,
            @NonNull TextView directionBelowLeft, @NonNull Slider blurSlider,
            @NonNull Slider opacitySlider, @NonNull Slider xSlider, @NonNull Slider ySlider) {
        this.root = root;
        this.backButton = backButton;
        this.title = title;
        this.enableSwitch = enableSwitch;
        this.doneButton = doneButton;
        this.scrollView = scrollView;
        this.rvColor = rvColor;
        this.directionBelow = directionBelow;
        this.directionRight = directionRight;
        this.directionBelowRight = directionBelowRight;
        this.directionBelowLeft = directionBelowLeft;
        this.blurSlider = blurSlider;
        this.opacitySlider = opacitySlider;
        this.xSlider = xSlider;
        this.ySlider = ySlider;
    }

    /** Binds the views under [root]; a missing one fails as generated view bindings do. */
    @NonNull
    public static EditorSubMenuShadowBinding bind(@NonNull View root) {
        // Java evaluates arguments left to right, so the ids are checked in the order listed. The
        // first absent one is the one reported: if btn_back and title are both missing, the
        // message names btn_back.
        return new EditorSubMenuShadowBinding(root,
                required(root, R.id.btn_back),
                required(root, R.id.title),
                required(root, R.id.switch_toggle),
                required(root, R.id.btn_done),
                required(root, R.id.scroller),
                required(root, R.id.rv_color),
                required(root, R.id.shadow_direction_below),
                required(root, R.id.shadow_direction_right),
                required(root, R.id.shadow_direction_below_right),
                required(root, R.id.shadow_direction_below_left),
                required(root, R.id.slider_shadow_blur),
                required(root, R.id.slider_shadow_opacity),
                required(root, R.id.slider_shadow_x),
                required(root, R.id.slider_shadow_y));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T required(View root, int id) {
        // findViewById searches the root and its whole subtree, the root included, and returns the
        // first match. It returns null when no view has the id.
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(id));
        }
        // Because of erasure, this unchecked cast checks nothing at run time. The type check
        // happens in bind, where the result is passed as a typed argument, so a view of the wrong
        // class throws ClassCastException there.
        return (T) view;
    }
}
