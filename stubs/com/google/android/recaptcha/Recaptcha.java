// Stand-in for com.google.android.recaptcha.Recaptcha of the reCAPTCHA Enterprise SDK. A reCAPTCHA
// token can only come from Google's reCAPTCHA service, which no network reaches here, so no client
// is ever made: getTasksClient reports the failure through its task, as the real SDK does when it
// cannot reach the service.
package com.google.android.recaptcha;

import android.app.Application;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Recaptcha {

    private Recaptcha() {
    }

    /** A client for the site key {@code siteKey}; always fails here. */
    public static Task<RecaptchaTasksClient> getTasksClient(Application application, String siteKey) {
        if (siteKey == null || siteKey.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The site key must not be empty."));
        }
        return Tasks.forException(new IllegalStateException(
                "reCAPTCHA Enterprise is not available: no network reaches its service for site key "
                        + siteKey));
    }
}
