/*
 * Binds one collage layout template into a list cell built in code. Setters fill the template,
 * direction, selection and click listener. bind copies them into a CollageLayoutItemView, and
 * handlePostBind reads them back to choose a thumbnail URL by direction, load it with Coil, show
 * the selection border and pro badge, and attach the listener. addTo rejects the model unless both
 * template() and direction() were called. equals, hashCode and the diffing bind compare all four
 * fields, and they count the listener only as set or unset.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import app.tasks.BooleanUtils;

import coil.Coil;
import coil.ImageLoader;

import coil.request.ImageRequest;

import kotlin.NoWhenBranchMatchedException;

import java.util.BitSet;
import java.util.List;
import java.util.Map;

import ixvelio.app.remove.databinding.CollageLayoutItemViewBinding;

import ixvelio.app.remove.melvovan.data.template.Template;

public final class CollageLayoutItemModel extends EpoxyModel implements GeneratedModel {

    public Template template;

    public ShapeDirection direction;

    /**
     * Bits 0 and 2 mark the template and the direction as assigned, and addTo checks both.
     */
    public final BitSet assignedFlags = new BitSet(4);

    public boolean itemSelected = false;

    public View.OnClickListener clickListener = null;


    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final void unbind(Object o) {
        ((CollageLayoutItemView) o).setClickListener(null);
    }

    @Override
    public final void handlePostBind(Object o, int position) {
        // Runs after bind, so the template, direction, selection and listener are read from the
        // view's getters.
        CollageLayoutItemView view = (CollageLayoutItemView) o;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // The thumbnail depends on the direction the item shows
        int ordinal = view.getDirection().ordinal();
        String thumbnailUrl;
        if (ordinal != 0) {
            // Stays null when the thumbnail list, its map or the key is missing, and the null is
            // still passed to Coil below.
            thumbnailUrl = null;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                List<Map<String, String>> layoutThumbnails = view.getTemplate().getLayoutThumbnails();
                if (layoutThumbnails != null) {
                    Map<String, String> map = layoutThumbnails.get(0);
                    if (map != null) {
                        thumbnailUrl = map.get("horizontal");
                    }
                }
            } else {
                List<Map<String, String>> layoutThumbnails = view.getTemplate().getLayoutThumbnails();
                if (layoutThumbnails != null) {
                    // Index 1 needs at least two entries; a shorter list makes get throw
                    // IndexOutOfBoundsException.
                    Map<String, String> map = layoutThumbnails.get(1);
                    if (map != null) {
                        thumbnailUrl = map.get("vertical");
                    }
                }
            }
        } else {
            thumbnailUrl = view.getTemplate().getOptimizeThumbnailUrl();
        }
        CollageLayoutItemViewBinding binding = view.getBinding();
        ImageView thumbnail = (ImageView) binding.thumbnail;
        // Coil loads asynchronously into the thumbnail, and a newer request for the same ImageView
        // replaces a pending one when the cell is recycled.
        ImageLoader queue = Coil.imageLoader(thumbnail.getContext());
        ImageRequest.Builder builder = new ImageRequest.Builder(thumbnail.getContext());
        builder.data(thumbnailUrl);
        builder.target(thumbnail);
        queue.enqueue(builder.build());
        ((ImageView) binding.thumbnail).setSelected(view.getItemSelected());
        ((View) binding.selectionBorder).setVisibility(!view.getItemSelected() ? View.INVISIBLE : View.VISIBLE);
        // The root view gets the click listener. The pro badge below is visible only when isTrue
        // reports getRequiredPro as true, and otherwise it is GONE and frees its space.
        View.OnClickListener listener = view.getClickListener();
        ((CollageLayoutItemView) binding.getRoot()).setOnClickListener(listener);
        ((ImageView) binding.proBadge).setVisibility(
                !BooleanUtils.isTrue(view.getTemplate().getRequiredPro()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object o, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Throws IllegalStateException if template() or direction() was never called, checking them in
     * that order; a null argument still counts as assigned.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setTemplate");
        }
        if (!assignedFlags.get(2)) {
            throw new IllegalStateException("A value is required for setDirection");
        }
    }

    /**
     * Returns its first argument, which Epoxy passes as the total span count, so each layout item
     * fills a full row.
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

    /**
     * Views come only from buildView, so a layout resource request throws.
     */
    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final View buildView(ViewGroup parent) {
        View view = new CollageLayoutItemView(parent.getContext());
        int i = 7 | 0xfffffffe;
        view.setLayoutParams(
                new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public final void bind(Object o) {
        CollageLayoutItemView view = (CollageLayoutItemView) o;
        view.setTemplate(template);
        view.setClickListener(clickListener);
        view.setItemSelected(itemSelected);
        view.setDirection(direction);
    }

    /**
     * With a previous CollageLayoutItemModel only changed fields are pushed; any other previous
     * model gets all four.
     */
    @Override
    public final void bind(Object o, EpoxyModel previousModel) {
        CollageLayoutItemView view = (CollageLayoutItemView) o;
        if (!(previousModel instanceof CollageLayoutItemModel)) {
            view.setTemplate(template);
            view.setClickListener(clickListener);
            view.setItemSelected(itemSelected);
            view.setDirection(direction);
            return;
        }

        CollageLayoutItemModel that = (CollageLayoutItemModel) previousModel;
        if (template != null ? !template.equals(that.template) : that.template != null) {
            view.setTemplate(template);
        }
        // Only presence is compared, so a different non-null listener is not pushed here.
        if ((clickListener == null) != (that.clickListener == null)) {
            view.setClickListener(clickListener);
        }
        if (itemSelected != that.itemSelected) {
            view.setItemSelected(itemSelected);
        }
        if (direction != null ? !direction.equals(that.direction) : that.direction != null) {
            view.setDirection(direction);
        }
    }

    /**
     * Example: with super hash h, a null template and direction, itemSelected false and no
     * listener, the result is h·31^8, with int overflow wrapping.
     */
    @Override
    public final int hashCode() {
        final int prime = 31;
        // 28629151 is 31^5
        int result = super.hashCode() * 28629151;
        result = result + (template != null ? template.hashCode() : 0);
        result = prime * result + (itemSelected ? 1 : 0);
        result = prime * result + (direction != null ? direction.hashCode() : 0);
        result = prime * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CollageLayoutItemModel)) return false;
        if (!super.equals(o)) return false;

        CollageLayoutItemModel that = (CollageLayoutItemModel) o;

        if (template != null ? !template.equals(that.template) : that.template != null)
            return false;
        if (itemSelected != that.itemSelected) return false;
        if (direction != null ? !direction.equals(that.direction) : that.direction != null)
            return false;
        return (clickListener == null) == (that.clickListener == null);
    }

    @Override
    public final String toString() {
        return "CollageLayoutItemViewModel_{" +
                "template_Template=" + template +
                ", itemSelected_Boolean=" + itemSelected +
                ", direction_ShapeDirection=" + direction +
                ", clickListener_OnClickListener=" + clickListener +
                "}" + super.toString();
    }

    /**
     * Marks bit 0 before storing, so addTo accepts even a null template. onMutation lets Epoxy's
     * usage validation reject the change once the model has been added.
     */
    public final CollageLayoutItemModel template(Template template) {
        assignedFlags.set(0);
        onMutation();
        this.template = template;
        return this;
    }

    /**
     * The direction's flag is bit 2, not 1, and addTo reads that same bit.
     */
    public final CollageLayoutItemModel direction(ShapeDirection direction) {
        assignedFlags.set(2);
        onMutation();
        this.direction = direction;
        return this;
    }

    /**
     * Optional: it defaults to false and sets no flag.
     */
    public final CollageLayoutItemModel itemSelected(boolean itemSelected) {
        onMutation();
        this.itemSelected = itemSelected;
        return this;
    }

    public final CollageLayoutItemModel clickListener(View.OnClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }
}
