/*
 * Binds the views of the preview merge layout. inflate adds the layout's children straight into
 * the given parent, and bind then finds each of the fifteen views under that parent through
 * required. required throws on the first id that is absent. The binding's root is the parent
 * itself, since a merge layout has no root view of its own.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.R;
import ixvelio.app.remove.melvovan.screen.editor.main.preview.BounderView;
import ixvelio.app.remove.melvovan.screen.editor.main.preview.layer.LayerLayout;

/**
 * The views of preview, a merge layout inflated into the layer editor's EditorPreviewView: the
 * layer container, the move guides, the frame of the selected layer with its menu, and the view
 * taking the touches.
 */
public final class PreviewBinding implements ViewBinding {
    /**
     * This is the caller's parent, not a view from the layout. It is private and reached only
     * through getRoot.
     */
    @NonNull
    private final ViewGroup rootView;
    @NonNull
    public final LayerLayout layerContainer;
    @NonNull
    public final View horizontalStartGuide;
    @NonNull
    public final View horizontalGuide;
    @NonNull
    public final View horizontalEndGuide;
    @NonNull
    public final View verticalTopGuide;
    @NonNull
    public final View verticalGuide;
    @NonNull
    public final View verticalBottomGuide;
    @NonNull
    public final View rotationGuide;
    @NonNull
    public final FrameLayout viewBounder;
    @NonNull
    public final BounderView bounder;
    @NonNull
    public final View touchView;
    @NonNull
    public final LinearLayout menuContainer;
    @NonNull
    public final ImageView menuEdit;
    @NonNull
    public final ImageView menuDelete;
    @NonNull
    public final ImageView menuMore;

    /**
     * Private, so instances come only from bind, which supplies every view or throws first.
     */
    private PreviewBinding(@NonNull ViewGroup rootView, @NonNull LayerLayout layerContainer,
            @NonNull View horizontalStartGuide, @NonNull View horizontalGuide,
            @NonNull View horizontalEndGuide, @NonNull View verticalTopGuide,
            @NonNull View verticalGuide, @NonNull View verticalBottomGuide,
            @NonNull View rotationGuide, @NonNull FrameLayout viewBounder,
            @NonNull BounderView bounder, @NonNull View touchView,
            @NonNull LinearLayout menuContainer, @NonNull ImageView menuEdit,
            @NonNull ImageView menuDelete, @NonNull ImageView menuMore) {
        this.rootView = rootView;
        this.layerContainer = layerContainer;
        this.horizontalStartGuide = horizontalStartGuide;
        this.horizontalGuide = horizontalGuide;
        this.horizontalEndGuide = horizontalEndGuide;
        this.verticalTopGuide = verticalTopGuide;
        this.verticalGuide = verticalGuide;
        this.verticalBottomGuide = verticalBottomGuide;
        this.rotationGuide = rotationGuide;
        this.viewBounder = viewBounder;
        this.bounder = bounder;
        this.touchView = touchView;
        this.menuContainer = menuContainer;
        this.menuEdit = menuEdit;
        this.menuDelete = menuDelete;
        this.menuMore = menuMore;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With a non-null parent, this overload attaches the inflated views to it. A merge layout
        // needs that: inflating one without a parent to attach to throws InflateException.
        inflater.inflate(R.layout.preview, parent);
        // The views now live directly under parent, so parent is what gets searched.
        return bind(parent);
    }

    @NonNull
    public static PreviewBinding bind(@NonNull ViewGroup rootView) {
        // Arguments are evaluated left to right, so the first absent id in this list is the one
        // reported. Each required call takes its type from the constructor's matching parameter. A
        // view of the wrong class therefore fails with ClassCastException as it is passed, not
        // inside required.
        return new PreviewBinding(rootView,
                required(rootView, R.id.layer_container),
                required(rootView, R.id.horizontal_start_guide),
                required(rootView, R.id.horizontal_guide),
                required(rootView, R.id.horizontal_end_guide),
                required(rootView, R.id.vertical_top_guide),
                required(rootView, R.id.vertical_guide),
                required(rootView, R.id.vertical_bottom_guide),
                required(rootView, R.id.rotation_guide),
                required(rootView, R.id.view_bounder),
                required(rootView, R.id.bounder),
                required(rootView, R.id.touch_view),
                required(rootView, R.id.menu_container),
                required(rootView, R.id.menu_edit),
                required(rootView, R.id.menu_delete),
                required(rootView, R.id.menu_more));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T required(View rootView, int id) {
        // findViewById checks rootView itself and then its descendants. If an id occurs more than
        // once, the first match found wins.
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // The cast is unchecked because of erasure. The real type check happens where the caller
        // uses the result.
        return (T) view;
    }
}
