package ixvelio.app.remove.screen.aiart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import listener.ItemClickListener;

import ixvelio.app.remove.R;
import ixvelio.app.remove.data.AnimeEffect;

/**
 * Model for one style cell. Bit 0 of assignedFlags must be set before c runs, or c throws a
 * missing-style error.
 */
public final class AiArtStyleItemViewModel extends EpoxyModel
    implements GeneratedModel {

  /**
   * Only bit 0 is read here. The error message ties that bit to the style.
   */
  public final BitSet assignedFlags = new BitSet(3);

  public AnimeEffect style;

  public boolean itemSelected = false;

  public ItemClickListener clickListener = null;

  @Override
  public final void c(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
    // The check runs after addInternal and d, so the model is already added when a missing style
    // is reported.
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for setStyle");
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public final void e(Object view) {
    ((AiArtStyleItemView) view).setClickListener(clickListener);
    ((AiArtStyleItemView) view).setItemSelected(itemSelected);
    ((AiArtStyleItemView) view).setStyle(style);
  }

  @Override
  public final void f(Object view, EpoxyModel previousModel) {
    // A previous model of another type gives nothing to compare against, so every property is
    // bound again.
    if (!(previousModel instanceof AiArtStyleItemViewModel)) {
      e(view);
      return;
    }
    AiArtStyleItemViewModel that = (AiArtStyleItemViewModel) previousModel;
    // Listeners are compared only by whether they are null. Replacing one non-null listener with
    // another does not rebind it.
    if ((clickListener == null) != (that.clickListener == null)) {
      ((AiArtStyleItemView) view).setClickListener(clickListener);
    }
    if (itemSelected != that.itemSelected) {
      ((AiArtStyleItemView) view).setItemSelected(itemSelected);
    }
    if (style != null ? !style.equals(that.style) : that.style != null) {
      ((AiArtStyleItemView) view).setStyle(style);
    }
  }

  @Override
  public final void t(Object view) {
    ((AiArtStyleItemView) view).setClickListener(null);
  }

  /**
   * This step reads getStyle() twice, so the view must already hold a non-null style. The premium
   * badge shows only for premium styles, and the secondary frame shows only while the item is
   * selected.
   */
  @Override
  public final void a(int position, Object view) {
    u(position, "The model was changed during the bind call.");
    ((AiArtStyleItemView) view).setOnClickListener(((AiArtStyleItemView) view).clickListener);
    ((ImageView) ((AiArtStyleItemView) view).binding.primary).setVisibility(((AiArtStyleItemView) view).getStyle().isPremium() ? View.VISIBLE : View.GONE);
    ImageView thumbnail = (ImageView) ((AiArtStyleItemView) view).binding.tertiary;
    String thumbnailUrl = ((AiArtStyleItemView) view).getStyle().getThumbnailUrl();
    a9.q_2 imageLoader = a9.a_2.a(thumbnail.getContext());
    l9.i_2 request = new l9.i_2(thumbnail.getContext());
    request.c = thumbnailUrl;
    request.g(thumbnail);
    request.b();
    request.e(R.drawable.ic_anime_placeholder);
    request.d(R.drawable.ic_anime_placeholder);
    imageLoader.b(request.a());
    ((FrameLayout) ((AiArtStyleItemView) view).binding.secondary).setVisibility(((AiArtStyleItemView) view).itemSelected ? View.VISIBLE : View.GONE);
  }

  @Override
  public final void b(int position, Object view) {
    u(position, "The model was changed between being added to the controller and being bound.");
  }

  /**
   * Views are built in code with wrap-content size. i always throws, so no layout resource is ever
   * used.
   */
  @Override
  public final View h(ViewGroup parent) {
    AiArtStyleItemView newView = new AiArtStyleItemView(parent.getContext());
    newView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return newView;
  }

  @Override
  public final int j(int position) {
    return position;
  }

  @Override
  public final int i() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final EpoxyModel l(long id) {
    super.l(id);
    return this;
  }

  @Override
  public final int k() {
    return 0;
  }

  /**
   * This matches f: style by value, the selection flag, and listener presence only. So hashCode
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
    int result = super.hashCode() * 28629151;
    result = result + (style != null ? style.hashCode() : 0);
    result = 31 * result + (itemSelected ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "AiArtStyleItemViewModel_{"
        + "style_AnimeEffect=" + style
        + ", itemSelected_Boolean=" + itemSelected
        + ", clickListener_OnClickListener=" + clickListener
        + "}"
        + super.toString();
  }
}
