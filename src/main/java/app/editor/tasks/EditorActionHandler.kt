/*
 * Packs several editor actions into one zero-argument function object, with the integer kind fixed
 * at construction choosing the branch that each invoke runs. Kinds 0 and 1 build list controllers
 * whose callbacks go to EditorSelectionHandler with the same kind. Kinds 2 and 8 supply an
 * ImagePicker and an ImageSource, 3 and 4 leave the screen, 5 to 7 save or call openGallery, 9
 * builds the view binding, and any other kind resolves the editor's view model. Callers get Any?
 * back and must cast it to the type their kind produces. EditorResultHandler creates kinds 5, 6
 * and 7 after permission or ad checks, and saveEditor creates kind 4.
 */
package app.editor.tasks

import analytics.Analytics
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.ads.ImageSource
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.tabs.TabLayout
import config.FeatureFlags
import databinding.ActivityPassportMakerEditorBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.ClothItem
import ixvelio.app.remove.norvitra.screen.editor.NorviTraEditorActivity
import ixvelio.app.remove.norvitra.screen.editor.backdrop.BackdropController
import ixvelio.app.remove.norvitra.screen.editor.cloth.ClothController
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity
import ixvelio.app.remove.screen.picker.ImagePicker
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController
import kotlin.jvm.internal.Lambda

/**
 * kind never changes after construction, so an instance always performs the same action, and an
 * unlisted kind does not fail but falls through to view model resolution.
 */
class EditorActionHandler(
    private val editor: NorviTraEditorActivity,
    private val kind: Int
) : Lambda<Any?>(0), () -> Any? {
    /**
     * The opt-in admits the Koin internal-API calls this method makes.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Kind 0 wires the backdrop list to EditorSelectionHandler kind 0, which launches
                // the backdrop load for the tapped item.
                val controller: BaseListEpoxyController<ClothItem> = BackdropController()
                controller.setCallback(EditorSelectionHandler(editor, 0))
                return controller
            }
            1 -> {
                // Kind 1 is the same wiring for clothing, routed to EditorSelectionHandler kind 1.
                val controller: BaseListEpoxyController<ClothItem> = ClothController()
                controller.setCallback(EditorSelectionHandler(editor, 1))
                return controller
            }
            // A new picker bound to this activity is returned on every call and is not stored
            // here.
            2 -> return ImagePicker(editor)
            3 -> {
                editor.finish()
                return Unit
            }

            4 -> {
                // The home screen is started before finish, so the editor closes only after the
                // navigation request is made.
                editor.startActivity(
                    Intent(editor, NorviTraHomeComposeActivity::class.java)
                        .putExtra("KEY_FROM_ONBOARDING", false)
                )
                editor.finish()
                return Unit
            }

            5 -> {
                // With the flag on, save only calls openGallery and logs nothing; otherwise the
                // click is logged and an export is launched.
                if (FeatureFlags.isEnabled()) {
                    editor.openGallery()
                } else {
                    // A single state snapshot feeds both the analytics event and the export, so
                    // both describe the same selection.
                    val state = editor.getEditorState()
                    Analytics.get().logEvent(
                        "PASSPORT_MAKER_EDITOR_CLICK_SAVE",
                        bundleOf(
                            "background" to state.background?.path.toString(),
                            "cloth" to state.clothItem
                        )
                    )
                    val viewModel = editor.viewModel
                    val template = editor.template
                    // The intent data may be null here and is passed on unchecked.
                    val uri = editor.getIntent()?.data
                    // Launching in viewModelScope on the IO dispatcher keeps the export off the
                    // main thread and ties its lifetime to the view model, not to this call.
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = SavePassportCoroutine(viewModel, template, uri, state, null)
                    )
                }
                return Unit
            }

            6 -> {
                // Kind 6 is created after the rewarded-ad check in EditorResultHandler.
                editor.openGallery()
                return Unit
            }

            7 -> {
                // Kind 7 is handed to UnlockSaveCoroutine for the unlock path and does the same as
                // kind 6.
                editor.openGallery()
                return Unit
            }

            8 -> {
                // Resolves ImageSource from Koin with no qualifier and no parameters.
                return editor.get<ImageSource>(null, null)
            }

            9 -> {
                // Inflates the editor layout and binds its views, failing on the first missing one.
                val layoutInflater = editor.layoutInflater
                // Inflating with a null parent and attachToRoot false returns the detached root,
                // which the caller must attach.
                val view = layoutInflater.inflate(R.layout.activity_passport_maker_editor, null, false)
                // id is updated before each lookup, so on failure it still holds the missing
                // view's id; if tv_info is absent, for example, the loop stops with id equal to
                // R.id.tv_info.
                var id = R.id.backdrop_view
                val backdropView = ViewBindings.findChildViewById<ImageView>(view, id)
                if (backdropView != null) {
                    id = R.id.bottom_layout
                    // bottom_layout, layout_top and toolbar are only checked for presence and are
                    // not passed to the binding.
                    if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                        id = R.id.btn_save
                        val btnSave = ViewBindings.findChildViewById<LinearLayout>(view, id)
                        if (btnSave != null) {
                            id = R.id.guide
                            val guide = ViewBindings.findChildViewById<TextView>(view, id)
                            if (guide != null) {
                                id = R.id.im_cloth
                                val imCloth = ViewBindings.findChildViewById<ImageView>(view, id)
                                if (imCloth != null) {
                                    id = R.id.image_view
                                    val imageView = ViewBindings.findChildViewById<ImageView>(view, id)
                                    if (imageView != null) {
                                        id = R.id.iv_close
                                        val ivClose = ViewBindings.findChildViewById<ImageView>(view, id)
                                        if (ivClose != null) {
                                            id = R.id.layout_top
                                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                                                id = R.id.preview_container
                                                val previewContainer = ViewBindings.findChildViewById<CardView>(view, id)
                                                if (previewContainer != null) {
                                                    id = R.id.rcv_menu
                                                    val rcvMenu = ViewBindings.findChildViewById<EpoxyRecyclerView>(view, id)
                                                    if (rcvMenu != null) {
                                                        id = R.id.tab_layout
                                                        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, id)
                                                        if (tabLayout != null) {
                                                            id = R.id.toolbar
                                                            if (ViewBindings.findChildViewById<Toolbar>(view, id) != null) {
                                                                id = R.id.tv_info
                                                                val tvInfo = ViewBindings.findChildViewById<TextView>(view, id)
                                                                if (tvInfo != null) {
                                                                    id = R.id.tv_title
                                                                    val tvTitle = ViewBindings.findChildViewById<TextView>(view, id)
                                                                    if (tvTitle != null) {
                                                                        // The root is cast to ConstraintLayout, so a layout
                                                                        // with a different root type throws
                                                                        // ClassCastException here.
                                                                        return ActivityPassportMakerEditorBinding(
                                                                            view as ConstraintLayout,
                                                                            backdropView,
                                                                            btnSave,
                                                                            guide,
                                                                            imCloth,
                                                                            imageView,
                                                                            ivClose,
                                                                            previewContainer,
                                                                            rcvMenu,
                                                                            tabLayout,
                                                                            tvInfo,
                                                                            tvTitle
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null; the message turns that id into its
                // resource name.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            else -> {
                // Resolving through the editor's ViewModelStore returns the instance stored there,
                // so repeated calls for the same activity share one view model.
                return resolveViewModel(
                    NorviTraEditorViewModel::class,
                    editor.viewModelStore,
                    extras = editor.defaultViewModelCreationExtras,
                    scope = editor.getKoinScope()
                )
            }
        }
    }
}
