/*
 * Binds one editor service entry into a list cell built in code. The chained setters fill the
 * model's fields, Epoxy's bind copies them into an EditorServiceItemView, and handlePostBind reads
 * them back from that view to pick the icon source, the corner badge, the title, the selection
 * tint and the click handler. addTo refuses the model unless service() was called. equals,
 * hashCode and the diffing bind compare the same four fields, and they count the click listener
 * only as set or unset.
 */
package ixvelio.app.remove.screen.editor.customview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.lottie.LottieAnimationView;

import androidx.core.content.ContextCompat;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.util.CoilUtils;

import java.util.BitSet;

import ixvelio.app.remove.databinding.EditorServiceItemBinding;

import kt.EditorService;
import kt.ToolCategory;

import ixvelio.app.remove.R;

public final class ServiceItemModel extends EpoxyModel implements GeneratedModel {

    public EditorService service;

    /**
     * Records which required setters were called; only bit 0, set by service(), is read, and only
     * in addTo.
     */
    public final BitSet assignedFlags = new BitSet(4);

    /**
     * When true, the limit badge replaces any category tag in handlePostBind.
     */
    public boolean reachLimit = false;

    /**
     * Drives both the blue icon tint and the container's selected state.
     */
    public boolean itemSelected = false;

    public View.OnClickListener onItemClick = null;


    /** Sets the service to show; required before the model is added. */
    public ServiceItemModel service(EditorService service) {
        // The bit is set before the value is stored, so service(null) still counts as assigned and
        // passes addTo.
        assignedFlags.set(0);
        // onMutation lets Epoxy's usage validation reject the change once the model has been added
        // to a controller.
        onMutation();
        this.service = service;
        return this;
    }

    /** Shows the limit badge instead of the service's own tag. */
    public ServiceItemModel shouldShowFreeBadge(boolean reachLimit) {
        onMutation();
        this.reachLimit = reachLimit;
        return this;
    }

    public ServiceItemModel itemSelected(boolean itemSelected) {
        onMutation();
        this.itemSelected = itemSelected;
        return this;
    }

