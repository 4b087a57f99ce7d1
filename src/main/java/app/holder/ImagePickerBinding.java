/*
 * Inflates the image picker layout detached from any parent and gathers its required views into
 * final fields. inflate passes thirteen ids in a fixed order, one per call with the inflated view,
 * and nests each step under the previous success. Only a complete chain builds the binding. The
 * first null result ends the chain with a NullPointerException naming that id's resource.
 */
package app.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.R;

public final class ImagePickerBinding {
   /**
    * This is the inflated layout root; inflate casts it, so the layout's top element must be a
    * ConstraintLayout.
    */
   public final ConstraintLayout rootView;
   public final ImageButton backButton;
   public final ImageView toggleIcon;
   public final ConstraintLayout albumLayout;
   /**
    * Filled from the adView id.
    */
   public final FrameLayout adContainer;
   public final LinearLayout permissionLayout;
   public final LinearLayout selectedAlbumLayout;
   public final EpoxyRecyclerView albumList;
   public final EpoxyRecyclerView galleryList;
   public final Toolbar toolbar;
   public final TextView titleText;
   public final TextView permissionText;

   /**
    * Argument order differs from field order: adView comes second, right after the root, and
    * rvAlbum and rvGallery become albumList and galleryList.
    */
   public ImagePickerBinding(ConstraintLayout rootView, FrameLayout adView, ImageButton backButton, ImageView toggleIcon, ConstraintLayout albumLayout, LinearLayout selectedAlbumLayout, LinearLayout permissionLayout, EpoxyRecyclerView rvAlbum, EpoxyRecyclerView rvGallery, Toolbar toolbar, TextView titleText, TextView permissionText) {
      this.rootView = rootView;
      this.adContainer = adView;
      this.backButton = backButton;
      this.toggleIcon = toggleIcon;
      this.albumLayout = albumLayout;
      this.selectedAlbumLayout = selectedAlbumLayout;
      this.permissionLayout = permissionLayout;
      this.albumList = rvAlbum;
      this.galleryList = rvGallery;
      this.toolbar = toolbar;
      this.titleText = titleText;
      this.permissionText = permissionText;
   }

   /** The root view, as generated bindings give it. */
   public ConstraintLayout getRoot() {
      return rootView;
   }

   public static ImagePickerBinding inflate(LayoutInflater inflater) {
      // With a null root and attachToRoot false, LayoutInflater returns the layout's top view
      // unattached and ignores its XML layout params, since no parent can generate them.
      View rootView = inflater.inflate(R.layout.activity_image_picker, null, false);
      int id = R.id.adView;
      // Each call's result is cast to the expected widget class, so a non-null result of another
      // class fails with ClassCastException rather than the missing-view message.
      FrameLayout adView = (FrameLayout) com.bumptech.glide.d_2.o(id, rootView);
      if (adView != null) {
         // divider and, further down, layout_photos are required like the rest: their absence
         // throws, though neither becomes a field.
         id = R.id.divider;
         ImageView viewDiv = (ImageView) com.bumptech.glide.d_2.o(id, rootView);
         if (viewDiv != null) {
            id = R.id.ibBack;
            ImageButton backButton = (ImageButton) com.bumptech.glide.d_2.o(id, rootView);
            if (backButton != null) {
               id = R.id.ivToggle;
               ImageView toggleIcon = (ImageView) com.bumptech.glide.d_2.o(id, rootView);
               if (toggleIcon != null) {
                  id = R.id.layoutAlbum;
                  ConstraintLayout albumLayout = (ConstraintLayout) com.bumptech.glide.d_2.o(id, rootView);
                  if (albumLayout != null) {
                     // The root is cast only after layoutAlbum is found, so a root that is not a
                     // ConstraintLayout fails with ClassCastException only once the first five
                     // lookups succeed.
                     ConstraintLayout root = (ConstraintLayout) rootView;
                     id = R.id.layout_photos;
                     LinearLayout photosLayout = (LinearLayout) com.bumptech.glide.d_2.o(id, rootView);
                     if (photosLayout != null) {
                        id = R.id.layoutSelectedAlbum;
                        LinearLayout selectedAlbumLayout = (LinearLayout) com.bumptech.glide.d_2.o(id, rootView);
                        if (selectedAlbumLayout != null) {
                           id = R.id.layout_update_permission;
                           LinearLayout permissionLayout = (LinearLayout) com.bumptech.glide.d_2.o(id, rootView);
                           if (permissionLayout != null) {
                              id = R.id.rvAlbum;
                              EpoxyRecyclerView rvAlbum = (EpoxyRecyclerView) com.bumptech.glide.d_2.o(id, rootView);
                              if (rvAlbum != null) {
                                 id = R.id.rvGallery;
                                 EpoxyRecyclerView rvGallery = (EpoxyRecyclerView) com.bumptech.glide.d_2.o(id, rootView);
                                 if (rvGallery != null) {
                                    id = R.id.toolbar;
                                    Toolbar toolbar = (Toolbar) com.bumptech.glide.d_2.o(id, rootView);
                                    if (toolbar != null) {
                                       id = R.id.tvTitle;
                                       TextView titleText = (TextView) com.bumptech.glide.d_2.o(id, rootView);
                                       if (titleText != null) {
                                          id = R.id.update_permission_text;
                                          TextView permissionText = (TextView) com.bumptech.glide.d_2.o(id, rootView);
                                          if (permissionText != null) {
                                             // Reached only when all thirteen results were
                                             // non-null, so every field of the returned binding is
                                             // non-null.
                                             return new ImagePickerBinding(root, adView, backButton, toggleIcon, albumLayout, selectedAlbumLayout, permissionLayout, rvAlbum, rvGallery, toolbar, titleText, permissionText);
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // id is always the last lookup tried, which is the missing one. For example, if ibBack is
      // absent, id is R.id.ibBack here and the message ends with its resource name.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

}
