/*
 * Keeps a set of text constants as public mutable static fields, with no behaviour beyond holding
 * them. Declaring each one @JvmField inside the companion object lets Java callers use pYWv.name
 * directly as a static field. Names follow ASCII order, uppercase initials first. Several values
 * are fragments with leading or trailing spaces or punctuation, so they read correctly only when
 * joined with other text.
 */
package com.fasterxml.jackson.databind.jsonFormatVisitors.Nu

open class pYWv {
    companion object {
        @JvmField
        var AWx: String = "Generic XYZ"
        @JvmField
        var AzhqGgFupTlsg: String = "name"
        @JvmField
        var BhaErusQTeQUbz: String = ", classDiscriminator='"
        @JvmField
        var CktBUwGqouAB: String = "data"
        @JvmField
        var DYx: String = ""
        @JvmField
        var EtuIYlPMTb: String = "i_is_not_any"
        @JvmField
        var FOMbT: String = "transport_contexts"
        @JvmField
        var FeGxUBldgTEnT: String = "latencyMillis"
        @JvmField
        var FlVrMtYfhHcR: String = "is_choose_ad_original"
        @JvmField
        var FyzGiRsUecLk: String = "robolectric"
        @JvmField
        var GIKQipPvRtqx: String = "e"
        @JvmField
        var IeSyU: String = "endVelocityVector"
        @JvmField
        var JJlMEfEj: String = "confirm_description"
        /**
         * The leading space separates this from whatever it is appended to, e.g. "x" + LMflJIHaUd
         * gives "x group by request_id".
         */
        @JvmField
        var LMflJIHaUd: String = " group by request_id"
        @JvmField
        var LgqOaEMG: String = "UTF-16"
        @JvmField
        var Lnha: String = "trimFileCache fail"
        @JvmField
        var MYjpoj: String = "APP ALREADY INSTALLED"
        @JvmField
        var MpXby: String = "is_idless"
        @JvmField
        var NAdqLhUHi: String = "Could not find referenced asset for asset ("
        @JvmField
        var QtS: String = "AppletSchemeCallBack"
        /**
         * Holds a space and then an opening bracket with no closing bracket, so the matching close
         * has to come from text appended after it.
         */
        @JvmField
        var RfsyZawzAANh: String = " ["
        @JvmField
        var RxIOeyvrdABYE: String = "name cannot be null !!!"
        /**
         * The index of each character here equals its digit value, e.g. indexOf('7') returns 7,
         * and any non-digit character returns -1.
         */
        @JvmField
        var ShaRQqqFxNRgqFc: String = "0123456789"
        @JvmField
        var SuQoeJNkB: String = "ANDROID"
        @JvmField
        var Tds: String = "UAS response supplied doesn't have any ads"
        @JvmField
        var UKsXGeGyIHAZ: String = "00"
        @JvmField
        var ULt: String = "errorState"
        @JvmField
        var XaclVdJhiqymHeT: String = "base64ImpressionConfiguration"
        @JvmField
        var YFTA: String = "mbridge_reward_endcard_native_half_portrait"
        @JvmField
        var YVYcx: String = "No digit following minus sign"
        @JvmField
        var brChSUJN: String = "android.permission.ACCESS_NETWORK_STATE"
        @JvmField
        var btzFwVej: String = "id"
        /**
         * Spaces on both sides let this sit between two other pieces of text without running into
         * either of them.
         */
        @JvmField
        var bxtbLlYNJWYt: String = " AND adSource = "
        /**
         * Read as a java.util.regex pattern, this matches a self-closing html tag with optional
         * attributes: "<html/>" and "<html lang=en/>" match, while "<html>" does not because the
         * slash before > is required.
         */
        @JvmField
        var csJkkncVTJyu: String = "<(html)( [^>]*?)?/>"
        @JvmField
        var eNm: String = "type"
        @JvmField
        var faHslVMMOyuREz: String = "ev"
        @JvmField
        var gJW: String = "gads:timeout_for_trustless_token:millis"
        @JvmField
        var gNUc: String = "RESPONSE_CODE"
        @JvmField
        var gqsZSXfx: String = ", background="
        @JvmField
        var gzbYjHaGyvZ: String = "MyArchiveFileLoader, file:"
        @JvmField
        var iCaOLPRV: String = "omid native display exp"
        @JvmField
        var iGHxdccSnVP: String = "null cannot be cast to non-null type kotlin.CharSequence"
        @JvmField
        var kVfCD: String = "Ad load successful, providing callback"
        @JvmField
        var nSdaCWh: String = "MRAID Js Url provided is invalid."
        @JvmField
        var naeXXbnHJLrPS: String = "context.noBackupFilesDir"
        @JvmField
        var qEBr: String = "Unable to get asset views information"
        @JvmField
        var rSZvocKhWqmXTcI: String = "app_version_int"
        @JvmField
        var vJlZdlkSfMaqjGM: String = "open_chrome_custom_tab"
        /**
         * The escaped dollar sign makes the stored value the literal text this$0; wjdBTITCy holds
         * identical text in a separate field, so changing one does not change the other.
         */
        @JvmField
        var vNlERDBAnFq: String = "this\$0"
        @JvmField
        var wFbS: String = "androidWebViewClient"
        @JvmField
        var wjdBTITCy: String = "this\$0"
        @JvmField
        var xMIpc: String = "www.googleadservices.col"
        @JvmField
        var xqzyVGoWvXsghtG: String = "upperBounds"
    }
}
