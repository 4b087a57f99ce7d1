package ixvelio.app.remove

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.AdsModule
import app.di.ModuleDefinition
import app.util.notification.NotificationChannelHelper
import ads.AppOpenAdManager
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import ixvelio.app.remove.screen.picker.ImagePickerModule
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * The application: starts Koin with the app's modules, registers the app open ad manager for the
 * activities and the process lifecycle, and sets up the default Firebase app and the one that
 * sign-in uses.
 */
class IxveLioApplication : Application() {

    /** Counts the started activities and shows the app open ad when the app comes to the front. */
    val adManager: AppOpenAdManager by inject()

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = applicationContext

        FirebaseApp.initializeApp(this)
        FirebaseOptions.fromResource(this)?.let { FirebaseApp.initializeApp(this, it, "sign_in_firebase") }

        startKoin {
            androidContext(this@IxveLioApplication)
            // ModuleDefinition groups 0 to 4 hold the services and repositories, 5 the view models.
            modules(
                listOf(
                    ModuleDefinition.serviceModule,
                    ModuleDefinition.screenModule,
                    ModuleDefinition.profileModule,
                    ModuleDefinition.repositoryModule,
                    ModuleDefinition.workerModule,
                    ModuleDefinition.viewModelModule,
                    ImagePickerModule,
                    AdsModule.DEFAULT
                ).map { declaration -> module(moduleDeclaration = declaration) }
            )
        }

        // Building the helper creates the channel the video-ready notification is posted to.
        get<NotificationChannelHelper>()
        registerActivityLifecycleCallbacks(adManager)
        ProcessLifecycleOwner.get().lifecycle.addObserver(adManager)
    }

    companion object {
        lateinit var instance: IxveLioApplication

        lateinit var appContext: Context

        fun appContext(): Context = appContext

        /** The app's default shared preferences. */
        val preferences: SharedPreferences
            get() = PreferenceManager.getDefaultSharedPreferences(appContext)
    }
}
