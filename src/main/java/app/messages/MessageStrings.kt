/*
 * Holds fixed text values (labels, keys, colors, messages and names) as mutable properties of one
 * singleton object. Callers read them by name, and any code may reassign them at run time.
 */
package app.messages

object MessageStrings {
    var getDlnetErrorMessage = " getDlnet error "

    var pivotYLabel = ", pivotY="

    var audioName = "audio"

    var setVisibilityName = "setVisibility"

    var getContextName = "getContext(...)"

    var mCode = "M"

    var toUpperCaseExpression = "this as java.lang.String).toUpperCase(Locale.ROOT)"

    /**
     * Same text as Strings.outerThisName, and resumeBeforeInvokeMessageAlt and commaSeparator
     * likewise repeat values in Strings. These are separate vars, so reassigning one copy leaves
     * the other unchanged.
     */
    var outerThisName = "this$0"

    var zzgTag = "zzg"

    var idKey = "id"

    var generatorName = "GENERATOR"

    var notAvailableText = "N/A"

    var centerKey = "center"

    var commaSeparator = ", "

    var remoteBinderErrorMessage = "Could not access the field in remoteBinder."

    var emptyStringFive = ""

    var clickListenerLabel = ", clickListener_OnClickListener="

    /**
     * Written in "#RRGGBB" hex form, whereas slateGreyColor is a color name.
     */
    var plumColor = "#DDA0DD"

    var widthKey = "width"

    var copyFailedMessage = "Failed copy(): "

    var requestSignKey = "req_sign"

    var shoppingCategory = "shopping"

    var grantedKey = "granted"

    var executionContextCreatedEvent = "Runtime.executionContextCreated"

    var nullFloatCastMessage = "null cannot be cast to non-null type kotlin.Float"

    var errorMessageKey = "error"

    var baseAdViewPauseName = "BaseAdView.pause"

    var resumeBeforeInvokeMessageAlt = "call to 'resume' before 'invoke' with coroutine"

    var svnLostarName = "SVN-Lostar"

    var codeKey = "code"

    /**
     * Ends with "0x" so that a hexadecimal character code appended directly completes the message.
     */
    var expectedDigitMessage = "Expected leading [0-9] or '-' character but was 0x"

    var expectName = "Expect"

    var listenerGarbageCollectedMessage =
        "Listener was garbage collected.Unable to give callback"

    var facebookClientTokenMessage =
        "A valid Facebook client token must be set in the AndroidManifest.xml or set by calling FacebookSdk.setClientToken before initializing the sdk. Visit https://developers.facebook.com/docs/android/getting-started#add-app_id for more information."

    var customActionsName = "CustomActions"

    var doubleStar = "**"

    var anrTimeKey = "anr_time"

    var sslErrorNullMessage = "Received unknown SSL error: SslError was null"

    var slateGreyColor = "slategrey"

    var emptyStringSix = ""
}
