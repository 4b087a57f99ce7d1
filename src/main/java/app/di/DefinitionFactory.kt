/*
 * Builds the app's view models and a few helpers for a Koin scope, with the class chosen by an
 * integer kind fixed when the factory is constructed. Each DefinitionFactory is itself a
 * two-argument function of scope and parameters, so it can be handed to Koin as a definition. When
 * Koin calls invoke, the when branch for kind resolves every constructor argument with scope.get
 * or scope.appContext and returns a new object typed as Any. The companion object holds one
 * prebuilt instance for each kind from 0 to 29. Kinds 10 and 11 depend on the object that kind 9
 * builds, so that dependency must be resolvable in the same scope.
 */
package app.di

import network.auth.ConfigRepository as AnalyticsLogger
import androidext.appContext
import androidx.lifecycle.SavedStateHandle
import app.network.SessionRepository as ProjectRepository
import data.StockRepository
import data.RemoteDataSource as TemplateRepository
import app.template.category.TemplateCategoryViewModel as CategoryViewModel
import collection.CollectionViewModel
import passport.PassportTemplateRepository as CountryRepository
import app.passport.CountryViewModel
import app.removebg.editor.RemoveBgEditorViewModel as CutoutViewModel
import app.enhance.EditorScope as AccountRepository
import app.enhance.ImageProcessor as AppRepository
import app.enhance.StorageAdapter as GalleryRepository
import app.enhance.BitmapProcessor as RemoveBackgroundRepository
import app.enhance.ImageDependencies as RestorationRepository
import drafts.DraftsViewModel
import editor.LayerEditorViewModel as EditorMenuViewModel
import app.editor.background.RemoveBackgroundViewModel as EditorViewModel
import app.ui.tools.RemoveBackgroundViewModel as EnhanceViewModel
import app.erase.nav.ViewModelDependencies as ExportHelper
import app.erase.nav.EditorFragmentViewModel as ExportPreviewViewModel
import app.erase.nav.ResultFragmentViewModel as ExportViewModel
import removebg.RemoveBgViewModel as FiltersViewModel
import org.koin.core.scope.Scope as DependencyScope
import kotlin.jvm.internal.Lambda
import insertlayer.InsertLayerViewModel as LayersViewModel
import exit.ExitViewModel as MainViewModel
import app.editor.tasks.NorviTraEditorViewModel as OutfitViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import app.norvitra.tasks.NorviTraViewModel
import prefs.PrefsReader
import app.remove.animevideo.RestorationViewModel
import app.galtavik.GaltaVikViewModel as RetouchViewModel
import ixvelio.app.remove.screen.picker.PickupImageHandler
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoViewModel
import ixvelio.app.remove.screen.removebg.crop.CropViewModel
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundViewModel
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryImagePickerViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicImagePickerViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockImagePickerViewModel
import ixvelio.app.remove.melvovan.screen.home.list.TemplateListViewModel
import start.StartViewModel
import app.editor.SubscriptionViewModel as ToolsViewModel

/**
 * Builds the definition selected by [kind], resolving its dependencies from the given scope.
 */
