/*
 * Groups string literals as public static fields, and nothing in the class reads them. The fields
 * are not final, so each is one shared slot: assigning it changes what every later reader sees.
 * Because they are not constant expressions, callers read the current value at run time rather
 * than a copy fixed at compile time.
 */
package ixvelio.app.remove.screen.aiart.constants;

public class StringConstants {
    public static String signaturesKey = "signatures";
    public static String priorityReportsEndpoint = "priority-reports";
    public static String emptyString = "";
    /**
     * Passed as a format pattern, the percent sign would be read as the start of a conversion
     * rather than as literal text.
     */
    public static String closingBracketFormat = "%]";
    public static String tagKey = "TAG";
    public static String bvaLogTag = "TTAD.BVA";
    public static String toLowerCaseExpression = "(this as java.lang.String).toLowerCase(locale)";
    public static String adsLabel = "Ads";
    public static String modalType = "MODAL";
    /**
     * The query ends inside an open quote, so a caller must append the id and a closing quote to
     * get valid SQL.
     */
    public static String cacheCampaignRidQuery = "SELECT rid FROM CacheCampaign WHERE rid='";
    public static String documentTypeKey = "documentType";
    public static String mfaProviderKey = "mfaProvider";
    public static String libraryVersionKey = "libraryVersion";
    public static String fromYSeparator = ", fromY=";
    public static String opaqueValue = "phawqwcDd`i`";
    public static String closingBrace = "}";
    public static String forSeparator = " for ";
    public static String laResPlacementId = "la-res-01";
    public static String jsExtension = "js";
    public static String rectangleVerticalOnlyOrientation = "RECTANGLE_VERTICAL_ONLY";
    public static String mjpegMimeType = "video/mjpeg";
    public static String singleLetterKey = "a";
    public static String es384Algorithm = "ES384";
    public static String trailEventDbTable = "tt_sdk_event_db_trail";
    /**
     * The clause has one placeholder, so it needs exactly one selection argument.
     */
    public static String mimeTypeNotEqualsClause = "mime_type != ?";
    public static String pressureSeparator = ", pressure=";
    public static String telemetryKey = "telemetry";
    public static String solidValue = "SOLID";
    public static String rewardShapeChoiceKey = "mbridge_reward_shape_choice_rl";
    /**
     * The message expects one integer argument for its %d.
     */
    public static String invalidTagSizeMessage = "Invalid tag size in bytes %d; can be at most 20 bytes for SHA1";
    public static String billingClientName = "BillingClient";
    public static String deviceUtilsLogTag = "TTAD.DeviceUtils";
    public static String videoNativePlayerName = "VideoNativePlayer";
    public static String backgroundSelectedArg = "ARG_BACKGROUND_SELECTED";
    public static String closableAreaDisabledKey = "is_closable_area_disabled";
    /**
     * This has the same text as the literal in both style models' handlePreBind, but they pass
     * their own literal, so editing this field does not change their message.
     */
    public static String modelChangedBetweenAddAndBindMessage = "The model was changed between being added to the controller and being bound.";
    public static String typeKey = "type";
    public static String int64ListPackedType = "INT64_LIST_PACKED";
    public static String fileKey = "file";
}
