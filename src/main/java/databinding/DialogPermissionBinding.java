/*
 * inflate builds the permission dialog's layout with no parent, checks that four IDs are present,
 * and keeps only the two panels plus the root. There is no separate bind method, so a binding
 * comes either from a fresh inflation or from the public constructor with views the caller already
 * found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.R;

/**
 * The views of layout/dialog_permission the permission dialog uses: topPanel is the cancel panel
 * (vCancel) and bottomPanel the go-to-settings panel (vGoSetting). The image and text must be
 * there too, though nothing is kept of them.
 */
public final class DialogPermissionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final LinearLayout topPanel;
    @NonNull
    public final LinearLayout bottomPanel;

    /**
     * The second argument becomes topPanel and the third bottomPanel; inflate passes vCancel and
     * vGoSetting in that order.
     */
    public DialogPermissionBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout topPanel,
            @NonNull LinearLayout bottomPanel) {
        this.root = root;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false leave the root unattached, so whoever shows the dialog must set
        // getRoot() as its content.
        View rootView = inflater.inflate(R.layout.dialog_permission, null, false);
        // The image and text lookups act only as presence checks: if either is missing, inflate
        // throws even though the binding never uses them.
        int id = R.id.imgPermission;
        missingId: {
            ImageView imgPermission = rootView.findViewById(id);
            if (imgPermission == null) break missingId;
            id = R.id.tvPermission;
            TextView tvPermission = rootView.findViewById(id);
            if (tvPermission == null) break missingId;
            id = R.id.vCancel;
            LinearLayout vCancel = rootView.findViewById(id);
            if (vCancel == null) break missingId;
            id = R.id.vGoSetting;
            LinearLayout vGoSetting = rootView.findViewById(id);
            if (vGoSetting == null) break missingId;
            // Assumes the layout's top view is a ConstraintLayout; any other type throws
            // ClassCastException here.
            return new DialogPermissionBinding((ConstraintLayout) rootView, vCancel, vGoSetting);
        }
        // Names the first ID in the order imgPermission, tvPermission, vCancel, vGoSetting that
        // was not found.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
