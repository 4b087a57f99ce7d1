/*
 * Checks the path for limited photo access. Only READ_MEDIA_VISUAL_USER_SELECTED and notifications
 * are granted, so the picker must show its update-permission notice. Tapping the notice opens
 * UpdatePermissionSheet, and the sheet's update_permission choice must start the system's app
 * details settings for this package.
 */
package ixvelio.app.remove.screen.picker

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdatePermissionSheetTest {
    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    /** Job 9: with access to selected photos only, the picker's notice opens the sheet, whose second choice opens the app's settings. */
    @Test
    fun limitedAccessSheetOpensSettings() {
        // Granting only the user-selected media permission, without full image access, puts the
        // picker in the limited state that the notice belongs to.
        shadowOf(JobTests.app).grantPermissions("android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.POST_NOTIFICATIONS")
        JobTests.mediaStore.add(JobTests.photo())
        val intent = Intent(JobTests.app, ImagePickerActivity::class.java).putExtra("FEATURE", "remove_object")
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, intent).setup()
        JobTests.idleUntil(500)
        val notice = picker.get().findViewById<View>(R.id.layout_update_permission)!!
        assertEquals(View.VISIBLE, notice.visibility)
        notice.performClick()
        JobTests.idleUntil(300)
        // single fails if the sheet is missing or is shown more than once.
        val sheet = picker.get().supportFragmentManager.fragments.filterIsInstance<UpdatePermissionSheet>().single()
        sheet.requireView().findViewById<TextView>(R.id.update_permission)!!.performClick()
        // The settings screen is a system activity, so no class name is given; the action and the
        // package URI identify it instead.
        val settings = JobTests.awaitStarted(null)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The data must be a package-scheme URI holding this app's package name.
        assertEquals(Uri.fromParts("package", JobTests.app.packageName, null), settings.data)
    }
}
