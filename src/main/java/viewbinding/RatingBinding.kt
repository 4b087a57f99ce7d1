package viewbinding

import android.view.View

/**
 * The views of a dialog layout, set one by one once the layout is inflated; [kind] 0 is the rating
 * dialog (layout/dialog_rating), whose views are all set before the binding is used.
 */
class RatingBinding(@JvmField val kind: Int) {
    var closeButton: View? = null
    var exitButton: View? = null
    var rateButton: View? = null
    var star1: View? = null
    var star2: View? = null
    var star3: View? = null
    var star4: View? = null
    var star5: View? = null
    var lottieStar: View? = null
}
