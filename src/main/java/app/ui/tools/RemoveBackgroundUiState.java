package app.ui.tools;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import java.util.Objects;

import loading.LoadingState;

/**
 * What the background removal has produced for the main editor: the cut-out bitmap and its mask
 * with the files they were written to, the crop applied to them, and the loading overlay while the
 * removal runs. resetHistory asks the editor to start a new history with this result;
 * addToHistory asks it to record the result as one more step. Both flags are cleared by the
 * editor once it has applied them.
 */
public final class RemoveBackgroundUiState {
    public final Bitmap bitmap;
    public final Bitmap maskBitmap;
    public final Rect cropRect;
    public final String bitmapPath;
    public final String maskPath;
    /** The file the editor works on now; null keeps the one it has. */
    public final String currentBitmapPath;
    /** The overlay shown while the removal runs; null when nothing runs. */
    public final LoadingState loadingState;
    /** The picked image as it was loaded, shown until the cut-out arrives. */
    public final Bitmap originalBitmap;
    public final boolean resetHistory;
    public final boolean addToHistory;
    /** The path of the picked image the cut-out was made from. */
    public final String sourcePath;
    /** The cut-out saved as a PNG file. */
    public final Uri removedImageUri;

    public RemoveBackgroundUiState() {
        this(null, null, null, null, null, null, null, null, false, false, null, null);
    }

    public RemoveBackgroundUiState(Bitmap bitmap, Bitmap maskBitmap, Rect cropRect, String bitmapPath,
            String maskPath, String currentBitmapPath, LoadingState loadingState, Bitmap originalBitmap,
            boolean resetHistory, boolean addToHistory, String sourcePath, Uri removedImageUri) {
        this.bitmap = bitmap;
        this.maskBitmap = maskBitmap;
        this.cropRect = cropRect;
        this.bitmapPath = bitmapPath;
        this.maskPath = maskPath;
        this.currentBitmapPath = currentBitmapPath;
        this.loadingState = loadingState;
        this.originalBitmap = originalBitmap;
        this.resetHistory = resetHistory;
        this.addToHistory = addToHistory;
        this.sourcePath = sourcePath;
        this.removedImageUri = removedImageUri;
    }

    /**
     * A copy with the fields whose bit is clear in mask taken from the arguments; a set bit keeps
     * the state's own value (bit 0 is bitmap, bit 11 is removedImageUri).
     */
    public static RemoveBackgroundUiState copy$default(RemoveBackgroundUiState state, Bitmap bitmap,
            Bitmap maskBitmap, Rect cropRect, String bitmapPath, String maskPath, String currentBitmapPath,
            LoadingState loadingState, Bitmap originalBitmap, boolean resetHistory, boolean addToHistory,
            String sourcePath, Uri removedImageUri, int mask) {
        return new RemoveBackgroundUiState(
                (mask & 1) != 0 ? state.bitmap : bitmap,
                (mask & 2) != 0 ? state.maskBitmap : maskBitmap,
                (mask & 4) != 0 ? state.cropRect : cropRect,
                (mask & 8) != 0 ? state.bitmapPath : bitmapPath,
                (mask & 16) != 0 ? state.maskPath : maskPath,
                (mask & 32) != 0 ? state.currentBitmapPath : currentBitmapPath,
                (mask & 64) != 0 ? state.loadingState : loadingState,
                (mask & 128) != 0 ? state.originalBitmap : originalBitmap,
                (mask & 256) != 0 ? state.resetHistory : resetHistory,
                (mask & 512) != 0 ? state.addToHistory : addToHistory,
                (mask & 1024) != 0 ? state.sourcePath : sourcePath,
                (mask & 2048) != 0 ? state.removedImageUri : removedImageUri);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoveBackgroundUiState)) {
            return false;
        }
        RemoveBackgroundUiState that = (RemoveBackgroundUiState) other;
        return resetHistory == that.resetHistory && addToHistory == that.addToHistory
                && Objects.equals(bitmap, that.bitmap) && Objects.equals(maskBitmap, that.maskBitmap)
                && Objects.equals(cropRect, that.cropRect) && Objects.equals(bitmapPath, that.bitmapPath)
                && Objects.equals(maskPath, that.maskPath)
                && Objects.equals(currentBitmapPath, that.currentBitmapPath)
                && Objects.equals(loadingState, that.loadingState)
                && Objects.equals(originalBitmap, that.originalBitmap)
                && Objects.equals(sourcePath, that.sourcePath)
                && Objects.equals(removedImageUri, that.removedImageUri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(bitmap, maskBitmap, cropRect, bitmapPath, maskPath, currentBitmapPath,
                loadingState, originalBitmap, resetHistory, addToHistory, sourcePath, removedImageUri);
    }
}
