/*
 * Builds the app's dependency objects for Koin. Each companion field is one ServiceDefinitions
 * instance whose index picks a branch in invoke, and Koin calls invoke with the scope doing the
 * resolving. Branches either construct an object directly or pull its dependencies back out of
 * that same scope, so resolving one definition can trigger others. For example, the HTTP cache
 * directory feeds the Cache, the Cache feeds both OkHttp clients, and Retrofit takes the client
 * registered under the "auth" qualifier. Apart from index, nothing is kept between calls.
 */
package app.di

import android.content.Context
import androidx.work.WorkerParameters
import app.ads.ConsentManager
import app.ads.ImageSource
import app.enhance.BitmapProcessor
import app.enhance.CollageRepositoryHolder
import app.enhance.ImageProcessor
import app.enhance.ImageServiceHolder
import app.enhance.ImageSizeConfig
import app.enhance.LocalStore
import app.enhance.RemoteConfigManager
import app.home.ResultHolder
import okhttp3.logging.HttpLoggingInterceptor as LoggingInterceptor
import app.preferences.UserPreferences
import app.util.notification.NotificationChannelHelper
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import coil.ImageLoader
import coil.request.CachePolicy
import com.google.gson.Gson
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import network.auth.AuthHeaderInterceptor
import network.auth.AuthRepository
import network.auth.ConfigRepository
import network.auth.NoAuthApi
import network.auth.TimeoutInterceptor
import network.auth.TokenAuthenticator
import network.auth.TokenStorage
import network.interceptor.RetryInterceptor
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.room.IxveLioDatabase
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoClearWorker
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoUploadWorker
import ixvelio.app.remove.service.IxveLioFirebaseMessagingService

/**
 * Bodies of the dependency definitions; [index] selects which object the definition creates.
 */
class ServiceDefinitions(arity: Int, val index: Int) : Lambda<Any>(arity), (Scope, ParametersHolder) -> Any {

    /**
     * Each field pairs arity 2, which matches the two invoke parameters, with its own index from 0
     * to 29. Index 29 has no case of its own and is served by the else branch.
     */
    companion object {
        @JvmField val notificationChannelHelper = ServiceDefinitions(2, 0)
        @JvmField val resultHolder = ServiceDefinitions(2, 1)
        @JvmField val consentManager = ServiceDefinitions(2, 2)
        @JvmField val imageSource = ServiceDefinitions(2, 3)
        @JvmField val firebaseMessagingService = ServiceDefinitions(2, 4)
        @JvmField val enhanceVideoUploadWorker = ServiceDefinitions(2, 5)
        @JvmField val enhanceVideoClearWorker = ServiceDefinitions(2, 6)
        @JvmField val sessionStore = ServiceDefinitions(2, 7)
        @JvmField val authorizedHttpClient = ServiceDefinitions(2, 8)
        @JvmField val plainHttpClient = ServiceDefinitions(2, 9)
        @JvmField val imageLoader = ServiceDefinitions(2, 10)
        @JvmField val tokenStorage = ServiceDefinitions(2, 11)
        @JvmField val httpCacheDirectory = ServiceDefinitions(2, 12)
        @JvmField val httpCache = ServiceDefinitions(2, 13)
        @JvmField val loggingInterceptor = ServiceDefinitions(2, 14)
        @JvmField val authRepository = ServiceDefinitions(2, 15)
        @JvmField val authHeaderInterceptor = ServiceDefinitions(2, 16)
        @JvmField val tokenAuthenticator = ServiceDefinitions(2, 17)
        @JvmField val timeoutInterceptor = ServiceDefinitions(2, 18)
        @JvmField val retryInterceptor = ServiceDefinitions(2, 19)
        @JvmField val gson = ServiceDefinitions(2, 20)
        @JvmField val gsonConverterFactory = ServiceDefinitions(2, 21)
        @JvmField val retrofit = ServiceDefinitions(2, 22)
        @JvmField val kronosClock = ServiceDefinitions(2, 23)
        @JvmField val collageRepositoryHolder = ServiceDefinitions(2, 24)
        @JvmField val bitmapProcessor = ServiceDefinitions(2, 25)
        @JvmField val imageServiceHolder = ServiceDefinitions(2, 26)
        @JvmField val imageSizeConfig = ServiceDefinitions(2, 27)
        @JvmField val localStore = ServiceDefinitions(2, 28)
        @JvmField val userPreferences = ServiceDefinitions(2, 29)
    }

