/*
 * Builds the app's objects for the Koin container: each value is a Koin Definition lambda that
 * constructs one object when the container resolves its type. Constructor arguments come from
 * get(), which Koin resolves by the type each parameter expects, while androidApplication() and
 * androidContext() supply the Android context the container was started with. Every type asked for
 * with get() must be bound in the container when the lambda runs, or resolution throws.
 * configRepositoryDefinition calls remoteApiDefinition directly instead of get(), so it creates
 * its own ApiService from the container's Retrofit. None of the lambdas reads its params.
 */
package app.di

import android.app.Application
import android.content.Context
import androidx.room.Room
import api.ApiService
import network.auth.ConfigRepository
import network.auth.NoAuthApi
import data.RemoteDataSource
import app.network.SessionRepository
import device.DownloadManager
import app.system.NetworkMonitor
import app.editor.SubscriptionViewModel as PresenterImpl
import editor.LayerEditorViewModel as EditorViewModel
import app.enhance.CacheStore
import app.enhance.EditorScope
import app.enhance.FactoryHelper
import app.enhance.ImageDependencies
import app.enhance.ImageProcessor
import app.enhance.MediaRepository
import app.enhance.RemoteConfigManager
import app.enhance.StorageAdapter
import app.enhance.UserRepository
import app.home2.SplashViewModel
import retrofit2.converter.gson.GsonConverterFactory as ApiConverterFactory
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import passport.PassportTemplateRepository
import prefs.PrefsReader
import app.remove.enhance.EnhanceVideoViewModel as EnhanceViewModel
import app.removebg.editor.RemoveBgEditorViewModel
import tv.RestyleViewModel
import data.StockRepository
import repository.EnhanceVideoRepository
import retrofit2.Retrofit
import app.melvovan.editor.CreateViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.room.IxveLioDatabase
import ixvelio.app.remove.screen.aiart.AnimeViewModel
import ixvelio.app.remove.screen.aihair.AiHairViewModel
import app.remove.enhance.EnhanceVideoViewModel
import app.video.enhance.VideoEnhancerViewModel
import videoenhance.VideoEnhancerEditorViewModel as VideoViewModel

// Data Sources
val remoteApiDefinition: Definition<ApiService> = { params ->
    get<Retrofit>().create(ApiService::class.java)
}

/** The app's way to the backend, over the Retrofit API built by [remoteApiDefinition]. */
val configRepositoryDefinition: Definition<ConfigRepository> = { params ->
    ConfigRepository(androidApplication(), remoteApiDefinition(params))
}

// Uses the HTTP client registered without authentication
val noAuthApiDefinition: Definition<NoAuthApi> = { params ->
    val ctx: Context = get()
    Retrofit.Builder().apply {
        // The "noAuth" qualifier picks the OkHttpClient bound under that name, because client()
        // takes an OkHttpClient.
        client(get(named("noAuth")))
        // The base URL is read from a string resource through the Context resolved above, and
        // Retrofit rejects a base URL that does not end in "/".
        baseUrl(ctx.getString(R.string.base_endpoint))
        // The explicit type argument means a GsonConverterFactory must be bound under exactly that
        // type.
        addConverterFactory(get<ApiConverterFactory>())
    }.build().create(NoAuthApi::class.java)
}

// ViewModels
val videoViewModelDefinition: Definition<VideoViewModel> = { params ->
    VideoViewModel(
        get(),
        get(),
        get(),
        get()
    )
}

/**
 * Takes five arguments with the Application in third place, and the other four are matched by
 * constructor parameter type.
 */
val videoEnhancerViewModelDefinition: Definition<VideoEnhancerViewModel> = { params ->
    VideoEnhancerViewModel(
        get(),
        get(),
        androidApplication(),
        get(),
        get()
    )
}

/**
 * This builds the same class as enhanceViewModelDefinition, which is imported under two names, and
 * both pass the mediaRepository second and the editorScope fourth.
 */
val screenViewModelDefinition: Definition<EnhanceVideoViewModel> = { params ->
    val context = androidContext()
    val imageProcessor: ImageProcessor = get()
    val editorScope: EditorScope = get()
    val api: ConfigRepository = get()
    val mediaRepository: MediaRepository = get()
    EnhanceVideoViewModel(
        context,
        imageProcessor,
        mediaRepository,
        editorScope,
        api
    )
}

/**
 * Unlike the definition above, the Context comes from get() by type, not from androidContext().
 */
val enhanceViewModelDefinition: Definition<EnhanceViewModel> = { params ->
    val imageProcessor: ImageProcessor = get()
    val editorScope: EditorScope = get()
    val context: Context = get()
    val api: ConfigRepository = get()
    val mediaRepository: MediaRepository = get()
    EnhanceViewModel(
        context,
        imageProcessor,
        mediaRepository,
        editorScope,
        api
    )
}

/**
 * All four arguments are resolved by type, so none is passed explicitly.
 */
val restyleViewModelDefinition: Definition<RestyleViewModel> = { params ->
    RestyleViewModel(get(), get(), get(), get())
}

val editorViewModelDefinition: Definition<EditorViewModel> = { params ->
    EditorViewModel(
        get(),
        get(),
        androidContext(),
        get()
    )
}

