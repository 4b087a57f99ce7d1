package app.di

import app.account.AccountViewModel
import app.ads.ConsentManager
import app.ads.ImageSource
import app.galtavik.GaltaVikViewModel
import androidx.work.ListenableWorker
import api.AnalyticsService
import api.ApiClient
import api.HttpCache
import auth.AuthInterceptor
import clock.ClockProvider
import collage.PhotoCollageViewModel
import collection.CollectionEditorViewModel
import app.melvovan.editor.CreateViewModel
import datasource.LocalDataSource
import datasource.RemoteDataSource
import datasource.SessionRepository
import dialog.DialogPresenter
import dialog.DialogViewModel
import download.FileDownloader
import download.NetworkMonitor
import editor.EditorLayerViewModel
import editor.EditorViewModel
import editorhost.EditorHostPresenter
import editorhost.EditorHostViewModel
import enhance.EnhanceImageViewModel
import app.editor3.HistoryStacks
import home.HomeViewModel
import app.home.ResultHolder
import insertlayer.InsertLayerSheetViewModel
import java.io.File
import json.JsonMapper
import kotlin.jvm.internal.Lambda
import logging.LoggingInterceptor
import app.auth.LoginViewModel
import network.auth.ConfigRepository
import network.HttpClientProvider
import network.NetworkClient
import network.NetworkSettings
import network.auth.NoAuthApi
import network.auth.TimeoutInterceptor
import network.auth.TokenAuthenticator
import app.onboarding.OnboardingSurveyViewModel
import app.onboarding.OnboardingViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import singleton.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import passport.PassportTemplateRepository
import passportflow.PassportFlowViewModel
import norvitra.NorviTraViewModel
import pipeline.Pipeline
import prefs.PrefsReader
import premium.PremiumViewModel
import app.ui.tools.RemoveBackgroundTool
import removebackground.RemoveBackgroundViewModel
import removebg.RemoveBgViewModel
import app.removebg.editor.RemoveBgEditorViewModel
import app.enhance.BitmapProcessor
import app.enhance.CacheStore
import app.enhance.CollageRepositoryHolder
import app.enhance.EditorScope
import repository.EditorScopeHelper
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
import result.ResultViewModel
import retry.RetryInterceptor
import save.SaveRepository
import save.SaveViewModel
import service.RetrofitFactory
import session.AppSession
import signin.SignInViewModel
import ixvelio.app.remove.repository.room.IxveLioDatabase
import ixvelio.app.remove.screen.aiart.AnimeViewModel
import ixvelio.app.remove.screen.aihair.AiHairViewModel
import ixvelio.app.remove.screen.crop.CropScreenViewModel
import ixvelio.app.remove.screen.editor.addtext.AddTextViewModel
import ixvelio.app.remove.screen.picker.ImagePickerViewModel
import ixvelio.app.remove.screen.picker.PickerViewModel
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoViewModel
import ixvelio.app.remove.screen.removebg.crop.CropViewModel
import ixvelio.app.remove.screen.removebg.editbackground.BackgroundEditorViewModel
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoClearWorker
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoUploadWorker
import ixvelio.app.remove.screen.video.picker.VideoPickerScreenViewModel
import ixvelio.app.remove.service.IxveLioFirebaseMessagingService
import ixvelio.app.remove.melvovan.customview.aLa.StdhVvYBtIE
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryImagePickerViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicImagePickerViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockImagePickerViewModel
import ixvelio.app.remove.melvovan.screen.home.list.TemplateListViewModel
import app.home2.SplashViewModel
import styletransfer.StyleTransferViewModel
import app.editor.SubscriptionViewModel
import tasks.TaskViewModel
import templatecategory.TemplateCategoryViewModel
import templates.ListViewModel
import tools.ToolViewModel
import videoenhance.EnhanceVideoViewModel
import app.video.enhance.VideoEnhancerViewModel
import videoenhance.VideoSelectionViewModel
import videoprogress.EnhanceVideoProgressViewModel

/**
 * Koin module bodies; [index] selects which group of definitions is registered on the module.
 */
class ModuleDefinition(arity: Int, private val index: Int) : Lambda<Unit>(arity), Function1<Module, Unit> {

