// Stand-in for com.google.firebase.auth.ActionCodeSettings of the Firebase Auth SDK: how an email
// sign-in link is made, with the continue address it carries and the apps that may open it.
package com.google.firebase.auth;

public class ActionCodeSettings {

    private final String url;
    private final String iOSBundle;
    private final String androidPackageName;
    private final boolean androidInstallApp;
    private final String androidMinimumVersion;
    private final boolean canHandleCodeInApp;

    private ActionCodeSettings(Builder builder) {
        this.url = builder.url;
        this.iOSBundle = builder.iOSBundle;
        this.androidPackageName = builder.androidPackageName;
        this.androidInstallApp = builder.androidInstallApp;
        this.androidMinimumVersion = builder.androidMinimumVersion;
        this.canHandleCodeInApp = builder.canHandleCodeInApp;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The continue address the link carries. */
    public String getUrl() {
        return url;
    }

    public String getIOSBundle() {
        return iOSBundle;
    }

    public String getAndroidPackageName() {
        return androidPackageName;
    }

    public boolean getAndroidInstallApp() {
        return androidInstallApp;
    }

    public String getAndroidMinimumVersion() {
        return androidMinimumVersion;
    }

    /** Whether the link is opened by the app itself; email-link sign-in needs it. */
    public boolean canHandleCodeInApp() {
        return canHandleCodeInApp;
    }

    public static class Builder {
        private String url;
        private String iOSBundle;
        private String androidPackageName;
        private boolean androidInstallApp;
        private String androidMinimumVersion;
        private boolean canHandleCodeInApp;

        private Builder() {
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setIOSBundleId(String iOSBundleId) {
            this.iOSBundle = iOSBundleId;
            return this;
        }

        public Builder setAndroidPackageName(String androidPackageName, boolean installIfNotAvailable,
                String minimumVersion) {
            this.androidPackageName = androidPackageName;
            this.androidInstallApp = installIfNotAvailable;
            this.androidMinimumVersion = minimumVersion;
            return this;
        }

        public Builder setHandleCodeInApp(boolean status) {
            this.canHandleCodeInApp = status;
            return this;
        }

        /** The settings; a continue address is required, as in the real SDK. */
        public ActionCodeSettings build() {
            if (url == null) {
                throw new IllegalArgumentException(
                        "Cannot build ActionCodeSettings with null URL. Call #setUrl(String) before calling build()");
            }
            return new ActionCodeSettings(this);
        }
    }
}
