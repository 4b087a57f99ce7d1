// Stand-in for com.google.android.gms.internal.consent_sdk.zzcn, the device helpers of Google's
// User Messaging Platform (UMP) SDK used for debug settings: whether this is an emulator, and the
// hashed device id that test-device lists hold.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class zzcn {

    private zzcn() {
    }

    /** The upper-case MD5 of the device's ANDROID_ID ("emulator" on an emulator). */
    public static String zza(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (androidId == null || zzb()) {
            androidId = "emulator";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(androidId.getBytes());
            return String.format(Locale.US, "%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** Whether this runs on an emulator, read from the build fingerprint and model. */
    public static boolean zzb() {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || model.contains("google_sdk")
                || model.contains("Emulator") || model.contains("Android SDK built for x86");
    }
}
