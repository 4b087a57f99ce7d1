/*
 * Binds one sticker into a full-width list cell built in code. bind copies the item and click
 * listener into a StickerItemView, and handlePostBind reads them back to load the sticker image
 * with Glide and attach the listener. addTo rejects the model unless bit 0 of assignedFlags is
 * set. equals and the diffing bind compare the item with equals and the listener only by presence,
 * while hashCode takes the item through its url.
 */
package ixvelio.app.remove.screen.editor.stickers.pager;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.BitSet;

import ixvelio.app.remove.R;

public final class StickerItemModel extends EpoxyModel implements GeneratedModel {

    public StickerItem item;

    /**
     * Bit 0 marks the item as assigned, and addTo checks it.
     */
    public final BitSet assignedFlags = new BitSet(2);

    public WrappedEpoxyModelClickListener clickListener = null;


    @Override
    public final int getViewType() {
        return 0;
    }

    /**
     * Clears the listener on recycling, so the view keeps no reference to this model's handler.
     */
    @Override
    public final void unbind(Object o) {
        ((StickerItemView) o).setClickListener(null);
    }

    @Override
    public final void handlePostBind(Object o, int position) {
        StickerItemView stickerItemView = (StickerItemView) o;
        // Fails if the model's hash changed between being added and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        ImageView image = (ImageView) stickerItemView.binding.image;
        // Glide.with(image) ties the request to the view's lifecycle, and into(image) replaces any
        // load still pending on this recycled ImageView.
        RequestManager requestManager = Glide.with(image);
        // The placeholder drawable shows until the image at this URL arrives.
        String url = stickerItemView.getItem().url;

        ((RequestBuilder) requestManager.as(Drawable.class)
                .load(url)
                .placeholder(R.drawable.ic_image_place_holder))
                .into(image);

        // The listener is read from the view's own field, which bind set just before this call.
        stickerItemView.setOnClickListener(stickerItemView.clickListener);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object o, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setItem");
        }
    }

    /**
     * Each sticker takes a whole row, which matches the MATCH_PARENT width set in buildView.
     */
    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Views come only from buildView, so asking for a layout resource throws.
     */
    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final View buildView(ViewGroup parent) {
        View view = new StickerItemView(parent.getContext());
        view.setLayoutParams(
                new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Full bind: the listener is pushed first, then the item.
     */
    @Override
    public final void bind(Object o) {
        StickerItemView view = (StickerItemView) o;
        view.setClickListener(clickListener);
        view.setItem(item);
    }

    /**
     * With a previous StickerItemModel only changed values are pushed; any other previous model
     * gets both.
     */
    @Override
    public final void bind(Object o, EpoxyModel previousModel) {
        StickerItemView stickerItemView = (StickerItemView) o;
        if (!(previousModel instanceof StickerItemModel)) {
            stickerItemView.setClickListener(clickListener);
            stickerItemView.setItem(item);
            return;
        }
        StickerItemModel that = (StickerItemModel) previousModel;
        // Only presence is compared, so a different non-null listener is not pushed here.
        if ((clickListener == null) != (that.clickListener == null)) {
            stickerItemView.setClickListener(clickListener);
        }
        if (item != null ? !item.equals(that.item) : that.item != null) {
            stickerItemView.setItem(item);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StickerItemModel)) return false;
        if (!super.equals(o)) return false;

        StickerItemModel that = (StickerItemModel) o;

        if (item != null ? !item.equals(that.item) : that.item != null)
            return false;
        return (clickListener == null) == (that.clickListener == null);
    }

    /**
     * Items with the same url get the same hash, and equals then compares the whole items.
     */
    @Override
    public final int hashCode() {
        final int prime = 31;
        // 28629151 is 31^5
        int result = super.hashCode() * 28629151;
        result = result + (item != null ? item.url.hashCode() : 0);
        result = prime * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "StickerItemViewModel_{" +
                "item_StickerItem=" + item +
                ", clickListener_OnClickListener=" + clickListener +
                "}" + super.toString();
    }
}
