/*
 * Settles the image dimensions from RemoteConfigManager once, at construction: a fixed maximum and
 * a preview size. The preview size is also copied into the one mutable field.
 */
package app.enhance;

import android.app.Application;

public final class ImageSizeConfig {
    public final network.auth.ConfigRepository repository;
    public final ImageProcessor repository2;
    public final int maxDimension;
    public final int previewDimension;
    public int currentDimension;

    public ImageSizeConfig(Application application, ImageProcessor imageProcessor, network.auth.ConfigRepository configRepository) {
        int height;
        this.repository = configRepository;
        this.repository2 = imageProcessor;
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.INSTANCE;
        this.maxDimension = RemoteConfigManager.getMaxDimension();
        // Falls back to the high dimension, then to 1920.
        Integer previewDimension = RemoteConfigManager.getRemoveObjectConfig().getPreviewDimension();
        if (previewDimension != null) {
            // Example: a null preview with a high dimension of 2048 gives 2048. If both are null,
            // the result is 1920.
            height = previewDimension;
        } else {
            Integer highDimension = RemoteConfigManager.getRemoveObjectConfig().getHighDimension();
            height = 1920;
            if (highDimension != null) {
                height = highDimension;
            }
        }
        this.previewDimension = height;
        // currentDimension starts equal to previewDimension but is not final, so other code may
        // change it. previewDimension keeps the starting value.
        this.currentDimension = height;
    }
}
