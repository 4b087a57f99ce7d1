/*
 * The intent that shows one fragment in ContainerFragmentActivity, brought in from the merged
 * SharedUtils holder.
 */
package app.remove.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import ixvelio.app.remove.base.ContainerFragmentActivity

/** Opens [clz] in [ContainerFragmentActivity], with [bundle] as its arguments. */
fun createContainerIntent(context: Context, clz: Class<out Fragment>, bundle: Bundle?): Intent = Intent(
    context,
    ContainerFragmentActivity::class.java
).putExtras(bundle ?: Bundle()).putExtra("KEY_FRAGMENT", clz.name)
