/*
 * Gathers the device's Android ID, model, OS release, country and current time, and signs them
 * with an MD5 digest of their pipe-joined text. It then submits them through
 * DeviceInfoSubmitRequest inside safeApiCall. The country comes from a stored COUNTRY_CODE string
 * and falls back to the default locale's country when that is null. Any Exception thrown while
 * gathering, signing or calling is caught and logged rather than rethrown.
 */
package app.enhance

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import app.tasks.BooleanUtils
import ixvelio.app.remove.network.safeApiCall
import logging.LogRegistry
import network.auth.ConfigRepository
import ixvelio.app.remove.IxveLioApplication
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale

@SuppressLint("HardwareIds")
@Suppress("DEPRECATION")
class DeviceInfoSubmitter(
    private val apiService: ConfigRepository,
    private val productId: String
) {
    suspend fun invoke() {
        try {
            val androidId = Settings.Secure.getString(apiService.application.contentResolver, Settings.Secure.ANDROID_ID)
            // Whole seconds, not milliseconds. The same value goes into both the signed text and
            // the request, so the two agree.
            val initTime = System.currentTimeMillis() / 1000
            val phoneName: String = Build.MODEL
            val osVersion: String = Build.VERSION.RELEASE
            val finalCountry = BooleanUtils.getString(IxveLioApplication.appContext(),
                "COUNTRY_CODE")
                ?: Locale.getDefault().country
            // Sign params
            val signData = listOf(
                androidId, "android", productId,
                finalCountry, initTime, phoneName, osVersion,
                "7.3.0"
            ).joinToString("|")
            val digest = MessageDigest.getInstance("MD5")
                .digest(signData.toByteArray(Charsets.UTF_8))
            // BigInteger(1, …) reads the 16 digest bytes as a positive number. toString(16) drops
            // leading zeros, so padStart restores all 32 hex digits; for example, a digest
            // starting with byte 0x0a gives "0a…" rather than "a…".
            val signature = BigInteger(1, digest).toString(16).padStart(32, '0')

            safeApiCall {
                DeviceInfoSubmitRequest(
                    apiService,
                    androidId,
                    productId,
                    finalCountry,
                    initTime,
                    phoneName,
                    osVersion,
                    signature
                )()
            }
        } catch (e: Exception) {
            val logger = LogRegistry.logger
            logger.tag("LogService")
            logger.log(e, "Unable to submit acknowledgePurchase")
            logger.logException(e)
        }
    }
}
