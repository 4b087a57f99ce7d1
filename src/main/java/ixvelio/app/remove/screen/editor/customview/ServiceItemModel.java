package ixvelio.app.remove.screen.editor.customview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.lottie.LottieAnimationView;

import compat.ContextColors;

import dispatch.ClickListener;

import imageload.ImageLoaderProvider;
import imageload.ImageRequestQueue;

import imagerequest.ImageRequestBuilder;

import java.util.BitSet;

import servicebinding.EditorServiceItemBinding;

import kt.EditorService;
import services.ServiceTag;

import ixvelio.app.remove.R;

/**
 * Epoxy model for EditorServiceItemView, which it builds in code rather than from a layout. A
 * service must be set before the model is added to a controller.
 */
public final class ServiceItemModel extends EpoxyModel implements GeneratedModel {

    public EditorService service;

    /**
     * Bit 0 records that service was assigned. addTo checks only that bit, since the other fields
     * have defaults.
     */
    public final BitSet assignedFlags = new BitSet(4);

    public boolean reachLimit = false;

    public boolean itemSelected = false;

    public ClickListener onItemClick = null;


    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final void unbind(Object o) {
        ((EditorServiceItemView) o).setOnItemClick(null);
    }

    @Override
    public final void a(int position, Object o) {
        EditorServiceItemView view = (EditorServiceItemView) o;
        u(position, "The model was changed during the bind call.");
        // Lottie animation first, then the remote icon, then the bundled icon
        String animationUrl = view.getService().animationUrl;
        EditorServiceItemBinding binding = view.binding;
        // A set animation URL hides the static icon completely, even when an icon URL is also
        // present.
        if (animationUrl != null) {
            ((ImageView) binding.icon).setVisibility(View.GONE);
            LottieAnimationView animation = (LottieAnimationView) binding.animation;
            animation.setVisibility(View.VISIBLE);
            animation.setFailureListener(new AnimationFailureListener(view));
            animation.setAnimationFromUrl(view.getService().animationUrl);
        } else if (view.getService().iconUrl != null) {
            ((ImageView) binding.icon).setVisibility(View.VISIBLE);
            ((LottieAnimationView) binding.animation).setVisibility(View.GONE);
            ImageView icon = (ImageView) binding.icon;
            String iconUrl = view.getService().iconUrl;
            ImageRequestQueue queue = ImageLoaderProvider.get(icon.getContext());
            ImageRequestBuilder builder = new ImageRequestBuilder(icon.getContext());
            builder.data = iconUrl;
            builder.target(icon);
            queue.enqueue(builder.build());
        } else {
            ((ImageView) binding.icon).setVisibility(View.VISIBLE);
            ((LottieAnimationView) binding.animation).setVisibility(View.GONE);
            int iconRes = view.getService().iconRes;
            ((ImageView) binding.icon).setImageResource(iconRes);
        }
        ServiceTag tag = view.getService().tag;
        Integer badgeRes;
        // Reaching the limit overrides the HOT and NEW tags, so at most one badge ever shows.
        if (view.reachLimit) {
            badgeRes = R.drawable.ic_pro_diamond_limit_usage;
        } else if (tag == ServiceTag.HOT) {
            badgeRes = R.drawable.hot_tag;
        } else if (tag == ServiceTag.NEW) {
            badgeRes = R.drawable.new_tag;
        } else {
            badgeRes = null;
        }
        // INVISIBLE rather than GONE keeps the badge's space, so items with and without a badge
        // line up.
        if (badgeRes == null) {
            ((ImageView) binding.badge).setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) binding.badge).setVisibility(View.VISIBLE);
            ((ImageView) binding.badge).setImageResource(badgeRes);
        }
        ((TextView) binding.title).setText(view.getResources().getString(view.getService().titleRes));
        boolean selected = view.itemSelected;
        ImageView icon = (ImageView) binding.icon;
        // Clearing the filter on the unselected path matters because recycled views may still
        // carry the tint from an earlier bind.
        if (selected) {
            icon.setColorFilter(ContextColors.getColor(view.getContext(), R.color.blue_500));
        } else {
            icon.clearColorFilter();
        }
        boolean containerSelected = view.itemSelected;
        View container = (ConstraintLayout) binding.container;
        container.setSelected(containerSelected);
        container.setOnClickListener(view.onItemClick);
    }

    @Override
    public final void b(int position, Object o) {
        u(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void addTo(EpoxyController controller) {
        // The model is added before the check, so a missing service throws after the model is
        // already in the controller.
        controller.addInternal(this);
        addWithDebugValidation(controller);
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setService");
        }
    }

    @Override
    public final int j(int index) {
        return index;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * The view comes from buildView, so there is no layout resource to return.
     */
    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final View buildView(ViewGroup parent) {
        // Both dimensions wrap content. MarginLayoutParams lets the parent apply margins to the
        // item.
        View view = new EditorServiceItemView(parent.getContext());
        view.setLayoutParams(
                new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Full bind that pushes every property to the view with no comparison.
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
     * Partial bind that pushes only the properties that differ from the previous model. A previous
     * model of any other type gets a full bind.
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
        // Listeners are compared only by presence, so replacing one non-null listener with another
        // is not pushed to the view here.
        if ((onItemClick == null) != (that.onItemClick == null)) {
            view.setOnItemClick(onItemClick);
        }
    }

    /**
     * Must agree with equals, so the listener adds only 1 or 0. For example, with reachLimit true,
     * itemSelected false and a listener set, the tail is ((h*31 + 1)*31 + 0)*31 + 1, where h is
     * the value after adding service. Int overflow wraps.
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

    /**
     * Equal models skip rebinding, so every field that shapes the view is compared, with the
     * listener compared only by presence.
     */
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