    /**
     * p1 is the Koin scope resolving the definition; p2 is never read. Every definition resolves
     * its dependencies through this one scope.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        val scope = p1
        val t = index
        // Any index without a branch, including 29, negative values and values above 29, falls
        // through to else and builds UserPreferences.
        return when (t) {
            0 -> {
                val context_ = scope.androidContext()
                NotificationChannelHelper(context_)
            }
            1 -> {
                // Resolved from the scope by its type; branch 23 builds an object of this type
                // with no arguments.
                val kronosClock_ = scope.get<hk.a_2>()
                ResultHolder(kronosClock_)
            }
            2 -> {
                val context_ = scope.androidContext()
                ConsentManager(context_)
            }
            3 -> {
                val context_ = scope.androidContext()
                val consentManager_ = scope.get<ConsentManager>()
                ImageSource(context_, consentManager_)
            }
            // Built with no arguments and takes nothing from the scope.
            4 -> IxveLioFirebaseMessagingService()
            5 -> {
                val context_ = scope.androidContext()
                // WorkerParameters are resolved like any other dependency, so the scope must hold
                // a binding for them when this runs; otherwise Koin's get throws.
                val params_ = scope.get<WorkerParameters>()
                EnhanceVideoUploadWorker(context_, params_)
            }
            6 -> {
                val context_ = scope.androidContext()
                val params_ = scope.get<WorkerParameters>()
                EnhanceVideoClearWorker(context_, params_)
            }
            7 -> {
                val application_ = scope.androidApplication()
                // SessionStore receives the Application itself rather than a plain Context.
                SessionStore(application_)
            }
            // A request passes the application interceptors in the order they are added (error,
            // auth header, timeout, retry), then the network interceptors, and a 401 response
            // hands control to the authenticator.
            8 -> {
                val networkCache_ = scope.get<Cache>()
                val loggingInterceptor_ = scope.get<LoggingInterceptor>()
                val authInterceptor_ = scope.get<AuthHeaderInterceptor>()
                val tokenAuthenticator_ = scope.get<TokenAuthenticator>()
                val errorInterceptor_ = scope.get<LoggingInterceptor>()
                val timeoutInterceptor_ = scope.get<TimeoutInterceptor>()
                val retryInterceptor_ = scope.get<RetryInterceptor>()
                val builder_ = OkHttpClient.Builder()
                builder_.cache(networkCache_)
                // As a network interceptor it sees only requests that actually reach the network,
                // not responses served from the Cache, and it sees each redirect and follow-up
                // separately.
                builder_.networkInterceptors().add(loggingInterceptor_)
                builder_.addInterceptor(errorInterceptor_)
                builder_.addInterceptor(authInterceptor_)
                builder_.addInterceptor(timeoutInterceptor_)
                // Added last, the retry interceptor sits nearest the network among the application
                // interceptors, so any request it re-sends has already passed the ones added
                // before it.
                builder_.addInterceptor(retryInterceptor_)
                builder_.authenticator(tokenAuthenticator_)
                // Timeouts come from the remote config, 15 seconds when it has none
                builder_.readTimeout(RemoteConfigManager.fetchConfig().requestTimeoutInSecond ?: 15L, TimeUnit.SECONDS)
                // Each timeout calls fetchConfig again. With a config value of 30, all three
                // timeouts are 30 seconds; with null, all three become 15.
                builder_.writeTimeout(RemoteConfigManager.fetchConfig().requestTimeoutInSecond ?: 15L, TimeUnit.SECONDS)
                builder_.connectTimeout(RemoteConfigManager.fetchConfig().requestTimeoutInSecond ?: 15L, TimeUnit.SECONDS)
                // Only this client gets an event listener.
                val eventListener_ = LoggingEventListener()
                builder_.eventListener(eventListener_)
                builder_.build()
            }
            // Same cache, logging, error and retry interceptors as the authorized client, but with
            // no auth header, authenticator, timeout interceptor or event listener, so a 401 goes
            // back to the caller unchanged.
            9 -> {
                val cache_ = scope.get<Cache>()
                val loggingInterceptor_ = scope.get<LoggingInterceptor>()
                val errorInterceptor_ = scope.get<LoggingInterceptor>()
                val retryInterceptor_ = scope.get<RetryInterceptor>()
                val builder_ = OkHttpClient.Builder()
                builder_.cache(cache_)
                builder_.networkInterceptors().add(loggingInterceptor_)
                builder_.addInterceptor(errorInterceptor_)
                builder_.addInterceptor(retryInterceptor_)
                builder_.readTimeout(RemoteConfigManager.fetchConfig().requestTimeoutInSecond ?: 15L, TimeUnit.SECONDS)
                builder_.writeTimeout(RemoteConfigManager.fetchConfig().requestTimeoutInSecond ?: 15L, TimeUnit.SECONDS)
                builder_.connectTimeout(RemoteConfigManager.fetchConfig().requestTimeoutInSecond ?: 15L, TimeUnit.SECONDS)
                builder_.build()
            }
            10 -> {
                val application_ = scope.androidApplication()
                val builder_ = ImageLoader.Builder(application_)
                // With cache headers ignored, the disk cache keeps and reuses images even when the
                // server marks them as no-store or expired.
                builder_.diskCachePolicy(CachePolicy.ENABLED)
                // Only the cache-header option is turned off. The other options keep their
                // defaults.
                builder_.respectCacheHeaders(false)
                builder_.build()
            }
            11 -> {
                val context_ = scope.androidContext()
                TokenStorage(context_)
            }
            12 -> {
                val context_ = scope.androidContext()
                val dir_ = context_.cacheDir
                // mkdir's result is ignored. It returns false when the folder already exists, and
                // the File is returned either way. It creates only the last folder, which works
                // because cacheDir already exists.
                val directory_ = File(dir_, "HttpCache").apply({
                    mkdir()
                })
                directory_
            }
            13 -> {
                // Resolves a File by type alone, so it gets branch 12's directory as long as no
                // other unqualified File binding is in the scope.
                val cacheDir_ = scope.get<File>()
                // The maximum size is 1 × 10 × 1000 × 1000 = 10,000,000 bytes, about 9.5 MiB;
                // OkHttp evicts entries beyond that.
                Cache(cacheDir_, 1L * 10 * 1000 * 1000)
            }
            // A new interceptor left at the library's default level.
            14 -> LoggingInterceptor()
            15 -> {
                val kronosClock_ = scope.get<hk.a_2>()
                val application_ = scope.androidApplication()
                val tokenStorage_ = scope.get<TokenStorage>()
                val noAuthApi_ = scope.get<NoAuthApi>()
                AuthRepository(kronosClock_, application_, tokenStorage_, noAuthApi_)
            }
            16 -> {
                val authRepository_ = scope.get<AuthRepository>()
                val application_ = scope.androidApplication()
                // This interceptor and the authenticator in branch 17 both resolve AuthRepository
                // from the scope, so they share one repository only if that definition yields a
                // single instance.
                AuthHeaderInterceptor(authRepository_, application_)
            }
            17 -> {
                val authRepository_ = scope.get<AuthRepository>()
                TokenAuthenticator(authRepository_)
            }
            18 -> TimeoutInterceptor()
            19 -> {
                scope.androidApplication()
                RetryInterceptor()
            }
            20 -> {
                // Default Gson: no custom instance creators or type adapter factories
                Gson()
            }
            21 -> {
                // The Gson comes from the scope, which branch 20 supplies as a default Gson.
                val gson_ = scope.get<Gson>()
                GsonConverterFactory.create(gson_)
            }
            22 -> {
                val context_ = scope.androidApplication()
                val authQualifier_ = named("auth")
                // The client is looked up by the "auth" qualifier; an unqualified OkHttpClient
                // lookup would not match a client registered under that name.
                val httpClient_ = scope.get<OkHttpClient>(authQualifier_)
                val converterFactory_ = scope.get<GsonConverterFactory>()
                val builder_ = Retrofit.Builder()
                builder_.client(httpClient_)
                // The base URL is read from a string resource. Retrofit's builder throws if a URL
                // with a path does not end in '/'.
                builder_.baseUrl(context_.getString(R.string.base_endpoint))
                builder_.addConverterFactory(converterFactory_)
                builder_.build()
            }
            23 -> {
                // The NTP clock is a stand-in here (stubs/hk): it reads the device clock, so it
                // needs no hosts, timings or preferences file.
                hk.a_2()
            }
            // Branches 24, 26, 27 and else all need ConfigRepository, and 25 to 27 need
            // ImageProcessor, so those bindings must be resolvable before any of these are built.
            24 -> {
                val configRepository_ = scope.get<ConfigRepository>()
                val database_ = scope.get<IxveLioDatabase>()
                CollageRepositoryHolder(configRepository_, database_)
            }
            25 -> {
                val application_ = scope.androidApplication()
                val imageProcessor_ = scope.get<ImageProcessor>()
                BitmapProcessor(application_, imageProcessor_)
            }
            26 -> {
                val application_ = scope.androidApplication()
                val configRepository_ = scope.get<ConfigRepository>()
                val imageProcessor_ = scope.get<ImageProcessor>()
                // The constructor takes imageProcessor before configRepository, the reverse of the
                // lookup order above; branch 27 does the same.
                ImageServiceHolder(application_, imageProcessor_, configRepository_)
            }
            27 -> {
                val application_ = scope.androidApplication()
                val configRepository_ = scope.get<ConfigRepository>()
                val imageProcessor_ = scope.get<ImageProcessor>()
                ImageSizeConfig(application_, imageProcessor_, configRepository_)
            }
            28 -> {
                val context_ = scope.androidContext()
                LocalStore(context_)
            }
            else -> {
                // Context is resolved by type through get, not through androidContext as in the
                // other branches.
                val context_ = scope.get<Context>()
                val configRepository_ = scope.get<ConfigRepository>()
                UserPreferences(context_, configRepository_)
            }
        }
    }
}
