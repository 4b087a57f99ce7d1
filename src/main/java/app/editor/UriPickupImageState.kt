package app.editor

import editor.state.ProcessingPickImage

/**
 * The pick state that carries the uri of the image being picked, so a picker grid can mark that
 * item while it is processed. It is [ProcessingPickImage] itself, not a copy, so an `is` check
 * against it matches the state the pick handler emits.
 */
typealias UriPickupImageState = ProcessingPickImage
