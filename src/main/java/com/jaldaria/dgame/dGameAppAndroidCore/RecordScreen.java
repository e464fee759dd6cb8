/*
 * Starts a screen recording once it is launched with the capture grant. It goes to the foreground,
 * turns the grant into a MediaProjection, prepares a MediaRecorder that writes H.264 into an
 * MPEG-4 file, and mirrors the screen onto the recorder's input surface through a virtual display.
 * onStartCommand builds the projection, the recorder and the display in that order. onDestroy
 * releases them in the same order and skips any that were never made. s_bRecording is true only
 * between a successful start and onDestroy.
 */
package com.jaldaria.dgame.dGameAppAndroidCore;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

/**
 * Records the screen into an mp4 through a virtual display, with the capture permission's result
 * that dGameAppAndroidActivity.onActivityResult hands on.
 */
public class RecordScreen extends Service {
    /**
     * Static, so other code can read it without binding. It is set only once the recorder has
     * started, and onDestroy clears it even after a failed start.
     */
    public static boolean s_bRecording = false;

    protected MediaProjection m_projection;
    protected MediaRecorder m_recorder;
    protected VirtualDisplay m_display;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The projection may only be had once the service runs in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels and this form of startForeground exist only from O on. The id
            // "record" must match the one the builder names below.
            NotificationChannel channel = new NotificationChannel("record", "Record", NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            Notification notification = new Notification.Builder(this, "record")
                    .setSmallIcon(android.R.drawable.presence_video_online)
                    .setContentTitle("Record").build();
            // From Q on, the service type is passed so that the foreground service counts as a
            // media projection one, which getMediaProjection below needs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            else
                startForeground(1, notification);
        }
        // Both extras default to 0 when missing; RecordTest shows the activity sending the
        // display's pixel size.
        int width = intent.getIntExtra("mScreenWidth", 0);
        int height = intent.getIntExtra("mScreenHeight", 0);
        try {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            // resultCode and resultData are the capture consent's answer, passed on unchanged.
            m_projection = manager.getMediaProjection(intent.getIntExtra("resultCode", 0),
                    (Intent) intent.getParcelableExtra("resultData"));
            // An empty callback is registered because recent platform versions refuse
            // createVirtualDisplay on a projection that has none.
            m_projection.registerCallback(new MediaProjection.Callback() {}, null);

            m_recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then output format, then encoder and video
            // settings, then output file and prepare. Calling them out of order throws, and the
            // catch below handles it.
            m_recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            m_recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            m_recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            m_recorder.setVideoSize(width, height);
            m_recorder.setVideoFrameRate(30);
            // Five bits per pixel per second: 1080 by 1920 gives 5 × 2,073,600 = 10,368,000 bps,
            // about 10 Mbps.
            m_recorder.setVideoEncodingBitRate(5 * width * height);
            m_recorder.setOutputFile(intent.getStringExtra("outputFile"));
            m_recorder.prepare();

            // The recorder's surface exists only after prepare, so the display is made after it.
            // AUTO_MIRROR copies the default display onto that surface, and the density falls back
            // to 1.
            m_display = m_projection.createVirtualDisplay("RecordScreen", width, height,
                    intent.getIntExtra("mScreenDensity", 1), DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    m_recorder.getSurface(), null, null);
            // Started only once the display is feeding the surface.
            m_recorder.start();
            s_bRecording = true;
        } catch (Exception e) {
            // Any failure in the chain lands here. stopSelf leads to onDestroy, which releases
            // whatever was already made.
            Log.i("Record", "record failed " + e);
            stopSelf();
        }
        // A sticky restart would bring a null intent and no consent to record with.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (m_recorder != null) {
            try {
                // stop throws when nothing was recorded, as after a failed start; the recorder is
                // released either way.
                m_recorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any frame was written.
            }
            m_recorder.release();
        }
        if (m_display != null)
            m_display.release();
        if (m_projection != null)
            m_projection.stop();
        s_bRecording = false;
        super.onDestroy();
    }
}
