/*
 * Adapts a single wrapped object, held in delegate, to many unrelated callback interfaces: media
 * track labels, editor toolbar buttons, keyboard shortcuts, popup menu timing, web view provider
 * lookups, reward and ad callbacks, window insets, swipe dismissal, class descriptor lookup and
 * text selection. Each method casts delegate to the one type it needs, so an instance only works
 * for the interfaces matching what its constructor stored, and any other call fails with
 * ClassCastException. The track-name methods need a Resources delegate and call each other:
 * buildTrackName uses buildRoleLabel and buildTrackLabel, and all of them join pieces through
 * joinNonEmpty. The object holds no other mutable state.
 */
package app.media.ui2

import android.content.ClipDescription
import android.content.res.Resources
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.widget.n2_2
import androidx.core.view.ViewCompat
import androidx.media3.common.b_2
import app.dialog.DailyLimitDialogFragment
import app.editor.BaseEditorActivity
import app.remove.ui.EditorBottomBarController
import coil.memory.MemoryCache
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.behavior.SwipeDismissBehavior
import com.unity3d.services.core.webview.WebView
import com.vungle.ads.p_2
import com.vungle.mediation.VungleInterstitialAdapter
import e4.u1_2
import e4.x_2
import app.media.ui2.v_2
import app.editor.ui.i0_2
import app.editor.dispatch.m1_2
import app.editor.dispatch.s0_2
import app.editor.dispatch.w0_2
import app.editor.dispatch.x0_2
import j5.h0_2
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import mh.y_2
import n0.l0_2
import app.remove.holder.o0_2
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import ixvelio.app.remove.R
import w2.z_2

/**
 * The declared interfaces carry no state of their own; which of them is usable depends entirely on
 * the delegate type chosen by the constructor.
 */
