/*
 * Adds dependency definitions to Koin modules: an instance's index picks one of six groups inside
 * invoke, and every definition in a group pairs a class and optional qualifier in Koin's root
 * scope with a creation lambda kept in ServiceDefinitions, ViewModelDefinitions, DefinitionFactory
 * or a package-level value. FactoryInstanceFactory wrappers build a new object on each lookup,
 * while SingleInstanceFactory wrappers keep one shared object and join the eager list when the
 * module is created at start. The companion's six fields are ready-made bodies for indexes 0 to 5.
 * The file-level suppression and opt-in give access to Koin's internal module members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package app.di

import privirix.SaveOptionsViewModel
import app.account.AccountViewModel
import app.ads.ConsentManager
import app.ads.ImageSource
import app.galtavik.GaltaVikViewModel
import api.ApiService
import androidx.work.ListenableWorker
import network.auth.TokenStorage as AnalyticsService
import okhttp3.OkHttpClient as ApiClient
import okhttp3.Cache as HttpCache
import retrofit2.converter.gson.GsonConverterFactory as AuthInterceptor
import hk.a_2 as ClockProvider
import minebex.MineBexViewModel as PhotoCollageViewModel
import collection.CollectionViewModel as CollectionEditorViewModel
import app.melvovan.editor.CreateViewModel
import app.preferences.UserPreferences as LocalDataSource
import data.RemoteDataSource
import app.network.SessionRepository
import app.editor.SubscriptionViewModel as DialogPresenter
import exit.ExitViewModel as DialogViewModel
import device.DownloadManager as FileDownloader
import app.system.NetworkMonitor
import editor.LayerEditorViewModel as EditorLayerViewModel
import app.editor.background.RemoveBackgroundViewModel as EditorViewModel
import app.preload.RemoveObjectViewModel as EditorHostPresenter
import app.editor3.EditorViewModel as EditorHostViewModel
import enhance.EnhanceImageViewModel
import app.editor3.HistoryStacks
import app.home.HomeViewModel
import app.home.ResultHolder
import insertlayer.InsertLayerViewModel as InsertLayerSheetViewModel
import java.io.File
import com.google.gson.Gson as JsonMapper
import kotlin.jvm.internal.Lambda
import okhttp3.logging.HttpLoggingInterceptor as LoggingInterceptor
import app.auth.LoginViewModel
import network.auth.ConfigRepository
import network.auth.AuthHeaderInterceptor as HttpClientProvider
import network.auth.AuthRepository as NetworkClient
import app.di.SessionStore as NetworkSettings
import network.auth.NoAuthApi
import network.auth.TimeoutInterceptor
import network.auth.TokenAuthenticator
import app.onboarding.OnboardingSurveyViewModel
import app.onboarding.OnboardingViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import passport.PassportTemplateRepository
import app.passport.CountryViewModel as PassportFlowViewModel
import app.norvitra.tasks.NorviTraViewModel
import coil.ImageLoader as Pipeline
import prefs.PrefsReader
import premium.PremiumViewModel
import app.ui.tools.RemoveBackgroundTool
import app.removebg.editor.RemoveBgEditorViewModel as RemoveBackgroundViewModel
import removebg.RemoveBgViewModel
import app.removebg.editor.RemoveBgEditorViewModel
import app.enhance.BitmapProcessor
import app.enhance.CacheStore
import app.enhance.CollageRepositoryHolder
import app.enhance.EditorScope
import app.enhance.FactoryHelper as EditorScopeHelper
import app.enhance.ImageDependencies
import app.enhance.ImageProcessor
import app.enhance.ImageServiceHolder
import app.enhance.ImageSizeConfig
import app.enhance.LocalStore
import app.enhance.MediaRepository
import app.enhance.RemoteConfigManager
import app.enhance.StorageAdapter
import app.enhance.UserRepository
import app.remove.animevideo.RestorationViewModel
import tv.RestyleViewModel
import app.erase.nav.EditorFragmentViewModel
import app.erase.nav.ResultFragmentViewModel
import app.erase.nav.ViewModelDependencies as ResultViewModel
import network.interceptor.RetryInterceptor
import data.StockRepository
import repository.EnhanceVideoRepository
import app.editor.tasks.NorviTraEditorViewModel as SaveRepository
import app.ui.tools.RemoveBackgroundViewModel as SaveViewModel
import retrofit2.Retrofit as RetrofitFactory
import app.util.notification.NotificationChannelHelper as AppSession
import app.auth.LoginViewModel as SignInViewModel
import ixvelio.app.remove.repository.room.IxveLioDatabase
import ixvelio.app.remove.screen.aiart.AnimeViewModel
import ixvelio.app.remove.screen.aihair.AiHairViewModel
import ixvelio.app.remove.screen.crop.CropViewModel as CropScreenViewModel
import ixvelio.app.remove.screen.editor.addtext.EditorTextInputViewModel as AddTextViewModel
import ixvelio.app.remove.screen.picker.ImagePickerViewModel
import ixvelio.app.remove.screen.picker.PickerViewModel
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoViewModel
import ixvelio.app.remove.screen.removebg.crop.CropViewModel
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundViewModel as BackgroundEditorViewModel
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoClearWorker
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoUploadWorker
import ixvelio.app.remove.screen.video.picker.VideoPickerViewModel as VideoPickerScreenViewModel
import ixvelio.app.remove.service.IxveLioFirebaseMessagingService
import ixvelio.app.remove.melvovan.customview.aLa.StdhVvYBtIE
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryImagePickerViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicImagePickerViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockImagePickerViewModel
import ixvelio.app.remove.melvovan.screen.home.list.TemplateListViewModel
import app.home2.SplashViewModel
import editor.LayerEditorViewModel as StyleTransferViewModel
import app.editor.SubscriptionViewModel
import app.galtavik.GaltaVikViewModel as TaskViewModel
import app.template.category.TemplateCategoryViewModel
import drafts.DraftsViewModel as ListViewModel
import start.StartViewModel as ToolViewModel
import app.remove.enhance.EnhanceVideoViewModel
import app.video.enhance.VideoEnhancerViewModel
import videoenhance.VideoSelectionViewModel
import app.remove.enhance.EnhanceVideoViewModel as EnhanceVideoProgressViewModel

/**
 * Koin module bodies; [index] selects which group of definitions is registered on the module.
 */
