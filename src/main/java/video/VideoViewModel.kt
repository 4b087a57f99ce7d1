package video

/**
 * The video enhancer editor's view model under the name the Koin definition uses.
 */
typealias VideoViewModel = videoenhance.VideoEnhancerEditorViewModel