    /**
     * Only whether a listener is present takes part in equals and hashCode, so replacing one
     * listener with another does not mark the model as changed.
     */
    public ServiceItemModel onItemClick(View.OnClickListener onItemClick) {
        onMutation();
        this.onItemClick = onItemClick;
        return this;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    /**
     * Clears the listener when the view is recycled, so the view holds no reference to this
     * model's handler.
     */
    @Override
    public final void unbind(Object o) {
        ((EditorServiceItemView) o).setOnItemClick(null);
    }

    /**
     * Runs after bind has copied the fields into the view, so every value here comes from the
     * view's getters rather than from this model's fields.
     */
    @Override
    public final void handlePostBind(Object o, int position) {
        EditorServiceItemView view = (EditorServiceItemView) o;
        // Fails if the model's hash changed after it was added, which would leave it out of step
        // with what Epoxy diffed.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Lottie animation first, then the remote icon, then the bundled icon
        String animationUrl = view.getService().getLottieIcon();
        EditorServiceItemBinding binding = view.getBinding();
        // A non-null Lottie URL wins even when an SVG URL is also set, and the static image is
        // hidden so only the animation shows.
        if (animationUrl != null) {
            ((ImageView) binding.iconImg).setVisibility(View.GONE);
            LottieAnimationView animation = (LottieAnimationView) binding.iconLottie;
            animation.setVisibility(View.VISIBLE);
            animation.setFailureListener(new ServiceIconLoadListener(view));
            animation.setAnimationFromUrl(view.getService().getLottieIcon());
        } else if (view.getService().getSvgIcon() != null) {
            ((ImageView) binding.iconImg).setVisibility(View.VISIBLE);
            ((LottieAnimationView) binding.iconLottie).setVisibility(View.GONE);
            ImageView icon = (ImageView) binding.iconImg;
            String iconUrl = view.getService().getSvgIcon();
            // Coil loads the URL asynchronously into the ImageView, and a later request for the
            // same target replaces this one.
            ImageLoader queue = Coil.imageLoader(icon.getContext());
            ImageRequest.Builder builder = new ImageRequest.Builder(icon.getContext());
            builder.data(iconUrl);
            builder.target(icon);
            queue.enqueue(builder.build());
        } else {
            ((ImageView) binding.iconImg).setVisibility(View.VISIBLE);
            ((LottieAnimationView) binding.iconLottie).setVisibility(View.GONE);
            int iconRes = view.getService().getIcon();
            // Cancels a remote load still pending from an earlier bind of this recycled view.
            CoilUtils.dispose((ImageView) binding.iconImg);
            ((ImageView) binding.iconImg).setImageResource(iconRes);
        }
        ToolCategory tag = view.getService().getCategory();
        // Boxed so that null can mean no badge at all.
        Integer badgeRes;
        // Priority is the limit badge first, then HOT, then NEW, so a HOT service at its limit
        // shows the limit drawable.
        if (view.getReachLimit()) {
            badgeRes = R.drawable.ic_pro_diamond_limit_usage;
        } else if (tag == ToolCategory.HOT) {
            badgeRes = R.drawable.hot_tag;
        } else if (tag == ToolCategory.NEW) {
            badgeRes = R.drawable.new_tag;
        } else {
            badgeRes = null;
        }
        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        if (badgeRes == null) {
            ((ImageView) binding.tag).setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) binding.tag).setVisibility(View.VISIBLE);
            ((ImageView) binding.tag).setImageResource(badgeRes);
        }
        ((TextView) binding.title).setText(view.getResources().getString(view.getService().getTitle()));
        // The tint must be cleared when the item is not selected, because the same ImageView is
        // reused for other items.
        boolean selected = view.getItemSelected();
        ImageView icon = (ImageView) binding.iconImg;
        if (selected) {
            icon.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.blue_500));
        } else {
            icon.clearColorFilter();
        }
        boolean containerSelected = view.getItemSelected();
        // The root view takes both the selected state and the click listener, so taps anywhere on
        // the cell reach the handler.
        View container = (ConstraintLayout) binding.getRoot();
        container.setSelected(containerSelected);
        container.setOnClickListener(view.getOnItemClick());
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object o, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Throws IllegalStateException when service() was never called; the other fields keep their
     * defaults.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setService");
        }
    }

    /**
     * Returns the full span count, so each item fills a whole grid row.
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
     * Views come only from buildView, so a request for a layout resource is an error.
     */
    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final View buildView(ViewGroup parent) {
        View view = new EditorServiceItemView(parent.getContext());
        view.setLayoutParams(
                new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Full bind: pushes every field into the view when there is no previous model to compare.
     */
    @Override
    public final void bind(Object o) {
        EditorServiceItemView view = (EditorServiceItemView) o;
        view.setService(service);
        view.setReachLimit(reachLimit);
        view.setItemSelected(itemSelected);
        view.setOnItemClick(onItemClick);
    }

    /**
     * With a previous ServiceItemModel only differing fields are pushed; any other previous model
     * gets all four.
     */
    @Override
    public final void bind(Object o, EpoxyModel previousModel) {
        EditorServiceItemView view = (EditorServiceItemView) o;
        if (!(previousModel instanceof ServiceItemModel)) {
            view.setService(service);
            view.setReachLimit(reachLimit);
            view.setItemSelected(itemSelected);
            view.setOnItemClick(onItemClick);
            return;
        }

        ServiceItemModel that = (ServiceItemModel) previousModel;
        if (service != null ? !service.equals(that.service) : that.service != null) {
            view.setService(service);
        }
        if (reachLimit != that.reachLimit) {
            view.setReachLimit(reachLimit);
        }
        if (itemSelected != that.itemSelected) {
            view.setItemSelected(itemSelected);
        }
        if ((onItemClick == null) != (that.onItemClick == null)) {
            view.setOnItemClick(onItemClick);
        }
    }

    /**
     * Example: with super hash h, a null service and only itemSelected true, the result is h·31^8
     * + 31, with int overflow wrapping.
     */
    @Override
    public final int hashCode() {
        final int prime = 31;
        // 28629151 is 31^5
        int result = super.hashCode() * 28629151;
        result = result + (service != null ? service.hashCode() : 0);
        result = prime * result + (reachLimit ? 1 : 0);
        result = prime * result + (itemSelected ? 1 : 0);
        result = prime * result + (onItemClick != null ? 1 : 0);
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ServiceItemModel)) return false;
        if (!super.equals(o)) return false;

        ServiceItemModel that = (ServiceItemModel) o;

        if (service != null ? !service.equals(that.service) : that.service != null)
            return false;
        if (reachLimit != that.reachLimit) return false;
        if (itemSelected != that.itemSelected) return false;
        return (onItemClick == null) == (that.onItemClick == null);
    }

    @Override
    public final String toString() {
        return "ServiceItemViewModel_{" +
                "service_SnapService=" + service +
                ", reachLimit_Boolean=" + reachLimit +
                ", itemSelected_Boolean=" + itemSelected +
                ", onItemClick_OnClickListener=" + onItemClick +
                "}" + super.toString();
    }
}
