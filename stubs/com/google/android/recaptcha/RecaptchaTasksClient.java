// Stand-in for com.google.android.recaptcha.RecaptchaTasksClient of the reCAPTCHA Enterprise SDK:
// a client that gives reCAPTCHA tokens for user actions as Tasks.
package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;

public interface RecaptchaTasksClient {

    /** A reCAPTCHA token for {@code action}. */
    Task<String> executeTask(RecaptchaAction action);
}
