/*
 * Gathers string values used as keys, names, error text, query fragments and separators into
 * public static fields, with no methods or logic of its own. As in DnsConstants, every field is
 * static and non-final, so reassigning one changes what all later readers get. Some names, such as
 * contextKey, also appear in DnsConstants with the same text. They are still separate fields, so
 * changing one leaves the other as it was.
 */
package com.mbridge.msdk.foundation.same.net.misc.constants;

public class NetConstants {
    public static String dotSeparator = ".";
    public static String clientMetricsKey = "clientMetrics";
    public static String moreViewModelPrefix = "BackgroundGenerationGenMoreViewModel_{numMore_Int=";
    public static String androidResourceScheme = "android.resource";
    public static String valuePrefix = "value_";
    /**
     * Begins with an ampersand, so it is appended to a query string that already carries at least
     * one parameter.
     */
    public static String clickUrlParam = "&click_url=";
    public static String oneValue = "1";
    public static String iconsKey = "Icons";
    public static String this0Field = "this$0";
    public static String commaSeparator = ",";
    public static String primaryTrackingUrlKey = "primaryTrackingUrl";
    public static String messageKey = "message";
    public static String audioKey = "audio";
    public static String rewardAmountKey = "reward_amount";
    public static String informativeErrorTypeKey = "informativeErrorType";
    public static String updateErrorSuffix = " update error";
    public static String contextKey = "context";
    public static String declaredFieldsName = "type.declaredFields";
    public static String valueKey = "value";
    public static String mainThreadError = "#008 Must be called on the main UI thread.";
    public static String zeroValue = "0";
    public static String hbKey = "hb";
    public static String iatKey = "iat";
    public static String patchZipFailedMessage = "check patch zip file failed, channel:";
    public static String nameKey = "name";
    public static String paramsKey = "params";
    public static String gmsKey = "gms";
    public static String missingClientTypeError = "ERROR_MISSING_CLIENT_TYPE";
    public static String videoDurationKey = "key_video_duration";
    public static String rubyPositionKey = "ruby-position";
    public static String gmsPackageName = "com.google.android.gms";
    public static String tagKey = "TAG";
    public static String dtsAudioType = "A_DTS";
    public static String layoutIntrinsicsError = "layoutIntrinsics must be called first";
    public static String emptyText = "";
    public static String fixedIdValue = "117361";
    public static String emptyValue = "";
    public static String widthKey = "width";
    public static String onAdLoadSucceededName = "onAdLoadSucceeded";
    /**
     * Kept in lower case; HTTP header names are compared without regard to case, so it still
     * matches other spellings of the same header.
     */
    public static String acceptRangesHeader = "accept-ranges";
    public static String notifManCompatName = "NotifManCompat";
    public static String onShowNextPodAdCallback = "callback onShowNextPodAd";
    /**
     * Ends with a colon and a space, so the offending count can follow it directly.
     */
    public static String byteCountNegativePrefix = "byteCount < 0: ";
    public static String offsetSeparator = ", offset=";
    public static String playableFullUrlKey = "playable_full_url";
    public static String modelClassKey = "modelClass";
    public static String inVideoEngagementKey = "in_video_engagement";
    /**
     * Written as a JVM method descriptor: the getter name, empty parentheses for no arguments,
     * then the return type in L…; form.
     */
    public static String valueParametersHandlerSignature = "getValueParametersHandler()Lorg/jetbrains/kotlin/renderer/DescriptorRenderer$ValueParametersHandler;";
    public static String storageManagerKey = "storageManager";
    public static String macKeyParamsError = "Mac Key with parameters ";
    public static String dumpUsage = "Usage: dumpapp hprof [ path ]";
}
