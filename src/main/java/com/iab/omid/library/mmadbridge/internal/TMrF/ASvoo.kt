/*
 * Holds a set of text constants in mutable static fields and defines no behaviour. @JvmField on
 * each companion member gives Java callers direct static access, for example ASvoo.UTlVkvw, with
 * no generated getter. Names are sorted in ASCII order. Values stay as declared from class
 * initialization unless code assigns a field, and because the fields are not final, such an
 * assignment is seen by every later reader through this class.
 */
package com.iab.omid.library.mmadbridge.internal.TMrF

open class ASvoo {
    companion object {
        @JvmField
        var AEUaCDWUQXmPZ: String = "expected closing END_OBJECT after type information and deserialized value"
        @JvmField
        var AqKhsioK: String = "Cannot verify hostname: "
        @JvmField
        var Ayyr: String = "content"
        @JvmField
        var BuIUqkIXnZGyTv: String = "INSTANCE"
        @JvmField
        var Cbcgn: String = "os_version"
        @JvmField
        var EXVDCT: String = "video/hevc"
        @JvmField
        var IAanK: String = "preload_size"
        /**
         * Holds a letter followed by a trailing space, so text appended to it starts after that
         * space.
         */
        @JvmField
        var IbfQDjJNZhmxUjs: String = "s "
        @JvmField
        var IwHlec: String = "SHOWN_AI_TUTORIAL"
        @JvmField
        var LcbGuyKIwGuWM: String = "ISO-8859-1"
        @JvmField
        var LeFSP: String = "onReceivedLoginRequest"
        /**
         * This is a six-digit hex color string with no alpha part, so
         * android.graphics.Color.parseColor would return it as fully opaque.
         */
        @JvmField
        var MbekaXHCyn: String = "#FA3232"
        @JvmField
        var MywFUeEUxoSDBX: String = "input"
        @JvmField
        var OWkQNSdpNTbHYHw: String = "ACTION_LONG_CLICK"
        @JvmField
        var RNLyxPpsZU: String = "unsubscribed"
        @JvmField
        var RaoEAoBvWSCf: String = "view_y"
        @JvmField
        var StcrDeCCO: String = "GeneratedAppGlideModuleImpl is implemented incorrectly. If you've manually implemented this class, remove your implementation. The Annotation processor will generate a correct implementation."
        @JvmField
        var TdS: String = "Attempting to read user agent from Google Play Services."
        @JvmField
        var UTlVkvw: String = "com.google.android.gms.ads"
        @JvmField
        var VoWcVRbaMSvMJm: String = "Error: Child node's lookahead pass delegate cannot be null when in a lookahead scope."
        @JvmField
        var aLE: String = "context"
        @JvmField
        var apPPeOe: String = "url"
        @JvmField
        var cMnTJen: String = "device_brand"
        @JvmField
        var cWymGeIgWj: String = "update_permission"
        @JvmField
        var cbLRHgsOHhf: String = "Not all components initialized"
        @JvmField
        var fvPprmnnCMR: String = ": "
        @JvmField
        var gkqiJndpDPSEPz: String = "storageManager"
        @JvmField
        var hMYbIQXWfXStakK: String = "<this>"
        @JvmField
        var hbimr: String = ""
        @JvmField
        var hsmvRRqsqenlec: String = "zzo"
        /**
         * Opens by closing a single quote and ends with an equals sign, so it sits between two
         * appended values, e.g. "'a" + iOmzbphJrUy + "b" gives "'a', from=b".
         */
        @JvmField
        var iOmzbphJrUy: String = "', from="
        @JvmField
        var icFBvOQsKLwM: String = ";duration="
        @JvmField
        var jSPZcvjHM: String = "OperateViews"
        @JvmField
        var kFoHqbMNKKquFCO: String = "developmentPlatformVersion"
        @JvmField
        var lZCxyxktYAyJS: String = "body"
        @JvmField
        var loHTRBbINNZYUdn: String = "log-session-id"
        @JvmField
        var midEBzmXp: String = "stats_counts"
        @JvmField
        var myN: String = "tt_reward_feedback"
        @JvmField
        var nPO: String = "banner_url"
        @JvmField
        var nolPgyO: String = "audio/vnd.dts.hd"
        @JvmField
        var oxyBVs: String = "gads:ad_overlay:collect_cutout_info:enabled"
        /**
         * The same text is held by fields of the other constant classes here, such as
         * RrlWEWJqo.CdhJWRYROgITPx; each is a separate var, so reassigning this one changes only
         * what ASvoo.qBbGZNp returns.
         */
        @JvmField
        var qBbGZNp: String = "call to 'resume' before 'invoke' with coroutine"
        @JvmField
        var reOBqaTijtewW: String = "Unsupported concurrent change during composition. A state object was modified by composition as well as being modified outside composition."
        @JvmField
        var toOTb: String = "view_width_layout_type"
        @JvmField
        var xnTUunINgkdLusT: String = "rx2.newthread-priority"
        @JvmField
        var zbMFPqWDyxelYBi: String = "remove_text"
    }
}
