/*
 * Bundles the layer editor activity's zero-argument actions into one callable and picks the body
 * by the integer given at construction. The click branches log an analytics event and then open a
 * menu, picker, sheet, dialog or other screen, or they close the activity; these branches return
 * Unit. The other branches produce values: an ImageSource from the activity's Koin scope, a view
 * binding built by inflating the activity layout, two view models resolved through Koin against
 * the activity's ViewModelStore, and the Template carried in the launching intent. The declared
 * return type is Any, so a user of a value-producing action has to cast the result to the type
 * that its action number yields.
 */
package app.editor.background

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import app.ads.ImageSource
import analytics.Analytics
import app.dialog.DailyLimitDialogFragment
import app.holder.ActivityLayerEditorBinding
import editor.LayerEditorViewModel
import navigation.HomeNavigator
import android.content.Intent
import app.editor.SubscriptionViewModel as LayerEditorStateViewModel
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity
import com.google.android.material.imageview.ShapeableImageView
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.ProPresetBannerView
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuLayerView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuLayout
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuMainView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuShadowView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuTransformView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment.EditorSubmenuAdjustView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewLayout
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView

/**
 * Lazy initializers and menu callbacks of [LayerEditorActivity], selected by [action].
 */
class LayerEditorActions(
    val activity: LayerEditorActivity,
    val action: Int
) : () -> Any {

    /**
     * Each call runs the selected branch again and nothing is cached here. Action 12 inflates a
     * new view tree on every call. Actions 13 and 14 do not create a new instance each time,
     * because the ViewModelStore keeps them.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any {
        // Numbers 0 to 14 each select a branch. Every other value, including negatives, falls
        // through to else and reads the Template extra.
        return when (action) {
            0 -> {
                // Actions 0 and 1 do the same thing: they return the menu layout to its main menu.
                val menuLayout: EditorMenuLayout = activity.binding.menuLayout
                menuLayout.showMenu(menuLayout.mainMenu)
                Unit
            }
            1 -> {
                val menuLayout: EditorMenuLayout = activity.binding.menuLayout
                menuLayout.showMenu(menuLayout.mainMenu)
                Unit
            }
            2 -> {
                // The home screen is opened before this activity finishes, so finishing does not
                // leave the user with no screen in between.
                HomeNavigator.openHome(activity, false, "remove_background", null, 10)
                activity.finish()
                Unit
            }
            3 -> {
                activity.showSubMenu()
                Unit
            }
            4 -> {
                val bundle = Bundle()
                // The event is logged with an empty bundle before the layer menu opens.
                Analytics.getInstance().logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_LAYER", bundle)
                activity.showMenu(showLayerMenu = true)
                Unit
            }
            5 -> {
                val bundle = Bundle()
                Analytics.getInstance().logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_REPLACE_BACKGROUND", bundle)
                // The background layer is selected first, with false as the second argument, so it
                // is already the current layer when the insert sheet opens on its gallery tab.
                activity.selectLayer(activity.previewView.backgroundId, false)
                activity.showInsertLayerSheet(InsertLayerTab.GALLERY)
                Unit
            }
            6 -> {
                val bundle = Bundle()
                Analytics.getInstance().logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_INSERT", bundle)
                activity.showImagePicker(null)
                Unit
            }
            7 -> {
                // Here the resize screen is started first and the event is logged afterwards.
                // Action 8 uses the same order.
                activity.startActivity(Intent(activity, ResizeActivity::class.java))
                val bundle = Bundle()
                Analytics.getInstance().logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_RESIZE", bundle)
                Unit
            }
            8 -> {
                activity.openAddTextDialog()
                val bundle = Bundle()
                Analytics.getInstance().logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_ADD_TEXT", bundle)
                Unit
            }
            9 -> {
                // Only an explicit true shows the daily limit dialog. If getViewModel2 returns
                // null, or isCountZero is false, the branch calls onClose instead.
                if (activity.getViewModel2()?.isCountZero == true) {
                    val supportFragmentManager = activity.supportFragmentManager
                    val dialog = DailyLimitDialogFragment()
                    // The dialog receives the service and media type as fragment arguments, so it
                    // can read them back after it is recreated.
                    dialog.arguments = bundleOf(
                        Pair("service", "remove_background"),
                        Pair("media_type", "photo")
                    )
                    dialog.show(supportFragmentManager, null)
                } else {
                    activity.onClose()
                }
                Unit
            }
            10 -> {
                activity.finish()
                Unit
            }
            // Looks up the ImageSource in the activity's Koin scope with no qualifier and no
            // parameters, and returns that instance instead of Unit.
            11 -> activity.getKoinScope().get<ImageSource>(ImageSource::class, null, null)
            12 -> {
                val layoutInflater = activity.layoutInflater
                // The layout is inflated with a null root and attachToRoot set to false, so the
                // root view stands alone and is not attached to any parent.
                val view = layoutInflater.inflate(R.layout.activity_layer_editor, null, false)
                // id always holds the view currently being looked up. If a lookup returns null,
                // the block exits and id still names that view, which feeds the error below. For
                // example, if menu_layout is absent, the message ends with that view's full
                // resource name.
                var id = R.id.back
                // return@bind leaves only this labeled block and lets execution reach the throw.
                // The return near the end leaves invoke itself with the binding.
                run bind@{
                    val back = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
                    id = R.id.layer_preview
                    val layerPreview = ViewBindings.findChildViewById<EditorPreviewView>(view, id) ?: return@bind
                    id = R.id.layer_preview_container
                    val layerPreviewContainer =
                        ViewBindings.findChildViewById<EditorPreviewLayout>(view, id) ?: return@bind
                    id = R.id.layer_preview_thumbnail
                    val layerPreviewThumbnail =
                        ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: return@bind
                    id = R.id.menu_background
                    val menuBackground =
                        ViewBindings.findChildViewById<EditorMenuBackgroundView>(view, id) ?: return@bind
                    id = R.id.menu_image
                    val menuImage = ViewBindings.findChildViewById<EditorMenuImageView>(view, id) ?: return@bind
                    id = R.id.menu_layer
                    val menuLayer = ViewBindings.findChildViewById<EditorMenuLayerView>(view, id) ?: return@bind
                    id = R.id.menu_layout
                    val menuLayout = ViewBindings.findChildViewById<EditorMenuLayout>(view, id) ?: return@bind
                    id = R.id.menu_main
                    val menuMain = ViewBindings.findChildViewById<EditorMenuMainView>(view, id) ?: return@bind
                    id = R.id.menu_text
                    val menuText = ViewBindings.findChildViewById<EditorMenuTextView>(view, id) ?: return@bind
                    id = R.id.pro_preset_banner
                    val proPresetBanner =
                        ViewBindings.findChildViewById<ProPresetBannerView>(view, id) ?: return@bind
                    id = R.id.pro_preset_done
                    val proPresetDone = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
                    id = R.id.pro_preset_menu_layout
                    val proPresetMenuLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
                    id = R.id.redo
                    val redo = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
                    id = R.id.sub_menu_adjust
                    val subMenuAdjust =
                        ViewBindings.findChildViewById<EditorSubmenuAdjustView>(view, id) ?: return@bind
                    id = R.id.sub_menu_outline
                    val subMenuOutline =
                        ViewBindings.findChildViewById<EditorSubMenuOutlineView>(view, id) ?: return@bind
                    id = R.id.sub_menu_shadow
                    val subMenuShadow =
                        ViewBindings.findChildViewById<EditorSubMenuShadowView>(view, id) ?: return@bind
                    id = R.id.sub_menu_transform
                    val subMenuTransform =
                        ViewBindings.findChildViewById<EditorSubMenuTransformView>(view, id) ?: return@bind
                    id = ixvelio.app.remove.R.id.title
                    ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
                    id = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<Toolbar>(view, id) ?: return@bind
                    id = R.id.undo
                    val undo = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
                    id = R.id.view_preview_outer
                    val viewPreviewOuter = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
                    id = R.id.watermark_container
                    val watermarkContainer = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
                    val watermarkLayout = watermarkContainer as ConstraintLayout
                    // Casting the root to ConstraintLayout throws ClassCastException if the
                    // layout's root has a different type. The arguments are passed by position, so
                    // their order must match the binding constructor exactly.
                    return ActivityLayerEditorBinding(
                        view as ConstraintLayout, back,
                        layerPreview, layerPreviewContainer, layerPreviewThumbnail, menuBackground, menuImage,
                        menuLayer, menuLayout, menuMain, menuText, proPresetBanner,
                        proPresetDone, proPresetMenuLayout, redo, subMenuAdjust,
                        subMenuOutline, subMenuShadow, subMenuTransform, toolbar, undo,
                        viewPreviewOuter
                    )
                }
                // This line is reached only when some required child was missing. getResourceName
                // returns the full package:type/entry name for the id.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            13 -> {
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                // The view model is keyed by its class in the activity's store, so repeated calls
                // return the same instance while the store lives. The activity's default creation
                // extras go in as well, so the intent extras are available through the
                // SavedStateHandle.
                resolveViewModel(
                    LayerEditorViewModel::class,
                    viewModelStore,
                    extras = defaultViewModelCreationExtras,
                    scope = scope
                )
            }
            14 -> {
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                // LayerEditorStateViewModel is the import alias for SubscriptionViewModel in
                // app.editor. It is resolved in the same store and Koin scope as action 13.
                resolveViewModel(
                    LayerEditorStateViewModel::class,
                    viewModelStore,
                    extras = defaultViewModelCreationExtras,
                    scope = scope
                )
            }
            else -> {
                // The !! operator throws NullPointerException when the intent has no "data" extra.
                // The cast throws ClassCastException when that extra is a Parcelable of another
                // type.
                val parcelableExtra = activity.intent.getParcelableExtra<Parcelable>("data")
                parcelableExtra!! as Template
            }
        }
    }
}
