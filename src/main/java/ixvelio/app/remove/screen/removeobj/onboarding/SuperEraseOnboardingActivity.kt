/*
 * An activity that only sets the onboarding layout as its content, after BaseActivity's onCreate
 * has run.
 */
package ixvelio.app.remove.screen.removeobj.onboarding

import android.os.Bundle
import ixvelio.app.remove.R
import app.editor.BaseActivity

class SuperEraseOnboardingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_super_erase_onboarding)
    }
}
