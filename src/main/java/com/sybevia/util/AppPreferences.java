/*
 * Keeps small app settings and cached values in one SharedPreferences file named after the
 * package, and derives digests of the app's signing certificates. Every getter and setter goes
 * through getSharedPreferenceObj, which opens the file once and keeps it in a static field for the
 * process, so the key constants plus their defaults define the stored format. Per-item values
 * append an id to a key prefix, while the two certificate methods read the package's signatures
 * from PackageManager and return null when none can be hashed.
 */
package com.sybevia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppPreferences {

    public static final String PLAY_LEVEL = "play_level-";
    public static final String HOME_DATA = "home_data_";
    public static final String FONT_SIZE = "font_size";
    public static final String WEBFONT_SIZE = "web_font_size";
    public static final String MAXID_DAILY_UPDATE = "daily_update";
    public static final String API_HOME_URL = "api_Home_url";

    public static final String DAY_MODE = "dayMode";
    public static final String API_URL = "api_url";

    public static final String BASE_URL = "https://www.config-host.example/";

    /**
     * Opened from whichever Context calls in first; after that, the Context passed to any getter
     * or setter is ignored.
     */
    private static SharedPreferences sharedPreferences;

    private static SharedPreferences getSharedPreferenceObj(Context activity) {
        if (sharedPreferences == null) {
            sharedPreferences = activity.getSharedPreferences(activity.getPackageName(),
                    Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static int getPlayLevel(Context activity, int audioId) {
        // Each audio id has its own key, so id 7 reads "play_level-7"; an unsaved level defaults
        // to 1.
        return getSharedPreferenceObj(activity).getInt(PLAY_LEVEL + audioId, 1);
    }

    public static void setPlayLevel(Context activity, int level, int audioId) {
        // Uses commit, which writes to disk before returning, while the other setters use apply
        // and write in the background.
        getSharedPreferenceObj(activity).edit().putInt(PLAY_LEVEL + audioId, level).commit();
    }

    public static String getHomeData(Context activity, int categoryId) {
        // Categories without saved data return an empty string rather than null, so callers can
        // test for emptiness alone.
        return getSharedPreferenceObj(activity).getString(HOME_DATA + categoryId, "");
    }

    public static void setHomeData(Context activity, String homeData, int categoryId) {
        getSharedPreferenceObj(activity).edit().putString(HOME_DATA + categoryId, homeData).apply();
    }

    public static int getFontSize(Context activity) {
        return getSharedPreferenceObj(activity).getInt(FONT_SIZE, 18);
    }

    public static void setFontSize(Context activity, int fontSize) {
        getSharedPreferenceObj(activity).edit().putInt(FONT_SIZE, fontSize).apply();
    }

    public static int getWebFontSize(Context activityMain) {
        return getSharedPreferenceObj(activityMain).getInt(WEBFONT_SIZE, 110);
    }

    public static void setWebFontSize(Context activityMain, int fontSize) {
        getSharedPreferenceObj(activityMain).edit().putInt(WEBFONT_SIZE, fontSize).apply();
    }

    public static int getMaxIdDailyUpdate(Context activity) {
        return getSharedPreferenceObj(activity).getInt(MAXID_DAILY_UPDATE, 0);
    }

    public static void setMaxIdDailyUpdate(Context activity, int maxId) {
        getSharedPreferenceObj(activity).edit().putInt(MAXID_DAILY_UPDATE, maxId).apply();
    }

    public static void setHomeBaseUrl(Context activity, String value) {
        getSharedPreferenceObj(activity).edit().putString(API_HOME_URL, value).apply();
    }

    public static boolean isDayMode(Context activity) {
        // Day mode is on until it is set otherwise.
        return getSharedPreferenceObj(activity).getBoolean(DAY_MODE, true);
    }

    public static void setDayMode(Context activity, boolean mode) {
        getSharedPreferenceObj(activity).edit().putBoolean(DAY_MODE, mode).apply();
    }

    public static String getBaseUrl(Context activity) {
        return getSharedPreferenceObj(activity).getString(API_URL, "");
    }

    public static void setBaseUrl(Context activity, String value) {
        getSharedPreferenceObj(activity).edit().putString(API_URL, value).apply();
    }

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public static String getSecurityCode(Context ctx) {
        String key = null;
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            // The digest is recomputed for every signature and key is overwritten each time, so
            // with several signers the last one's hash is returned; with none, key stays null.
            for (Signature signature : info.signatures) {
                // "SHA" is the JCA name for SHA-1, so the 20-byte digest encodes to 28 Base64
                // characters, kept on one line by NO_WRAP.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("printHashKey", "SHA-1 generation: the key count not be generated: NameNotFoundException thrown");
        } catch (NoSuchAlgorithmException e) {
            Logger.e("printHashKey", "SHA-1 generation: the key count not be generated: NoSuchAlgorithmException thrown");
        }
        // Null also results when either lookup exception is caught and logged.
        return key;
    }

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public static byte[] getSecurityCodeByte(Context ctx) {
        try {
            // Getting application's digital certificate
            Signature[] signature = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature is hashed here, with SHA-256, and the 32 raw digest bytes
            // are returned without encoding; an empty array falls through to null.
            if (signature.length > 0) {
                byte[] signatureBytes = signature[0].toByteArray();
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                messageDigest.update(signatureBytes);
                return messageDigest.digest();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("printHashKey", "SHA-1 generation: the key count not be generated: NameNotFoundException thrown");
        } catch (NoSuchAlgorithmException e) {
            Logger.e("printHashKey", "SHA-1 generation: the key count not be generated: NoSuchAlgorithmException thrown");
        }

        return null;
    }

}