    /**
     * Registers one group of definitions on the given module, chosen by the index fixed at
     * construction. Every definition goes into the root scope. Single definitions also join the
     * module's eager list, but only when the module is marked created-at-start. Factory
     * definitions never join that list.
     */
    override fun invoke(module: Module) {
        // Indices 0 to 4 each have their own branch. Any other value, including 5 and negative
        // numbers, falls through to the view-model group.
        when (index) {
            // Group 0 holds the app session, result holder, consent, image source and messaging
            // singletons, plus the two video workers.
            0 -> {
                // A root scope qualifier means these definitions resolve from the root scope. No
                // named scope has to be opened first.
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // AppSession is a factory, so each resolution runs its definition again and
                // returns a new object. Nothing is cached.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, AppSession::class, null, ServiceDefinitions.appSessionDefinition, Kind.Factory)
                    )
                )
                // Singleton kind: the instance is built on first resolution and then reused for
                // the life of the Koin container.
                val resultHolderFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, ResultHolder::class, null, ServiceDefinitions.resultHolderDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(resultHolderFactory)
                // Read once per branch and reused for every singleton below it. Setting the flag
                // after this module body has run does not enrol these definitions retroactively.
                val createdAtStart = module._createdAtStart
                if (createdAtStart) {
                    // The eager list is what Koin creates at start-up. Without this, ResultHolder
                    // is built lazily on first lookup.
                    module.eagerInstances.add(resultHolderFactory)
                }
                val consentManagerFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, ConsentManager::class, null, ServiceDefinitions.consentManagerDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(consentManagerFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(consentManagerFactory)
                }
                val imageSourceFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, ImageSource::class, null, ServiceDefinitions.imageSourceDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(imageSourceFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(imageSourceFactory)
                }
                val messagingServiceFactory = SingleInstanceFactory(
                    BeanDefinition(
                        rootQualifier,
                        IxveLioFirebaseMessagingService::class,
                        null,
                        ServiceDefinitions.messagingServiceDefinition,
                        Kind.Singleton
                    )
                )
                // This only registers the service class as a resolvable singleton. It does not
                // declare or start the service.
                module.indexPrimaryType(messagingServiceFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(messagingServiceFactory)
                }

                // Workers are registered as factories and also bound to ListenableWorker
                val uploadWorkerFactory: InstanceFactory<*> = FactoryInstanceFactory(
                    BeanDefinition(rootQualifier, EnhanceVideoUploadWorker::class, null, ServiceDefinitions.uploadWorkerDefinition, Kind.Factory)
                )
                // Indexes the worker under its own class first, so a lookup for
                // EnhanceVideoUploadWorker::class resolves to it directly.
                module.indexPrimaryType(uploadWorkerFactory)
                val uploadWorkerType = ListenableWorker::class
                val uploadWorkerBean = uploadWorkerFactory.beanDefinition
                // Appending ListenableWorker to secondaryTypes lets the definition report that it
                // also satisfies the base worker type. The existing secondary types are kept,
                // because the list is rebuilt with the new entry added rather than replaced.
                uploadWorkerBean.secondaryTypes = uploadWorkerBean.secondaryTypes + uploadWorkerType
                // The key is built from the type, the definition's qualifier and the scope
                // qualifier. Here the qualifier is null and the scope is root, so the key depends
                // only on ListenableWorker and the root scope.
                val uploadWorkerMapping = indexKey(uploadWorkerType, uploadWorkerBean.qualifier, uploadWorkerBean.scopeQualifier)
                val mappings = module.mappings
                // This writes the map entry directly rather than going through indexPrimaryType.
                // Any entry already under the same key is replaced.
                mappings[uploadWorkerMapping] = uploadWorkerFactory

                // The clear worker goes through the same steps as the upload worker. Its own class
                // key differs, so both remain resolvable by their concrete class.
                val clearWorkerFactory: InstanceFactory<*> = FactoryInstanceFactory(
                    BeanDefinition(rootQualifier, EnhanceVideoClearWorker::class, null, ServiceDefinitions.clearWorkerDefinition, Kind.Factory)
                )
                module.indexPrimaryType(clearWorkerFactory)
                val clearWorkerType = ListenableWorker::class
                val clearWorkerBean = clearWorkerFactory.beanDefinition
                clearWorkerBean.secondaryTypes = clearWorkerBean.secondaryTypes + clearWorkerType
                // This key is built from the same three inputs as the upload worker's
                // ListenableWorker key, so the two are equal.
                val clearWorkerMapping = indexKey(clearWorkerType, clearWorkerBean.qualifier, clearWorkerBean.scopeQualifier)
                // Because the keys are equal, this entry replaces the upload worker under
                // ListenableWorker. Swapping the two blocks changes which worker a
                // ListenableWorker lookup returns.
                mappings[clearWorkerMapping] = clearWorkerFactory
            }

