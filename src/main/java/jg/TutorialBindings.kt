package jg

/**
 * The views of the enhance screen's tutorial overlay, set one by one by TutorialInflateListener
 * once the overlay's ViewStub inflates; null until then. The fields are untyped, so readers cast
 * each view to the type they need.
 *
 * @param kind the overlay this holds; 0 is the enhance tutorial, the only one there is.
 */
class TutorialBindings(val kind: Int) {
    var root: Any? = null
    var tutorialBtnAction: Any? = null
    var btnTutorialModel1: Any? = null
    var btnTutorialModel2: Any? = null
    var btnTutorialModel3: Any? = null
    var guidelineBottom: Any? = null
    var tutorialGroupModels: Any? = null
    var tutorialGroupSlider: Any? = null
    var tvGuideline: Any? = null
}
