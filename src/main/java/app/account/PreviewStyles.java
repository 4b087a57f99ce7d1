/*
 * Holds two shared ComposableLambda singletons wrapping lambdas from SettingsComposables. Each
 * integer is the key given to composableLambdaInstance, and false marks the lambda as not tracked.
 */
package app.account;

import androidx.compose.runtime.internal.ComposableLambda;
import static androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance;

public abstract class PreviewStyles {
    public static final ComposableLambda primaryStyle = composableLambdaInstance(-2115252097, false, SettingsComposables.INSTANCE.getAccountLabelLambda());
    public static final ComposableLambda secondaryStyle = composableLambdaInstance(1368159838, false, SettingsComposables.INSTANCE.getBackArrowIcon());
}
