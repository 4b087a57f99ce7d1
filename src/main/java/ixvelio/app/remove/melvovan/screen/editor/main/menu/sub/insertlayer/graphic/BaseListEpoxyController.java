package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * An Epoxy list of items of one type with at most one selected item and a tap callback that gets
 * the item and its position. Changing the items or the selection rebuilds the models; subclasses
 * build one model per item.
 */
public abstract class BaseListEpoxyController<T> extends EpoxyController {

    @NonNull
    private List<T> items = Collections.emptyList();

    @Nullable
    private T selectedItem;

    @Nullable
    private Function2<? super T, ? super Integer, ?> callback;

    @NonNull
    public List<T> getItems() {
        return items;
    }

    public void setItems(@NonNull List<T> items) {
        this.items = items;
        requestModelBuild();
    }

    @Nullable
    public T getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(@Nullable T selectedItem) {
        this.selectedItem = selectedItem;
        requestModelBuild();
    }

    @Nullable
    public Function2<? super T, ? super Integer, ?> getCallback() {
        return callback;
    }

    public void setCallback(@Nullable Function2<? super T, ? super Integer, ?> callback) {
        this.callback = callback;
    }

    /**
     * Shows items and keeps a selection: when the selected item is not among them, the first item
     * is selected and reported to the callback as a tap at position 0. An empty list clears the
     * selection.
     */
    public void setDataAndAutoSelect(@NonNull List<T> items) {
        this.items = items;
        if (items.isEmpty()) {
            selectedItem = null;
        } else if (selectedItem == null || !items.contains(selectedItem)) {
            selectedItem = items.get(0);
            if (callback != null) {
                callback.invoke(selectedItem, 0);
            }
        }
        requestModelBuild();
    }
}
