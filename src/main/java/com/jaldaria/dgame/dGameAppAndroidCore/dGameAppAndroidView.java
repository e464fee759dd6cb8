/*
 * Hosts the engine on a GLES 2 surface. The renderer's three callbacks run on the GL thread and
 * call straight into the native library to init, resize and draw. Touch input is turned into
 * per-pointer engine events. Messages flow the other way through the static Instance and the
 * Handler given by setHandler, and the nested parameter classes are the objects those messages
 * carry. GetGUID keeps one id per install through dGameApplication.Instance.
 */
package com.jaldaria.dgame.dGameAppAndroidCore;

import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.MotionEvent;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The engine's GL view: a GLES 2 renderer drives the engine, touches go to it as events 1 (down),
 * 2 (move) and 3 (up), and its messages reach the activity's handler through FramePostMessage.
 */
public class dGameAppAndroidView extends GLSurfaceView {
    /**
     * The most recently made view. FramePostMessage goes through it, so a view must exist and have
     * its handler set before the engine posts.
     */
    public static dGameAppAndroidView Instance = null;

    protected AssetManager m_assets;
    protected Handler m_handler;

    public dGameAppAndroidView(Context context) {
        super(context);
        Instance = this;
        // Must come before setRenderer, which fixes the GL context version.
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                // Called again whenever the surface, and with it the GL context, is made anew.
                dGameAppAndroidLib.nativeInit();
            }

            public void onSurfaceChanged(GL10 gl, int width, int height) {
                // Sizes are in pixels.
                dGameAppAndroidLib.nativeResize(width, height);
            }

            public void onDrawFrame(GL10 gl) {
                // Called once per frame in the default continuous render mode.
                dGameAppAndroidLib.nativeRender();
            }
        });
    }

    public void setAssets(AssetManager assets) {
        m_assets = assets;
    }

    public void setHandler(Handler handler) {
        m_handler = handler;
    }

    /**
     * How the engine posts a message to the activity's handler; see its switch for each what.
     */
    public static void FramePostMessage(int what, int arg1, int arg2, Object obj) {
        // Enqueues on the handler's looper, so a call from the GL thread is handled later on the
        // handler's thread.
        Instance.m_handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index of the pointer that went down or up. It only means something for those actions, so
        // moves loop over all pointers instead.
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                dGameAppAndroidLib.sendEvent(1, event.getPointerId(index), event.getX(index), event.getY(index), null, null);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move event carries every active pointer, so two fingers moving give two
                // event-2 calls.
                for (int i = 0; i < event.getPointerCount(); i++)
                    dGameAppAndroidLib.sendEvent(2, event.getPointerId(i), event.getX(i), event.getY(i), null, null);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            // Cancel is reported as an up so that the engine never keeps a pointer held down.
            case MotionEvent.ACTION_CANCEL:
                dGameAppAndroidLib.sendEvent(3, event.getPointerId(index), event.getX(index), event.getY(index), null, null);
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public void PauseMusic() {
        dGameAppAndroidLib.nativePauseMusic();
    }

    public void ResumeMusic() {
        dGameAppAndroidLib.nativeResumeMusic();
    }

    public static int FrameGetCurrentLanguage() {
        return dGameAppAndroidLib.nativeGetCurrentLanguage();
    }

    /**
     * Made once and kept in the app's private files, so every later call and launch gives the
     * same one.
     */
    public static String GetGUID() {
        // A missing file on the first launch, or any read error, falls through to making a new id.
        try (FileInputStream fin = dGameApplication.Instance.openFileInput("_guid_.txt")) {
            return new String(fin.readAllBytes());
        } catch (Exception e) {
        }
        String guid = UUID.randomUUID().toString();
        // If the write fails the new id is still returned, so the next call makes a different one.
        try (FileOutputStream fout = dGameApplication.Instance.openFileOutput("_guid_.txt", Context.MODE_PRIVATE)) {
            fout.write(guid.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return guid;
    }

    /**
     * ShellTest shows selBegin and selEnd of -1 putting the cursor after the text, and a maxLength
     * of 0 leaving the text uncut.
     */
    public static class InputBoxParam {
        public int x, y, width, height;
        public int flag, alignH, alignV, maxLength;
        public int fontColor;
        public float fontSize;
        public String strText;
        public int selBegin, selEnd;
    }

    /**
     * AdsTest posts it with what 12 for a banner and what 17 for a native ad.
     */
    public static class ShowAdBannerParam {
        public boolean bShow;
        public int flag;
        public float left, top, right, bottom;
        public boolean onTop;
    }

    /**
     * Posted with what 16, as GameShell.command does.
     */
    public static class ExternalCommandParam {
        public String cmd;
        public String arg;
    }

    /**
     * Posted with what 18.
     */
    public static class EmailParam {
        public String sendTo;
        public String subject;
        public String body;
    }
}
