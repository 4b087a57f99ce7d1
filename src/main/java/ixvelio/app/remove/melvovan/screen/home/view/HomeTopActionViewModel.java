/*
 * Epoxy model for a TopActionView built in code, with one click listener shared by two controls.
 * bind stores the listener on the view, and handlePostBind, which runs after it, copies that
 * listener onto the binding's primary and secondary views. unbind clears the view's listener, and
 * equality, hashing and the diff bind compare only whether a listener is present.
 */
package ixvelio.app.remove.melvovan.screen.home.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.GeneratedModel;

public final class HomeTopActionViewModel extends com.airbnb.epoxy.EpoxyModel implements GeneratedModel {
    public View.OnClickListener clickListener;

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController x) {
        super.addTo(x);
        addWithDebugValidation(x);
    }

    @Override
    public void handlePostBind(Object obj, int i) {
        TopActionView topActionView = (TopActionView) obj;
        // The listener the view holds right now is copied onto both controls. A later
        // setClickListener on the view reaches them only at the next post-bind.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        ((ConstraintLayout) topActionView.getBinding().primary).setOnClickListener(topActionView.getClickListener());
        ((LinearLayout) topActionView.getBinding().secondary).setOnClickListener(topActionView.getClickListener());
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object obj, int index) {
        // Fails if the model was modified between being added to the controller and this bind,
        // judged against the state Epoxy recorded when it was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
    }

    @Override
    public void bind(Object view) {
        ((TopActionView) view).setClickListener(clickListener);
    }

    @Override
    public com.airbnb.epoxy.EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeTopActionViewModel)) return false;
        if (!super.equals(o)) return false;
        HomeTopActionViewModel that = (HomeTopActionViewModel) o;
        // Only the presence of a listener is compared, not the instance, so swapping one listener
        // for another is not seen as a model change.
        return (clickListener == null) == (that.clickListener == null);
    }

    @Override
    public void bind(Object object, com.airbnb.epoxy.EpoxyModel previousModel) {
        TopActionView topActionView = (TopActionView) object;
        if (!(previousModel instanceof HomeTopActionViewModel)) {
            topActionView.setClickListener(clickListener);
        } else {
            HomeTopActionViewModel that = (HomeTopActionViewModel) previousModel;
            // After a diff, the listener is updated only when its presence changes. Any other
            // previous model type gets the listener unconditionally.
            if ((clickListener == null) != (that.clickListener == null)) {
                topActionView.setClickListener(clickListener);
            }
        }
    }

    @Override
    public View buildView(ViewGroup parent) {
        TopActionView v = new TopActionView(parent.getContext());
        // Spans the parent's width and wraps its height.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int hashCode() {
        int result = super.hashCode();
        result = (28629151 * result) + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public int getDefaultLayout() {
        // Throws on every call, since the view comes from buildView and not from a layout
        // resource.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int i, int position, int itemCount) {
        // The span size equals the total span count passed in, so the item is full width.
        return i;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void unbind(Object obj) {
        ((TopActionView) obj).setClickListener(null);
    }

    @Override
    public String toString() {
        return "HomeTopActionViewModel_{clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }
}
