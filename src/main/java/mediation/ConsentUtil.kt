package mediation

import org.json.JSONObject

/**
 * The GDPR consent last handed to InMobi, kept for the InMobi mediation adapter: AdsManager
 * updates the InMobi SDK directly only once it is initialized, so an InMobi SDK initialized later
 * takes its consent from here.
 */
object ConsentUtil {
    @JvmStatic
    var consent: JSONObject? = null
}
