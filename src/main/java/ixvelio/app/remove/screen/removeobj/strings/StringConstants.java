/*
 * Gathers plain string literals that are used elsewhere as messages, keys, tags, separators and
 * names, one public static field each. The fields are not final, so any code can reassign them at
 * runtime, and every later reader then sees the new text. Nothing here groups, checks or relates
 * them to one another.
 */
package ixvelio.app.remove.screen.removeobj.strings;

public class StringConstants {
    public static String noValidPrimaryKey = "keyset doesn't contain a valid primary key";
    public static String tsse = "TSSE";
    public static String color = "color";
    public static String from = "from";
    /**
     * The four-letter text, not a Java null; comparing a field against this value does not test
     * for a null reference.
     */
    public static String nullText = "null";
    public static String iabImpressionTrackingError = "Setting up impression tracking for IAB encountered an unexpected error: ";
    public static String viewabilityConfig = "viewabilityConfig";
    public static String caseInsensitiveOrder = "CASE_INSENSITIVE_ORDER";
    public static String singletonMapCall = "singletonMap(...)";
    /**
     * openParenthesis, withShape, closingParenthesis and closingBracket already carry their own
     * spaces and brackets, so callers concatenate them with no extra separator.
     */
    public static String openParenthesis = " (";
    public static String tag = "TAG";
    public static String adspaceT = "adspace_t";
    public static String stringValue = "string_value";
    public static String challengeRequired = "ChallengeRequired";
    public static String tlsPskWithRc4128Sha = "TLS_PSK_WITH_RC4_128_SHA";
    /**
     * Same text as the Android platform's connectivity-change broadcast action.
     */
    public static String connectivityChange = "android.net.conn.CONNECTIVITY_CHANGE";
    public static String nullSkuDetailsList = "querySkuDetailsAsync got null response list";
    public static String tncConfigStr = "tnc_config_str";
    public static String nullSignatureAlgorithm = "SignatureAlgorithm cannot be null.";
    public static String themeResIdKey = "THEME_RES_ID_KEY";
    public static String letterA = "a";
    public static String mediaPlayerInit = "AdMediaPlayerView init MediaPlayer";
    public static String index = "index";
    public static String withShape = ") with shape ";
    public static String request = "request";
    public static String pathSegments = "pathSegments";
    public static String invalidPeekSource = "Peek source is invalid because upstream source was used";
    public static String closingBracket = "]";
    public static String closingParenthesis = ")";
    public static String app = "app";
    public static String replaceholder = "replaceholder";
    public static String rtkVideoDecoder = "OMX.RTK.video.decoder";
    public static String disable = "disable";
    public static String thisReceiver = "<this>";
    public static String hr = "hr";
    /**
     * The digit one as text, compared as a string and not as a number.
     */
    public static String one = "1";
    /**
     * HTTP method name in the upper case the protocol uses.
     */
    public static String httpGet = "GET";
    public static String rawKeySeparator = ", rawKey: ";
    public static String companionObject = "COMPANION_OBJECT";
    public static String setUserIdMainThread = "setUserId must be called on the main UI thread.";
    public static String value = "value";
    public static String property = "property";
    public static String undefined = "undefined";
    public static String adListenerFailed = "Failed to set AdListener.";
    public static String useBigIntegerForInts = "USE_BIG_INTEGER_FOR_INTS";
}
