/*
 * Holds shared string values as public static fields that other code reads by name: keys, type
 * names, message fragments and separators. The class has no methods or instance state, and each
 * field is set when the class is initialized. No field is final, so any code can reassign one.
 * Reads then see the field's current value, since a non-final field is never inlined as a
 * compile-time constant.
 */
package com.mbridge.msdk.video.signal.activity.constants;

public class StringConstants {
    public static String sint64ListType = "SINT64_LIST";
    public static String categorySectionKey = "categorySection";
    public static String unknownValue = "Unknown";
    public static String openBrace = "{";
    public static String fireFiamTag = "fire-fiam";
    /**
     * Begins with a closing parenthesis and ends with an opening one, so it is a middle fragment
     * meant to sit between two concatenated values.
     */
    public static String stepSizeErrorSuffix = ") must be greater or equal and a multiple of stepSize(";
    public static String pngExtension = ".png";
    public static String adStateKey = "adState";
    /**
     * Ends with a space so the appended size text is separated from the prefix.
     */
    public static String bannerSizeMessagePrefix = "The requested banner size: ";
    public static String impressionParam = "t_imp";
    public static String intType = "INT";
    public static String localRidKey = "local_rid";
    /**
     * Leading comma and trailing equals sign make this a key-and-value fragment for a larger
     * string, with the tags value appended after it.
     */
    public static String tagsSeparator = ", tags=";
    public static String deserializerName = "deserializer";
    public static String itValue = "it";
    public static String rewardScreenSkipText = "tt_reward_screen_skip_tx";
    public static String emptyString = "";
    public static String apmHelperName = "ApmHelper";
    public static String engineName = "engine";
    public static String jsName = "js";
    public static String mbridgeName = "mbridge";
    public static String viewsFieldName = "mViews";
    /**
     * Ends with an equals sign, so the load time value is appended directly to form a parameter
     * pair.
     */
    public static String loadTimeParam = "load_time=";
    public static String newline = "\n";
    public static String headerMapTypeError = "@HeaderMap parameter type must be Map.";
    public static String pemType = "PEM";
    public static String constructorErrorPrefix = "Internal error: constructor for ";
    public static String openParen = "(";
    public static String commaSeparator = ", ";
    /**
     * Matches the name of the hidden field through which an inner class instance refers to its
     * enclosing instance.
     */
    public static String outerInstanceName = "this$0";
    public static String endcardContentKey = "endcard_content";
    public static String dispatchEventErrorPrefix = "dispatch event Throwable:";
    public static String dialogName = "dialog";
    public static String loungeName = "Lounge";
    public static String makeNotNullableName = "makeNotNullable";
    public static String textViewClassName = "android.widget.TextView";
    public static String exportUriSeparator = ", exportUri=";
    public static String curVolatileFieldName = "_cur$volatile";
    public static String cpuMaxFrequencyKey = "cpu_max_frequency";
    public static String topicsRecordObservationKey = "topics_should_record_observation";
    public static String accessoriesName = "accessories";
    public static String usCountryCode = "US";
    public static String slash = "/";
    public static String htmlScriptType = "HTML_SCRIPT";
    public static String optionsPopupKey = "options_popup";
    public static String versusSeparator = " vs ";
    public static String rgbaName = "rgba";
    public static String typeSystemErrorPrefix = "ClassicTypeSystemContext couldn't handle: ";
    public static String classNameInternalNameKey = "className.internalName";
    /**
     * Names the HMAC with SHA-384 signing algorithm as written in JSON Web Signature headers.
     */
    public static String hs384Algorithm = "HS384";
    public static String mccKey = "mcc";
}
