/*
 * Holds Koin view-model definitions: each property is a lambda run in a Koin Scope that builds one
 * view model or helper by resolving its constructor arguments with get(). No lambda reads its
 * ParametersHolder, so every argument comes from the container at the moment the definition is
 * resolved, and a missing binding fails then rather than at startup. Most screens share the same
 * core of ImageProcessor, EditorScope, a Context and ConfigRepository, with extra stores, holders
 * or a SavedStateHandle added per screen. The Context comes from androidContext(),
 * androidApplication() for Premium, or a plain get<Context>() for the pickers and the enhance
 * screen.
 */
package app.di

import privirix.SaveOptionsViewModel
import ads.AdsManager
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.account.AccountViewModel
import app.galtavik.GaltaVikViewModel
import app.auth.LoginViewModel
import app.editor3.EditorViewModel
import app.editor3.HistoryStacks
import app.enhance.CollageRepositoryHolder
import app.enhance.EditorScope
import app.enhance.FactoryHelper
import app.enhance.CacheStore as FileStore
import app.enhance.ImageProcessor
import app.enhance.ImageServiceHolder
import app.enhance.ImageSizeConfig
import app.enhance.LocalStore
import app.enhance.StorageAdapter
import app.enhance.UserRepository
import app.home.HomeViewModel
import app.onboarding.OnboardingSurveyViewModel
import app.onboarding.OnboardingViewModel
import coil.ImageLoader as Pipeline
import app.preload.RemoveObjectViewModel
import data.RemoteDataSource
import app.ui.tools.RemoveBackgroundTool
import app.auth.LoginViewModel as UserViewModel
import enhance.EnhanceImageViewModel
import network.auth.ConfigRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import minebex.MineBexViewModel
import premium.PremiumViewModel
import ixvelio.app.remove.screen.crop.CropViewModel
import ixvelio.app.remove.screen.editor.addtext.EditorTextInputViewModel as AddTextViewModel
import ixvelio.app.remove.screen.picker.ImagePickerHandler
import ixvelio.app.remove.screen.picker.ImagePickerViewModel
import ixvelio.app.remove.screen.video.picker.VideoPickerViewModel

/**
 * Every property has the type Scope.(ParametersHolder) -> T, which is the shape of Koin's
 * definition lambda, so a module can hand these values straight to its viewModel or factory
 * declarations. Each call constructs a new instance, and whether that instance is shared depends
 * only on how the module registers it.
 */
object ViewModelDefinitions {

    // Home
    val homeViewModel: Scope.(ParametersHolder) -> HomeViewModel = {
        HomeViewModel(
            get<SavedStateHandle>(),
            get<ImageProcessor>(), get<EditorScope>(),
            androidContext(),
            get<ConfigRepository>(),
            get<LocalStore>(),
            get<AdsManager>()
        )
    }

    // The cut-out home
    val homeTemplateViewModel: Scope.(ParametersHolder) -> homebase.HomeTemplateViewModel = {
        homebase.HomeTemplateViewModel(
            get<RemoteDataSource>(),
            get<ImageProcessor>(), get<EditorScope>(),
            androidContext(),
            get<ConfigRepository>()
        )
    }

    // Account
    val accountViewModel: Scope.(ParametersHolder) -> AccountViewModel = {
        app.account.AccountViewModel(get<UserRepository>())
    }

    // Onboarding
    val onboardingSurveyViewModel: Scope.(ParametersHolder) -> OnboardingSurveyViewModel = {
        OnboardingSurveyViewModel(
            get<ImageProcessor>(), get<EditorScope>(),
            androidContext(),
            get<ConfigRepository>()
        )
    }

    /**
     * SavedStateHandle comes last here but first for Home, Editor and MineBex; match the
     * constructor, not the neighbours.
     */
    val onboardingViewModel: Scope.(ParametersHolder) -> OnboardingViewModel = {
        OnboardingViewModel(
            get<ImageProcessor>(), get<EditorScope>(),
            androidContext(),
            get<ConfigRepository>(),
            get<SavedStateHandle>()
        )
    }

    // Editor
    // Registered as a factory: a new instance per request
    val historyStacks: Scope.(ParametersHolder) -> HistoryStacks = {
        HistoryStacks()
    }

    /**
     * Has the longest dependency list here, with SavedStateHandle first. HistoryStacks is written
     * fully qualified but is the same type as the import. The HistoryStacks it receives is
     * whatever the module's registration of that type returns, and the historyStacks lambda above
     * builds a fresh, empty one on every call. ImagePickerHandler and CollageRepositoryHolder are
     * also taken by MineBex, and ImagePickerHandler by the image picker too.
     */
    val editorViewModel: Scope.(ParametersHolder) -> EditorViewModel = {
        EditorViewModel(
            get<SavedStateHandle>(),
            get<ImageProcessor>(), get<EditorScope>(),
            androidContext(),
            get<ConfigRepository>(),
            get<app.editor3.HistoryStacks>(),
            get<RemoteDataSource>(),
            get<ImageServiceHolder>(),
            get<CollageRepositoryHolder>(),
            get<ImagePickerHandler>()
        )
    }

