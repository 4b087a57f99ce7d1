package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import editor.EditorTab
import ixvelio.app.remove.R

/**
 * The editor's quick-access tabs, one per [EditorTab] in declaration order. A tab is selected
 * only when the [pickerHost] allows it; the host is told of each selection.
 */
class EditorTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TabLayout(context, attrs) {

    /** Decides whether a tab may be selected, and hears of each selection. */
    interface Host {
        /** False keeps the current tab (for example while a filter is not applied yet). */
        fun canSelectTab(index: Int): Boolean

        fun onTabSelected(index: Int)
    }

    var pickerHost: Host? = null

    init {
        tabMode = MODE_SCROLLABLE
        EditorTab.entries.forEach { tab -> addTab(newTab().setText(titleOf(tab)), false) }
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                pickerHost?.onTabSelected(tab.position)
            }

            override fun onTabUnselected(tab: Tab) {}

            override fun onTabReselected(tab: Tab) {}
        })
    }

    /** True while the screen itself moves to a tab, which the host is not asked about. */
    private var selectingFromCode = false

    /** Selects [tab] without asking the host (used when the screen itself moves to a tab). */
    fun setSelectedTab(tab: EditorTab) {
        val target = getTabAt(tab.ordinal) ?: return
        if (selectedTabPosition == tab.ordinal) return
        selectingFromCode = true
        try {
            selectTab(target)
        } finally {
            selectingFromCode = false
        }
    }

    /** A tap on a tab the host refuses leaves the current tab selected. */
    override fun selectTab(tab: Tab?, updateIndicator: Boolean) {
        val host = pickerHost
        if (!selectingFromCode && tab != null && host != null && tab.position != selectedTabPosition &&
            !host.canSelectTab(tab.position)
        ) {
            return
        }
        super.selectTab(tab, updateIndicator)
    }

    private fun titleOf(tab: EditorTab): String = context.getString(
        when (tab) {
            EditorTab.TOOLS -> R.string.editor_tab_tools
            EditorTab.PORTRAIT -> R.string.editor_tab_portrait
            EditorTab.FILTERS -> R.string.editor_tab_filters
            EditorTab.TEMPLATES -> R.string.editor_tab_templates
            EditorTab.ADJUST -> R.string.editor_tab_adjust
            EditorTab.STICKERS -> R.string.editor_tab_stickers
            EditorTab.TEXT -> R.string.editor_tab_text
        }
    )
}
