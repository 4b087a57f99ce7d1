/*
 * Describes one full-width gallery category entry for an Epoxy list: it holds a title, a selected
 * flag and an optional click listener, builds its view in code, and copies those values onto the
 * view when bound. Setters report each change through onMutation, and title() also marks the title
 * as assigned, which addTo requires. When a previously bound model of the same type is given, bind
 * pushes only the values that differ, using the same comparisons as equals and hashCode, so those
 * three methods must be changed together.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bindings.GalleryCategoryBinding;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import java.util.BitSet;

public final class GalleryCategoryItemModel extends EpoxyModel<GalleryCategoryView>
    implements GeneratedModel<GalleryCategoryView> {

  public String title;
  /**
   * Only bit 0 is used, and only title() sets it; title(null) still sets it, so a null title
   * passes the check in addTo.
   */
  public final BitSet assignedAttributes = new BitSet(3);
  public boolean itemSelected = false;
  /**
   * Compared only by whether it is null, in equals, hashCode and the diffing bind.
   */
  public WrappedEpoxyModelClickListener clickListener = null;

  // Applies the view's stored state to its binding once the props are set.
  @Override
  public final void handlePostBind(final GalleryCategoryView view, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Values are read back from the view rather than from this model, so they reflect whatever
    // bind just set on it.
    GalleryCategoryBinding binding = view.getBinding();
    ((TextView) binding.titleView).setText(view.getTitle());
    boolean selected = view.getItemSelected();
    ((GalleryCategoryView) binding.root).setSelected(selected);
    // WrappedEpoxyModelClickListener is a View.OnClickListener, so it can be attached directly; a
    // null listener clears any earlier one.
    view.setOnClickListener(view.getClickListener());
  }

  @Override
  public final void handlePreBind(final EpoxyViewHolder holder, final GalleryCategoryView view, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void addTo(final EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Adding a model whose title() was never called fails here with IllegalStateException.
    if (!assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for setTitle");
    }
  }

  @Override
  public final void bind(final GalleryCategoryView view) {
    view.setClickListener(clickListener);
    view.setItemSelected(itemSelected);
    view.setTitle(title);
  }

  @Override
  public final boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof GalleryCategoryItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    GalleryCategoryItemModel that = (GalleryCategoryItemModel) o;
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (itemSelected != that.itemSelected) {
      return false;
    }
    // Two models holding different non-null listeners count as equal, because only nullness is
    // compared.
    return (clickListener == null) == (that.clickListener == null);
  }

  @Override
  public final void bind(final GalleryCategoryView view, final EpoxyModel<?> previouslyBoundModel) {
    // A model of another type gives nothing to diff against, so all three values are set.
    if (!(previouslyBoundModel instanceof GalleryCategoryItemModel)) {
      view.setClickListener(clickListener);
      view.setItemSelected(itemSelected);
      view.setTitle(title);
    } else {
      GalleryCategoryItemModel that = (GalleryCategoryItemModel) previouslyBoundModel;
      // Mirrors equals: going from one non-null listener to another does not push the new listener
      // to the view.
      if ((clickListener == null) != (that.clickListener == null)) {
        view.setClickListener(clickListener);
      }
      if (itemSelected != that.itemSelected) {
        view.setItemSelected(itemSelected);
      }
      if (title != null ? !title.equals(that.title) : that.title != null) {
        view.setTitle(title);
      }
    }
  }

  @Override
  public final View buildView(final ViewGroup parent) {
    // The view is built in code, which is why getDefaultLayout throws instead of returning a
    // layout id.
    View view = new GalleryCategoryView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ));
    return view;
  }

  @Override
  public final int hashCode() {
    // Example with super.hashCode() of 0, a null title, selected true and a listener set: ((0 + 0)
    // * 31 + 1) * 31 + 1 = 32. Larger values wrap in int arithmetic.
    int result = super.hashCode() * 28629151;
    return ((result + (title != null ? title.hashCode() : 0)) * 31 + (itemSelected ? 1 : 0)) * 31
        + (clickListener != null ? 1 : 0);
  }

  @Override
  public final int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final int getSpanSize(final int spanCount, final int position, final int itemCount) {
    // Returning the full span count makes the item take a whole row in a grid.
    return spanCount;
  }

  @Override
  public final int getViewType() {
    return 0;
  }

  @Override
  public final EpoxyModel<GalleryCategoryView> id(final long id) {
    super.id(id);
    return this;
  }

  @Override
  public final GalleryCategoryItemModel id(final CharSequence id) {
    super.id(id);
    return this;
  }

  public final GalleryCategoryItemModel title(final String title) {
    assignedAttributes.set(0);
    // onMutation lets Epoxy reject changes made after the model was added to a controller, so it
    // runs before the field is written.
    onMutation();
    this.title = title;
    return this;
  }

  public final GalleryCategoryItemModel itemSelected(final boolean itemSelected) {
    onMutation();
    this.itemSelected = itemSelected;
    return this;
  }

  public final GalleryCategoryItemModel clickListener(
      final OnModelClickListener<GalleryCategoryItemModel, GalleryCategoryView> listener) {
    onMutation();
    // A null listener stays null. Otherwise it is wrapped so Epoxy can pass this model and its
    // view to the callback.
    this.clickListener = listener == null ? null : new WrappedEpoxyModelClickListener(listener);
    return this;
  }

  @Override
  public final void unbind(final GalleryCategoryView view) {
    // Dropping the listener on unbind stops a recycled view from calling back into this model.
    view.setClickListener(null);
  }

  @Override
  public final String toString() {
    return "GalleryCategoryItemViewModel_{title_String=" + title + ", itemSelected_Boolean=" + itemSelected
        + ", clickListener_OnClickListener=" + clickListener + "}" + super.toString();
  }
}
