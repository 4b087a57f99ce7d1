package network.auth

/**
 * A tag a request may carry (`Request.tag(AuthTag::class.java)`), told by the network event
 * listener when its call starts and when its response body starts arriving.
 */
interface AuthTag {

    /** The call carrying this tag has started, before DNS or connecting. */
    fun onCallStart()

    /** The response body of the call carrying this tag has started to arrive. */
    fun onResponseBodyStart()
}
