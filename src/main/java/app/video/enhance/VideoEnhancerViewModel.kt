package app.video.enhance

/**
 * The video enhancer's view model under the name the enhance steps, the upload dialog and the Koin
 * definition use: the same class as [EnhanceVideoViewModel].
 */
typealias VideoEnhancerViewModel = EnhanceVideoViewModel