    /**
     * Same four dependencies as Account, OnboardingSurvey, Crop and GaltaVik.
     */
    val removeBackgroundTool: Scope.(ParametersHolder) -> RemoveBackgroundTool = {
        RemoveBackgroundTool(
            get<ImageProcessor>(), get<EditorScope>(),
            androidContext(),
            get<ConfigRepository>()
        )
    }

    // Auth
    val authViewModel: Scope.(ParametersHolder) -> LoginViewModel = {
        LoginViewModel(get<UserRepository>())
    }

    /**
     * UserViewModel is only an import alias of LoginViewModel, so this lambda and authViewModel
     * build the same type from the same UserRepository. Which one a request for LoginViewModel
     * gets depends on which of them the module registers for that type.
     */
    val userViewModel: Scope.(ParametersHolder) -> UserViewModel = {
        UserViewModel(get<UserRepository>())
    }

    // Crop
    internal val cropViewModel: Scope.(ParametersHolder) -> CropViewModel = {
        CropViewModel(
            get<ImageProcessor>(), get<EditorScope>(),
            androidContext(),
            get<ConfigRepository>()
        )
    }

    /**
     * AddTextViewModel is an alias of EditorTextInputViewModel. It needs only a SavedStateHandle,
     * so it can be resolved only where the scope can supply one.
     */
    val addTextViewModel: Scope.(ParametersHolder) -> AddTextViewModel = {
        AddTextViewModel(get<SavedStateHandle>())
    }

    // Remove object / tools
    val removeObjectViewModel: Scope.(ParametersHolder) -> RemoveObjectViewModel = {
        RemoveObjectViewModel(
            get<ImageProcessor>(), get<EditorScope>(),
            androidContext(),
            get<ConfigRepository>(),
            get<ImageServiceHolder>(),
            get<ImageSizeConfig>(),
            get<FactoryHelper>()
        )
    }

    /**
     * Each get names its type explicitly, so Koin looks up exactly that type. Because the four
     * parameter types all differ, reordering the constructor makes these lines fail to compile
     * rather than inject the wrong object.
     */
    val galtaVikViewModel: Scope.(ParametersHolder) -> GaltaVikViewModel = {
        GaltaVikViewModel(
            get<ImageProcessor>(), get<EditorScope>(),
            androidContext(),
            get<ConfigRepository>()
        )
    }

    // Photo collage
    val mineBexViewModel: Scope.(ParametersHolder) -> MineBexViewModel = {
        MineBexViewModel(
            get<SavedStateHandle>(),
            get<ImageProcessor>(), get<EditorScope>(),
            androidContext(),
            get<ConfigRepository>(),
            get<CollageRepositoryHolder>(),
            get<ImagePickerHandler>()
        )
    }

    // Premium
    val premiumViewModel: Scope.(ParametersHolder) -> PremiumViewModel = {
        PremiumViewModel(
            get<ImageProcessor>(), get<EditorScope>(),
            androidApplication(),
            get<ConfigRepository>()
        )
    }

    // Pickers
    val imagePickerViewModel: Scope.(ParametersHolder) -> ImagePickerViewModel = {
        ImagePickerViewModel(
            get<StorageAdapter>(), get<EditorScope>(),
            get<ImageProcessor>(),
            get<Context>(),
            get<ConfigRepository>(),
            get<ImagePickerHandler>()
        )
    }

    /**
     * Mirrors the image picker, except that its first argument is FileStore, an alias of
     * app.enhance.CacheStore, instead of StorageAdapter. It also takes no ImagePickerHandler.
     */
    val videoPickerViewModel: Scope.(ParametersHolder) -> VideoPickerViewModel = {
        VideoPickerViewModel(
            get<FileStore>(), get<EditorScope>(),
            get<ImageProcessor>(),
            get<Context>(),
            get<ConfigRepository>()
        )
    }

    /** The passport save-options sheet (privirix.SaveOptionsDialogFragment). */
    val saveOptionsViewModel: Scope.(ParametersHolder) -> SaveOptionsViewModel = {
        SaveOptionsViewModel(get<ImageProcessor>(), get<EditorScope>(), androidContext(), get<ConfigRepository>())
    }

    // Enhanced Image
    val rootViewModel: Scope.(ParametersHolder) -> EnhanceImageViewModel = {
        EnhanceImageViewModel(
            get<ImageProcessor>(), get<EditorScope>(),
            get<Context>(),
            get<ConfigRepository>(),
            get<Pipeline>()
        )
    }
}
