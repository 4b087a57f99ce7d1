/*
 * Stores text constants in mutable static fields and performs no work itself. The @JvmField
 * marking on each companion member exposes it to Java as a static field of RrlWEWJqo, without
 * accessor methods. Fields appear in ASCII order of their names, and each value stays as declared
 * from class initialization until some caller assigns a new one.
 */
package com.google.android.material.chip.pd

open class RrlWEWJqo {
    companion object {
        @JvmField
        var CdhJWRYROgITPx: String = "call to 'resume' before 'invoke' with coroutine"
        @JvmField
        var EBSIWoHxIm: String = ") "
        /**
         * Ends with an equals sign, so the value it labels has to be appended, e.g. EUdpCvNya +
         * true gives "toggleCloseBtn,state=true".
         */
        @JvmField
        var EUdpCvNya: String = "toggleCloseBtn,state="
        @JvmField
        var HhNVuNeIOAQ: String = "failingUrl"
        @JvmField
        var JqpQtxlkXNrAFP: String = "Deferred Deep Link is empty."
        @JvmField
        var KQzqVQePPZeH: String = "app_version_name"
        @JvmField
        var MpNBA: String = "local_rid"
        @JvmField
        var OVBdFjLwL: String = "invalid period count"
        /**
         * Starts with a space so it can follow a name directly, e.g. "x" + PkyszY gives "x should
         * not be set externally.".
         */
        @JvmField
        var PkyszY: String = " should not be set externally."
        @JvmField
        var RuofcmNUwUDqWy: String = "TINK"
        @JvmField
        var RzmBjlmXP: String = "type"
        @JvmField
        var SmxPMPTKvW: String = "Empty dev arch"
        @JvmField
        var TFTw: String = "trace_id"
        @JvmField
        var UkGqygbfpuFaZW: String = " is not a String function"
        @JvmField
        var VLUVLa: String = "Template_Original_Id"
        @JvmField
        var WTJMQv: String = ""
        @JvmField
        var YCLgbhlJM: String = "SEND"
        @JvmField
        var YSQ: String = "10"
        @JvmField
        var YnYEIPwdXlBO: String = "peekLong"
        @JvmField
        var ZqGuZUAkAIqQMD: String = ", title="
        @JvmField
        var adeaXQInDcM: String = "this\$0"
        @JvmField
        var aifuJIvrOssgy: String = "gdpr"
        @JvmField
        var fXdBapmIHhrg: String = ""
        /**
         * Both dollar signs are escaped, so the value is the literal text $this$item, with no
         * template substitution.
         */
        @JvmField
        var gNqAwoOHDBrGuu: String = "\$this\$item"
        @JvmField
        var jGllEMPhyNt: String = "KEY_NOTIFICATION_ID"
        @JvmField
        var kJj: String = "onDrawCount"
        @JvmField
        var kgUCXQwEDeej: String = "android.intent.category.LAUNCHER"
        @JvmField
        var nVSz: String = "view"
        @JvmField
        var nzJXdIfyphbei: String = "0"
        @JvmField
        var oWyQmKSYLfYfpq: String = "parcel"
        @JvmField
        var rgIRjae: String = "ILLEGAL_ACCESS"
        @JvmField
        var sqnPWkQWYg: String = "android.intent.action.VIEW"
        @JvmField
        var uMZoDCOmXS: String = "SDK encountered an unexpected error while initializing the UID helper component; "
        @JvmField
        var vAmqVZ: String = "hd"
        @JvmField
        var vCieaQcWd: String = "equals"
        @JvmField
        var vMPrlyajhXGdynh: String = "MEDIA_INFO_VIDEO_RENDERING_START"
        @JvmField
        var voqDYNsjkpVvE: String = "NATIVE"
        @JvmField
        var wfkG: String = "gprimelte"
    }
}
