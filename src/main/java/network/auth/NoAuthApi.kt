package network.auth

import ixvelio.app.remove.network.model.IntegrityTokenRequest
import ixvelio.app.remove.network.model.TokenResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The backend calls made through the client without the auth interceptor and authenticator: the
 * ones that hand out the tokens the other calls carry.
 */
interface NoAuthApi {

    /**
     * A new access token for this installation. A [Call] rather than a suspend function, because
     * the auth interceptor and the token authenticator run it on OkHttp's own thread.
     */
    @FormUrlEncoded
    @POST("api/v1/auth/token")
    fun getAccessToken(
        @Field("device_id") deviceId: String,
        @Field("platform") platform: String,
    ): Call<TokenResponse>

    /** Exchanges a Play Integrity token for the backend's integrity access token. */
    @POST("api/v1/auth/integrity")
    suspend fun exchangeIntegrityToken(@Body request: IntegrityTokenRequest): Response<TokenResponse>
}
