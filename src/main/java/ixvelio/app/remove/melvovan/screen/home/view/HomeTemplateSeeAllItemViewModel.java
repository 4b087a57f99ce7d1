/*
 * Epoxy model that shows a SeeAllView, built in code, and passes it one click listener. bind
 * pushes the listener into the view, handlePostBind attaches a debounced click to the binding's
 * primary view, and unbind clears the listener when the view is recycled. Equality, hashing and
 * the diff bind look only at whether a listener is present.
 */
package ixvelio.app.remove.melvovan.screen.home.view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.GeneratedModel;

import extensions.ExtensionsKt;

public final class HomeTemplateSeeAllItemViewModel extends com.airbnb.epoxy.EpoxyModel implements GeneratedModel {
    public View.OnClickListener clickListener;

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController x) {
        super.addTo(x);
        addWithDebugValidation(x);
    }

    @Override
    public void handlePostBind(Object obj, int i) {
        SeeAllView seeAllView = (SeeAllView) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // The lambda reads the view's listener when the click happens, not at bind time, so a
        // later setClickListener takes effect without a rebind, and a null listener makes clicks
        // do nothing.
        ExtensionsKt.setOnClickDebouncedOn(seeAllView.getBinding().primary, view -> { if (seeAllView.getClickListener() != null) seeAllView.getClickListener().onClick(view); return kotlin.Unit.INSTANCE; });
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object obj, int index) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
    }

    @Override
    public void bind(Object view) {
        ((SeeAllView) view).setClickListener(clickListener);
    }

    @Override
    public com.airbnb.epoxy.EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeTemplateSeeAllItemViewModel)) return false;
        if (!super.equals(o)) return false;
        HomeTemplateSeeAllItemViewModel that = (HomeTemplateSeeAllItemViewModel) o;
        // Two models with different non-null listeners count as equal here, so Epoxy sees no
        // change when only the listener instance is replaced.
        return (clickListener == null) == (that.clickListener == null);
    }

    @Override
    public void bind(Object object, com.airbnb.epoxy.EpoxyModel previousModel) {
        SeeAllView seeAllView = (SeeAllView) object;
        if (!(previousModel instanceof HomeTemplateSeeAllItemViewModel)) {
            seeAllView.setClickListener(clickListener);
        } else {
            HomeTemplateSeeAllItemViewModel that = (HomeTemplateSeeAllItemViewModel) previousModel;
            // Only a change from null to non-null, or back, calls setClickListener. If the
            // previous model is of another type, the listener is always set.
            if ((clickListener == null) != (that.clickListener == null)) {
                seeAllView.setClickListener(clickListener);
            }
        }
    }

    @Override
    public View buildView(ViewGroup parent) {
        SeeAllView v = new SeeAllView(parent.getContext());
        // Wraps its width and fills the parent's height.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int hashCode() {
        int result = super.hashCode();
        // Mixes in 1 or 0 for the listener's presence, which matches what equals compares.
        result = (28629151 * result) + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public int getDefaultLayout() {
        // Always throws, because buildView creates the view in code and no layout resource exists.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int i, int position, int itemCount) {
        // Returns the total span count, so the item takes a full row of the grid.
        return i;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void unbind(Object obj) {
        ((SeeAllView) obj).setClickListener(null);
    }

    @Override
    public String toString() {
        return "HomeTemplateSeeAllItemViewModel_{clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }
}