/**
 * The locals named effectManager and sessionManager hold the container's ImageProcessor and
 * EditorScope.
 */
val presenterDefinition: Definition<PresenterImpl> = { params ->
    val effectManager: ImageProcessor = get()
    val sessionManager: EditorScope = get()
    PresenterImpl(effectManager, sessionManager, androidContext(), get()).apply {
        // apply returns the presenter itself, so initialize() runs on each new instance before the
        // container hands it out.
        initialize()
    }
}

/**
 * Named arguments tie each value to a parameter name, so renaming a constructor parameter stops
 * this from compiling.
 */
val hairViewModelDefinition: Definition<AiHairViewModel> = { params ->
    AiHairViewModel(
        imageProcessor = get(),
        sessionManager = get(),
        context = androidContext(),
        auth = get()
    )
}

/**
 * Takes five arguments with the context in third place.
 */
val artViewModelDefinition: Definition<AnimeViewModel> = { params ->
    AnimeViewModel(
        get(),
        get(),
        androidContext(),
        get(),
        get()
    )
}

val createViewModelDefinition: Definition<CreateViewModel> = { params ->
    CreateViewModel(
        get(),
        get(),
        androidContext(),
        get(),
        get()
    )
}

/**
 * Takes seven arguments, and all but the context are resolved by type.
 */
val splashViewModelDefinition: Definition<SplashViewModel> = { params ->
    SplashViewModel(
        get(),
        get(),
        androidContext(),
        get(),
        get(),
        get(),
        get()
    )
}

/**
 * Takes five arguments with the context in third place, the same order as the two ViewModels
 * above.
 */
val removeBgEditorViewModelDefinition: Definition<RemoveBgEditorViewModel> = { params ->
    RemoveBgEditorViewModel(
        get(),
        get(),
        androidContext(),
        get(),
        get()
    )
}

// Domain
val sharedInstanceDefinition: Definition<EditorScope> = { params ->
    EditorScope(
        get(),
        get(),
        get()
    )
}

val prefsReaderDefinition: Definition<PrefsReader> = { params ->
    PrefsReader(get())
}

val passportTemplateRepositoryDefinition: Definition<PassportTemplateRepository> = { params ->
    PassportTemplateRepository(get())
}

/**
 * Passes the Application first, then two arguments resolved by type.
 */
val cameraDefinition: Definition<SessionRepository> = { params ->
    SessionRepository(
        androidApplication(),
        get(),
        get()
    )
}

/** The video enhancer's task records, which the upload and clear workers inject. */
val enhanceVideoRepositoryDefinition: Definition<EnhanceVideoRepository> = { params ->
    EnhanceVideoRepository(get())
}

/** The stock photos of the layer editor's insert-layer sheet. */
val stockRepositoryDefinition: Definition<StockRepository> = { params ->
    StockRepository(androidContext())
}

val repositoryDefinition: Definition<UserRepository> = { params ->
    UserRepository(get(), get())
}

val apiUseCaseDefinition: Definition<RemoteDataSource> = { params ->
    RemoteDataSource(get())
}

// Data Sources
val databaseDefinition: Definition<IxveLioDatabase> = { params ->
    val ctx: Application = androidApplication()
    with(Room.databaseBuilder(ctx, IxveLioDatabase::class.java, "ixvelio-database")) {
        // When no migration covers a schema version change, Room drops and recreates the tables,
        // so the stored rows are lost.
        fallbackToDestructiveMigration()
        // The result of build() is the value of the with block and so of the definition, and
        // renaming "ixvelio-database" would open a separate, empty database file.
        build()
    }
}

/**
 * Has no dependencies, so each creation gives a fresh ImageProcessor.
 */
val dataStoreDefinition: Definition<ImageProcessor> = { params ->
    ImageProcessor()
}

/**
 * Takes the Application plus three arguments resolved by type.
 */
val projectRepositoryDefinition: Definition<MediaRepository> = { params ->
    MediaRepository(
        androidApplication(),
        get(),
        get(),
        get()
    )
}

val settingsStoreDefinition: Definition<StorageAdapter> = { params ->
    StorageAdapter(androidApplication())
}

/**
 * RemoteConfigManager is used as a value without a constructor call, so every resolution returns
 * that one object, however the definition is bound.
 */
val authRepositoryDefinition2: Definition<RemoteConfigManager> = { params ->
    RemoteConfigManager
}

/**
 * Needs only the Application.
 */
val fileStoreDefinition: Definition<CacheStore> = { params ->
    CacheStore(androidApplication())
}

val downloadManagerDefinition: Definition<DownloadManager> = { params ->
    DownloadManager(androidApplication())
}

val networkMonitorDefinition: Definition<NetworkMonitor> = { params ->
    NetworkMonitor(androidApplication())
}

/**
 * Takes the Application plus two arguments resolved by type.
 */
val imageRepositoryDefinition: Definition<ImageDependencies> = { params ->
    ImageDependencies(
        androidApplication(),
        get(),
        get()
    )
}

/**
 * Has no dependencies, so each creation gives a fresh FactoryHelper.
 */
val factoryDefinition: Definition<FactoryHelper> = { params ->
    FactoryHelper()
}
