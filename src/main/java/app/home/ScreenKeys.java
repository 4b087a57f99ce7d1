/*
 * declares two static composition locals, one typed to HomeNavigator and one untyped.
 * ProvidedValueDefault supplies the default each one yields when no value has been provided above
 * the reader in the composition.
 */
package app.home;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class ScreenKeys {
    public static final ProvidableCompositionLocal<HomeNavigator> screenKeyA = CompositionLocalKt.staticCompositionLocalOf((kotlin.jvm.functions.Function0) ProvidedValueDefault.NO_NAVIGATOR);

    public static final ProvidableCompositionLocal<Object> screenKeyB = CompositionLocalKt.staticCompositionLocalOf((kotlin.jvm.functions.Function0) ProvidedValueDefault.NO_ANALYTICS);
}
