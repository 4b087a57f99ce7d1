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
import app.network.logging.LoggingInterceptor
import app.preferences.UserPreferences
import app.util.notification.NotificationChannelHelper
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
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
class ServiceDefinitions(arity: Int, val index: Int) : Lambda<Any>(arity), (Any?, Any?) -> Any {

    /**
     * Each field's index must match its branch in invoke, and every definition takes two
     * arguments. Index 29 and any higher index fall into the else branch, so a new definition
     * needs its own branch before else.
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
     * p1 must be an ss.b_2, or the cast throws ClassCastException; p2 is never read. Every
     * definition resolves its dependencies through this one scope.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        val scope = p1 as ss.b_2
        val t = index
        return when (t) {
            0 -> {
                val context_ = qf.b_2.j(scope)
                NotificationChannelHelper(context_)
            }
            1 -> {
                // This depends on the object built by definition 23. The auth repository in
                // definition 15 depends on it as well.
                val kronosClock_ = scope.a(null, null, hk.a_2::class) as hk.a_2
                ResultHolder(kronosClock_)
            }
            2 -> {
                val context_ = qf.b_2.j(scope)
                ConsentManager(context_)
            }
            3 -> {
                val context_ = qf.b_2.j(scope)
                val consentManager_ = scope.a(null, null, ConsentManager::class) as ConsentManager
                ImageSource(context_, consentManager_)
            }
            // This takes nothing from the scope.
            4 -> IxveLioFirebaseMessagingService()
            5 -> {
                val context_ = qf.b_2.j(scope)
                // Both workers need WorkerParameters to be resolvable from the scope at the moment
                // they are created.
                val params_ = scope.a(null, null, WorkerParameters::class) as WorkerParameters
                EnhanceVideoUploadWorker(context_, params_)
            }
            6 -> {
                val context_ = qf.b_2.j(scope)
                val params_ = scope.a(null, null, WorkerParameters::class) as WorkerParameters
                EnhanceVideoClearWorker(context_, params_)
            }
            7 -> {
                val application_ = qf.b_2.i(scope)
                SessionStore(application_)
            }
            // This client differs from definition 9 only by the auth header interceptor, the
            // timeout interceptor, the token authenticator and the event listener.
            8 -> {
                val networkCache_ = scope.a(null, null, yq.h_2::class) as yq.h_2
                val loggingInterceptor_ = scope.a(null, null, LoggingInterceptor::class) as LoggingInterceptor
                val authInterceptor_ = scope.a(null, null, AuthHeaderInterceptor::class) as AuthHeaderInterceptor
                val tokenAuthenticator_ = scope.a(null, null, TokenAuthenticator::class) as TokenAuthenticator
                val errorInterceptor_ = scope.a(null, null, yq.a0_2::class) as yq.a0_2
                val timeoutInterceptor_ = scope.a(null, null, TimeoutInterceptor::class) as TimeoutInterceptor
                val retryInterceptor_ = scope.a(null, null, RetryInterceptor::class) as RetryInterceptor
                val builder_ = yq.e0_2()
                builder_.k = networkCache_
                builder_.d.add(loggingInterceptor_)
                builder_.a(errorInterceptor_)
                builder_.a(authInterceptor_)
                builder_.a(timeoutInterceptor_)
                builder_.a(retryInterceptor_)
                builder_.g = tokenAuthenticator_
                // Timeouts come from the remote config, 15 seconds when it has none
                builder_.b(RemoteConfigManager.fetchConfig().requestTimeoutInSecond ?: 15L, TimeUnit.SECONDS)
                // This uses the same 15-second fallback, but the config is fetched again for each
                // of the three values.
                builder_.c(RemoteConfigManager.fetchConfig().requestTimeoutInSecond ?: 15L, TimeUnit.SECONDS)
                builder_.y = zq.b_2.b("timeout", RemoteConfigManager.fetchConfig().requestTimeoutInSecond ?: 15L, TimeUnit.SECONDS)
                val eventListener_ = NetworkEventListener()
                builder_.e = bg.a_2(eventListener_, 16)
                yq.f0_2(builder_)
            }
            // This client has no auth pieces. Its cache, logging, error and retry setup and its
            // timeouts match definition 8.
            9 -> {
                val cache_ = scope.a(null, null, yq.h_2::class) as yq.h_2
                val loggingInterceptor_ = scope.a(null, null, LoggingInterceptor::class) as LoggingInterceptor
                val errorInterceptor_ = scope.a(null, null, yq.a0_2::class) as yq.a0_2
                val retryInterceptor_ = scope.a(null, null, RetryInterceptor::class) as RetryInterceptor
                val builder_ = yq.e0_2()
                builder_.k = cache_
                builder_.d.add(loggingInterceptor_)
                builder_.a(errorInterceptor_)
                builder_.a(retryInterceptor_)
                builder_.b(RemoteConfigManager.fetchConfig().requestTimeoutInSecond ?: 15L, TimeUnit.SECONDS)
                builder_.c(RemoteConfigManager.fetchConfig().requestTimeoutInSecond ?: 15L, TimeUnit.SECONDS)
                builder_.y = zq.b_2.b("timeout", RemoteConfigManager.fetchConfig().requestTimeoutInSecond ?: 15L, TimeUnit.SECONDS)
                yq.f0_2(builder_)
            }
            10 -> {
                val application_ = qf.b_2.i(scope)
                val builder_ = a9.h_2(application_)
                builder_.c = l9.c_2.a(builder_.c as l9.c_2, null, null, l9.b_2.ENABLED, 24575)
                val options_ = builder_.i as q9.i_2
                // Only the third field of options_ is replaced with false. The other four are
                // carried over unchanged.
                builder_.i = q9.i_2(options_.a, options_.b, false, options_.d, options_.e)
                builder_.b()
            }
            11 -> {
                val context_ = qf.b_2.j(scope)
                TokenStorage(context_)
            }
            12 -> {
                val context_ = qf.b_2.j(scope)
                val dir_ = context_.cacheDir
                // The result of mkdir is ignored. An existing directory is reused, and the File is
                // returned even when creation fails. Only the last path level is created.
                val directory_ = File(dir_, "HttpCache").apply({
                    mkdir()
                })
                directory_
            }
            13 -> {
                // This is the File built by definition 12, so definitions 12, 13 and then 8 or 9
                // form one chain.
                val cacheDir_ = scope.a(null, null, File::class) as File
                // This is 1 * 10 * 1000 * 1000 = 10,000,000 bytes, a decimal 10 MB rather than
                // 10,485,760.
                yq.h_2(cacheDir_, 1L * 10 * 1000 * 1000)
            }
            14 -> LoggingInterceptor()
            15 -> {
                val kronosClock_ = scope.a(null, null, hk.a_2::class) as hk.a_2
                val application_ = qf.b_2.i(scope)
                val tokenStorage_ = scope.a(null, null, TokenStorage::class) as TokenStorage
                val noAuthApi_ = scope.a(null, null, NoAuthApi::class) as NoAuthApi
                AuthRepository(kronosClock_, application_, tokenStorage_, noAuthApi_)
            }
            16 -> {
                // The header interceptor and the token authenticator in definition 17 share the
                // repository from definition 15, which in turn needs NoAuthApi from the scope.
                val authRepository_ = scope.a(null, null, AuthRepository::class) as AuthRepository
                val application_ = qf.b_2.i(scope)
                AuthHeaderInterceptor(authRepository_, application_)
            }
            17 -> {
                val authRepository_ = scope.a(null, null, AuthRepository::class) as AuthRepository
                TokenAuthenticator(authRepository_)
            }
            18 -> TimeoutInterceptor()
            19 -> {
                qf.b_2.i(scope)
                RetryInterceptor()
            }
            20 -> {
                // Default Gson: no custom instance creators or type adapter factories
                val excluder_ = zi.f_2.c
                val instanceCreators_ = HashMap<java.lang.reflect.Type, Nothing>()
                val factories_ = ArrayList<Nothing>()
                val hierarchyFactories_ = ArrayList<Nothing>()
                // Both lists are empty, so the capacity is 0 + 0 + 3 and allFactories_ ends up
                // empty. Once factories are added, the reversals put later-registered ones first,
                // with hierarchy factories after the plain ones.
                val allFactories_ = ArrayList<Nothing>(hierarchyFactories_.size + factories_.size + 3)
                allFactories_.addAll(factories_)
                Collections.reverse(allFactories_)
                val reversedHierarchyFactories_ = ArrayList<Nothing>(hierarchyFactories_)
                Collections.reverse(reversedHierarchyFactories_)
                allFactories_.addAll(reversedHierarchyFactories_)
                xi.d_2(excluder_, instanceCreators_, factories_, hierarchyFactories_, allFactories_)
            }
            21 -> {
                val gson_ = scope.a(null, null, xi.d_2::class) as xi.d_2
                ys.a_2(gson_)
            }
            22 -> {
                val context_ = qf.b_2.i(scope)
                // The "auth" qualifier selects the client registered under that name, not the
                // unqualified one.
                val authQualifier_ = xb.c_2.w("auth")
                val httpClient_ = scope.a(null, authQualifier_, yq.f0_2::class) as yq.f0_2
                val converterFactory_ = scope.a(null, null, ys.a_2::class) as ys.a_2
                val builder_ = a9.b_2()
                builder_.e = httpClient_
                // The base address comes from the base_endpoint string resource, so it can differ
                // per build resource set.
                builder_.c(context_.getString(R.string.base_endpoint))
                (builder_.b as ArrayList<Any?>).add(converterFactory_)
                builder_.d()
            }
            23 -> {
                val context_ = qf.b_2.i(scope)
                // All timing values and hosts are taken from gk.a_2 as they stand. The same clock_
                // instance is shared by the client, the store and the service.
                val ntpHosts_ = gk.a_2.a
                val requestTimeoutInMs_ = gk.a_2.d
                val syncIntervalInMs_ = gk.a_2.c
                val minWaitTimeInMs_ = gk.a_2.b
                val maxWaitTimeInMs_ = gk.a_2.e
                val clock_ = ix.b_2(13)
                // Mode 0 is Context.MODE_PRIVATE. Changing the file name makes this read a
                // different preferences file, so values stored under the old name are no longer
                // seen.
                val sharedPreferences_ = context_.getSharedPreferences("com.lyft.kronos.shared_preferences", 0)
                val deviceStore_ = ea.c_2(sharedPreferences_, 8)
                val dnsResolver_ = ik.a_2()
                val datagramFactory_ = ik.a_2()
                val sntpClient_ = ea.b_2(clock_, dnsResolver_, datagramFactory_)
                val syncStore_ = v8.e_2(deviceStore_, clock_)
                val ntpService_ = ik.e_2(sntpClient_, clock_, syncStore_, ntpHosts_, requestTimeoutInMs_, syncIntervalInMs_, minWaitTimeInMs_, maxWaitTimeInMs_)
                hk.a_2(ntpService_, clock_)
            }
            24 -> {
                val configRepository_ = scope.a(null, null, ConfigRepository::class) as ConfigRepository
                val database_ = scope.a(null, null, IxveLioDatabase::class) as IxveLioDatabase
                CollageRepositoryHolder(configRepository_, database_)
            }
            25 -> {
                val application_ = qf.b_2.i(scope)
                val imageProcessor_ = scope.a(null, null, ImageProcessor::class) as ImageProcessor
                BitmapProcessor(application_, imageProcessor_)
            }
            26 -> {
                val application_ = qf.b_2.i(scope)
                val configRepository_ = scope.a(null, null, ConfigRepository::class) as ConfigRepository
                val imageProcessor_ = scope.a(null, null, ImageProcessor::class) as ImageProcessor
                // The constructor takes the image processor before the config repository, which is
                // the reverse of the lookup order above. The same applies in definition 27.
                ImageServiceHolder(application_, imageProcessor_, configRepository_)
            }
            27 -> {
                val application_ = qf.b_2.i(scope)
                val configRepository_ = scope.a(null, null, ConfigRepository::class) as ConfigRepository
                val imageProcessor_ = scope.a(null, null, ImageProcessor::class) as ImageProcessor
                ImageSizeConfig(application_, imageProcessor_, configRepository_)
            }
            28 -> {
                val context_ = qf.b_2.j(scope)
                LocalStore(context_)
            }
            else -> {
                // Unlike the other branches, Context here is looked up from the scope by class.
                val context_ = scope.a(null, null, Context::class) as Context
                val configRepository_ = scope.a(null, null, ConfigRepository::class) as ConfigRepository
                UserPreferences(context_, configRepository_)
            }
        }
    }
}