class MultiAdapter : EditorBottomBarController, gb.l_2, v_2, hv.j, i0_2, PAGInterstitialAdInteractionListener,
    RewardItem, x_2, w0_2, j9.g_2, com.vungle.ads.l_2, n2_2, m8.v_2 {

    /**
     * Set by every constructor; 7 marks the Resources form, 13 the clip content form and 14 the
     * audio attributes form, and the only reader in this class is toString, which treats 2
     * specially.
     */
    @JvmField
    val type: Int

    /**
     * Never reassigned after construction; every method reads it through a cast to the type it
     * expects.
     */
    @JvmField
    val delegate: Any

    constructor(type: Int) {
        this.type = type
        // Type 29 produces the ag.m_2 delegate that selectLoadHints requires, and every other type
        // produces the c4.h_2 delegate that updateSelection requires.
        this.delegate = when (type) {
            29 -> ag.m_2(this)
            else -> c4.h_2(4)
        }
    }

    /**
     * Only the view is stored; the group argument is not kept.
     */
    constructor(type: Int, view: View, group: ViewGroup) {
        this.type = type
        this.delegate = view
    }

    constructor(resources: Resources) {
        this.type = 7
        this.delegate = resources
    }

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?) {
        this.type = 13
        // When SDK_INT is at least 25 the delegate is built as j4.e_2; otherwise it is built as
        // jh.e_2 with an extra argument of 12.
        this.delegate = if (Build.VERSION.SDK_INT >= 25) j4.e_2(contentUri, description, linkUri) else jh.e_2(contentUri, description, linkUri, 12)
    }

    constructor(audioAttributes: j5.e_2) {
        this.type = 14
        // The conversion runs once here, so the delegate is the finished platform AudioAttributes
        // and not the j5.e_2 input.
        this.delegate = buildAudioAttributes(audioAttributes)
    }

    /**
     * The argument order here is delegate first, then type, the reverse of the other two-value
     * forms.
     */
    constructor(delegate: Any, type: Int) {
        this.type = type
        this.delegate = delegate
    }

    companion object {
        @JvmStatic
        fun ofCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int, hierarchical: Boolean): MultiAdapter {
            // The parameters arrive as rows, columns, selection mode, hierarchical, but obtain
            // takes hierarchical before selectionMode, so they are passed in swapped order; the
            // instance is tagged type 0.
            return MultiAdapter(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode), 0)
        }
    }

    override fun a(level: Int) {
    }

    override fun b(key: MemoryCache.Key): j9.b_2? {
        return null
    }

    override fun c(key: MemoryCache.Key, bitmap: Bitmap, map: Map<String, Any>) {
        // The size is computed from the bitmap before the call, so the delegate receives the key,
        // the bitmap, the extras map and that size together.
        val size = jg.e1_2.x(bitmap)
        (delegate as j9.h_2).c(key, bitmap, map, size)
    }

    override fun d(menu: m.j, item: m.l_2) {
        val popup = delegate as m.d_2
        // A null token clears every pending callback and message on handler f, not only those for
        // this menu.
        popup.f.removeCallbacksAndMessages(null)
        // Entries are matched by reference identity of their b field, not by equals.
        val idx = popup.h.indexOfFirst {
            it.b === menu
        }
        if (idx == -1) {
            return
        }
        // The entry after the matched one, or null when the menu is last; for example, with three
        // entries and the menu at index 2, i is 3 and nextInfo is null.
        val i = idx + 1
        val nextInfo: m.c_2?
        if (i < popup.h.size) {
            nextInfo = popup.h[i]
        } else {
            nextInfo = null
        }
        val msg = u1_2(1, this, nextInfo, item, menu, false)
        val now = SystemClock.uptimeMillis()
        // The message is tokened with the menu and scheduled 200 ms ahead on the uptime clock that
        // postAtTime uses, so n can cancel it by that same token before it runs.
        popup.f.postAtTime(msg, menu, now + 200L)
    }

    override fun e(view: WebView): WebViewProviderBoundaryInterface {
        val factory = delegate as WebViewProviderFactoryBoundaryInterface
        // The raw object from createWebView is passed through qr.a_2.p together with the target
        // interface class, then cast to that interface.
        return qr.a_2.p(WebViewProviderBoundaryInterface::class.java, factory.createWebView(view)) as WebViewProviderBoundaryInterface
    }

    override fun f(event: KeyEvent): Int {
        // Branches are tested in order and the first match wins, so Ctrl+Shift never reaches the
        // Ctrl-only branch, and Ctrl+Alt is handled only as Ctrl. For example, the key matching
        // m1_2.i gives 35 with Ctrl+Shift but 4 with Ctrl alone.
        var shortcutKey = when {
            event.isShiftPressed && event.isCtrlPressed -> {
                // The raw key code is converted by tq.b_2.G before being compared through
                // z1.a_2.b.
                val keyCode = tq.b_2.G(event.keyCode)
                when {
                    z1.a_2.b(keyCode, m1_2.i) -> 35
                    z1.a_2.b(keyCode, m1_2.j) -> 36
                    z1.a_2.b(keyCode, m1_2.k) -> 38
                    z1.a_2.b(keyCode, m1_2.l) -> 37
                    else -> 0
                }
            }

            event.isCtrlPressed -> {
                val keyCode = tq.b_2.G(event.keyCode)
                when {
                    z1.a_2.b(keyCode, m1_2.i) -> 4
                    z1.a_2.b(keyCode, m1_2.j) -> 3
                    z1.a_2.b(keyCode, m1_2.k) -> 6
                    z1.a_2.b(keyCode, m1_2.l) -> 5
                    z1.a_2.b(keyCode, m1_2.c) -> 20
                    z1.a_2.b(keyCode, m1_2.t) -> 23
                    z1.a_2.b(keyCode, m1_2.s) -> 22
                    z1.a_2.b(keyCode, m1_2.h) -> 43
                    else -> 0
                }
            }

            event.isShiftPressed -> {
                val keyCode = tq.b_2.G(event.keyCode)
                when {
                    z1.a_2.b(keyCode, m1_2.o) -> 41
                    z1.a_2.b(keyCode, m1_2.p) -> 42
                    else -> 0
                }
            }

            event.isAltPressed -> {
                val keyCode = tq.b_2.G(event.keyCode)
                when {
                    z1.a_2.b(keyCode, m1_2.s) -> 24
                    z1.a_2.b(keyCode, m1_2.t) -> 25
                    else -> 0
                }
            }

            else -> 0
        }
        // Zero means no local mapping matched; only then is the x0_2 delegate asked, so the
        // mappings above take precedence over it.
        if (shortcutKey == 0) {
            val keyShortcuts = delegate as x0_2
            shortcutKey = keyShortcuts.f(event)
        }
        return shortcutKey
    }

    override fun g(): Array<String> {
        val factory = delegate as WebViewProviderFactoryBoundaryInterface
        return factory.supportedFeatures
    }

    /**
     * Reads the amount straight from the wrapped PAGRewardItem; getType likewise returns its
     * rewardName.
     */
    override fun getAmount(): Int {
        val rewardItem = delegate as PAGRewardItem
        return rewardItem.rewardAmount
    }

    override fun getType(): String {
        val rewardItem = delegate as PAGRewardItem
        return rewardItem.rewardName
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        val factory = delegate as WebViewProviderFactoryBoundaryInterface
        return qr.a_2.p(WebkitToCompatConverterBoundaryInterface::class.java, factory.webkitToCompatConverter) as WebkitToCompatConverterBoundaryInterface
    }

    fun updateSelection(position: Int, enabled: Boolean) {
        val selection = delegate as c4.h_2
        // Disabling is ignored; the position is forwarded only when enabled is true.
        if (enabled) {
            selection.g(position)
        }
    }

    fun buildTrackLabel(format: b_2): String {
        val languageCode = format.c
        var languageName = ""
        // An empty code and "und", the undetermined language tag, both leave languageName empty.
        if (!TextUtils.isEmpty(languageCode) && "und" != languageCode) {
            // Locale.forLanguageTag is used when m5.v_2.a is at least 21, and the single-argument
            // Locale constructor otherwise.
            val locale = if (m5.v_2.a >= 21) Locale.forLanguageTag(languageCode) else Locale(languageCode)
            val displayLocale = if (m5.v_2.a >= 24) Locale.getDefault(Locale.Category.DISPLAY) else Locale.getDefault()
            languageName = locale.getDisplayName(displayLocale)
            if (!TextUtils.isEmpty(languageName)) {
                try {
                    // Measuring by code point keeps a surrogate pair whole: the offset is 1 for a
                    // letter in the basic plane and 2 for a pair, so only that first character is
                    // uppercased, for example "français" becomes "Français".
                    val firstCodePointLength = languageName.offsetByCodePoints(0, 1)
                    languageName = languageName.substring(0, firstCodePointLength).uppercase(displayLocale) + languageName.substring(firstCodePointLength)
                } catch (ignore: IndexOutOfBoundsException) {
                }
            } else {
                languageName = ""
            }
        }
        val trackName = joinNonEmpty(languageName, buildRoleLabel(format))
        // When the language and role labels are both empty, the label falls back to format.b, and
        // to an empty string when that is null or empty.
        return trackName.takeIf { it.isNotEmpty() } ?: (format.b?.takeIf { it.isNotEmpty() } ?: "")
    }

    /**
     * format.e is read as bit flags: 2 is alternate, 4 supplementary, 8 commentary, and either
     * 0x40 or 0x400 closed captions. Labels are joined in that fixed order, so e equal to 0x0A
     * yields alternate followed by commentary.
     */
    fun buildRoleLabel(format: b_2): String {
        var result: String =
            if ((format.e and 2) != 0) (delegate as Resources).getString(R.string.exo_track_role_alternate) else ""
        if ((format.e and 4) != 0) {
            result = joinNonEmpty(result, (delegate as Resources).getString(R.string.exo_track_role_supplementary))
        }

        if ((format.e and 8) != 0) {
            result = joinNonEmpty(result, (delegate as Resources).getString(R.string.exo_track_role_commentary))
        }

        if ((format.e and 0x440) != 0) {
            result = joinNonEmpty(result, (delegate as Resources).getString(R.string.exo_track_role_closed_captions))
        }

        return result
    }

    override fun onCancelClick() {
        val currentBaseEditorActivity = delegate as BaseEditorActivity
        // The back press runs before the event is logged, so the tool name sent is whatever the
        // view model reports after back handling.
        currentBaseEditorActivity.onBackPressed()

        analytics.Analytics.getInstance().logEvent(
            "TOOL_EDITOR_CLICK_CANCEL",
            com.bumptech.glide.c_2.d(
                Pair(
                    "current_tool_name",
                    currentBaseEditorActivity.getEditorViewModel().currentToolName()
                )
            )
        )
    }

    override fun onDoneClick() {
        val editorActivity = delegate as BaseEditorActivity
        // Either the limit dialog is shown or changes are applied, never both; the done event is
        // logged in both cases.
        if (editorActivity.getEditorViewModel().shouldShowDailyLimit()) {
            val fragmentManager = editorActivity.supportFragmentManager

            val currentToolName = editorActivity.getEditorViewModel().currentToolName()
            val dailyLimitDialog = DailyLimitDialogFragment()
            // The dialog receives the current tool name under "service" and a fixed "photo" under
            // "media_type".
            dailyLimitDialog.arguments = com.bumptech.glide.c_2.d(
                Pair("service", currentToolName),
                Pair("media_type", "photo")
            )
            dailyLimitDialog.show(fragmentManager, /* tag = */ null)
        } else {
            editorActivity.applyChanges()
        }

        analytics.Analytics.getInstance().logEvent(
            "TOOL_EDITOR_CLICK_DONE",
            com.bumptech.glide.c_2.d(
                Pair(
                    "current_tool_name",
                    editorActivity.getEditorViewModel().currentToolName()
                )
            )
        )
    }

    fun buildTrackName(format: b_2): String {
        // A result of -1 means the MIME type in format.l gave no track type, which triggers the
        // fallback below; 2 selects the video formatting branch and 1 the audio branch.
        var trackType = h0_2.f(format.l)
        val channelCount = format.y
        val height = format.r
        val width = format.q
        if (trackType == -1) {
            // No type from the MIME type: infer it from the codecs, then from the video and audio fields
            val codecs = format.i
            var videoMimeType: String? = null
            if (codecs != null) {
                // Codecs are split on commas with any surrounding whitespace, so "avc1.4d401f,
                // mp4a.40.2" gives two entries; an empty string gives none.
                val codecList = if (TextUtils.isEmpty(codecs)) emptyArray<String>() else codecs.trim().split(Regex("(\\s*,\\s*)")).toTypedArray()
                for (codec in codecList) {
                    val mimeType = h0_2.b(codec)
                    if (mimeType != null && h0_2.i(mimeType)) {
                        videoMimeType = mimeType
                        break
                    }
                }
            }
            // Every codec is checked for video before any is checked for audio, so a list holding
            // both kinds resolves to 2.
            if (videoMimeType == null) {
                var audioMimeType: String? = null
                if (codecs != null) {
                    val codecList = if (TextUtils.isEmpty(codecs)) emptyArray<String>() else codecs.trim().split(Regex("(\\s*,\\s*)")).toTypedArray()
                    for (codec in codecList) {
                        val mimeType = h0_2.b(codec)
                        if (mimeType != null && h0_2.g(mimeType)) {
                            audioMimeType = mimeType
                            break
                        }
                    }
                }
                trackType = if (audioMimeType == null) {
                    // With no audio codec, a known width or height gives 2, both channelCount and
                    // format.z unknown give -1, and anything else gives 1.
                    if (width != -1 || height != -1) {
                        2
                    } else if (channelCount == -1 && format.z == -1) {
                        -1
                    } else {
                        1
                    }
                } else {
                    1
                }
            } else {
                trackType = 2
            }
        }
        val trackName = if (trackType == 2) {
            // video
            joinNonEmpty(
                buildRoleLabel(format),
                if (width != -1 && height != -1) (delegate as Resources).getString(R.string.exo_track_resolution, width, height) else "",
                if (format.h != -1) (delegate as Resources).getString(R.string.exo_track_bitrate, format.h / 1_000_000f) else ""
            )
        } else if (trackType == 1) {
            joinNonEmpty(
                buildTrackLabel(format),
                if (channelCount != -1 && channelCount >= 1) getChannelCountString(
                    channelCount
                ) else "",
                if (format.h != -1) (delegate as Resources).getString(R.string.exo_track_bitrate, format.h / 1_000_000f) else ""
            )
        } else {
            // Tracks still of type -1, or of any other type, get only the language and role label.
            buildTrackLabel(format)
        }
        // An empty result from any branch becomes the exo_track_unknown string.
        return if (trackName.isEmpty()) (delegate as Resources).getString(R.string.exo_track_unknown) else trackName
    }

    private fun getChannelCountString(channelCount: Int): String {
        when (channelCount) {
            1 -> {
                return (delegate as Resources).getString(R.string.exo_track_mono)
            }

            2 -> {
                return (delegate as Resources).getString(R.string.exo_track_stereo)
            }

            // Counts of 6 and 7 both map to the 5.1 label; 3, 4, 5 and anything above 8 fall
            // through to the generic surround label.
            6, 7 -> {
                return (delegate as Resources).getString(R.string.exo_track_surround_5_point_1)
            }

            8 -> {
                return (delegate as Resources).getString(R.string.exo_track_surround_7_point_1)
            }

            else -> {
                return (delegate as Resources).getString(R.string.exo_track_surround)
            }
        }
    }

    override fun n(menu: m.j, item: m.l_2) {
        val popup = delegate as m.d_2
        // Removes only the messages tokened with this menu, cancelling the delayed post that d
        // scheduled for it.
        popup.f.removeCallbacksAndMessages(menu)
    }

    fun selectLoadHints(loadType: o0_2): MutableSharedFlow<*> {
        val hints = delegate as ag.m_2
        // Ordinal 1 reads hints.c and ordinal 2 reads hints.e, each cast to n7.h0_2; ordinal 0 and
        // every other ordinal throw. The delegate must be the ag.m_2 made by the type-29
        // constructor.
        return when (loadType.ordinal) {
            1 -> {
                (hints.c as n7.h0_2).b
            }

            2 -> {
                (hints.e as n7.h0_2).b
            }

            else -> throw IllegalArgumentException("invalid load type for hints")
        }
    }

    override fun onAdClicked() {
        val interstitialAd = delegate as id.h_2
        // Nothing is reported when interstitialAd.e is null.
        interstitialAd.e?.reportAdClicked()
    }

    override fun onAdClicked(ad: p_2) {
        val adapter = delegate as VungleInterstitialAdapter
        if (adapter.mediationBannerListener != null) {
            // A click is forwarded as clicked and then opened, in that order, and only when a
            // banner listener is set.
            adapter.mediationBannerListener.onAdClicked(adapter)
            adapter.mediationBannerListener.onAdOpened(adapter)
        }
    }

    override fun onAdDismissed() {
        val interstitialAd = delegate as id.h_2
        interstitialAd.e?.onAdClosed()
    }

    override fun onAdEnd(ad: p_2) {
    }

    override fun onAdFailedToLoad(ad: p_2, error: com.vungle.ads.e1_2) {
        // The SDK error is converted before being forwarded; when no listener is set it goes
        // nowhere.
        val adError = VungleMediationAdapter.getAdError(error)
        adError.toString()
        val adapter = delegate as VungleInterstitialAdapter
        if (adapter.mediationBannerListener != null) {
            adapter.mediationBannerListener.onAdFailedToLoad(adapter, adError)
        }
    }

    override fun onAdFailedToPlay(ad: p_2, error: com.vungle.ads.e1_2) {
        // The error is converted but not forwarded anywhere.
        val adError = VungleMediationAdapter.getAdError(error)
        adError.toString()
    }

    override fun onAdImpression(ad: p_2) {
    }

    override fun onAdLeftApplication(ad: p_2) {
        val adapter = delegate as VungleInterstitialAdapter
        if (adapter.mediationBannerListener != null) {
            adapter.mediationBannerListener.onAdLeftApplication(adapter)
        }
    }

    override fun onAdLoaded(ad: p_2) {
    }

    override fun onAdShowed() {
        val interstitialAd = delegate as id.h_2
        if (interstitialAd.e != null) {
            // Opened is reported before impression, and both are skipped when interstitialAd.e is
            // null.
            interstitialAd.e.onAdOpened()
            interstitialAd.e.reportAdImpression()
        }
    }

    override fun onAdStart(ad: p_2) {
    }

    override fun p(v: View, insets: e4.n2_2): e4.n2_2 {
        val dialog = delegate as ie.f_2
        val callback = dialog.m
        if (callback != null) {
            // The previous callback is removed from dialog.f.W before a new one is made, so
            // repeated inset changes do not pile up registrations.
            dialog.f.W.remove(callback)
        }
        dialog.m = ie.e_2(dialog.i, insets)
        // The new callback's e is called with the dialog window before it is passed to dialog.f.r.
        dialog.m.e(dialog.window)
        dialog.f.r(dialog.m)
        // The insets are returned unchanged, not consumed.
        return insets
    }

    /**
     * Empty items are skipped; the first non-empty item is taken as is, and each later one is
     * combined with the text so far through the exo_item_list format string, left to right. For
     * example, ("", "English", "Stereo") gives exo_item_list formatted with "English" and
     * "Stereo", and all-empty input gives "".
     */
    fun joinNonEmpty(vararg items: String): String {
        var joined = ""
        for (item in items) {
            if (item.isNotEmpty()) {
                if (TextUtils.isEmpty(joined)) {
                    joined = item
                } else {
                    joined = (delegate as Resources).getString(R.string.exo_item_list, joined, item)
                }
            }
        }
        return joined
    }

    override fun r(child: View): Boolean {
        val behavior = delegate as SwipeDismissBehavior<*>
        // When behavior.r rejects the child, the view is left untouched and false is returned.
        if (behavior.r(child)) {
            val direction = ViewCompat.getLayoutDirection(child)
            val isRtl = direction == ViewCompat.LAYOUT_DIRECTION_RTL
            // The child slides left when e is 0 in a right-to-left layout or e is 1 in a
            // left-to-right one, and right otherwise; with a left-to-right layout and e equal to
            // 0, it moves by plus its full width.
            val directionMultiplier = if ((behavior.e == 0 && isRtl) || (behavior.e == 1 && !isRtl)) -1 else 1
            ViewCompat.offsetLeftAndRight(child, directionMultiplier * child.width)
            // After the move the child is made fully transparent, and then behavior.b is notified
            // through c0 when it is not null.
            child.alpha = 0f
            behavior.b?.c0(child)
            return true
        } else {
            return false
        }
    }

    override fun onReload() {
        val editorActivity = delegate as BaseEditorActivity
        editorActivity.reload()
    }

    override fun toString(): String {
        // Only type 2 appends the wrapped gb.j fragment; every other type prints the default
        // object text.
        return when (type) {
            2 -> {
                val fragment = delegate as gb.j
                super.toString() + "{fragment=" + fragment + "}"
            }

            else -> {
                super.toString()
            }
        }
    }

    fun onReset() {
    }

    /**
     * Resolves nested classes recursively: a top-level class is looked up through the po.d_2
     * delegate by its name, and a nested one is found by simple name in the scope of its
     * already-resolved outer class. For Outer.Inner, Outer is resolved first, then "Inner" is
     * looked up in its scope, so the recursion depth equals the nesting depth.
     */
    fun resolveClassDescriptor(javaClass: jo.n_2): co.e_2? {
        val fqName = javaClass.f()
        val jClass = javaClass.a

        val outerClass = jClass.declaringClass
        val outerJavaClass = if (outerClass != null) jo.n_2(outerClass) else null
        if (outerJavaClass == null) {
            val extClassOneElement = (delegate as po.d_2).a(fqName.e())
            // Only the first lookup result is used, and an empty result makes the whole resolution
            // return null.
            val extClass = extClassOneElement.firstOrNull() as qo.o_2? ?: return null

            val descriptorResolver = extClass.j.d
            val name = bp.f_2.e(jClass.simpleName)

            return descriptorResolver.v(name, javaClass)
        }

        val outerClassDescriptor = resolveClassDescriptor(outerJavaClass)
        val outerScope = outerClassDescriptor?.H()

        val descriptor =
            outerScope?.d(bp.f_2.e(jClass.simpleName), lo.b_2.FROM_JAVA_LOADER)
        // A failure at any outer level, or a result that is not a co.e_2, yields null.
        if (descriptor is co.e_2) return descriptor

        return null
    }

    private fun buildAudioAttributes(attributes: j5.e_2): AudioAttributes {
        // Content type, flags and usage are set on every path; the fields below are added only
        // when m5.v_2.a is high enough.
        val builder = AudioAttributes.Builder()
            .setContentType(attributes.a)
            .setFlags(attributes.b)
            .setUsage(attributes.c)
        // attributes.d is applied only when m5.v_2.a is at least 29, and attributes.e only when it
        // is at least 32; below those values the fields are dropped.
        if (m5.v_2.a >= 29) {
            j5.c_2.a(builder, attributes.d)
        }
        if (m5.v_2.a >= 32) {
            j5.d_2.a(
                builder,
                attributes.e
            )
        }
        return builder.build()
    }

    fun selectPosition(
        value: z_2,
        position: Long,
        isStartOfSelection: Boolean,
        adjustment: y_2
    ) {
        // The delegate's a is called with the arguments plus two fixed false flags, and its result
        // is tested by q2.i0_2.b: true yields Cursor, false yields Selection, and the chosen kind
        // is then passed to the same delegate's n.
        val finalType = if (q2.i0_2.b(
                l0_2.a(
                    delegate as l0_2,
                    value, position, isStartOfSelection, false, adjustment,
                    false
                )
            )
        ) {
            s0_2.Cursor
        } else {
            s0_2.Selection
        }
        (delegate as l0_2).n(finalType)
    }
}
