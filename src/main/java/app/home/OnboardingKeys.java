/*
 * holds two static b_2 instances, each built from an integer constant and an onboarding popup
 * entry
 */
package app.home;

import e1.b_2;

public abstract class OnboardingKeys {

    public static final b_2 lb = new b_2(1701960769, PopupType.ONBOARDING_PRIMARY, false);

    public static final b_2 lbdg = new b_2(-1751620214, PopupType.ONBOARDING_SECONDARY, false);
}
