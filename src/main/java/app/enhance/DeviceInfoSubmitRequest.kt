/*
 * Sends one device-info submission through the repository's API service. The fields are passed in
 * the order submitDeviceInfo takes them, along with a fixed platform, a fixed version string and a
 * zero.
 */
package app.enhance

import network.auth.ConfigRepository

class DeviceInfoSubmitRequest(
    private val repository: ConfigRepository,
    private val androidId: String,
    private val productId: String,
    private val finalCountry: String,
    private val initTime: Long,
    private val phoneName: String,
    private val osVersion: String,
    private val signature: String
) {
    /**
     * The platform and version string must match the ones DeviceInfoSubmitter puts into the signed
     * text, or the signature will not correspond to the values sent.
     */
    suspend operator fun invoke() = repository.apiService.submitDeviceInfo(
        androidId,
        "android",
        productId,
        finalCountry,
        initTime,
        phoneName,
        osVersion,
        "7.3.0",
        0,
        signature
    )
}
