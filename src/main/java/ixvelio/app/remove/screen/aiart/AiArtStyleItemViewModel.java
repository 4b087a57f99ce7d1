/*
 * An Epoxy model that binds one AnimeEffect style cell to an AiArtStyleItemView built in code.
 * Chained setters record the style, selection flag and click listener, and each calls onMutation
 * so Epoxy can track changes. The one-argument bind pushes all three values onto the view. The
 * two-argument bind pushes only what differs from the previous model. handlePostBind then applies
 * the view's stored values to its binding: the click listener, the premium badge, a Coil thumbnail
 * load and the selection frame. equals and hashCode compare the same fields the diffing bind
 * checks.
 */
package ixvelio.app.remove.screen.aiart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import java.util.BitSet;

import ixvelio.app.remove.R;
import ixvelio.app.remove.data.AnimeEffect;

/**
 * Model for one style cell. Bit 0 of assignedFlags must be set before addTo runs, or addTo throws
 * a missing-style error.
 */
public final class AiArtStyleItemViewModel extends EpoxyModel<AiArtStyleItemView>
    implements GeneratedModel<AiArtStyleItemView> {

  /**
   * Only bit 0 is ever set, by style(), so the other two bits stay clear.
   */
  public final BitSet assignedFlags = new BitSet(3);

  public AnimeEffect style;

  public boolean itemSelected = false;

  public View.OnClickListener clickListener = null;

  public AiArtStyleItemViewModel style(AnimeEffect style) {
    // A null style still sets bit 0, so addTo accepts it. handlePostBind, however, calls methods
    // on getStyle() without a null check.
    assignedFlags.set(0);
    // onMutation runs before the field changes, which lets Epoxy reject edits to a model that is
    // already added.
    onMutation();
    this.style = style;
    return this;
  }

  public AiArtStyleItemViewModel itemSelected(boolean itemSelected) {
    onMutation();
    this.itemSelected = itemSelected;
    return this;
  }

  public AiArtStyleItemViewModel clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The check runs after the model is added, so the model is already added when a missing
    // style is reported.
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for setStyle");
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public final void bind(AiArtStyleItemView view) {
    view.setClickListener(clickListener);
    view.setItemSelected(itemSelected);
    view.setStyle(style);
  }

  @Override
  public final void bind(AiArtStyleItemView view, EpoxyModel<?> previousModel) {
    // A previous model of another type, or null, gives nothing to diff against, so every value is
    // pushed.
    if (!(previousModel instanceof AiArtStyleItemViewModel)) {
      bind(view);
      return;
    }
    AiArtStyleItemViewModel that = (AiArtStyleItemViewModel) previousModel;
    // Only a switch between null and non-null counts as a change. Replacing one non-null listener
    // with another leaves the view holding the old one.
    if ((clickListener == null) != (that.clickListener == null)) {
      view.setClickListener(clickListener);
    }
    if (itemSelected != that.itemSelected) {
      view.setItemSelected(itemSelected);
    }
    // Styles are compared with equals, so an equal but distinct AnimeEffect is not set again.
    if (style != null ? !style.equals(that.style) : that.style != null) {
      view.setStyle(style);
    }
  }

  @Override
  public final void unbind(AiArtStyleItemView view) {
    // Only the listener is cleared, so a recycled view drops this cell's click handler; the style
    // and selection stay until the next bind.
    view.setClickListener(null);
  }

  @Override
  public final void handlePostBind(AiArtStyleItemView view, int position) {
    // Epoxy compares the model with the state it recorded when the model was added, and throws if
    // a setter changed it inside bind.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // This copies the listener stored by bind onto the view itself; a null listener removes any
    // click handler.
    view.setOnClickListener(view.getClickListener());
    ((ImageView) view.getBinding().premiumBadge).setVisibility(view.getStyle().isPremium() ? View.VISIBLE : View.GONE);
    ImageView thumbnail = (ImageView) view.getBinding().thumbnail;
    String thumbnailUrl = view.getStyle().getThumbnailUrl();
    ImageLoader imageLoader = Coil.imageLoader(thumbnail.getContext());
    ImageRequest.Builder request = new ImageRequest.Builder(thumbnail.getContext());
    request.data(thumbnailUrl);
    request.target(thumbnail);
    request.crossfade(true);
    request.placeholder(R.drawable.ic_anime_placeholder);
    request.error(R.drawable.ic_anime_placeholder);
    // The request runs asynchronously: the placeholder shows while it loads, the same drawable
    // shows on failure, and the image crossfades in on success.
    imageLoader.enqueue(request.build());
    ((FrameLayout) view.getBinding().selectionFrame).setVisibility(view.getItemSelected() ? View.VISIBLE : View.GONE);
  }

  @Override
  public final void handlePreBind(EpoxyViewHolder holder, AiArtStyleItemView view, int position) {
    // This catches setter calls made between addTo and binding, before any value reaches the view.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Views are built in code with wrap-content size. getDefaultLayout always throws, so no layout
   * resource is ever used.
   */
  @Override
  public final View buildView(ViewGroup parent) {
    AiArtStyleItemView newView = new AiArtStyleItemView(parent.getContext());
    newView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return newView;
  }

  @Override
  public final int getSpanSize(int spanCount, int position, int itemCount) {
    // Returning spanCount makes each cell fill a whole grid row; with 3 spans, the cell takes all
    // 3.
    return spanCount;
  }

  @Override
  public final int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final AiArtStyleItemViewModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final AiArtStyleItemViewModel id(CharSequence id) {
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
    if (!(o instanceof AiArtStyleItemViewModel)) return false;
    if (!super.equals(o)) return false;
    AiArtStyleItemViewModel that = (AiArtStyleItemViewModel) o;
    if (style != null ? !style.equals(that.style) : that.style != null) return false;
    if (itemSelected != that.itemSelected) return false;
    return (clickListener == null) == (that.clickListener == null);
  }

  @Override
  public final int hashCode() {
    // Example: with super hash h and style hash s, a selected cell with a listener gives
    // ((h*28629151 + s)*31 + 1)*31 + 1, with int overflow wrapping. Without selection or a
    // listener, both trailing terms add 0.
    int result = super.hashCode() * 28629151;
    result = result + (style != null ? style.hashCode() : 0);
    result = 31 * result + (itemSelected ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    // The listener prints in full here, even though equals checks only whether it is null.
    return "AiArtStyleItemViewModel_{"
        + "style_AnimeEffect=" + style
        + ", itemSelected_Boolean=" + itemSelected
        + ", clickListener_OnClickListener=" + clickListener
        + "}"
        + super.toString();
  }
}
