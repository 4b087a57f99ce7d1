/*
 * Holds a flat set of string values as public static fields that other code reads by name: map
 * keys, message fragments, names and format pieces. The class has no methods, so nothing here
 * checks or orders how the values are used. Each field is static but not final, so any caller can
 * reassign it, and every later reader sees the new value. Because the fields are not final, they
 * are also not compile-time constants: each read fetches the current value at run time instead of
 * a copy fixed into the calling code.
 */
package com.mbridge.msdk.foundation.same.net.dns.constants;

/**
 * No constructor is declared, so the default public one exists, though every member is static and
 * needs no instance.
 */
public class DnsConstants {
    public static String cacheKey = "cache";
    public static String secondUnit = "second";
    public static String singleLetterB = "b";
    public static String bannerBackgroundColorError = "Banner model must have a background color";
    public static String lifecycleImpactKey = "lifecycleImpact";
    public static String displayNameKey = "displayName";
    public static String contextKey = "context";
    public static String typeGroup = "TYPE_GROUP";
    public static String errorMessageKey = "error_message";
    public static String volumeChangeListenerKey = "volumeChangeListener";
    public static String versionTag = "V";
    /**
     * Starts with a quote mark and a comma, so it closes a quoted value written before it and
     * opens the parameter part that follows.
     */
    public static String paramsSeparator = "', params=";
    /**
     * Begins with a space, so text appended after a subject name reads as one sentence without
     * adding spacing.
     */
    public static String requestBodyError = " must not have a request body.";
    public static String stackTraceField = "t.stackTrace";
    public static String functionNamesLazyKey = "functionNamesLazy";
    public static String emptyString = "";
    public static String columnNrKey = "columnNr";
    public static String primitiveKotlinTypeName = "getPrimitiveKotlinType";
    public static String providerPackageName = "wakizashiProviderInfo.packageName";
    public static String statusKey = "status";
    public static String lifecycleObserverOnStop = "LifecycleObserverOnStop";
    public static String consentSourceKey = "consent_source";
    public static String disabledValue = "DISABLED";
    public static String audioStatusInternalName = "$audioStatusInternal";
    public static String melvoVanTextEditorClickDone = "SNAP_BG_TEXT_EDITOR_CLICK_DONE";
    public static String savedEnhanceImageCount = "SAVED_ENHANCE_IMAGE_COUNT";
    /**
     * Ends with a colon and a space, so the detail appended after it reads as the tail of the
     * message.
     */
    public static String omidSessionErrorPrefix = "Omid js session error; Unable to parse creative type: ";
    public static String clickPingErrorPrefix = "SDK encountered unexpected error in pinging click; ";
    public static String utf8Charset = "UTF-8";
    public static String zzfFieldName = "zzf";
    public static String loadAdUnsupportedError = "loadAd is not supported for an Ad Manager AdView returned from AdLoader.";
    public static String sha256Algorithm = "SHA-256";
    public static String webViewExceptionPrefix = "WebView exception: ";
    public static String listenerGcError = "Listener was garbage collected. Unable to give callback";
    public static String looperKey = "looper";
    public static String opSetSurface = "OP_SET_SURFACE";
    public static String kindKey = "kind";
    public static String campaignClickKey = "campaignclick";
    public static String blankString = "";
    public static String apmInsightPath = "/apminsight/selflib/";
    public static String minPrefix = "min:";
    public static String releasedMessage = "released!";
    public static String focusPropertiesKey = "focusProperties";
    public static String integrityTokenRequestPrefix = "IntegrityTokenRequest{nonce=";
    public static String endedAtKey = "endedAt";
    public static String kvbSuffix = ".kvb";
}
