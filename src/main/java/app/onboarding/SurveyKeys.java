/*
 * Holds one static e1.b_2 value, built once when the class is initialized.
 */
package app.onboarding;

public abstract class SurveyKeys {
   public static final e1.b_2 surveyKey = new e1.b_2(294775031, SurveyKeysContent.INSTANCE, false);
}
