/*
 * Runs one of several screen actions against a RemoveObjectActivity, picked by the integer code
 * fixed when the wrapper is built. Codes 3 and 4 log the back-popup choice, and 3 also finishes
 * the activity. Codes 0 and 1 do the same for the revert popup, with 0 resetting the session. Code
 * 6 inflates the screen layout and returns its binding, code 7 resolves and returns the view
 * model, and code 5 hides the super-erase tooltip flag. Code 2 refreshes state, any other code
 * clears suggestions, and every branch except 6 and 7 returns Unit.
 */
package app.preload

import android.os.Bundle
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.holder.ActivityRemoveObjectBinding
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.update
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.AutoAiToolView
import ixvelio.app.remove.customview.BottomToolsView
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.customview.EditorTopAppBar
import ixvelio.app.remove.customview.ManualToolsView
import ixvelio.app.remove.customview.MiniMapImageView
import ixvelio.app.remove.customview.SuperEraseSwitchView
import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity
import ixvelio.app.remove.screen.removeobj.RemoveObjectButton
import ixvelio.app.remove.screen.removeobj.brushview.IxveLioPadView

// Action wrapper for SAM lambdas (Function0-like)
@OptIn(KoinInternalApi::class)
class RemoveObjectActionLambda(
    val activity: RemoveObjectActivity,
    val action: Int
) : Function0<Any?> {
    /**
     * The action code is read on every call, so one instance always runs the same branch; unlisted
     * codes such as 8 or -1 fall through to clearing suggestions.
     */
    override fun invoke(): Any? = when (action) {
        5 -> {
            // update retries the copy until the state flow swaps it in atomically, and copy keeps
            // every other UI field unchanged.
            activity.viewModel.uiStateHolder.update { it.copy(shouldShowSuperEraseSettingTooltip = false) }
            Unit
        }

        3 -> {
            // Each logging branch builds a fresh Bundle whose only entry is the session id under
            // the key session_id.
            val bundle = Bundle()
            bundle.putString("session_id", activity.sessionId)
            Firebase.analytics.logEvent("POPUP_BACK_CLICK_OK", bundle)
            // The OK event is logged before finish, so it is recorded even though the activity
            // closes right after.
            activity.finish()
            Unit
        }

        4 -> {
            val bundle = Bundle()
            bundle.putString("session_id", activity.sessionId)
            Firebase.analytics.logEvent("POPUP_BACK_CLICK_CANCEL", bundle)
            Unit
        }

        0 -> {
            val bundle = Bundle()
            bundle.putString("session_id", activity.sessionId)
            Firebase.analytics.logEvent("POPUP_REVERT_CLICK_REVERT", bundle)
            activity.viewModel.launchResetSession()
            Unit
        }

        1 -> {
            val bundle = Bundle()
            bundle.putString("session_id", activity.sessionId)
            Firebase.analytics.logEvent("POPUP_REVERT_CLICK_CANCEL", bundle)
            Unit
        }

        6 -> {
            // Inflates the screen layout; a missing child view fails with the id of that view
            val layoutInflater = activity.layoutInflater
            // Inflated with no parent and attachToRoot false, so the view is returned detached and
            // the caller of this branch decides where it goes.
            val view = layoutInflater.inflate(R.layout.activity_remove_object, null, false)
            // id is reassigned before each lookup so that, when the run block exits early, it
            // still holds the id of the lookup that produced null.
            var id = R.id.auto_ai_tool_view
            // Each lookup result is cast to its expected view type; a null result returns null
            // from the whole bind block at once, skipping the remaining lookups.
            val binding = run bind@{
                val autoAiToolView = com.bumptech.glide.d_2.o(id, view) as AutoAiToolView? ?: return@bind null
                id = R.id.bottom_bar
                val bottomBar = com.bumptech.glide.d_2.o(id, view) as EditorBottomBar? ?: return@bind null
                id = R.id.bottom_tools_view
                val bottomToolsView = com.bumptech.glide.d_2.o(id, view) as BottomToolsView? ?: return@bind null
                id = R.id.btnPreview
                val btnPreview = com.bumptech.glide.d_2.o(id, view) as ImageButton? ?: return@bind null
                val root = view as ConstraintLayout
                id = R.id.minimap
                val minimap = com.bumptech.glide.d_2.o(id, view) as MiniMapImageView? ?: return@bind null
                id = R.id.removalToolTipAnchor
                val removalToolTipAnchor = com.bumptech.glide.d_2.o(id, view) ?: return@bind null
                id = R.id.stubTutorial
                val stubTutorial = com.bumptech.glide.d_2.o(id, view) as ViewStub? ?: return@bind null
                id = R.id.suggestion_message_view_stub
                val suggestionMessageViewStub = com.bumptech.glide.d_2.o(id, view) as ViewStub? ?: return@bind null
                id = R.id.super_erase_switch_view
                val superEraseSwitchView = com.bumptech.glide.d_2.o(id, view) as SuperEraseSwitchView? ?: return@bind null
                id = R.id.super_erase_tooltip_view_stub
                val superEraseTooltipViewStub = com.bumptech.glide.d_2.o(id, view) as ViewStub? ?: return@bind null
                id = R.id.tool_setup
                val toolSetup = com.bumptech.glide.d_2.o(id, view) as FrameLayout? ?: return@bind null
                id = R.id.topAppBar
                val topAppBar = com.bumptech.glide.d_2.o(id, view) as EditorTopAppBar? ?: return@bind null
                id = R.id.turn_on_super_erase_view_stub
                val turnOnSuperEraseViewStub = com.bumptech.glide.d_2.o(id, view) as ViewStub? ?: return@bind null
                id = R.id.vEditor
                val vEditor = com.bumptech.glide.d_2.o(id, view) as ManualToolsView? ?: return@bind null
                id = R.id.vRemove
                val vRemove = com.bumptech.glide.d_2.o(id, view) as RemoveObjectButton? ?: return@bind null
                id = R.id.vSliderSize
                val vSliderSize = com.bumptech.glide.d_2.o(id, view) ?: return@bind null
                id = R.id.vSnapPad
                val vSnapPad = com.bumptech.glide.d_2.o(id, view) as IxveLioPadView? ?: return@bind null
                // Reached only when every lookup returned non-null, so the binding never holds a
                // missing view.
                ActivityRemoveObjectBinding(
                    root,
                    autoAiToolView,
                    bottomBar,
                    bottomToolsView,
                    btnPreview,
                    minimap,
                    removalToolTipAnchor,
                    stubTutorial,
                    suggestionMessageViewStub,
                    superEraseSwitchView,
                    superEraseTooltipViewStub,
                    toolSetup,
                    topAppBar,
                    turnOnSuperEraseViewStub,
                    vEditor,
                    vRemove,
                    vSliderSize,
                    vSnapPad
                )
            }
            // Example: if the bottom_bar lookup gives null, id still equals R.id.bottom_bar and
            // the message ends with that view's full resource name from getResourceName.
            binding ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(id))
            )
        }

        2 -> {
            activity.refreshState()
            Unit
        }

        7 -> {
            val viewModelStore = activity.viewModelStore
            val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
            val scope = activity.getKoinScope()
            // Resolves through the activity's own ViewModelStore, so repeated calls within the
            // same activity return the stored instance instead of building a new one; the Koin
            // scope and default extras supply its dependencies.
            resolveViewModel(
                RemoveObjectViewModel::class,
                viewModelStore,
                extras = defaultViewModelCreationExtras,
                scope = scope
            )
        }

        else -> {
            activity.viewModel.clearSuggestions()
            Unit
        }
    }
}
