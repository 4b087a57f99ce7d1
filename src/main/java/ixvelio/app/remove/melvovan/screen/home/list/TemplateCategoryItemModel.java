/*
 * Describes one full-width template category entry for an Epoxy list: a title, a selected flag and
 * a plain click listener, with the view built in code. The three values are copied onto the view
 * on bind. When the previous model is of the same type, only the values that differ are pushed,
 * matching equals and hashCode. No setters are defined here, so callers write the public fields
 * directly.
 */
package ixvelio.app.remove.melvovan.screen.home.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import holders.TemplateCategoryBinding;

import java.util.BitSet;

public final class TemplateCategoryItemModel extends EpoxyModel<TemplateCategoryItemView>
    implements GeneratedModel<TemplateCategoryItemView> {

  public String title;
  /**
   * Bit 0 stands for the title. No method in this class sets it, so it must be set on this public
   * BitSet before addTo, or addTo throws.
   */
  public final BitSet assignedAttributes = new BitSet(3);
  public boolean itemSelected = false;
  /**
   * A plain View.OnClickListener written straight to the public field; no setter wraps it or calls
   * onMutation.
   */
  public View.OnClickListener clickListener = null;

  // Applies the view's stored state to its binding once the props are set.
  @Override
  public final void handlePostBind(final TemplateCategoryItemView view, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Reads the view's own fields, which bind has just filled, and applies them to the binding's
    // title text and root selection.
    TemplateCategoryBinding binding = view.binding;
    ((TextView) binding.titleView).setText(view.title);
    boolean selected = view.itemSelected;
    ((TemplateCategoryItemView) binding.root).setSelected(selected);
    view.setOnClickListener(view.clickListener);
  }

  @Override
  public final void handlePreBind(final EpoxyViewHolder holder, final TemplateCategoryItemView view, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void addTo(final EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // An unset bit 0 means the title is treated as missing, and adding fails with
    // IllegalStateException.
    if (!assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for setTitle");
    }
  }

  @Override
  public final void bind(final TemplateCategoryItemView view) {
    view.setClickListener(clickListener);
    view.setItemSelected(itemSelected);
    view.setTitle(title);
  }

  @Override
  public final boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TemplateCategoryItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TemplateCategoryItemModel that = (TemplateCategoryItemModel) o;
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (itemSelected != that.itemSelected) {
      return false;
    }
    // Listeners count as equal whenever both are non-null, whatever instances they are.
    return (clickListener == null) == (that.clickListener == null);
  }

  @Override
  public final void bind(final TemplateCategoryItemView view, final EpoxyModel<?> previouslyBoundModel) {
    if (!(previouslyBoundModel instanceof TemplateCategoryItemModel)) {
      view.setClickListener(clickListener);
      view.setItemSelected(itemSelected);
      view.setTitle(title);
    } else {
      TemplateCategoryItemModel that = (TemplateCategoryItemModel) previouslyBoundModel;
      // Only a change between null and non-null reaches the view; a different non-null listener is
      // not pushed.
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
    // Built in code, so getDefaultLayout throws rather than giving a layout resource.
    View view = new TemplateCategoryItemView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ));
    return view;
  }

  @Override
  public final int hashCode() {
    // Same scheme as equals. For example, with super.hashCode() of 0, a null title, not selected
    // and no listener, the result is ((0 + 0) * 31 + 0) * 31 + 0 = 0.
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
    // Spans every column, so the item fills a whole grid row.
    return spanCount;
  }

  @Override
  public final int getViewType() {
    return 0;
  }

  @Override
  public final EpoxyModel<TemplateCategoryItemView> id(final long id) {
    super.id(id);
    return this;
  }

  @Override
  public final void unbind(final TemplateCategoryItemView view) {
    // Clearing the listener keeps a recycled view from invoking this model's callback.
    view.setClickListener(null);
  }

  @Override
  public final String toString() {
    return "TemplateCategoryItemViewModel_{title_String=" + title + ", itemSelected_Boolean=" + itemSelected
        + ", clickListener_OnClickListener=" + clickListener + "}" + super.toString();
  }
}
