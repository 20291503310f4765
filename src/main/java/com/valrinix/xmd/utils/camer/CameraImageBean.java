package com.valrinix.xmd.utils.camer;

import android.net.Uri;

/**
 * The file Uri a camera capture is written to, since the camera's result Intent does not carry it
 * (PersonDataActivity reads it for request code TAKE_PHOTO). XMFCamera sets it.
 */
public class CameraImageBean {

    /**
     * One process-wide holder. The Uri is lost if the process dies while the camera app is open.
     */
    private static final CameraImageBean INSTANCE = new CameraImageBean();

    private Uri mPath;

    private CameraImageBean() {
    }

    public static CameraImageBean getInstance() {
        return INSTANCE;
    }

    public Uri getPath() {
        return mPath;
    }

    public void setPath(Uri path) {
        mPath = path;
    }
}
