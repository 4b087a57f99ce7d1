/*
 * Holds shared string literals as public static fields of one class: keys, tags, message
 * fragments, format patterns and a charset name. No field is final, so any code can reassign one
 * at run time and every later read sees the new value.
 */
package com.unity3d.ads.core.data.repository.GOPb;

public class utlaeL {

    public static String BmQ = "splash_control";

    public static String DffMaSAstBOnhKS = "url";

    public static String FbMnq = "ACTION_STOP_WORK";

    public static String FdvyxwBBiy = "A value is required for setItem";

    public static String FeTAXTTSFCu = "elementDesc";

    public static String FhUGjpgDS = "";

    public static String GWCCd = "declared";

    public static String HNTczXpUvjfWf = "gdvB`";

    public static String HiFhbshwgxWAYe = "getClassifierNames";

    public static String ISSh = "projection";

    public static String IUg = "body";
    public static String IcOSakcu = "context";

    public static String JFMkwMvHyhRFgY = "Cannot round NaN value.";

    public static String Jdz = "A task may only be set once.";

    public static String Jwo = "success";

    public static String KFtjEQXV = "onboarding/walkthough_remove_object_2_after.webp";

    public static String KkBigJHuZItpN = "Unknown SafeParcelable id=";

    public static String LVc = "CampaignDao";

    public static String NEaE = "tt_openad";

    public static String PNhWKZjtW = "ile@efnb";

    /**
     * A format pattern with one %s slot, filled with the source named in the message.
     */
    public static String SBSkcAMYb = "dismiss overlay display from: %s";

    public static String UkCGyweWvaQ = "noCacheDir";

    /**
     * The leading ". " and trailing space let this fragment sit between other text, with the
     * missing names appended after it.
     */
    public static String VAVlsocbpFkfhi = ". Not all arguments were provided. Missing ";

    public static String VAzSOVMpzHZIRLC = ", easing=";

    public static String WfLNVSqf = "Delegate cannot be itself.";

    /**
     * Ends with a space so a type appended after it reads as a separate word.
     */
    public static String YQOZtPv = "Unable to serialize HashType ";

    public static String YyXoFAKraTHx = ", adapter:";

    public static String ZGKFzExau = "openad_creative_type";

    public static String ZgZiYPCJviPee = "break";

    public static String ZowWNdGnrWXcu = "VideoFeedsPlayer";

    public static String ZyASvEAG = "olaa";

    public static String aJWFs = "getString(...)";

    public static String aZwHwBEzRy = "470fa2b4ae81cd56ecbcda9735803434cec591fa";

    public static String bZnKj = "obtainStyledAttributes(...)";

    public static String cBghq = "onUpgrade.....perform table creation.....";

    /**
     * A String.format pattern that needs three integer arguments in the order position, limit,
     * length, and fewer throw MissingFormatArgumentException. For example, String.format(cLZBtLDl,
     * 4, 10, 6) gives "Pos: 4, limit: 10, len: 6".
     */
    public static String cLZBtLDl = "Pos: %d, limit: %d, len: %d";

    public static String iSfiIMAIADC = "content";

    public static String kZGxQFfGuO = "fb_body_style";

    public static String mOkEXyo = "getViewLifecycleOwner(...)";

    public static String mnUZuuyHQPqqM = "No resource found for: ";

    public static String nPefvI = " time: ";

    public static String shHlzIco = "gdpr_consent_string";

    public static String vDxGOXgx = "rect";

    public static String uOSS = "SSL_3_0";

    /**
     * A standard charset name that every Java platform must support, so Charset.forName with it
     * does not throw.
     */
    public static String vuFuHtEL = "UTF-8";

    public static String weGYcAEA = "view";

    public static String xnmnSuUafTM = "expect";

    public static String yCuYv = "SignInCoordinator";

    public static String yoFkvbsyLh = "adBackgroundView";

    public static String zQXMlKbg = "EBML lacing sample size out of range.";

}
