/*
 * Hosts the fragment named in the KEY_FRAGMENT extra, created by reflection and given every intent
 * extra as its arguments.
 */
package ixvelio.app.remove.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.editor.BaseActivity

class ContainerFragmentActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val clazz = requireNotNull(intent?.getStringExtra("KEY_FRAGMENT"))
        // Needs a no-argument constructor and a Fragment subclass, otherwise this throws.
        val fragment = Class.forName(clazz).getDeclaredConstructor().newInstance() as Fragment
        val bundle = intent?.extras
        fragment.arguments = bundle
        supportFragmentManager.commit {
             replace(android.R.id.content, fragment)
        }
    }
}