class ModuleDefinition(arity: Int, private val index: Int) : Lambda<Unit>(arity), Function1<Module, Unit> {

    /**
     * Registers the group chosen by index on the module it receives and returns nothing, so every
     * effect is an addition to the module's mappings or eager list. Indexes 0 to 4 each have their
     * own branch. Every other value falls to the else group, so index 5 registers the view-model
     * definitions, and so would 9 or -1. The index is fixed at construction, so a given instance
     * registers the same group every time it is invoked.
     */
    override fun invoke(module: Module) {
        when (index) {
            0 -> {
                // Every definition in this group is placed in Koin's root scope. It resolves from
                // the global container, not from a scope opened later.
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // AppSession is a Factory, so each lookup runs
                // ServiceDefinitions.notificationChannelHelper again and returns a fresh object.
                // Factories are never put on the eager list, so this one is never built at
                // start-up.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, AppSession::class, null, ServiceDefinitions.notificationChannelHelper, Kind.Factory)
                    )
                )
                // ResultHolder is a singleton: its SingleInstanceFactory runs
                // ServiceDefinitions.resultHolder once and hands the cached instance to every
                // later lookup in this container. The factory is held in a local because it is
                // passed both to indexPrimaryType and, conditionally, to eagerInstances.
                val resultHolderFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, ResultHolder::class, null, ServiceDefinitions.resultHolder, Kind.Singleton)
                )
                // indexPrimaryType builds the lookup key from the definition's primary type, its
                // qualifier (none here) and its scope qualifier, then stores the factory under
                // that key. An unqualified request for ResultHolder therefore finds this factory.
                module.indexPrimaryType(resultHolderFactory)
                // The module's created-at-start flag is read once and reused for every singleton
                // in this group. For example, a module declared with createdAtStart = true makes
                // this true, so ResultHolder, ConsentManager, ImageSource and the messaging
                // service are all built when Koin creates its eager instances. With false, each of
                // them is built on its first lookup.
                val createdAtStart = module._createdAtStart
                if (createdAtStart) {
                    // Adding the factory here only decides when its single instance is first
                    // built. After that it still returns the same cached object, as a lazily
                    // created singleton does.
                    module.eagerInstances.add(resultHolderFactory)
                }
                // ConsentManager uses the same pattern: it is registered under its own type and
                // queued for eager creation only if the module flag read above is set.
                val consentManagerFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, ConsentManager::class, null, ServiceDefinitions.consentManager, Kind.Singleton)
                )
                module.indexPrimaryType(consentManagerFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(consentManagerFactory)
                }
                // When the module is not eager, the first request for ImageSource runs
                // ServiceDefinitions.imageSource and the result is cached in this factory for all
                // later requests.
                val imageSourceFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, ImageSource::class, null, ServiceDefinitions.imageSource, Kind.Singleton)
                )
                module.indexPrimaryType(imageSourceFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(imageSourceFactory)
                }
                // The messaging service class is registered as a root-scope singleton, so a
                // request for it from this container returns the one object built by
                // ServiceDefinitions.firebaseMessagingService.
                val messagingServiceFactory = SingleInstanceFactory(
                    BeanDefinition(
                        rootQualifier,
                        IxveLioFirebaseMessagingService::class,
                        null,
                        ServiceDefinitions.firebaseMessagingService,
                        Kind.Singleton
                    )
                )
                module.indexPrimaryType(messagingServiceFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(messagingServiceFactory)
                }

                // Workers are registered as factories and also bound to ListenableWorker
                val uploadWorkerFactory: InstanceFactory<*> = FactoryInstanceFactory(
                    BeanDefinition(rootQualifier, EnhanceVideoUploadWorker::class, null, ServiceDefinitions.enhanceVideoUploadWorker, Kind.Factory)
                )
                // This first registration keys the upload worker under its own class with no
                // qualifier, so it can also be requested directly as EnhanceVideoUploadWorker.
                module.indexPrimaryType(uploadWorkerFactory)
                // ListenableWorker is the WorkManager base class. Binding to it lets code that
                // knows only the base type and the worker's class name obtain this factory.
                val uploadWorkerType = ListenableWorker::class
                val uploadWorkerBean = uploadWorkerFactory.beanDefinition
                // secondaryTypes is replaced by a new list with ListenableWorker appended. This
                // records the extra binding on the BeanDefinition itself, but it creates no lookup
                // key, so the mapping below is added by hand.
                uploadWorkerBean.secondaryTypes = uploadWorkerBean.secondaryTypes + uploadWorkerType
                // The key is built from the type, a qualifier named after the worker class and the
                // scope qualifier, so a ListenableWorker lookup by class name finds this worker.
                val uploadWorkerMapping = indexKey(uploadWorkerType, named(EnhanceVideoUploadWorker::class.java.name), uploadWorkerBean.scopeQualifier)
                // mappings is the module's key-to-factory map. Writing into it directly, instead
                // of through indexPrimaryType, stores the same factory under the secondary key and
                // replaces any entry already stored under exactly that key.
                val mappings = module.mappings
                mappings[uploadWorkerMapping] = uploadWorkerFactory

                // The clear worker goes through the same two steps: one key for its own class, and
                // one for ListenableWorker qualified by its class name.
                val clearWorkerFactory: InstanceFactory<*> = FactoryInstanceFactory(
                    BeanDefinition(rootQualifier, EnhanceVideoClearWorker::class, null, ServiceDefinitions.enhanceVideoClearWorker, Kind.Factory)
                )
                module.indexPrimaryType(clearWorkerFactory)
                val clearWorkerType = ListenableWorker::class
                val clearWorkerBean = clearWorkerFactory.beanDefinition
                // Only the clear worker's own BeanDefinition gets the new list. The upload
                // worker's secondaryTypes keeps just its own ListenableWorker entry.
                clearWorkerBean.secondaryTypes = clearWorkerBean.secondaryTypes + clearWorkerType
                // This key uses the clear worker's class name as qualifier, so it differs from the
                // upload worker's ListenableWorker key.
                val clearWorkerMapping = indexKey(clearWorkerType, named(EnhanceVideoClearWorker::class.java.name), clearWorkerBean.scopeQualifier)
                // Because the keys differ, both workers stay resolvable under ListenableWorker by
                // their class names.
                mappings[clearWorkerMapping] = clearWorkerFactory
            }

            // This group holds two singletons, NetworkSettings and NetworkClient. Everything else
            // in it is a Factory, so only those two ever check the created-at-start flag.
            1 -> {
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // NetworkSettings comes from ServiceDefinitions.sessionStore, is built once, and
                // is shared by every definition that resolves it from this container.
                val networkSettingsFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, NetworkSettings::class, null, ServiceDefinitions.sessionStore, Kind.Singleton)
                )
                module.indexPrimaryType(networkSettingsFactory)
                val createdAtStart = module._createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(networkSettingsFactory)
                }
                // File is registered with no qualifier, so any unqualified request for File in
                // this container gets a fresh result from ServiceDefinitions.httpCacheDirectory.
                module.indexPrimaryType(
                    FactoryInstanceFactory(BeanDefinition(rootQualifier, File::class, null, ServiceDefinitions.httpCacheDirectory, Kind.Factory))
                )
                // HttpCache is a Factory: each resolution runs ServiceDefinitions.httpCache again
                // and yields a new cache object rather than a shared one.
                module.indexPrimaryType(
                    FactoryInstanceFactory(BeanDefinition(rootQualifier, HttpCache::class, null, ServiceDefinitions.httpCache, Kind.Factory))
                )
                // Each request for the logging interceptor builds a new one, so separate holders
                // never share an instance.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, LoggingInterceptor::class, null, ServiceDefinitions.loggingInterceptor, Kind.Factory)
                    )
                )
                // NetworkClient is registered as a singleton built by
                // ServiceDefinitions.authRepository. It is the second and last eager candidate in
                // this group.
                val networkClientFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, NetworkClient::class, null, ServiceDefinitions.authRepository, Kind.Singleton)
                )
                module.indexPrimaryType(networkClientFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(networkClientFactory)
                }
                // HttpClientProvider is built anew on each lookup by
                // ServiceDefinitions.authHeaderInterceptor.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, HttpClientProvider::class, null, ServiceDefinitions.authHeaderInterceptor, Kind.Factory)
                    )
                )
                // TokenAuthenticator is a Factory too, so each holder that resolves it receives
                // its own instance.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, TokenAuthenticator::class, null, ServiceDefinitions.tokenAuthenticator, Kind.Factory)
                    )
                )
                // The timeout and retry interceptors below are each registered under their own
                // type with no qualifier, and each lookup creates a new object.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, TimeoutInterceptor::class, null, ServiceDefinitions.timeoutInterceptor, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, RetryInterceptor::class, null, ServiceDefinitions.retryInterceptor, Kind.Factory)
                    )
                )
                // AnalyticsService is resolved through ServiceDefinitions.tokenStorage as a
                // Factory, not as a shared singleton.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, AnalyticsService::class, null, ServiceDefinitions.tokenStorage, Kind.Factory)
                    )
                )
                // The two ApiClient definitions share a primary type and a scope, so only their
                // qualifiers keep their keys apart. This one is keyed with named("auth") and must
                // be requested with that qualifier. An unqualified request for ApiClient matches
                // neither of them.
                val authQualifier = named("auth")
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, ApiClient::class, authQualifier, ServiceDefinitions.authorizedHttpClient, Kind.Factory)
                    )
                )
                // The second client's qualifier is named after the constant StdhVvYBtIE.YyKfhoe.
                // Callers must pass that same named qualifier to get the plainHttpClient
                // definition.
                val apiQualifier = named(StdhVvYBtIE.YyKfhoe)
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, ApiClient::class, apiQualifier, ServiceDefinitions.plainHttpClient, Kind.Factory)
                    )
                )
                // Pipeline is a Factory, so each request runs ServiceDefinitions.imageLoader again
                // rather than returning one shared loader.
                module.indexPrimaryType(
                    FactoryInstanceFactory(BeanDefinition(rootQualifier, Pipeline::class, null, ServiceDefinitions.imageLoader, Kind.Factory))
                )
            }

            2 -> {
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // JsonMapper is a Factory: every holder that resolves it gets a separate mapper
                // from ServiceDefinitions.gson.
                module.indexPrimaryType(
                    FactoryInstanceFactory(BeanDefinition(rootQualifier, JsonMapper::class, null, ServiceDefinitions.gson, Kind.Factory))
                )
                // AuthInterceptor is registered as a Factory built by
                // ServiceDefinitions.gsonConverterFactory, with no qualifier.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, AuthInterceptor::class, null, ServiceDefinitions.gsonConverterFactory, Kind.Factory)
                    )
                )
                // RetrofitFactory is a singleton, so every definition that resolves it shares the
                // one object built by ServiceDefinitions.retrofit.
                val retrofitFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, RetrofitFactory::class, null, ServiceDefinitions.retrofit, Kind.Singleton)
                )
                module.indexPrimaryType(retrofitFactory)
                // Read once. Only the two singletons in this group, RetrofitFactory and
                // ClockProvider, consult it.
                val createdAtStart = module._createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(retrofitFactory)
                }
                // ClockProvider is a singleton built by ServiceDefinitions.kronosClock and queued
                // for eager creation under the same flag.
                val clockProviderFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, ClockProvider::class, null, ServiceDefinitions.kronosClock, Kind.Singleton)
                )
                module.indexPrimaryType(clockProviderFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(clockProviderFactory)
                }
            }

            // This group registers twenty-two singletons and one Factory, ImageSizeConfig. With an
            // eager module, all twenty-two are queued for creation at start-up.
            3 -> {
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // ImageProcessor is built by dataStoreDefinition, a value referenced without
                // qualification from this package. Pairing that lambda with this type is what
                // decides what a request for ImageProcessor returns.
                val imageProcessorFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, ImageProcessor::class, null, dataStoreDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(imageProcessorFactory)
                // Shared by every singleton below. None of them is queued unless the module was
                // declared created at start.
                val createdAtStart = module._createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(imageProcessorFactory)
                }
                // RemoteConfigManager is paired with authRepositoryDefinition2. Its one instance
                // is built either eagerly or on first request, and it is cached afterwards.
                val remoteConfigFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, RemoteConfigManager::class, null, authRepositoryDefinition2, Kind.Singleton)
                )
                module.indexPrimaryType(remoteConfigFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(remoteConfigFactory)
                }
                // EditorScope is a root-scope singleton built by sharedInstanceDefinition, so all
                // holders share one instance.
                val editorScopeFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, EditorScope::class, null, sharedInstanceDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(editorScopeFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(editorScopeFactory)
                }
                // StorageAdapter comes from settingsStoreDefinition and CacheStore below from
                // fileStoreDefinition. Both are cached singletons.
                val storageAdapterFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, StorageAdapter::class, null, settingsStoreDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(storageAdapterFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(storageAdapterFactory)
                }
                val cacheStoreFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, CacheStore::class, null, fileStoreDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(cacheStoreFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(cacheStoreFactory)
                }
                // FileDownloader is a singleton from downloadManagerDefinition. Every lookup after
                // the first returns the same object.
                val fileDownloaderFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, FileDownloader::class, null, downloadManagerDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(fileDownloaderFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(fileDownloaderFactory)
                }
                // NetworkMonitor is built once by networkMonitorDefinition and shared.
                val networkMonitorFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, NetworkMonitor::class, null, networkMonitorDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(networkMonitorFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(networkMonitorFactory)
                }
                // ImageDependencies, MediaRepository and CollageRepositoryHolder below are each a
                // singleton keyed by its own type with no qualifier.
                val imageDependenciesFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, ImageDependencies::class, null, imageRepositoryDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(imageDependenciesFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(imageDependenciesFactory)
                }
                val mediaRepositoryFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, MediaRepository::class, null, projectRepositoryDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(mediaRepositoryFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(mediaRepositoryFactory)
                }
                val collageRepositoryFactory = SingleInstanceFactory(
                    BeanDefinition(
                        rootQualifier,
                        CollageRepositoryHolder::class,
                        null,
                        ServiceDefinitions.collageRepositoryHolder,
                        Kind.Singleton
                    )
                )
                module.indexPrimaryType(collageRepositoryFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(collageRepositoryFactory)
                }
                // BitmapProcessor and ImageServiceHolder below come from ServiceDefinitions and
                // follow the same singleton and eager rule.
                val bitmapProcessorFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, BitmapProcessor::class, null, ServiceDefinitions.bitmapProcessor, Kind.Singleton)
                )
                module.indexPrimaryType(bitmapProcessorFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(bitmapProcessorFactory)
                }
                val imageServiceFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, ImageServiceHolder::class, null, ServiceDefinitions.imageServiceHolder, Kind.Singleton)
                )
                module.indexPrimaryType(imageServiceFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(imageServiceFactory)
                }
                // ImageSizeConfig is the only Factory in this group. It is skipped for eager
                // creation and rebuilt on every lookup.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, ImageSizeConfig::class, null, ServiceDefinitions.imageSizeConfig, Kind.Factory)
                    )
                )
                // LocalStore and LocalDataSource below are separate singletons under separate
                // types, each with its own cached instance.
                val localStoreFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, LocalStore::class, null, ServiceDefinitions.localStore, Kind.Singleton)
                )
                module.indexPrimaryType(localStoreFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(localStoreFactory)
                }
                val localDataSourceFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, LocalDataSource::class, null, ServiceDefinitions.userPreferences, Kind.Singleton)
                )
                module.indexPrimaryType(localDataSourceFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(localDataSourceFactory)
                }
                // RemoteDataSource is built by apiUseCaseDefinition and shared by every holder
                // that resolves it.
                val remoteDataSourceFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, RemoteDataSource::class, null, apiUseCaseDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(remoteDataSourceFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(remoteDataSourceFactory)
                }
                // SessionRepository is paired with cameraDefinition. This pairing alone decides
                // what a request for SessionRepository returns.
                val sessionRepositoryFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, SessionRepository::class, null, cameraDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(sessionRepositoryFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(sessionRepositoryFactory)
                }
                // PrefsReader and PassportTemplateRepository below are singletons from their
                // package-level definitions.
                val prefsReaderFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, PrefsReader::class, null, prefsReaderDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(prefsReaderFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(prefsReaderFactory)
                }
                val passportTemplateFactory = SingleInstanceFactory(
                    BeanDefinition(
                        rootQualifier,
                        PassportTemplateRepository::class,
                        null,
                        passportTemplateRepositoryDefinition,
                        Kind.Singleton
                    )
                )
                module.indexPrimaryType(passportTemplateFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(passportTemplateFactory)
                }
                // A single IxveLioDatabase instance is shared by everything resolving it from
                // this container. When the module is created at start, it is opened during Koin
                // start-up rather than on first use.
                val databaseFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, IxveLioDatabase::class, null, databaseDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(databaseFactory)
                if (createdAtStart) {
                    // Queued only under the same module flag as the other singletons in this
                    // group.
                    module.eagerInstances.add(databaseFactory)
                }
                // EnhanceVideoRepository, StockRepository and UserRepository below are the last
                // singletons in this group, each eager under the same flag.
                val enhanceVideoRepositoryFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, EnhanceVideoRepository::class, null, enhanceVideoRepositoryDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(enhanceVideoRepositoryFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(enhanceVideoRepositoryFactory)
                }
                val stockRepositoryFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, StockRepository::class, null, stockRepositoryDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(stockRepositoryFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(stockRepositoryFactory)
                }
                val userRepositoryFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, UserRepository::class, null, repositoryDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(userRepositoryFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(userRepositoryFactory)
                }
            }

            // Group 4 holds ConfigRepository, the ApiService it calls and NoAuthApi, all singletons.
            4 -> {
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // ConfigRepository is built once by configRepositoryDefinition and queued for
                // eager creation when the module flag is set.
                val configRepositoryFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, ConfigRepository::class, null, configRepositoryDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(configRepositoryFactory)
                // Read once and reused for all three singletons in this group.
                val createdAtStart = module._createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(configRepositoryFactory)
                }
                // ApiService comes from remoteApiDefinition. Its one instance is shared by every
                // definition that resolves ApiService.
                val apiServiceFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, ApiService::class, null, remoteApiDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(apiServiceFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(apiServiceFactory)
                }
                // NoAuthApi is the third singleton here, built by noAuthApiDefinition and keyed
                // without a qualifier.
                val noAuthApiFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, NoAuthApi::class, null, noAuthApiDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(noAuthApiFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(noAuthApiFactory)
                }
            }

            else -> {
                // Every definition in this branch is a Factory, so no created-at-start check
                // appears. Each request for one of these view models or helpers runs its
                // definition again and returns a new object.
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // EditorScopeHelper is built by factoryDefinition and returned fresh on each
                // lookup.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, EditorScopeHelper::class, null, factoryDefinition, Kind.Factory)
                    )
                )
                // PickerViewModel is paired with DefinitionFactory.PICKUP_IMAGE_HANDLER.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, PickerViewModel::class, null, DefinitionFactory.PICKUP_IMAGE_HANDLER, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            SubscriptionViewModel::class,
                            null,
                            DefinitionFactory.TOOLS,
                            Kind.Factory
                        )
                    )
                )
                // The view models below are keyed by class only, with no qualifier, so a plain
                // request for the class finds its factory.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, HomeViewModel::class, null, ViewModelDefinitions.homeViewModel, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, LoginViewModel::class, null, ViewModelDefinitions.authViewModel, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, PremiumViewModel::class, null, ViewModelDefinitions.premiumViewModel, Kind.Factory)
                    )
                )
                // ImagePickerViewModel and PickerViewModel are different classes, so they get
                // separate keys and separate definitions.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            ImagePickerViewModel::class,
                            null,
                            ViewModelDefinitions.imagePickerViewModel,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            SaveOptionsViewModel::class,
                            null,
                            ViewModelDefinitions.saveOptionsViewModel,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            VideoPickerScreenViewModel::class,
                            null,
                            ViewModelDefinitions.videoPickerViewModel,
                            Kind.Factory
                        )
                    )
                )
                // EnhanceImageViewModel is created by ViewModelDefinitions.rootViewModel on every
                // request.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            EnhanceImageViewModel::class,
                            null,
                            ViewModelDefinitions.rootViewModel,
                            Kind.Factory
                        )
                    )
                )
                // VideoSelectionViewModel and VideoEnhancerViewModel below come from package-level
                // definition values, not from ViewModelDefinitions.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            VideoSelectionViewModel::class,
                            null,
                            videoViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            VideoEnhancerViewModel::class,
                            null,
                            videoEnhancerViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            EnhanceVideoProgressViewModel::class,
                            null,
                            enhanceViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            EnhanceVideoViewModel::class,
                            null,
                            screenViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                // RestyleViewModel is created anew by restyleViewModelDefinition for each holder.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, RestyleViewModel::class, null, restyleViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            StyleTransferViewModel::class,
                            null,
                            editorViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                // DialogPresenter is paired with presenterDefinition.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, DialogPresenter::class, null, presenterDefinition, Kind.Factory)
                    )
                )
                // AiHairViewModel, AnimeViewModel and SplashViewModel below each get their own
                // package-level definition.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, AiHairViewModel::class, null, hairViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, AnimeViewModel::class, null, artViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, SplashViewModel::class, null, splashViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            RemoveBgEditorViewModel::class,
                            null,
                            removeBgEditorViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                // CreateViewModel is built by createViewModelDefinition on each request.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, CreateViewModel::class, null, createViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            RemoveBackgroundViewModel::class,
                            null,
                            DefinitionFactory.CUTOUT,
                            Kind.Factory
                        )
                    )
                )
                // BackgroundEditorViewModel and the view models that follow take their lambdas
                // from DefinitionFactory constants.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            BackgroundEditorViewModel::class,
                            null,
                            DefinitionFactory.EDIT_BACKGROUND,
                            Kind.Factory
                        )
                    )
                )
                // This CropViewModel lives in the removebg.crop package. The one registered later
                // as CropScreenViewModel is a different class, so each has its own key despite the
                // shared simple name.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, CropViewModel::class, null, DefinitionFactory.CROP, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, SkyWizardViewModel::class, null, DefinitionFactory.SKY_WIZARD, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            RestorationViewModel::class,
                            null,
                            DefinitionFactory.RESTORATION,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            ProfilePhotoViewModel::class,
                            null,
                            DefinitionFactory.PROFILE_PHOTO,
                            Kind.Factory
                        )
                    )
                )
                // DialogViewModel is paired with DefinitionFactory.MAIN and ToolViewModel below
                // with DefinitionFactory.START.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, DialogViewModel::class, null, DefinitionFactory.MAIN, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, ToolViewModel::class, null, DefinitionFactory.START, Kind.Factory)
                    )
                )
                // ResultViewModel, ResultFragmentViewModel and EditorFragmentViewModel take the
                // three export-related constants of DefinitionFactory.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, ResultViewModel::class, null, DefinitionFactory.EXPORT_HELPER, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            ResultFragmentViewModel::class,
                            null,
                            DefinitionFactory.EXPORT,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            EditorFragmentViewModel::class,
                            null,
                            DefinitionFactory.EXPORT_PREVIEW,
                            Kind.Factory
                        )
                    )
                )
                // ListViewModel, TemplateListViewModel and TemplateCategoryViewModel below each
                // get a fresh instance on every request.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, ListViewModel::class, null, DefinitionFactory.DRAFTS, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            TemplateListViewModel::class,
                            null,
                            DefinitionFactory.TEMPLATE_LIST,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            TemplateCategoryViewModel::class,
                            null,
                            DefinitionFactory.CATEGORY,
                            Kind.Factory
                        )
                    )
                )
                // HomeTemplateViewModel is written with its package because no import covers it.
                // Its key uses that full class.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            homebase.HomeTemplateViewModel::class,
                            null,
                            ViewModelDefinitions.homeTemplateViewModel,
                            Kind.Factory
                        )
                    )
                )
                // RemoveBgViewModel is paired with DefinitionFactory.FILTERS, and EditorViewModel
                // below with DefinitionFactory.EDITOR.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, RemoveBgViewModel::class, null, DefinitionFactory.FILTERS, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, EditorViewModel::class, null, DefinitionFactory.EDITOR, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            InsertLayerSheetViewModel::class,
                            null,
                            DefinitionFactory.LAYERS,
                            Kind.Factory
                        )
                    )
                )
                // The graphic, stock and gallery image picker view models are three distinct
                // classes, each with its own DefinitionFactory constant.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            GraphicImagePickerViewModel::class,
                            null,
                            DefinitionFactory.GRAPHIC_IMAGE_PICKER,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            CollectionEditorViewModel::class,
                            null,
                            DefinitionFactory.COLLECTION,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            StockImagePickerViewModel::class,
                            null,
                            DefinitionFactory.STOCK_IMAGE_PICKER,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            BackgroundGenerationViewModel::class,
                            null,
                            DefinitionFactory.BACKGROUND_GENERATION,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            EditorLayerViewModel::class,
                            null,
                            DefinitionFactory.EDITOR_MENU,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            GalleryImagePickerViewModel::class,
                            null,
                            DefinitionFactory.GALLERY_IMAGE_PICKER,
                            Kind.Factory
                        )
                    )
                )
                // HistoryStacks is a Factory, so two holders that each resolve it get separate
                // stacks rather than a shared one.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, HistoryStacks::class, null, ViewModelDefinitions.historyStacks, Kind.Factory)
                    )
                )
                // NorviTraViewModel is built by DefinitionFactory.PASSPORT_MAKER, and
                // PassportFlowViewModel below by DefinitionFactory.COUNTRY.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            NorviTraViewModel::class,
                            null,
                            DefinitionFactory.PASSPORT_MAKER,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, TaskViewModel::class, null, DefinitionFactory.RETOUCH, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            PassportFlowViewModel::class,
                            null,
                            DefinitionFactory.COUNTRY,
                            Kind.Factory
                        )
                    )
                )

                // qualifier3 is read from the same ScopeRegistry.rootScopeQualifier as
                // rootQualifier. The remaining definitions therefore also live in the root scope,
                // with the same key shape.
                val qualifier3 = ScopeRegistry.rootScopeQualifier
                // SaveViewModel is paired with DefinitionFactory.ENHANCE, and SaveRepository below
                // with DefinitionFactory.OUTFIT.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(qualifier3, SaveViewModel::class, null, DefinitionFactory.ENHANCE, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(qualifier3, SaveRepository::class, null, DefinitionFactory.OUTFIT, Kind.Factory)
                    )
                )
                // Both onboarding view models below are built by their ViewModelDefinitions
                // entries on each request.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            qualifier3,
                            OnboardingSurveyViewModel::class,
                            null,
                            ViewModelDefinitions.onboardingSurveyViewModel,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            qualifier3,
                            OnboardingViewModel::class,
                            null,
                            ViewModelDefinitions.onboardingViewModel,
                            Kind.Factory
                        )
                    )
                )
                // EditorHostViewModel and EditorHostPresenter below are separate classes with
                // separate keys.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            qualifier3,
                            EditorHostViewModel::class,
                            null,
                            ViewModelDefinitions.editorViewModel,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            qualifier3,
                            EditorHostPresenter::class,
                            null,
                            ViewModelDefinitions.removeObjectViewModel,
                            Kind.Factory
                        )
                    )
                )
                // RemoveBackgroundTool is registered as a Factory, so each request builds a new
                // tool.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            qualifier3,
                            RemoveBackgroundTool::class,
                            null,
                            ViewModelDefinitions.removeBackgroundTool,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(qualifier3, SignInViewModel::class, null, ViewModelDefinitions.userViewModel, Kind.Factory)
                    )
                )
                // AccountViewModel is created by ViewModelDefinitions.accountViewModel on every
                // request.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(qualifier3, AccountViewModel::class, null, ViewModelDefinitions.accountViewModel, Kind.Factory)
                    )
                )
                // CropScreenViewModel comes from the screen.crop package, so its key differs from
                // the CropViewModel registered earlier.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            qualifier3,
                            CropScreenViewModel::class,
                            null,
                            ViewModelDefinitions.cropViewModel,
                            Kind.Factory
                        )
                    )
                )
                // AddTextViewModel is paired with ViewModelDefinitions.addTextViewModel.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(qualifier3, AddTextViewModel::class, null, ViewModelDefinitions.addTextViewModel, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(qualifier3, GaltaVikViewModel::class, null, ViewModelDefinitions.galtaVikViewModel, Kind.Factory)
                    )
                )
                // PhotoCollageViewModel is the last definition in the else group and is built
                // fresh on each request.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            qualifier3,
                            PhotoCollageViewModel::class,
                            null,
                            ViewModelDefinitions.mineBexViewModel,
                            Kind.Factory
                        )
                    )
                )
            }
        }
    }

    /**
     * Each field is a ready-made (Module) -> Unit body. Arity 1 matches the single Module
     * parameter of invoke.
     */
    companion object {

        /**
         * JvmField exposes the instance as a static field for Java callers, with no getter in
         * between. This one runs group 0: AppSession, the three singletons, the messaging service
         * and both workers.
         */
        @JvmField
        val serviceModule = ModuleDefinition(1, 0)

        /**
         * Runs group 1: the settings store, the HTTP cache pieces, the interceptors, the two
         * qualified ApiClient definitions and Pipeline.
         */
        @JvmField
        val screenModule = ModuleDefinition(1, 1)

        /**
         * Runs group 2: JsonMapper, the converter factory, the Retrofit singleton and
         * ClockProvider.
         */
        @JvmField
        val profileModule = ModuleDefinition(1, 2)

        /**
         * Runs group 3, the twenty-two singletons and ImageSizeConfig.
         */
        @JvmField
        val repositoryModule = ModuleDefinition(1, 3)

        /**
         * Index 4 holds ConfigRepository, ApiService and NoAuthApi. The worker definitions are in
         * index 0.
         */
        @JvmField
        val workerModule = ModuleDefinition(1, 4)

        /**
         * Index 5 has no branch of its own, so this body runs the else group of view-model
         * factories.
         */
        @JvmField
        val viewModelModule = ModuleDefinition(1, 5)
    }

}
