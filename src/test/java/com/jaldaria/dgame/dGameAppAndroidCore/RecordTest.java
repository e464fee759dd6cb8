/*
 * Covers screen recording from the capture request to the service start, and handing a downloaded
 * package to the installer. The capture result is fed back with receiveResult, and the started
 * service's intent is read for the extras RecordScreen takes.
 */
package com.jaldaria.dgame.dGameAppAndroidCore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class RecordTest extends GameShell {
    @Test
    public void recordingAsksForCaptureThenStartsTheServiceWithADatedFile() throws Exception {
        launchAgreed();
        activity.startScreenRecord();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 1000 marks the capture consent.
        assertEquals(1000, capture.requestCode);

        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Record failed", ShadowToast.getTextOfLatestToast());
        // Language 110 switches the failure message to Chinese.
        dGameAppAndroidLib.language = 110;
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertEquals("录屏失败", ShadowToast.getTextOfLatestToast());

        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent("granted"));
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(RecordScreen.class.getName(), service.getComponent().getClassName());
        // The file is named by the time, as year-month-day-hour-minute-second.mp4.
        assertTrue(service.getStringExtra("outputFile").matches(".*/\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.mp4"));
        assertEquals("granted", ((Intent) service.getParcelableExtra("resultData")).getAction());
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels, service.getIntExtra("mScreenWidth", 0));
        assertEquals(screen.heightPixels, service.getIntExtra("mScreenHeight", 0));
    }

    @Test
    public void installingAnApkHandsTheInstallerAContentUri() throws Exception {
        launchAgreed();
        File apk = new File(activity.getFilesDir(), "update.apk");
        // What 15 carries the package path.
        post(15, 0, 0, apk.getPath());
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The path becomes a content uri under the app's file provider, and read access is granted
        // so the installer can open it.
        assertEquals("content://com.jaldaria.dgame.Casual1.fileprovider/files/update.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
