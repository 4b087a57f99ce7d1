package app.removebg.editor;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import java.util.Objects;

import loading.LoadingState;

/**
 * What the remove-background editor shows: the image being edited and its mask with their files,
 * the crop applied to them, the exported image, the progress and whether the save popup shows.
 * Every field may be null (false for the flag); a new model has nothing loaded.
 */
public final class MainEditorUiModel {
    public final Bitmap bitmap;
    public final Bitmap maskBitmap;
    public final Rect cropRect;
    public final String bitmapPath;
    public final String maskPath;
    public final Uri exportedUri;
    public final LoadingState progressLoading;
    public final boolean shouldShowSaveImagePopup;

    public MainEditorUiModel() {
        this(null, null, null, null, null, null, null, false);
    }

    public MainEditorUiModel(Bitmap bitmap, Bitmap maskBitmap, Rect cropRect, String bitmapPath, String maskPath,
            Uri exportedUri, LoadingState progressLoading, boolean shouldShowSaveImagePopup) {
        this.bitmap = bitmap;
        this.maskBitmap = maskBitmap;
        this.cropRect = cropRect;
        this.bitmapPath = bitmapPath;
        this.maskPath = maskPath;
        this.exportedUri = exportedUri;
        this.progressLoading = progressLoading;
        this.shouldShowSaveImagePopup = shouldShowSaveImagePopup;
    }

    /**
     * A copy of [model] with the given values, except where bit i of [mask] is set: there the i-th
     * value (0 bitmap ... 7 shouldShowSaveImagePopup) keeps the model's own.
     */
    public static MainEditorUiModel copy$default(MainEditorUiModel model, Bitmap bitmap, Bitmap maskBitmap,
            Rect cropRect, String bitmapPath, String maskPath, Uri exportedUri, LoadingState progressLoading,
            boolean shouldShowSaveImagePopup, int mask) {
        return new MainEditorUiModel(
                (mask & 1) != 0 ? model.bitmap : bitmap,
                (mask & 2) != 0 ? model.maskBitmap : maskBitmap,
                (mask & 4) != 0 ? model.cropRect : cropRect,
                (mask & 8) != 0 ? model.bitmapPath : bitmapPath,
                (mask & 16) != 0 ? model.maskPath : maskPath,
                (mask & 32) != 0 ? model.exportedUri : exportedUri,
                (mask & 64) != 0 ? model.progressLoading : progressLoading,
                (mask & 128) != 0 ? model.shouldShowSaveImagePopup : shouldShowSaveImagePopup);
    }

    /** The file of the image being edited, or null. */
    public String getEditingBitmapPath() {
        return bitmapPath;
    }

    /** The file of the mask being edited, or null. */
    public String getMaskBitmapPath() {
        return maskPath;
    }

    /** The crop applied to the image and mask, or null. */
    public Rect getCropRect() {
        return cropRect;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MainEditorUiModel)) {
            return false;
        }
        MainEditorUiModel that = (MainEditorUiModel) other;
        return shouldShowSaveImagePopup == that.shouldShowSaveImagePopup
                && Objects.equals(bitmap, that.bitmap)
                && Objects.equals(maskBitmap, that.maskBitmap)
                && Objects.equals(cropRect, that.cropRect)
                && Objects.equals(bitmapPath, that.bitmapPath)
                && Objects.equals(maskPath, that.maskPath)
                && Objects.equals(exportedUri, that.exportedUri)
                && Objects.equals(progressLoading, that.progressLoading);
    }

    @Override
    public int hashCode() {
        return Objects.hash(bitmap, maskBitmap, cropRect, bitmapPath, maskPath, exportedUri, progressLoading,
                shouldShowSaveImagePopup);
    }
}
