/*
 * holds two static b_2 instances, each built from an integer constant and a premium popup entry
 */
package app.home;

import e1.b_2;

public abstract class PremiumKeys {

    public static final b_2 lb = new b_2(-1548567326, PopupType.PREMIUM_PRIMARY, false);

    public static final b_2 lb2 = new b_2(1627550965, PopupType.PREMIUM_SECONDARY, false);
}
