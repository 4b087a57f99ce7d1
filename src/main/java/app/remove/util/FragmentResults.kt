package app.remove.util

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Posts [bundle] under [key] to the listeners of [fragment]'s parent fragment manager.
 */
fun sendFragmentResult(bundle: Bundle, key: String, fragment: Fragment) {
    // parentFragmentManager throws IllegalStateException when fragment is not attached.
    fragment.parentFragmentManager.setFragmentResult(key, bundle)
}
