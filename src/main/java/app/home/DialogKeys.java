/*
 * holds three static b_2 instances built at class load, each from an integer constant, a dialog
 * entry and false
 */
package app.home;

import e1.b_2;

public abstract class DialogKeys {

    public static final b_2 ln = new b_2(1157263221, ButtonLambda.DIALOG_BUTTON, false);

    public static final b_2 ln2 = new b_2(-1752922570, PopupType.DIALOG_PRIMARY, false);

    public static final b_2 ln3 = new b_2(2035078461, PopupType.DIALOG_SECONDARY, false);
}
