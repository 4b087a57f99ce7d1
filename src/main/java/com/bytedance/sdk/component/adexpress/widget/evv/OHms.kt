/*
 * Holds fixed text values as mutable static fields, with no methods and no logic of its own. Each
 * field sits in the companion object and is marked @JvmField, so Java code reads it as a plain
 * static field on OHms and Kotlin code reads it as OHms.name, with no getter in between. The
 * fields are declared in ASCII order of their names, with uppercase initials before lowercase
 * ones. Every value is set when the class is first initialized, and because each field is a var,
 * any later assignment replaces the value for every reader from then on.
 */
package com.bytedance.sdk.component.adexpress.widget.evv

/**
 * The class is open, but the fields belong to the single companion object, so a subclass gets no
 * copy of them and every access reaches this one set of fields.
 */
open class OHms {
    companion object {
        @JvmField
        var BZljiUc: String = "mbridgeReport"

        @JvmField
        var CYesvW: String = "INTERNAL_ERROR"

        @JvmField
        var CmoXyxzcW: String = "BillingClient"

        @JvmField
        var EAwUswy: String = "JS-Video-Brigde"

        @JvmField
        var ERG: String = "add_text"

        @JvmField
        var FgPTpzencybeau: String = ":"

        @JvmField
        var GEu: String = "errorCode: 3303 errorMessage: tpl temp preload failed: "

        /**
         * The value contains two newline characters, one in the middle and one at the end, so
         * printing it gives two lines of text followed by a line break.
         */
        @JvmField
        var GcmBaQTl: String = "Unknown internal Google server error.\nRetry with an exponential backoff. Consider filing a bug if fails consistently.\n"

        @JvmField
        var GybxWlBGd: String = "Unexpected error delivering message on external thread."

        @JvmField
        var HgsLD: String = ""

        @JvmField
        var IJvLKdUks: String = "call to 'resume' before 'invoke' with coroutine"

        @JvmField
        var IKvSqbxQJ: String = "TLS_DHE_DSS_WITH_AES_256_CBC_SHA"

        @JvmField
        var IgJuNQS: String = "arguments"

        @JvmField
        var KJLYkIMNwWt: String = "Could not build Purchase result Json: "

        @JvmField
        var KLmY: String = "Invalid bundle passed as restored state"

        @JvmField
        var KXjSHUYnHLmP: String = "friendlyObstructionReason"

        /**
         * Holds the same text as IJvLKdUks, but the two are separate fields: reassigning one
         * leaves the other unchanged, and == reports them equal only while their contents still
         * match.
         */
        @JvmField
        var LLzAna: String = "call to 'resume' before 'invoke' with coroutine"

        @JvmField
        var MgVC: String = "omsdk"

        @JvmField
        var Omw: String = "region"

        @JvmField
        var OqmbdRf: String = "ACCEPT_EMPTY_STRING_AS_NULL_OBJECT"

        @JvmField
        var PScyclNdRL: String = "android-support-navigation:ActivityNavigator:popExitAnim"

        @JvmField
        var QaoETLBitouL: String = ""

        @JvmField
        var QsbjDsfKxcp: String = "Unsupported primitive type: "

        @JvmField
        var RvuwbF: String = "meminfo.txt"

        @JvmField
        var RwFcI: String = "#008 Must be called on the main UI thread."

        @JvmField
        var RxE: String = "android.permission.ACCESS_WIFI_STATE"

        @JvmField
        var WRf: String = "audio/true-hd"

        @JvmField
        var WuWCtoaqJef: String = ",sessionId:"

        @JvmField
        var XOqbFEaHlHCsW: String = "TTAD.NativeExpressVideoView"

        @JvmField
        var XscJOysNULpbIC: String = "onMove"

        @JvmField
        var YEjvQ: String = "show_brush"

        @JvmField
        var YpnRIyqaZ: String = "newKey-operation not permitted for key type "

        @JvmField
        var Zbri: String = "connection.requestMethod"

        @JvmField
        var Zruq: String = "mbridge_tv_number"

        @JvmField
        var bTJ: String = "wrap"

        @JvmField
        var cESF: String = "nicklaus_f"

        @JvmField
        var dXGjgpyNvQhQV: String = "SPLASH"

        @JvmField
        var dgwePPqeNTKLIc: String = "UiState(isLoading="

        @JvmField
        var fRFUdsqb: String = "View"

        @JvmField
        var fcAESEpDUqxChcB: String = "<this>"

        @JvmField
        var iwev: String = "day"

        @JvmField
        var mSzAnDOUyvNvJv: String = "friendlyObstructionClass"

        @JvmField
        var oUmuAF: String = "<init>"

        /**
         * The backslash escapes the dollar sign, so the stored text is a literal $ followed by
         * errorMsg rather than a value filled in from a variable.
         */
        @JvmField
        var pXgRcRLEg: String = "\$errorMsg"

        @JvmField
        var pbfUkGykGMsJ: String = "subscriberName"

        @JvmField
        var qAPxXtLeiIjC: String = "Rewarded"

        @JvmField
        var rnQSPHYeUheRxN: String = "data"

        @JvmField
        var sZRw: String = "location"

        @JvmField
        var uYgsrySClJQCC: String = "closed"

        @JvmField
        var ubymSJvQHnOOSro: String = "load_fail_by_io"

        @JvmField
        var wYcDQyVZFwu: String = "data"

        @JvmField
        var xFqAJJrPnwsjT: String = "CENTER_CROP"

        @JvmField
        var yUNhJEh: String = "url"

        @JvmField
        var zcJUHyrMfePebk: String = "zone_id"
    }
}
