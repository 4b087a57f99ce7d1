/*
 * holds one static b_2 instance built at class load from an integer constant and an onboarding
 * button entry
 */
package app.home;

import e1.b_2;

public abstract class OnboardingKey {

    public static final b_2 lq = new b_2(-1413615751, ButtonLambda.ONBOARDING_BUTTON, false);
}
