// Stand-in for com.google.android.recaptcha.RecaptchaAction of the reCAPTCHA Enterprise SDK: the
// name of the user action a reCAPTCHA token is asked for.
package com.google.android.recaptcha;

public final class RecaptchaAction {

    private final String action;

    private RecaptchaAction(String action) {
        this.action = action;
    }

    /** The action named {@code action}, such as "signInWithPassword". */
    public static RecaptchaAction custom(String action) {
        if (action == null || action.isEmpty()) {
            throw new IllegalArgumentException("The action name must not be empty.");
        }
        return new RecaptchaAction(action);
    }

    public String getAction() {
        return action;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RecaptchaAction && action.equals(((RecaptchaAction) other).action);
    }

    @Override
    public int hashCode() {
        return action.hashCode();
    }

    @Override
    public String toString() {
        return "RecaptchaAction(action=" + action + ")";
    }
}
