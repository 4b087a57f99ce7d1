/*
 * Acts as a store of text constants held in public mutable static fields, with no methods. Each
 * companion member carries @JvmField, so Java sees it as a static field on rUTo and Kotlin reaches
 * it as rUTo.name. Field names run in ASCII order, with uppercase initials before lowercase ones.
 * Some values repeat text held by fields of other classes here; durHhUmuZErS matches OHms.RvuwbF,
 * for example, and each is an independent field.
 */
package com.google.type.rT

open class rUTo {
    companion object {
        @JvmField
        var BPvofuG: String = "ENUM"
        /**
         * The escaped dollar sign makes the value the literal text $view rather than a template
         * reference.
         */
        @JvmField
        var BwAxi: String = "\$view"
        @JvmField
        var CajIFbrSp: String = "timezone"
        @JvmField
        var Cxkox: String = "callback - onVideoSkipped"
        @JvmField
        var DBztppiyBRJr: String = ","
        @JvmField
        var FOGsHNSPTzwAzGi: String = "body_"
        @JvmField
        var FXy: String = "_getter()"
        @JvmField
        var HduXatVbXDVjEk: String = ", velocityCoefficient="
        @JvmField
        var IUrkrkvJBcJU: String = "inflater"
        @JvmField
        var IcpIbqafcvjAco: String = "token"
        @JvmField
        var Itg: String = "com.google.android.gms.ads.internal.formats.client.INativeAdImage"
        @JvmField
        var JppHDcbGJAe: String = "status"
        @JvmField
        var JsmQbkJyrJ: String = "SDK encountered an unexpected error attempting to print the publisher test ID; "
        @JvmField
        var KXMkgUCsxeF: String = "leak_threads_count"
        @JvmField
        var KYxEXpKdcMWEo: String = "io"
        @JvmField
        var KcMmfchcoXcE: String = "<this>"
        @JvmField
        var MWyVfI: String = "audio/ac3"
        /**
         * Starts with a comma and a space, so it reads as a continuation of text placed before it,
         * e.g. "a" + RutCsFtTFiNQHtj gives "a, endIndex: 8, size: 8".
         */
        @JvmField
        var RutCsFtTFiNQHtj: String = ", endIndex: 8, size: 8"
        @JvmField
        var VRoPFp: String = "Parsing not supported"
        @JvmField
        var YuXeMt: String = "tree"
        /**
         * The escape yields a single tab character, so the string has length 1.
         */
        @JvmField
        var ZCcjhyadNBDl: String = "\t"
        @JvmField
        var ZDHxmOgyniDzsYm: String = "CodedOutputStream was writing to a flat byte array and ran out of space."
        @JvmField
        var ahGc: String = "queries"
        @JvmField
        var cCGMBMKQMtyLcy: String = "makeUnitActive "
        @JvmField
        var cNH: String = "InMobiBanner"
        @JvmField
        var dWNtsHNGzai: String = "java.lang"
        @JvmField
        var dotmUibeAy: String = "Bhangra"
        @JvmField
        var durHhUmuZErS: String = "meminfo.txt"
        @JvmField
        var fIFyjK: String = "imp_urls"
        @JvmField
        var gtLQsBMLirKf: String = "JAVA_CLASS_VERSION"
        @JvmField
        var iSBuMtSu: String = "call to 'resume' before 'invoke' with coroutine"
        @JvmField
        var jHfxkBWgrPQvEs: String = "ca"
        @JvmField
        var lHYARRpPW: String = "LandingPageState(isInAppBrowser="
        @JvmField
        var nNvnSel: String = "Backfill the session number. Last used session number"
        @JvmField
        var pDbIJ: String = "asset_id"
        @JvmField
        var pYQWFKfoPMDBe: String = "zzd"
        @JvmField
        var qYaOxUcQj: String = "increaseOfferFrequence:"
        @JvmField
        var qoBBIbc: String = "')"
        /**
         * The braces are part of the stored text and have no template meaning in Kotlin, because
         * only a dollar sign starts a template.
         */
        @JvmField
        var tcdilgkJCD: String = "null cannot be cast to non-null type kotlinx.coroutines.internal.LockFreeLinkedListNode{ kotlinx.coroutines.internal.LockFreeLinkedListKt.Node }"
        @JvmField
        var tzVbyvuTZGeU: String = "force_ad_id"
        @JvmField
        var uUH: String = "com.google.protobuf.UnknownFieldSetSchema"
        /**
         * Ends inside an open parenthesis, so the rest of the message, including the closing
         * parenthesis, has to be appended to complete the text.
         */
        @JvmField
        var uaAyJeGIdfEz: String = "Response returned from proxy was not successful (expected 2xx, got "
        @JvmField
        var ujguIHLQktkGgVG: String = "NETWORK_UNAVAILABLE_IDLE_MODE"
        @JvmField
        var vHyiMyyPIb: String = "MBridgeVideoEndCoverView"
        @JvmField
        var zsrJnuqBsElq: String = "loadTemplate error2: "
    }
}
