package app.util

import android.graphics.PointF
import android.view.View

/** The centre of this view in its parent's coordinates, translation included. */
val View.location: PointF
    get() = PointF(x + width / 2f, y + height / 2f)
