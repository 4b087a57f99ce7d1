/*
 * Templates screen whose onCreate only sets the activity_templates layout.
 */
package ixvelio.app.remove.screen.templates

import android.os.Bundle
import app.editor.BaseActivity
import ixvelio.app.remove.R

class TemplatesActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_templates)
    }
}