class DefinitionFactory(arity: Int, @JvmField val kind: Int) : Lambda<Any>(arity),
    (DependencyScope, DefinitionParameters) -> Any {

    /**
     * Koin calls this with the requesting scope and any parameters passed at injection. No branch
     * reads parameters, so values supplied that way are ignored and every argument comes from the
     * scope. Each call runs a constructor, so whether instances are shared or made per request
     * depends on how the definition is registered, not on this method. A scope.get that finds no
     * definition throws, so a missing dependency surfaces here, at creation time.
     */
    override fun invoke(scope: DependencyScope, parameters: DefinitionParameters): Any {
        // Only 0 to 28 are matched explicitly. The else branch takes every other value, including
        // 29, negatives and anything above 29, and builds a NorviTraViewModel. A mistyped
        // kind therefore yields a passport maker instead of an error. A new definition needs its
        // own branch here before its companion constant is added.
        when (kind) {
            // Most branches pass the same four arguments in this order: AppRepository,
            // AccountRepository, the context from scope.appContext(), then AnalyticsLogger. Kinds
            // 0, 1 and 2 add RemoveBackgroundRepository as a fifth argument. Arguments are
            // positional and must follow each constructor's parameter order.
            0 -> return CutoutViewModel(
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>(),
                scope.get<RemoveBackgroundRepository>()
            )
            1 -> return EditBackgroundViewModel(
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>(),
                scope.get<RemoveBackgroundRepository>()
            )
            2 -> return CropViewModel(
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>(),
                scope.get<RemoveBackgroundRepository>()
            )
            // Kinds 3, 5, 6, 17 to 20, 22, 23, 26 to 28 and the else branch take exactly the
            // common four, with nothing extra.
            3 -> return SkyWizardViewModel(
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>()
            )
            // The common four plus RestorationRepository last; this is the only branch that
            // resolves it.
            4 -> return RestorationViewModel(
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>(),
                scope.get<RestorationRepository>()
            )
            5 -> return ProfilePhotoViewModel(
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>()
            )
            6 -> return ToolsViewModel(
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>()
            )
            // Takes no arguments and touches neither scope nor parameters, so it can be built even
            // when none of the shared dependencies are registered.
            7 -> return MainViewModel()
            // Needs only AppRepository, with no context, AccountRepository or AnalyticsLogger.
            8 -> return PickupImageHandler(
                scope.get<AppRepository>()
            )
            // The context comes first here and AppRepository second, the reverse of the other
            // branches. Kinds 10 and 11 fetch the object built here with
            // scope.get<ExportHelper>(), so creating them throws unless ExportHelper is registered
            // in the scope.
            9 -> return ExportHelper(
                scope.appContext(),
                scope.get<AppRepository>()
            )
            // The common four, then the ExportHelper from kind 9 as the fifth argument; kind 11
            // takes the identical argument list.
            10 -> return ExportViewModel(
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>(),
                scope.get<ExportHelper>()
            )
            11 -> return ExportPreviewViewModel(
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>(),
                scope.get<ExportHelper>()
            )
            // Takes six arguments, the most of any branch: TemplateRepository and PrefsReader
            // lead, followed by the common four.
            12 -> return StartViewModel(
                scope.get<TemplateRepository>(),
                scope.get<PrefsReader>(),
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>()
            )
            // TemplateRepository comes before the common four; kind 14 uses the same argument
            // list.
            13 -> return TemplateListViewModel(
                scope.get<TemplateRepository>(),
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>()
            )
            14 -> return CategoryViewModel(
                scope.get<TemplateRepository>(),
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>()
            )
            // PrefsReader leads here without TemplateRepository, unlike kind 12.
            15 -> return DraftsViewModel(
                scope.get<PrefsReader>(),
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>()
            )
            // SavedStateHandle and ProjectRepository come first, in that order, then the common four.
            16 -> return EditorViewModel(
                scope.get<SavedStateHandle>(),
                scope.get<ProjectRepository>(),
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>()
            )
            17 -> return LayersViewModel(
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>()
            )
            18 -> return GraphicImagePickerViewModel(
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>()
            )
            19 -> return FiltersViewModel(
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>()
            )
            20 -> return CollectionViewModel(
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>()
            )
            // Kinds 21, 24 and 25 each put one dependency of their own in front of the common
            // four: StockRepository, GalleryRepository and CountryRepository. No other branch
            // resolves these.
            21 -> return StockImagePickerViewModel(
                scope.get<StockRepository>(),
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>()
            )
            22 -> return BackgroundGenerationViewModel(
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>()
            )
            23 -> return EditorMenuViewModel(
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>()
            )
            24 -> return GalleryImagePickerViewModel(
                scope.get<GalleryRepository>(),
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>()
            )
            25 -> return CountryViewModel(
                scope.get<CountryRepository>(),
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>()
            )
            26 -> return EnhanceViewModel(
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>()
            )
            27 -> return RetouchViewModel(
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>()
            )
            // The last explicit branch; it and the else branch build different classes from
            // identical argument lists.
            28 -> return OutfitViewModel(
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>()
            )
            else -> return NorviTraViewModel(
                scope.get<AppRepository>(),
                scope.get<AccountRepository>(),
                scope.appContext(),
                scope.get<AnalyticsLogger>()
            )
        }
    }

    companion object {
        /**
         * Every constant passes 2 as the arity given to Lambda, matching the two parameters of
         * invoke; only the second argument, kind, varies.
         */
        @JvmField val CUTOUT = DefinitionFactory(2, 0)
        @JvmField val EDIT_BACKGROUND = DefinitionFactory(2, 1)
        @JvmField val CROP = DefinitionFactory(2, 2)
        @JvmField val SKY_WIZARD = DefinitionFactory(2, 3)
        @JvmField val RESTORATION = DefinitionFactory(2, 4)
        @JvmField val PROFILE_PHOTO = DefinitionFactory(2, 5)
        @JvmField val TOOLS = DefinitionFactory(2, 6)
        @JvmField val MAIN = DefinitionFactory(2, 7)
        @JvmField val PICKUP_IMAGE_HANDLER = DefinitionFactory(2, 8)
        /**
         * Kind 9. EXPORT and EXPORT_PREVIEW resolve the object this builds as one of their
         * arguments.
         */
        @JvmField val EXPORT_HELPER = DefinitionFactory(2, 9)
        @JvmField val EXPORT = DefinitionFactory(2, 10)
        @JvmField val EXPORT_PREVIEW = DefinitionFactory(2, 11)
        @JvmField val START = DefinitionFactory(2, 12)
        @JvmField val TEMPLATE_LIST = DefinitionFactory(2, 13)
        @JvmField val CATEGORY = DefinitionFactory(2, 14)
        @JvmField val DRAFTS = DefinitionFactory(2, 15)
        /**
         * Kind 16 resolves SavedStateHandle from the scope, so it can only be created where the
         * scope can supply one.
         */
        @JvmField val EDITOR = DefinitionFactory(2, 16)
        @JvmField val LAYERS = DefinitionFactory(2, 17)
        @JvmField val GRAPHIC_IMAGE_PICKER = DefinitionFactory(2, 18)
        @JvmField val FILTERS = DefinitionFactory(2, 19)
        @JvmField val COLLECTION = DefinitionFactory(2, 20)
        @JvmField val STOCK_IMAGE_PICKER = DefinitionFactory(2, 21)
        @JvmField val BACKGROUND_GENERATION = DefinitionFactory(2, 22)
        @JvmField val EDITOR_MENU = DefinitionFactory(2, 23)
        @JvmField val GALLERY_IMAGE_PICKER = DefinitionFactory(2, 24)
        @JvmField val COUNTRY = DefinitionFactory(2, 25)
        @JvmField val ENHANCE = DefinitionFactory(2, 26)
        @JvmField val RETOUCH = DefinitionFactory(2, 27)
        @JvmField val OUTFIT = DefinitionFactory(2, 28)
        /**
         * Kind 29 is the only constant with no explicit branch; invoke handles it through else.
         */
        @JvmField val PASSPORT_MAKER = DefinitionFactory(2, 29)
    }
}
