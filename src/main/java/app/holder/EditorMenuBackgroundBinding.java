/*
 * Binds the background-layer menu by taking thirteen required views from a root view, stopping at
 * the first missing one. bind fills the fields in declaration order and wraps the locked-state
 * panel and its button in a nested holder. getRoot hands back the view bind received.
 */
package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.R;
import ixvelio.app.remove.melvovan.customview.LayerActionItemView;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuThumbnailImageView;

/**
 * The view binding of layout/editor_menu_background, the background layer's menu: the thumbnail,
 * title and done button, the scroller with the replace, transform, lock and delete actions, the
 * (re)generate-background row and the colour row, and the panel shown instead while the layer is
 * locked.
 */
public final class EditorMenuBackgroundBinding implements ViewBinding {
   /**
    * Kept as a plain View so getRoot can return whatever bind was handed without a cast.
    */
   public final View root;
   public final EditorMenuThumbnailImageView preview;
   public final TextView title;
   public final TextView btnDone;
   public final NestedScrollView scroller;
   public final TextView btnReplace;
   public final LayerActionItemView optionTransform;
   public final LayerActionItemView optionLock;
   public final LayerActionItemView optionDelete;
   public final ImageView icRegenerateBg;
   public final TextView generateBackground;
   public final EpoxyRecyclerView rvColor;
   /**
    * Holds both ll_unlock and btn_unlock, so callers reach the button as llUnlock.btnUnlock.
    */
   public final UnlockPanel llUnlock;

   /** The panel shown while the layer is locked: its root and the unlock button. */
   public static final class UnlockPanel {
      public final LinearLayout root;
      public final TextView btnUnlock;

      public UnlockPanel(LinearLayout root, TextView btnUnlock) {
         this.root = root;
         this.btnUnlock = btnUnlock;
      }
   }

   public EditorMenuBackgroundBinding(View root, EditorMenuThumbnailImageView preview, TextView title,
         TextView btnDone, NestedScrollView scroller, TextView btnReplace, LayerActionItemView optionTransform,
         LayerActionItemView optionLock, LayerActionItemView optionDelete, ImageView icRegenerateBg,
         TextView generateBackground, EpoxyRecyclerView rvColor, UnlockPanel llUnlock) {
      this.root = root;
      this.preview = preview;
      this.title = title;
      this.btnDone = btnDone;
      this.scroller = scroller;
      this.btnReplace = btnReplace;
      this.optionTransform = optionTransform;
      this.optionLock = optionLock;
      this.optionDelete = optionDelete;
      this.icRegenerateBg = icRegenerateBg;
      this.generateBackground = generateBackground;
      this.rvColor = rvColor;
      this.llUnlock = llUnlock;
   }

   /**
    * Satisfies ViewBinding by returning the view passed to bind.
    */
   @Override
   @NonNull
   public View getRoot() {
      return root;
   }

   /** rootView is the view the layout was inflated into (the menu view itself) or the layout's root. */
   @NonNull
   public static EditorMenuBackgroundBinding bind(@NonNull View rootView) {
      // id always tracks the lookup in progress so the throw below can name the missing view. For
      // example, if option_lock is absent, the message ends with the resource name of
      // R.id.option_lock.
      int id = R.id.preview;
      // The labelled block lets every failed lookup jump straight to the throw instead of nesting
      // thirteen ifs; only full success returns from inside it.
      missingId: {
         EditorMenuThumbnailImageView preview = rootView.findViewById(id);
         if (preview == null) break missingId;
         id = R.id.title;
         TextView title = rootView.findViewById(id);
         if (title == null) break missingId;
         id = R.id.btn_done;
         TextView btnDone = rootView.findViewById(id);
         if (btnDone == null) break missingId;
         id = R.id.scroller;
         NestedScrollView scroller = rootView.findViewById(id);
         if (scroller == null) break missingId;
         id = R.id.btn_replace;
         TextView btnReplace = rootView.findViewById(id);
         if (btnReplace == null) break missingId;
         id = R.id.option_transform;
         LayerActionItemView optionTransform = rootView.findViewById(id);
         if (optionTransform == null) break missingId;
         id = R.id.option_lock;
         LayerActionItemView optionLock = rootView.findViewById(id);
         if (optionLock == null) break missingId;
         id = R.id.option_delete;
         LayerActionItemView optionDelete = rootView.findViewById(id);
         if (optionDelete == null) break missingId;
         id = R.id.ic_regenerate_bg;
         ImageView icRegenerateBg = rootView.findViewById(id);
         if (icRegenerateBg == null) break missingId;
         id = R.id.generate_background;
         TextView generateBackground = rootView.findViewById(id);
         if (generateBackground == null) break missingId;
         id = R.id.rv_color;
         EpoxyRecyclerView rvColor = rootView.findViewById(id);
         if (rvColor == null) break missingId;
         id = R.id.ll_unlock;
         LinearLayout llUnlock = rootView.findViewById(id);
         if (llUnlock == null) break missingId;
         id = R.id.btn_unlock;
         // btn_unlock is searched inside ll_unlock only, so it must be a descendant of that panel;
         // a btn_unlock placed elsewhere in the layout is not found and bind throws.
         TextView btnUnlock = llUnlock.findViewById(id);
         if (btnUnlock == null) break missingId;
         // The unlock panel is bundled with its button here, so both are non-null whenever bind
         // returns.
         return new EditorMenuBackgroundBinding(rootView, preview, title, btnDone, scroller, btnReplace,
               optionTransform, optionLock, optionDelete, icRegenerateBg, generateBackground, rvColor,
               new UnlockPanel(llUnlock, btnUnlock));
      }
      // The message carries the resource name, not the numeric id; getResourceName itself throws
      // Resources.NotFoundException if the id has no name.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
