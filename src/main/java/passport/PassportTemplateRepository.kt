/*
 * Supplies the list of passport templates by calling ConfigRepository.fetchPassportTemplates and
 * loading them locally when that call yields an error. The local load parses the JSON stored under
 * a fixed key. If that JSON is missing, cannot be parsed or gives an empty list, it parses the raw
 * resource instead, with the same Gson instance and list type.
 */
package passport

import v8.AppContextHolder
import app.enhance.PassportTemplateListType
import app.enhance.RemoteConfigManager
import app.util.ResourceUtils
import app.util.CollectionUtils
import com.bumptech.glide.c_2
import network.auth.ConfigRepository
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.norvitra.data.PassportTemplate
import com.google.gson.Gson

class PassportTemplateRepository(
    private val source: ConfigRepository,
) {

    companion object {

        // Reads the templates from remote config, else from the bundled raw resource.
        fun loadTemplates(): CustomResult.Success<List<PassportTemplate>> {

            val gson: Gson = RemoteConfigManager.gson
            val type = PassportTemplateListType().type

            return try {
                // Lỗi hoặc List rỗng thì Throw Exception luôn
                val remoteJson = c_2.u().getString("KEY_PASSPORT_MAKER_HOME_TEMPLATE")

                // A null result from Gson fails Kotlin's non-null check on assignment, which also
                // leads to the fallback.
                val remoteTemplates: List<PassportTemplate> = gson.fromJson(remoteJson, type)

                if (remoteTemplates.isNotEmpty()) {
                    CustomResult.Success(remoteTemplates)
                } else {
                    throw IllegalStateException("Empty Template")
                }
            } catch (_: Exception) {
                val appContext = IxveLioApplication.instance
                val localContext = AppContextHolder.getContext()
                val resources = localContext.resources
                val moshiFileString = ResourceUtils.readRawText(
                    resources,
                    R.raw.passport_maker_templates
                )

                // This parse is outside the try, so a failure here makes loadTemplates throw
                // rather than return.
                CustomResult.Success(gson.fromJson<List<PassportTemplate>>(moshiFileString, type))
            }
        }
    }

    /**
     * Fetches passport templates, falling back to the stored ones when the request fails.
     */
    suspend operator fun invoke(): CustomResult<List<PassportTemplate>> {
        val result = CollectionUtils.safeApiCall { source.fetchPassportTemplates() }

        // An error result is replaced by loadTemplates, so on this path callers get either Success
        // or the exception thrown by that load.
        return when (result) {
            is CustomResult.Success -> result
            is CustomResult.Error -> loadTemplates()
        }
    }
}
