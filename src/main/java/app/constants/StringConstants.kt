/*
 * Holds shared string literals as fields of a single Kotlin object. @JvmField turns each one into
 * a plain static field, so Java code reads it directly without a getter. Every field is declared
 * var, so any caller can reassign it, and all later readers then see the new value.
 */
package app.constants

// Shared string literals, exposed as plain static fields.
object StringConstants {
    @JvmField var mintegralNetwork = "Mintegral"
    @JvmField var markNotSupportedMessage = "Mark not supported"
    @JvmField var emptyString = ""
    @JvmField var sessionStoppedKey = "SessionInfo.stopped"
    @JvmField var tabName = "Tab"
    @JvmField var webMessageListenerName = "WEB_MESSAGE_LISTENER"
    @JvmField var embeddedAdKey = "embeded_ad"
    @JvmField var emptyValue = ""
    @JvmField var zzdKey = "zzd"
    @JvmField var imageMimeType = "image/*"
    @JvmField var zipExtension = ".zip"
    @JvmField var listenerKey = "listener"
    @JvmField var setterParamName = "<set-?>"
    @JvmField var resultNullMessage = "Result must not be null"
    @JvmField var adnFactoryName = "ADNFactory"
    @JvmField var sttValue = "stt"
    @JvmField var unexpectedErrorMessage = "Unexpected error"
    @JvmField var isCompletedKey = "isCompleted"
    @JvmField var contextKey = "context"
    @JvmField var reasonCodeKey = "reasonCode"
    @JvmField var reasonKey = "reason"
    @JvmField var getRootMessage = "getRoot(...)"
    @JvmField var muteKey = "mute"
    @JvmField var omValue = "om"
    @JvmField var visitChildrenErrorMessage = "visitChildren called on an unattached node"
    @JvmField var getChildFragmentManagerMessage = "getChildFragmentManager(...)"
    @JvmField var localeLanguageKey = "locale_language"
    @JvmField var onBroadcastEventName = "onBroadcastEvent"
    @JvmField var cxValue = "CX"
    @JvmField var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var rewardNameKey = "mRewardName"
    /**
     * Starts with a space, so it can be appended straight after a name with no extra spacing.
     */
    @JvmField var cancelledNormallySuffix = " was cancelled normally"
    @JvmField var rewardVideoPreloadFailMessage = "RewardVideoLog: onVideoPreloadFail with net change !!"
    @JvmField var mediaContentMessage = "Use MediaContent provided by NativeAd.getMediaContent"
    @JvmField var itemTypeKey = "item_type"
    @JvmField var proxyAddressKey = "proxyAddress"
    /**
     * Starts with an escaped double quote, so it closes a value that the caller has already opened
     * with a quote; for example, opening quote + abc + this gives "abc" should be a number.
     */
    @JvmField var numberSuffixMessage = "\" should be a number."
    @JvmField var badTimeoutFormatMessage = "bad timeout format"
    @JvmField var telemetryKey = "telemetry"
    @JvmField var callSuperKey = "callSuper"
    @JvmField var limitAdTrackingKey = "limitAdTracking"
    @JvmField var creativeIdKey = "creativeId"
    @JvmField var playBufferingTimeoutMessage = "play buffering tiemout"
    @JvmField var adConfigKey = "adConfig"
}
