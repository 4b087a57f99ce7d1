/*
 * Binds one ratio option into a list cell built in code. Setters fill the ratio item, selection
 * and click listener. bind copies them into a CollageRadioItemView, and handlePostBind reads them
 * back to set the icon, a label, the selected state and the click target on the container. addTo
 * rejects the model unless ratioItem() was called. equals, hashCode and the diffing bind compare
 * the item and selection by value, and the listener only by presence.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import ixvelio.app.remove.databinding.CollageRadioItemViewBinding;

import ixvelio.app.remove.R;

public final class CollageRatioItemModel extends EpoxyModel implements GeneratedModel {

  public MineBexRatioItem ratioItem;

  /**
   * Only bit 0, set by ratioItem(), is read, and only in addTo.
   */
  public final BitSet assignedFlags = new BitSet(3);

  public boolean itemSelected = false;

  public View.OnClickListener clickListener = null;


  @Override
  public final int getViewType() {
    return 0;
  }

  /**
   * Clears the listener on recycling, so the view keeps no reference to this model's handler.
   */
  @Override
  public final void unbind(Object o) {
    ((CollageRadioItemView) o).setClickListener(null);
  }

  /**
   * Runs after bind, so the ratio item, selection and listener come from the view's getters.
   */
  @Override
  public final void handlePostBind(Object o, int position) {
    CollageRadioItemView view = (CollageRadioItemView) o;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    CollageRadioItemViewBinding binding = view.getBinding();
    ((AppCompatImageView) binding.icon).setImageResource(view.getRatioItem().iconRes);
    // The first two ratios use localized names, the rest show their own label
    int ordinal = view.getRatioItem().ordinal();
    String label = ordinal != 0
        ? ordinal != 1 ? view.getRatioItem().getLabel() : view.getContext().getString(R.string.editor_tool_crop_flip_story)
        : view.getContext().getString(R.string.common_square);
    ((TextView) binding.label).setText(label);
    boolean selected = view.getItemSelected();
    // Selection and clicks are set on binding.container rather than on the root view.
    View container = (ConstraintLayout) binding.container;
    container.setSelected(selected);
    container.setOnClickListener(view.getClickListener());
  }

  @Override
  public final void handlePreBind(EpoxyViewHolder holder, Object o, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Throws IllegalStateException when ratioItem() was never called; selection and listener fall
   * back to false and null.
   */
  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for setRatioItem");
    }
  }

  /**
   * Returns its first argument, which Epoxy passes as the total span count, so each option fills a
   * full row.
   */
  @Override
  public final int getSpanSize(int index, int position, int itemCount) {
    return index;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final View buildView(ViewGroup parent) {
    View view = new CollageRadioItemView(parent.getContext());
    view.setLayoutParams(
        new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public final void bind(Object o) {
    CollageRadioItemView view = (CollageRadioItemView) o;
    view.setClickListener(clickListener);
    view.setItemSelected(itemSelected);
    view.setRatioItem(ratioItem);
  }

  /**
   * With a previous CollageRatioItemModel only changed fields are pushed; any other previous model
   * gets all three.
   */
  @Override
  public final void bind(Object o, EpoxyModel previousModel) {
    CollageRadioItemView view = (CollageRadioItemView) o;
    if (!(previousModel instanceof CollageRatioItemModel)) {
      view.setClickListener(clickListener);
      view.setItemSelected(itemSelected);
      view.setRatioItem(ratioItem);
      return;
    }

    CollageRatioItemModel that = (CollageRatioItemModel) previousModel;
    // Only presence is compared, so a different non-null listener is not pushed here.
    if ((clickListener == null) != (that.clickListener == null)) {
      view.setClickListener(clickListener);
    }
    if (itemSelected != that.itemSelected) {
      view.setItemSelected(itemSelected);
    }
    if (ratioItem != null ? !ratioItem.equals(that.ratioItem) : that.ratioItem != null) {
      view.setRatioItem(ratioItem);
    }
  }

  /**
   * Example: with super hash h, a null ratio item, itemSelected true and a listener set, the
   * result is h·31^7 + 32, with int overflow wrapping.
   */
  @Override
  public final int hashCode() {
    final int prime = 31;
    // 28629151 is 31^5
    int result = super.hashCode() * 28629151;
    result = result + (ratioItem != null ? ratioItem.hashCode() : 0);
    result = prime * result + (itemSelected ? 1 : 0);
    result = prime * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CollageRatioItemModel)) return false;
    if (!super.equals(o)) return false;

    CollageRatioItemModel that = (CollageRatioItemModel) o;

    if (ratioItem != null ? !ratioItem.equals(that.ratioItem) : that.ratioItem != null)
      return false;
    if (itemSelected != that.itemSelected) return false;
    return (clickListener == null) == (that.clickListener == null);
  }

  @Override
  public final String toString() {
    return "CollageRatioItemViewModel_{" +
        "ratioItem_MineBexRatioItem=" + ratioItem +
        ", itemSelected_Boolean=" + itemSelected +
        ", clickListener_OnClickListener=" + clickListener +
        "}" + super.toString();
  }

  /**
   * Sets bit 0 before storing, so even a null ratio item satisfies addTo.
   */
  public final CollageRatioItemModel ratioItem(MineBexRatioItem ratioItem) {
    assignedFlags.set(0);
    onMutation();
    this.ratioItem = ratioItem;
    return this;
  }

  /**
   * Optional: it defaults to false and sets no flag.
   */
  public final CollageRatioItemModel itemSelected(boolean itemSelected) {
    onMutation();
    this.itemSelected = itemSelected;
    return this;
  }

  public final CollageRatioItemModel clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }
}
