package params

import com.google.android.ump.ConsentRequestParameters

/**
 * The parameters AdsManager sends with every consent information update: the user is not tagged
 * as under the age of consent, and no debug geography or test devices are set.
 */
class ConsentParams : ConsentRequestParameters(
    ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false)
)
