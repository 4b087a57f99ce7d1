/*
 * Holds the Application, a ConfigRepository and an ImageProcessor as final fields, with the
 * ImageProcessor kept under the name apiClient.
 */
package app.enhance;

import android.app.Application;

public final class ImageServiceHolder {
    public final Application application;
    public final network.auth.ConfigRepository repository;
    public final ImageProcessor apiClient;

    public ImageServiceHolder(Application application, ImageProcessor imageProcessor, network.auth.ConfigRepository configRepository) {
        this.application = application;
        this.repository = configRepository;
        this.apiClient = imageProcessor;
    }
}
