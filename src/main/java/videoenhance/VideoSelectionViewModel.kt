package videoenhance

/**
 * The video enhancer editor's view model under the name the Koin module registers: the
 * definition that builds it (videoViewModelDefinition) returns [VideoEnhancerEditorViewModel].
 */
typealias VideoSelectionViewModel = VideoEnhancerEditorViewModel
