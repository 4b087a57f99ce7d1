/*
 * An Epoxy model that binds one AIHairStyle cell to an AiHairStyleItemView built in code. Chained
 * setters store the style, the selection flag and the click listener, and each calls onMutation.
 * The two-argument bind pushes only the values that differ from the previous model. handlePostBind
 * then draws the cell from the view's stored values: the selected state, frame and icon; a bold or
 * normal name; the premium badge; an always-visible overlay; a Coil thumbnail; and the name text.
 * equals and hashCode cover the same fields as the diffing bind.
 */
package ixvelio.app.remove.screen.aihair;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.google.android.material.imageview.ShapeableImageView;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import java.util.BitSet;

import ixvelio.app.remove.R;
import ixvelio.app.remove.data.AIHairStyle;

/**
 * Model for one hair-style cell. Bit 0 of assignedFlags must be set before addTo runs, or addTo
 * throws a missing-style error after the model is added.
 */
public final class AiHairStyleItemViewModel extends EpoxyModel<AiHairStyleItemView>
    implements GeneratedModel<AiHairStyleItemView> {

  /**
   * Only bit 0 is ever set, by style(); the other two bits stay clear.
   */
  public final BitSet assignedFlags = new BitSet(3);

  public AIHairStyle style;

  public boolean itemSelected = false;

  public View.OnClickListener clickListener = null;

  public AiHairStyleItemViewModel style(AIHairStyle style) {
    // A null style still sets bit 0, so addTo passes. handlePostBind then calls getStyle() methods
    // without a null check.
    assignedFlags.set(0);
    // onMutation runs before the assignment, so Epoxy can refuse a change to a model already added
    // to a controller.
    onMutation();
    this.style = style;
    return this;
  }

  public AiHairStyleItemViewModel itemSelected(boolean itemSelected) {
    onMutation();
    this.itemSelected = itemSelected;
    return this;
  }

  public AiHairStyleItemViewModel clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for setStyle");
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public final void bind(AiHairStyleItemView view) {
    view.setClickListener(clickListener);
    view.setItemSelected(itemSelected);
    view.setStyle(style);
  }

  @Override
  public final void bind(AiHairStyleItemView view, EpoxyModel<?> previousModel) {
    // Without a previous model of this type there is nothing to diff, so all three values are
    // pushed.
    if (!(previousModel instanceof AiHairStyleItemViewModel)) {
      bind(view);
      return;
    }
    AiHairStyleItemViewModel that = (AiHairStyleItemViewModel) previousModel;
    // Only a null to non-null switch, or the reverse, triggers a reset; a different non-null
    // listener is not applied here.
    if ((clickListener == null) != (that.clickListener == null)) {
      view.setClickListener(clickListener);
    }
    if (itemSelected != that.itemSelected) {
      view.setItemSelected(itemSelected);
    }
    // The style is compared by equals, so an equal style object does not trigger setStyle.
    if (style != null ? !style.equals(that.style) : that.style != null) {
      view.setStyle(style);
    }
  }

  @Override
  public final void unbind(AiHairStyleItemView view) {
    // Unbind clears just the listener, so a recycled view stops calling this cell's handler.
    view.setClickListener(null);
  }

  @Override
  public final void handlePostBind(AiHairStyleItemView view, int position) {
    // Epoxy throws here if a setter changed the model during bind, since its recorded state no
    // longer matches.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    view.setOnClickListener(view.getClickListener());
    // This sets the platform selected flag, which drives any selected-state drawables on the view.
    view.setSelected(view.getItemSelected());
    ((FrameLayout) view.getBinding().selectionFrame).setVisibility(view.getItemSelected() ? View.VISIBLE : View.GONE);
    ((ImageView) view.getBinding().selectedIcon).setVisibility(view.getItemSelected() ? View.VISIBLE : View.GONE);
    // A null family with a style keeps the default font and switches only the weight: bold when
    // selected, normal otherwise.
    if (view.getItemSelected()) {
    ((TextView) view.getBinding().nameLabel).setTypeface(null, Typeface.BOLD);
    } else {
    ((TextView) view.getBinding().nameLabel).setTypeface(null, Typeface.NORMAL);
    }
    ((ImageView) view.getBinding().premiumBadge).setVisibility(view.getStyle().isPremium() ? View.VISIBLE : View.GONE);
    ((ImageView) view.getBinding().overlay).setVisibility(View.VISIBLE);
    ShapeableImageView thumbnail = (ShapeableImageView) view.getBinding().thumbnail;
    String thumbnailUrl = view.getStyle().getThumbnailUrl();
    ImageLoader imageLoader = Coil.imageLoader(thumbnail.getContext());
    ImageRequest.Builder request = new ImageRequest.Builder(thumbnail.getContext());
    request.data(thumbnailUrl);
    request.target(thumbnail);
    request.crossfade(true);
    request.placeholder(R.drawable.ic_anime_placeholder);
    request.error(R.drawable.ic_anime_placeholder);
    // The thumbnail loads asynchronously, so the name label is set while the image may still show
    // its placeholder. The same placeholder drawable is used on error.
    imageLoader.enqueue(request.build());
    ((TextView) view.getBinding().nameLabel).setText(view.getStyle().getName());
  }

  @Override
  public final void handlePreBind(EpoxyViewHolder holder, AiHairStyleItemView view, int position) {
    // Catches setter calls made after addTo but before this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Views are built in code with wrap-content size. getDefaultLayout always throws, so no layout
   * resource is ever used.
   */
  @Override
  public final View buildView(ViewGroup parent) {
    AiHairStyleItemView newView = new AiHairStyleItemView(parent.getContext());
    newView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return newView;
  }

  @Override
  public final int getSpanSize(int spanCount, int position, int itemCount) {
    // Each hair cell spans all columns; for example, 4 of 4 spans.
    return spanCount;
  }

  @Override
  public final int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final AiHairStyleItemViewModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final AiHairStyleItemViewModel id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public final int getViewType() {
    return 0;
  }

  /**
   * This matches bind(view, previousModel): style by value, the selection flag, and listener presence only. So hashCode
   * adds just 1 or 0 for the listener.
   */
  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof AiHairStyleItemViewModel)) return false;
    if (!super.equals(o)) return false;
    AiHairStyleItemViewModel that = (AiHairStyleItemViewModel) o;
    if (style != null ? !style.equals(that.style) : that.style != null) return false;
    if (itemSelected != that.itemSelected) return false;
    return (clickListener == null) == (that.clickListener == null);
  }

  @Override
  public final int hashCode() {
    // Example: super hash h, style hash s, unselected with a listener gives ((h*28629151 + s)*31 +
    // 0)*31 + 1, with int overflow wrapping.
    int result = super.hashCode() * 28629151;
    result = result + (style != null ? style.hashCode() : 0);
    result = 31 * result + (itemSelected ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    // Unlike equals, this prints the full listener rather than just whether one is present.
    return "AiHairStyleItemViewModel_{"
        + "style_AIHairStyle=" + style
        + ", itemSelected_Boolean=" + itemSelected
        + ", clickListener_OnClickListener=" + clickListener
        + "}"
        + super.toString();
  }
}
