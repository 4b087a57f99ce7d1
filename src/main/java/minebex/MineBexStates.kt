package minebex

import ixvelio.app.remove.melvovan.data.template.Template

/**
 * The collage's background: a colour ([ColorBackground]), an image ([ImageBackground]), or none
 * ([NoBackground], drawn white).
 */
sealed class Background2

/** The same type as [Background2], under the name the background menu uses. */
typealias Background = Background2

/** No background chosen; the canvas is drawn white. */
object NoBackground : Background2() {
    override fun toString(): String = "None"
}

/**
 * Where loading the collage templates stands: [IdleState] while they load, [TemplatesLoaded] with
 * the templates that fit the picked images, or [ErrorState] with the backend's message.
 */
sealed class TemplateUiState

/** The templates are loading. */
object IdleState : TemplateUiState() {
    override fun toString(): String = "Idle"
}

/** The templates with one concept per picked image. */
data class TemplatesLoaded(val templates: List<Template>) : TemplateUiState() {
    override fun toString(): String = "Loaded(templates=$templates)"
}

/**
 * Where saving the collage stands: [Idle] before and after a save, [Dismissed] while it is being
 * saved (the loading dialog shows), then [SaveSuccess] or [SaveFailureEvent].
 */
sealed class SaveUiState {
    companion object {
        /** The same state as the top-level [minebex.Idle], as the view model names it. */
        val Idle: SaveUiState
            get() = minebex.Idle
    }
}

/** The same type as [SaveUiState], under the name the view model uses. */
typealias SaveState = SaveUiState

/** Nothing is being saved. */
object Idle : SaveUiState() {
    override fun toString(): String = "Idle"
}

/** The collage is being saved; the loading dialog shows. */
object Dismissed : SaveUiState() {
    override fun toString(): String = "Saving"
}

/** Saving the collage failed. */
class SaveFailureEvent : SaveUiState() {
    override fun toString(): String = "Failure"
}

/** Whether the collage's history can go back ([canUndo]) or forward ([canRedo]). */
data class UndoRedoFlags(
    val canUndo: Boolean = false,
    val canRedo: Boolean = false,
)
