package app.passport

import android.content.Context
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import app.work.util.DimensionUtils
import ixvelio.app.remove.norvitra.data.PassportTemplate
import app.work.util.getCountryLocale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import network.auth.ConfigRepository
import passport.PassportTemplateRepository
import java.util.Locale

class CountryViewModel(
    val host: PassportTemplateRepository,
    imageProcessor: ImageProcessor,
    editorScope: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
) : SubscriptionViewModel(imageProcessor, editorScope, context, configRepository) {

    // The loaded templates; TemplateLoadCoroutine replaces the list when a load succeeds.
    val loadingFlow = MutableStateFlow<List<PassportTemplate>>(emptyList())

    /**
     * Defaults to the device locale's country name in English, or an empty string when no locale
     * is found.
     */
    private val _countryFlow = MutableStateFlow(getCountryLocale(context)?.getDisplayCountry(Locale.US)?:"")
    val countryFlow = _countryFlow.asStateFlow()

    private val _nameFlow = MutableStateFlow<String>("")
    val nameFlow = _nameFlow.asStateFlow()


    // Kind 7 of the merged view factory (app.media.ui.EditorViewFactory, left out): the data store's
    // preferences as a flow; the merged collector that mapped them is not in the recovered code.
    val lazyInstance = lazy { DimensionUtils.dataStore(context).data }

    // Selecting another country clears the name entered so far.
    fun updateCountry(newCountry : String){
        _countryFlow.value = newCountry
        _nameFlow.value = ""
    }
}
