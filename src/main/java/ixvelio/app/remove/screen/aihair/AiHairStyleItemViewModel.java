package ixvelio.app.remove.screen.aihair;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import callback.DispatchingListener;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.BitSet;

import listener.ItemClickListener;

import ixvelio.app.remove.R;
import ixvelio.app.remove.data.AIHairStyle;

/**
 * Model for one hair-style cell. Bit 0 of assignedFlags must be set before c runs, or c throws a
 * missing-style error after the model is added.
 */
public final class AiHairStyleItemViewModel extends EpoxyModel
    implements GeneratedModel {

  public final BitSet assignedFlags = new BitSet(3);

  public AIHairStyle style;

  public boolean itemSelected = false;

  public ItemClickListener clickListener = null;

  @Override
  public final void c(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for setStyle");
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public final void e(Object view) {
    ((AiHairStyleItemView) view).setClickListener(clickListener);
    ((AiHairStyleItemView) view).setItemSelected(itemSelected);
    ((AiHairStyleItemView) view).setStyle(style);
  }

  @Override
  public final void f(Object view, EpoxyModel previousModel) {
    // A previous model of another type gives nothing to compare against, so every property is
    // bound again.
    if (!(previousModel instanceof AiHairStyleItemViewModel)) {
      e(view);
      return;
    }
    AiHairStyleItemViewModel that = (AiHairStyleItemViewModel) previousModel;
    // Listeners are compared only by whether they are null. A different non-null listener is not
    // rebound.
    if ((clickListener == null) != (that.clickListener == null)) {
      ((AiHairStyleItemView) view).setClickListener(clickListener);
    }
    if (itemSelected != that.itemSelected) {
      ((AiHairStyleItemView) view).setItemSelected(itemSelected);
    }
    if (style != null ? !style.equals(that.style) : that.style != null) {
      ((AiHairStyleItemView) view).setStyle(style);
    }
  }

  @Override
  public final void t(Object view) {
    ((AiHairStyleItemView) view).setClickListener(null);
  }

  /**
   * Selection drives four things together: the view's selected state, the frame, the icon, and a
   * bold name. The overlay is always visible. getStyle() is read for the badge, thumbnail and
   * name, so it must be non-null.
   */
  @Override
  public final void a(int position, Object view) {
    u(position, "The model was changed during the bind call.");
    ((AiHairStyleItemView) view).setOnClickListener(((AiHairStyleItemView) view).clickListener);
    ((AiHairStyleItemView) view).setSelected(((AiHairStyleItemView) view).itemSelected);
    ((FrameLayout) ((AiHairStyleItemView) view).binding.selectionFrame).setVisibility(((AiHairStyleItemView) view).itemSelected ? View.VISIBLE : View.GONE);
    ((ImageView) ((AiHairStyleItemView) view).binding.selectedIcon).setVisibility(((AiHairStyleItemView) view).itemSelected ? View.VISIBLE : View.GONE);
    if (((AiHairStyleItemView) view).itemSelected) {
    ((TextView) ((AiHairStyleItemView) view).binding.nameLabel).setTypeface(null, Typeface.BOLD);
    } else {
    ((TextView) ((AiHairStyleItemView) view).binding.nameLabel).setTypeface(null, Typeface.NORMAL);
    }
    ((ImageView) ((AiHairStyleItemView) view).binding.premiumBadge).setVisibility(((AiHairStyleItemView) view).getStyle().isPremium() ? View.VISIBLE : View.GONE);
    ((ImageView) ((AiHairStyleItemView) view).binding.overlay).setVisibility(View.VISIBLE);
    ShapeableImageView thumbnail = (ShapeableImageView) ((AiHairStyleItemView) view).binding.thumbnail;
    String thumbnailUrl = ((AiHairStyleItemView) view).getStyle().getThumbnailUrl();
    a9.q_2 imageLoader = a9.a_2.a(thumbnail.getContext());
    l9.i_2 request = new l9.i_2(thumbnail.getContext());
    request.c = thumbnailUrl;
    request.g(thumbnail);
    request.b();
    request.e(R.drawable.ic_anime_placeholder);
    request.d(R.drawable.ic_anime_placeholder);
    request.e = new DispatchingListener((AiHairStyleItemView) view, 23);
    imageLoader.b(request.a());
    ((TextView) ((AiHairStyleItemView) view).binding.nameLabel).setText(((AiHairStyleItemView) view).getStyle().getName());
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
    AiHairStyleItemView newView = new AiHairStyleItemView(parent.getContext());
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
    if (!(o instanceof AiHairStyleItemViewModel)) return false;
    if (!super.equals(o)) return false;
    AiHairStyleItemViewModel that = (AiHairStyleItemViewModel) o;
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
    return "AiHairStyleItemViewModel_{"
        + "style_AIHairStyle=" + style
        + ", itemSelected_Boolean=" + itemSelected
        + ", clickListener_OnClickListener=" + clickListener
        + "}"
        + super.toString();
  }
}
