/*
 * Holds the Application and the ConfigRepository passed in, as final fields for whoever receives
 * this object.
 */
package app.enhance;

import android.app.Application;

public final class ImageDependencies {
    public final Application application;
    public final network.auth.ConfigRepository repository;

    public ImageDependencies(Application application, network.auth.ConfigRepository configRepository, app.system.NetworkMonitor networkMonitor) {
        this.application = application;
        this.repository = configRepository;
    }
}
