/*
 * Holds two static e1.b_2 values, each built once when the class is initialized.
 */
package app.onboarding;

public abstract class OnboardingKeys {
   public static final e1.b_2 firstKey;
   public static final e1.b_2 secondKey;

   static {
      firstKey = new e1.b_2(1822303825, OnboardingKeyContent.FIRST, false);
      secondKey = new e1.b_2(1632083039, OnboardingKeyContent.SECOND, false);
   }
}
