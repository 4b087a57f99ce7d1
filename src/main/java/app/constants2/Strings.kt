/*
 * Holds fixed text values (keys, labels, messages, class and field names) as properties of one
 * singleton object, so callers read them by name instead of repeating literals. Every property is
 * a var, so any code can replace a value at run time, and every later reader then sees the new
 * text. No property depends on another, so they can be read in any order.
 */
package app.constants2

object Strings {
    var dataDirectorySuffix = "sDataDirectorySuffix"

    /** Tag of the saved-image dialog, also sent as its session and image id. */
    var savedImageTag = "saved_image"

    var copaFieldName = "com.vungle.ads.internal.model.CommonRequestBody.COPPA"

    var nullDefaultInstanceMessage = "Null containingTypeDefaultInstance"

    var appMeasurementClassName = "com.google.android.gms.measurement.AppMeasurement"

    var fileProviderMetaDataError = "Failed to parse android.support.FILE_PROVIDER_PATHS meta-data"

    var uploadStatsEvent = "upload_stats_event"

    var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"

    var packedVectorType = "PACKED_VECTOR"

    var renderTypeKey = "render_type"

    var requestInSessionCountKey = "request_in_session_count"

    /**
     * Ends with a colon and a space, so a number appended directly reads "ring buffer filled size:
     * 12".
     */
    var ringBufferMessage = "ring buffer filled size: "

    var dataVersionKey = "dataVersion"

    var emptyStringOne = ""

    var emptyStringTwo = ""

    var emptyStringThree = ""

    var emptyStringFour = ""

    var zzdTag = "zzd"

    var playbackRemainingKey = "PlaybackDurationRemaining"

    var adjustableLineHeightAttr = "csa_adjustableLineHeight"

    var proto_typeTableKey = "proto.typeTable"

    var networkTypeKey = "networkType"

    var errorKey = "error"

    var messageProcessingError = "Message could not be processed by implementation: "

    var backEventKey = "backEvent"

    var percentSign = "%"

    var type2Key = "type2"

    var separatorComma = ", "

    /**
     * The leading space and trailing '=' let this sit between other text and a value, as in "x
     * mIsMute=true".
     */
    var isMuteLabel = " mIsMute="

    var thisName = "<this>"

    var interShowLimitKey = "intershowlimit"

    var encodedValue = "YFPpVTzBLkxgHVfXYrPQDbxQHv=="

    var putMethod = "PUT"

    var sbValue = "SB"

    var maxCallName = "max(...)"

    var genreName = "Eurodance"

    var opaqueValueC = "su{oaZoc"

    var mBridgeBaseViewName = "MBridgeBaseView"

    var opaqueValueA = "LkPTH+zAJ7QTLkcs"

    var outerThisName = "this$0"

    var activityRequestPrefix = "activity_rq#"

    var inputMethodKey = "input_method"

    var receivedEventMessage = "Received event : "

    var primitiveTypeKey = "primitiveType"

    var inmobiBannerName = "mInmobiBanner"

    var autoDetectCreatorsName = "AUTO_DETECT_CREATORS"

    var enhanceKey = "enhance"

    var mediumViewName = "MediumView"

    var notNullMessageFormat = "@NotNull method %s.%s must not return null"

    var getRootName = "getRoot(...)"

    var adKey = "ad"

    var finishedRunMessage = "finished run in "

    var nanMessage = "Parameters cannot be NaN"

    var nameNullMessage = "name == null"

    var bitmapKey = "bitmap"

    var batteryLevelKey = "d-bat-lev"

    var noNetworkMessage = "No network available. Saving click for later processing ..."
}
