/*
 * Loads passport templates for a CountryViewModel. If the remote home config asks for the API,
 * owner.host is invoked on Dispatchers.IO; otherwise PassportTemplateRepository.loadTemplates is
 * used. A Success replaces loadingFlow's value, an Error goes to emitErrorResult, and
 * finishLoading runs afterwards whatever the result type.
 */
package app.passport

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.enhance.RemoteConfigManager
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.norvitra.data.NorviTraHomeConfig
import ixvelio.app.remove.norvitra.data.PassportTemplate
import passport.PassportTemplateRepository

class TemplateLoadCoroutine(
    private val owner: CountryViewModel,
) {
    suspend fun invokeSuspend() {
        val repository = owner.host
        val result =
            if ((RemoteConfigManager.norviTraHomeConfig.value as NorviTraHomeConfig).getTemplateFromApi()) {
                withContext(Dispatchers.IO) {
                    repository()
                }
            } else {
                PassportTemplateRepository.loadTemplates()
            } as CustomResult<*>

        if (result is CustomResult.Success) {
            val data = result.data as List<PassportTemplate>
            // The update ignores the previous value, so each successful load replaces the template
            // list outright.
            owner.loadingFlow.update { data }
        } else if (result is CustomResult.Error) {
            owner.emitErrorResult(result)
        }

        owner.finishLoading()
    }
}
