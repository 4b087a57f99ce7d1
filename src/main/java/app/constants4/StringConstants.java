/*
 * Holds fixed strings: message fragments, map and argument keys, status values, tag names, a
 * format header and a number pattern. The fields are public static, so other code reads them
 * directly, often joining several into one message.
 */
package app.constants4;

public class StringConstants {

    public static String typeOfKeyword = "TYPEOF";
    /**
     * Starts with a closing backtick, so a prefix ending in "`id" plus this gives "`id` is null.".
     */
    public static String nullMessageSuffix = "` is null.";
    public static String tableNameKey = "tableName";
    public static String emphasisTag = "em";
    public static String androidIdKey = "android_id";
    public static String cameraMicroVideoOffsetKey = "Camera:MicroVideoOffset";
    public static String goneValue = "gone";
    public static String onSystemDestroyEvent = "onSystemDestory";
    public static String invalidTagMessage = "Protocol message contained an invalid tag (zero).";
    public static String noModelInfoMessage = "result has no model info";
    public static String videoSkipResultKey = "video_skip_result";
    public static String argIsSampleImage = "ARG_IS_SAMPLE_IMAGE";
    public static String onAdFetchSuccessEvent = "onAdFetchSuccess";
    public static String accountSelectionTokenKey = "ACCOUNT_SELECTION_TOKEN";
    public static String nullRewardedAdMessage = "Can not show null mediated rewarded ad.";
    public static String performanceKey = "PERFORMANCE";
    public static String renderType2Key = "render_type_2";
    public static String linksPrefix = "links_";
    public static String responseHeadersParseError = "Error parsing response headers";
    public static String u2fVersionTag = "U2F_V1";
    /**
     * Lists eleven comma-separated field names in a fixed order with Text last, so a line split on
     * commas into at most eleven parts keeps any commas inside its text.
     */
    public static String ssaFormatHeader = "Format: Start, End, ReadOrder, Layer, Style, Name, MarginL, MarginR, MarginV, Effect, Text";
    public static String partMapKeyTypeError = "@PartMap keys must be of type String: ";
    /**
     * Has a space at each end, so "name" + this + 5 reads "name of length 5".
     */
    public static String lengthSuffix = " of length ";
    public static String nonDigitError = "Unexpected non-digit character";
    /**
     * Ends in a space so a value can be joined straight on, as "unitid = 7".
     */
    public static String unitIdClause = "unitid = ";
    public static String errSuffix = "_err";
    public static String typeProjectionTypeKey = "typeProjection.type";
    public static String opaqueValue = "MbAcGuLi+XGl3MsgqAiQYLikemL120ZFxn+dIhaD+rHWJuTeO/M8+1c58cczHjCs";
    public static String zeroString = "0";
    public static String failedWritingKeyMessage = "Failed writing key: ";
    public static String skipOffsetKey = "skipOffset";
    public static String layoutResourcesError = "Layout resources are unsupported for views created programmatically.";
    public static String downloadFailedStatus = "DOWNLOAD_FAILED";
    public static String brTag = "br";
    public static String clickEventName = "click";
    public static String corruptZoneInfoError = "Corrupt zone info map";
    public static String notFoundStatus = "NOT_FOUND";
    /**
     * Matches an optional minus, an integer part with no leading zero, optional decimals and an
     * optional exponent: "-0.5e+3" and "12" fit, but "01", ".5" and "5." do not; it has no
     * anchors, so whole-string matching depends on how it is applied.
     */
    public static String jsonNumberRegex = "-?(?:0|[1-9][0-9]*)(?:\\.[0-9]+)?(?:[eE][-+]?[0-9]+)?";
    /**
     * Has no space after the colon, so joining 4 gives ", Size:4".
     */
    public static String sizeSeparator = ", Size:";
    /**
     * Written as a JVM method descriptor: the method name, an empty parameter list "()", then the
     * return type as "L", a slash-separated class name and ";".
     */
    public static String selectedTemplateSignature = "getSelectedTemplate()Lsnapedit/app/remove/melvovan/data/template/Template;";
    public static String defaultValue = "Default";
    public static String openSslSocketImplName = "OpenSSLSocketImpl";
    public static String naValue = "NA";
    public static String httpScheme = "http";
    public static String extendedTimestampError = "bad zip: extended timestamp extra too short";
    public static String emptyString = "";
}
