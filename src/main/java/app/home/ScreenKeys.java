package app.home;

import w0.o2_2;

/**
 * Two shared static instances whose defaults are the no-navigator and no-analytics values.
 */
public abstract class ScreenKeys {
    public static final o2_2 screenKeyA = new o2_2(ProvidedValueDefault.NO_NAVIGATOR);

    public static final o2_2 screenKeyB = new o2_2(ProvidedValueDefault.NO_ANALYTICS);
}
