/*
 * Holds the crop screen's two navigation arguments, both file paths. fromBundle reads "bitmapPath"
 * and "maskPath" and throws if either is missing. toBundle writes them under the same keys, so the
 * two methods round-trip.
 */
package ixvelio.app.remove.screen.removebg.crop;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * The crop screen's arguments, as the to_crop action gives them: the cut-out image and its mask,
 * both file paths.
 */
public final class CropArgs implements NavArgs {
    @NonNull
    private final String bitmapPath;
    @NonNull
    private final String maskPath;

    public CropArgs(@NonNull String bitmapPath, @NonNull String maskPath) {
        this.bitmapPath = bitmapPath;
        this.maskPath = maskPath;
    }

    /** Reads the arguments; both paths are required. */
    @NonNull
    public static CropArgs fromBundle(@NonNull Bundle bundle) {
        // The class loader is set before any read, so the bundle unparcels with this class's
        // loader.
        bundle.setClassLoader(CropArgs.class.getClassLoader());
        String bitmapPath = bundle.getString("bitmapPath");
        // An absent key also reads as null, so a missing path throws, while an empty string
        // passes.
        if (bitmapPath == null) {
            throw new IllegalArgumentException("Argument \"bitmapPath\" is marked as non-null but was passed a null value.");
        }
        String maskPath = bundle.getString("maskPath");
        if (maskPath == null) {
            throw new IllegalArgumentException("Argument \"maskPath\" is marked as non-null but was passed a null value.");
        }
        return new CropArgs(bitmapPath, maskPath);
    }

    @NonNull
    public String getBitmapPath() {
        return bitmapPath;
    }

    @NonNull
    public String getMaskPath() {
        return maskPath;
    }

    @NonNull
    public Bundle toBundle() {
        // The keys match fromBundle, so toBundle followed by fromBundle gives back equal paths.
        Bundle bundle = new Bundle();
        bundle.putString("bitmapPath", bitmapPath);
        bundle.putString("maskPath", maskPath);
        return bundle;
    }
}
