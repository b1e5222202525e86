/*
 * Checks AppPreferences against Robolectric's app storage. Settings keyed by an id keep separate
 * values and fall back to defaults, and the security codes are digests of the signing certificate.
 */
package com.sybevia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;

import com.sybevia.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest extends TestSupport {
    @Test
    public void storesValuesPerIdWithDefaults() {
        // This is read before any write, so it shows the play level default of 1.
        assertEquals(1, AppPreferences.getPlayLevel(app, 7));
        AppPreferences.setPlayLevel(app, 3, 7);
        AppPreferences.setHomeData(app, "[]", 2);
        AppPreferences.setFontSize(app, 22);
        AppPreferences.setWebFontSize(app, 130);
        AppPreferences.setMaxIdDailyUpdate(app, 40);
        AppPreferences.setDayMode(app, false);
        AppPreferences.setBaseUrl(app, "https://www.config-host.example/app/");

        assertEquals(3, AppPreferences.getPlayLevel(app, 7));
        // Id 8 was never written, so it still reads the default 1, and home data for the unwritten
        // id 3 reads "".
        assertEquals(1, AppPreferences.getPlayLevel(app, 8));
        assertEquals("[]", AppPreferences.getHomeData(app, 2));
        assertEquals("", AppPreferences.getHomeData(app, 3));
        assertEquals(22, AppPreferences.getFontSize(app));
        assertEquals(130, AppPreferences.getWebFontSize(app));
        assertEquals(40, AppPreferences.getMaxIdDailyUpdate(app));
        assertFalse(AppPreferences.isDayMode(app));
        assertEquals("https://www.config-host.example/app/", AppPreferences.getBaseUrl(app));
    }

    @Test
    public void hashesTheSigningCertificate() throws Exception {
        byte[] certificate = {1, 2, 3, 4, 5};
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // Installs a package with a known five-byte certificate, so the expected digests can be
        // computed here.
        info.signatures = new Signature[]{new Signature(certificate)};
        shadowOf(app.getPackageManager()).installPackage(info);

        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(certificate);
        // getSecurityCode is the SHA-1 digest of the certificate encoded as Base64 without line
        // breaks, and getSecurityCodeByte is the raw SHA-256 digest bytes.
        assertEquals(Base64.encodeToString(sha1, Base64.NO_WRAP), AppPreferences.getSecurityCode(app));
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(certificate), AppPreferences.getSecurityCodeByte(app));
    }
}
