/*
 * Builds the resize screen's views in two steps. inflate creates the view tree from
 * activity_layer_resize, and bind then finds each of the ten required children by id. bind either
 * builds the binding with them and the ConstraintLayout root, or throws naming the first id it
 * could not find. Callers use getRoot as the screen's content and the public fields to reach
 * buttons, the size list and the preview.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.R;
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizePreviewView;

/**
 * The views of activity_layer_resize: the canvas card with its preview, the success message, the
 * size list and the toolbar's and tabs' buttons.
 */
public final class LayerResizeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final CardView layerContainer;
    @NonNull
    public final ResizePreviewView layerPreview;
    @NonNull
    public final LinearLayout successMessage;
    @NonNull
    public final EpoxyRecyclerView rcvOptions;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvCustomSize;
    @NonNull
    public final TextView tvDone;
    @NonNull
    public final TextView tvFill;
    @NonNull
    public final TextView tvFit;
    @NonNull
    public final TextView tvSize;

    public LayerResizeBinding(@NonNull ConstraintLayout root, @NonNull CardView layerContainer,
            @NonNull ResizePreviewView layerPreview, @NonNull LinearLayout successMessage,
            @NonNull EpoxyRecyclerView rcvOptions, @NonNull TextView tvCancel,
            @NonNull TextView tvCustomSize, @NonNull TextView tvDone, @NonNull TextView tvFill,
            @NonNull TextView tvFit, @NonNull TextView tvSize) {
        this.root = root;
        this.layerContainer = layerContainer;
        this.layerPreview = layerPreview;
        this.successMessage = successMessage;
        this.rcvOptions = rcvOptions;
        this.tvCancel = tvCancel;
        this.tvCustomSize = tvCustomSize;
        this.tvDone = tvDone;
        this.tvFill = tvFill;
        this.tvFit = tvFit;
        this.tvSize = tvSize;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * A null parent and false build the tree detached from any container, as when it becomes an
     * activity's content view.
     */
    @NonNull
    public static LayerResizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayerResizeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attaching is wanted, because inflating with
        // attach on returns the parent rather than the layout's own root. The parent is still
        // passed so the root's layout attributes can be resolved against it.
        View root = inflater.inflate(R.layout.activity_layer_resize, parent, false);
        if (attachToParent) {
            // Calling with attachToParent true and a null parent fails here with a
            // NullPointerException.
            parent.addView(root);
        }
        // The tree is bound whether or not it was attached, so a missing view throws after the
        // root has already been added to the parent.
        return bind(root);
    }

    /** Looks the views up in root; throws naming the first id the layout lacks. */
    @NonNull
    public static LayerResizeBinding bind(@NonNull View rootView) {
        // id always holds the last id tried. When a lookup fails, the nested checks all fall
        // through to the throw, which then names that id. The order of the checks therefore
        // decides which id is reported when several views are absent.
        int id = R.id.layer_container;
        // findChildViewById searches only rootView's children and their descendants, not rootView
        // itself. A rootView that is not a ViewGroup yields null here, so bind throws for
        // layer_container.
        CardView layerContainer = ViewBindings.findChildViewById(rootView, id);
        if (layerContainer != null) {
            id = R.id.layer_preview;
            ResizePreviewView layerPreview = ViewBindings.findChildViewById(rootView, id);
            if (layerPreview != null) {
                id = R.id.message_success;
                LinearLayout successMessage = ViewBindings.findChildViewById(rootView, id);
                if (successMessage != null) {
                    id = R.id.rcv_options;
                    EpoxyRecyclerView rcvOptions = ViewBindings.findChildViewById(rootView, id);
                    if (rcvOptions != null) {
                        id = R.id.tv_cancel;
                        TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
                        if (tvCancel != null) {
                            id = R.id.tv_custom_size;
                            TextView tvCustomSize = ViewBindings.findChildViewById(rootView, id);
                            if (tvCustomSize != null) {
                                id = R.id.tv_done;
                                TextView tvDone = ViewBindings.findChildViewById(rootView, id);
                                if (tvDone != null) {
                                    id = R.id.tv_fill;
                                    TextView tvFill = ViewBindings.findChildViewById(rootView, id);
                                    if (tvFill != null) {
                                        id = R.id.tv_fit;
                                        TextView tvFit = ViewBindings.findChildViewById(rootView, id);
                                        if (tvFit != null) {
                                            id = R.id.tv_size;
                                            TextView tvSize = ViewBindings.findChildViewById(rootView, id);
                                            if (tvSize != null) {
                                                // Reached only when all ten lookups succeed. The
                                                // cast throws ClassCastException if the inflated
                                                // root is not a ConstraintLayout.
                                                return new LayerResizeBinding((ConstraintLayout) rootView,
                                                        layerContainer, layerPreview, successMessage,
                                                        rcvOptions, tvCancel, tvCustomSize, tvDone,
                                                        tvFill, tvFit, tvSize);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form of the id, so the message reads
        // like "…:id/tv_done". An id the resources do not know throws Resources.NotFoundException
        // here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
