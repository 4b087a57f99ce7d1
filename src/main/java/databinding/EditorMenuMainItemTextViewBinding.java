package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of editor_menu_main_item_text_view, inflated into a text layer's row of the layer
 * editor's main menu: the eye and lock icons, the text preview and the title. {@code kind} tells
 * which layout the views come from (16 for a text layer row).
 */
public final class EditorMenuMainItemTextViewBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final ImageView eyeIcon;
    @NonNull
    public final ImageView lockIcon;
    @NonNull
    public final TextView preview;
    @NonNull
    public final TextView title;
    public final int kind;

    public EditorMenuMainItemTextViewBinding(@NonNull View root, @NonNull ImageView eyeIcon,
            @NonNull ImageView lockIcon, @NonNull TextView preview, @NonNull TextView title,
            int kind) {
        this.root = root;
        this.eyeIcon = eyeIcon;
        this.lockIcon = lockIcon;
        this.preview = preview;
        this.title = title;
        this.kind = kind;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
