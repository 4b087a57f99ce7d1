package app.account;

import compose.ComposableLambda;

/**
 * Composable wrappers created once when the class loads and shared by every caller.
 */
public abstract class PreviewStyles {
    public static final ComposableLambda primaryStyle = new ComposableLambda(-2115252097, SettingsComposables.accountLabelLambda, false);
    public static final ComposableLambda secondaryStyle = new ComposableLambda(1368159838, SettingsComposables.backArrowIcon, false);
}