            // Group 1 holds the HTTP stack: settings, cache, interceptors, client, authenticator,
            // two qualified ApiClient definitions and Pipeline.
            1 -> {
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // NetworkSettings and NetworkClient are the only singletons in this group.
                // Everything else is rebuilt on each resolution.
                val networkSettingsFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, NetworkSettings::class, null, ServiceDefinitions.networkSettingsDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(networkSettingsFactory)
                // As in the other groups, the flag is read once here and covers both singletons in
                // this branch.
                val createdAtStart = module._createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(networkSettingsFactory)
                }
                // File is registered unqualified, so any get<File>() from the root scope resolves
                // to this definition. It is a factory, so each call produces a fresh File object.
                module.indexPrimaryType(
                    FactoryInstanceFactory(BeanDefinition(rootQualifier, File::class, null, ServiceDefinitions.fileDefinition, Kind.Factory))
                )
                // HttpCache is a factory, so each resolution builds a new cache object. Sharing
                // one depends on callers resolving it once and holding on to it.
                module.indexPrimaryType(
                    FactoryInstanceFactory(BeanDefinition(rootQualifier, HttpCache::class, null, ServiceDefinitions.httpCacheDefinition, Kind.Factory))
                )
                // The interceptors and the authenticator are all factories. Each client that
                // resolves them gets its own instances.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, LoggingInterceptor::class, null, ServiceDefinitions.loggingInterceptorDefinition, Kind.Factory)
                    )
                )
                val networkClientFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, NetworkClient::class, null, ServiceDefinitions.networkClientDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(networkClientFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(networkClientFactory)
                }
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, HttpClientProvider::class, null, ServiceDefinitions.httpClientProviderDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, TokenAuthenticator::class, null, ServiceDefinitions.tokenAuthenticatorDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, TimeoutInterceptor::class, null, ServiceDefinitions.timeoutInterceptorDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, RetryInterceptor::class, null, ServiceDefinitions.retryInterceptorDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, AnalyticsService::class, null, ServiceDefinitions.analyticsServiceDefinition, Kind.Factory)
                    )
                )
                // Two ApiClient definitions share the same type and scope and differ only by
                // qualifier. The qualifier is part of the mapping key, so both coexist without
                // replacing each other.
                val authQualifier = named("auth")
                // This group registers no unqualified ApiClient. A lookup without named("auth") or
                // the other qualifier finds neither of these.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, ApiClient::class, authQualifier, ServiceDefinitions.authApiClientDefinition, Kind.Factory)
                    )
                )
                // The qualifier value comes from an external constant and is used as given.
                // Callers must pass the same value to get this definition rather than the "auth"
                // one.
                val apiQualifier = named(StdhVvYBtIE.YyKfhoe)
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, ApiClient::class, apiQualifier, ServiceDefinitions.apiClientDefinition, Kind.Factory)
                    )
                )
                // Pipeline is a plain factory with no qualifier.
                module.indexPrimaryType(
                    FactoryInstanceFactory(BeanDefinition(rootQualifier, Pipeline::class, null, ServiceDefinitions.pipelineDefinition, Kind.Factory))
                )
            }

            // Group 2 holds JSON mapping, the auth interceptor, the Retrofit factory and the
            // clock.
            2 -> {
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // JsonMapper and AuthInterceptor are factories. RetrofitFactory and ClockProvider
                // below are singletons and may be eager.
                module.indexPrimaryType(
                    FactoryInstanceFactory(BeanDefinition(rootQualifier, JsonMapper::class, null, ServiceDefinitions.jsonMapperDefinition, Kind.Factory))
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, AuthInterceptor::class, null, ServiceDefinitions.authInterceptorDefinition, Kind.Factory)
                    )
                )
                val retrofitFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, RetrofitFactory::class, null, ServiceDefinitions.retrofitFactoryDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(retrofitFactory)
                // Read after RetrofitFactory is indexed but before either eager add. Both
                // singletons in this branch use this single read.
                val createdAtStart = module._createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(retrofitFactory)
                }
                val clockProviderFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, ClockProvider::class, null, ServiceDefinitions.clockProviderDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(clockProviderFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(clockProviderFactory)
                }
            }

            // Group 3 holds the image, storage, config, download, data-source, database and user
            // singletons. ImageSizeConfig is the only factory here.
            3 -> {
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // The definition lambdas come from both DataDefinitions and ServiceDefinitions.
                // The holder a lambda lives in does not decide which group registers it.
                val imageProcessorFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, ImageProcessor::class, null, DataDefinitions.imageProcessorDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(imageProcessorFactory)
                // Every singleton in this branch uses this one read of the flag.
                val createdAtStart = module._createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(imageProcessorFactory)
                }
                val remoteConfigFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, RemoteConfigManager::class, null, DataDefinitions.remoteConfigManagerDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(remoteConfigFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(remoteConfigFactory)
                }
                val editorScopeFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, EditorScope::class, null, DataDefinitions.editorScopeDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(editorScopeFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(editorScopeFactory)
                }
                val storageAdapterFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, StorageAdapter::class, null, DataDefinitions.storageAdapterDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(storageAdapterFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(storageAdapterFactory)
                }
                val cacheStoreFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, CacheStore::class, null, DataDefinitions.cacheStoreDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(cacheStoreFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(cacheStoreFactory)
                }
                val fileDownloaderFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, FileDownloader::class, null, DataDefinitions.fileDownloaderDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(fileDownloaderFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(fileDownloaderFactory)
                }
                val networkMonitorFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, NetworkMonitor::class, null, DataDefinitions.networkMonitorDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(networkMonitorFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(networkMonitorFactory)
                }
                val imageDependenciesFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, ImageDependencies::class, null, DataDefinitions.imageDependenciesDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(imageDependenciesFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(imageDependenciesFactory)
                }
                val mediaRepositoryFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, MediaRepository::class, null, DataDefinitions.mediaRepositoryDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(mediaRepositoryFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(mediaRepositoryFactory)
                }
                // The lambda comes from ServiceDefinitions, while the neighbouring repository
                // entries use DataDefinitions.
                val collageRepositoryFactory = SingleInstanceFactory(
                    BeanDefinition(
                        rootQualifier,
                        CollageRepositoryHolder::class,
                        null,
                        ServiceDefinitions.collageRepositoryHolderDefinition,
                        Kind.Singleton
                    )
                )
                module.indexPrimaryType(collageRepositoryFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(collageRepositoryFactory)
                }
                val bitmapProcessorFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, BitmapProcessor::class, null, ServiceDefinitions.bitmapProcessorDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(bitmapProcessorFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(bitmapProcessorFactory)
                }
                val imageServiceFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, ImageServiceHolder::class, null, ServiceDefinitions.imageServiceHolderDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(imageServiceFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(imageServiceFactory)
                }
                // ImageSizeConfig is a factory among singletons. Each lookup re-runs its
                // definition instead of reusing one instance.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, ImageSizeConfig::class, null, ServiceDefinitions.imageSizeConfigDefinition, Kind.Factory)
                    )
                )
                val localStoreFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, LocalStore::class, null, ServiceDefinitions.localStoreDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(localStoreFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(localStoreFactory)
                }
                val localDataSourceFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, LocalDataSource::class, null, ServiceDefinitions.localDataSourceDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(localDataSourceFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(localDataSourceFactory)
                }
                val remoteDataSourceFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, RemoteDataSource::class, null, DataDefinitions.remoteDataSourceDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(remoteDataSourceFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(remoteDataSourceFactory)
                }
                val sessionRepositoryFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, SessionRepository::class, null, DataDefinitions.sessionRepositoryDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(sessionRepositoryFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(sessionRepositoryFactory)
                }
                val prefsReaderFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, PrefsReader::class, null, DataDefinitions.prefsReaderDefinition, Kind.Singleton)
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
                        DataDefinitions.passportTemplateRepositoryDefinition,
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
                    BeanDefinition(rootQualifier, IxveLioDatabase::class, null, DataDefinitions.databaseDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(databaseFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(databaseFactory)
                }
                val userRepositoryFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, UserRepository::class, null, DataDefinitions.userRepositoryDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(userRepositoryFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(userRepositoryFactory)
                }
            }

            // Group 4 holds only ConfigRepository and NoAuthApi, both singletons.
            4 -> {
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val configRepositoryFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, ConfigRepository::class, null, DataDefinitions.configRepositoryDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(configRepositoryFactory)
                // As elsewhere, this one read decides whether both singletons in this branch are
                // eager.
                val createdAtStart = module._createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(configRepositoryFactory)
                }
                val noAuthApiFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, NoAuthApi::class, null, DataDefinitions.noAuthApiDefinition, Kind.Singleton)
                )
                module.indexPrimaryType(noAuthApiFactory)
                if (createdAtStart) {
                    module.eagerInstances.add(noAuthApiFactory)
                }
            }

            else -> {
                // The view-model group. Every entry is a plain factory in the root scope with no
                // qualifier, so each resolution constructs a new instance.
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // EditorScopeHelper and HistoryStacks are non-view-model types registered in this
                // group. They are also factories, so each resolution gets a separate instance.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, EditorScopeHelper::class, null, DataDefinitions.editorScopeHelperDefinition, Kind.Factory)
                    )
                )
                // Each view-model class is registered under its own class only, with no secondary
                // types. A lookup by a shared supertype does not find these.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, PickerViewModel::class, null, DefinitionFactory.pickerViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            SubscriptionViewModel::class,
                            null,
                            DefinitionFactory.subscriptionViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                // This group draws its definition lambdas from DataDefinitions, DefinitionFactory
                // and ViewModelDefinitions alike.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, HomeViewModel::class, null, ViewModelDefinitions.homeViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, LoginViewModel::class, null, ViewModelDefinitions.loginViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, PremiumViewModel::class, null, ViewModelDefinitions.premiumViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            ImagePickerViewModel::class,
                            null,
                            ViewModelDefinitions.imagePickerViewModelDefinition,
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
                            ViewModelDefinitions.videoPickerScreenViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            EnhanceImageViewModel::class,
                            null,
                            ViewModelDefinitions.enhanceImageViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            VideoSelectionViewModel::class,
                            null,
                            DataDefinitions.videoSelectionViewModelDefinition,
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
                            DataDefinitions.videoEnhancerViewModelDefinition,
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
                            DataDefinitions.enhanceVideoProgressViewModelDefinition,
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
                            DataDefinitions.enhanceVideoViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, RestyleViewModel::class, null, DataDefinitions.restyleViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            StyleTransferViewModel::class,
                            null,
                            DataDefinitions.styleTransferViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, DialogPresenter::class, null, DataDefinitions.dialogPresenterDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, AiHairViewModel::class, null, DataDefinitions.aiHairViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, AnimeViewModel::class, null, DataDefinitions.animeViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, SplashViewModel::class, null, DataDefinitions.splashViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            RemoveBgEditorViewModel::class,
                            null,
                            DataDefinitions.removeBgEditorViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, CreateViewModel::class, null, DataDefinitions.createViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            RemoveBackgroundViewModel::class,
                            null,
                            DefinitionFactory.removeBackgroundViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            BackgroundEditorViewModel::class,
                            null,
                            DefinitionFactory.backgroundEditorViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, CropViewModel::class, null, DefinitionFactory.cropViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, SkyWizardViewModel::class, null, DefinitionFactory.skyWizardViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            RestorationViewModel::class,
                            null,
                            DefinitionFactory.restorationViewModelDefinition,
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
                            DefinitionFactory.profilePhotoViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, DialogViewModel::class, null, DefinitionFactory.dialogViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, ToolViewModel::class, null, DefinitionFactory.toolViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, ResultViewModel::class, null, DefinitionFactory.resultViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            ResultFragmentViewModel::class,
                            null,
                            DefinitionFactory.resultFragmentViewModelDefinition,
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
                            DefinitionFactory.editorFragmentViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, ListViewModel::class, null, DefinitionFactory.listViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            TemplateListViewModel::class,
                            null,
                            DefinitionFactory.templateListViewModelDefinition,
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
                            DefinitionFactory.templateCategoryViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, RemoveBgViewModel::class, null, DefinitionFactory.removeBgViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, EditorViewModel::class, null, DefinitionFactory.editorViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            InsertLayerSheetViewModel::class,
                            null,
                            DefinitionFactory.insertLayerSheetViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            GraphicImagePickerViewModel::class,
                            null,
                            DefinitionFactory.graphicImagePickerViewModelDefinition,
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
                            DefinitionFactory.collectionEditorViewModelDefinition,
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
                            DefinitionFactory.stockImagePickerViewModelDefinition,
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
                            DefinitionFactory.backgroundGenerationViewModelDefinition,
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
                            DefinitionFactory.editorLayerViewModelDefinition,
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
                            DefinitionFactory.galleryImagePickerViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                // Because HistoryStacks is a factory, two resolutions return two separate
                // instances. Sharing one across objects relies on the caller passing the same
                // instance along.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, HistoryStacks::class, null, DefinitionFactory.historyStacksDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            NorviTraViewModel::class,
                            null,
                            DefinitionFactory.norviTraViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootQualifier, TaskViewModel::class, null, DefinitionFactory.taskViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootQualifier,
                            PassportFlowViewModel::class,
                            null,
                            DefinitionFactory.passportFlowViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )

                // This reads the same root scope qualifier as rootQualifier above. Entries after
                // this point are registered in the same scope as those before it.
                val qualifier3 = ScopeRegistry.rootScopeQualifier
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(qualifier3, SaveViewModel::class, null, DefinitionFactory.saveViewModelDefinition, Kind.Factory)
                    )
                )
                // SaveRepository is registered here as a factory, unlike the repositories in group
                // 3, so each resolution builds a new one.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(qualifier3, SaveRepository::class, null, ViewModelDefinitions.saveRepositoryDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            qualifier3,
                            OnboardingSurveyViewModel::class,
                            null,
                            ViewModelDefinitions.onboardingSurveyViewModelDefinition,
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
                            ViewModelDefinitions.onboardingViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            qualifier3,
                            EditorHostViewModel::class,
                            null,
                            ViewModelDefinitions.editorHostViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                // EditorHostPresenter sits next to EditorHostViewModel and is likewise a fresh
                // instance per resolution.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            qualifier3,
                            EditorHostPresenter::class,
                            null,
                            ViewModelDefinitions.editorHostPresenterDefinition,
                            Kind.Factory
                        )
                    )
                )
                // RemoveBackgroundTool is a factory too, so no state carries over between lookups.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            qualifier3,
                            RemoveBackgroundTool::class,
                            null,
                            ViewModelDefinitions.removeBackgroundToolDefinition,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(qualifier3, SignInViewModel::class, null, ViewModelDefinitions.signInViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(qualifier3, AccountViewModel::class, null, ViewModelDefinitions.accountViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            qualifier3,
                            CropScreenViewModel::class,
                            null,
                            ViewModelDefinitions.cropScreenViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(qualifier3, AddTextViewModel::class, null, ViewModelDefinitions.addTextViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(qualifier3, GaltaVikViewModel::class, null, ViewModelDefinitions.galtaVikViewModelDefinition, Kind.Factory)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            qualifier3,
                            PhotoCollageViewModel::class,
                            null,
                            ViewModelDefinitions.mineBexViewModelDefinition,
                            Kind.Factory
                        )
                    )
                )
            }
        }
    }

    /**
     * One instance per group. Each is a Module body whose second argument picks the branch in
     * invoke, and whose arity of 1 matches the single Module parameter.
     */
    companion object {

        /**
         * Index 0 is the session, consent, messaging and worker group, whatever the field name
         * suggests.
         */
        @JvmField
        val serviceModule = ModuleDefinition(1, 0)

        /**
         * Index 1 is the HTTP and ApiClient group.
         */
        @JvmField
        val screenModule = ModuleDefinition(1, 1)

        /**
         * Index 2 is the JSON, auth interceptor, Retrofit factory and clock group.
         */
        @JvmField
        val profileModule = ModuleDefinition(1, 2)

        /**
         * Index 3 is the data, storage and database singleton group.
         */
        @JvmField
        val repositoryModule = ModuleDefinition(1, 3)

        /**
         * Index 4 holds ConfigRepository and NoAuthApi only. The worker definitions are in index
         * 0.
         */
        @JvmField
        val workerModule = ModuleDefinition(1, 4)

        /**
         * Index 5 has no branch of its own. It reaches the else branch, as any index other than 0
         * to 4 would.
         */
        @JvmField
        val viewModelModule = ModuleDefinition(1, 5)
    }

}
