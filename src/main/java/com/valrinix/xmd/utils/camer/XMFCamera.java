package com.valrinix.xmd.utils.camer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.valrinix.xmd.utils.ToastUtil;

import java.io.File;

/**
 * Lets the user take a photo or pick one from the gallery. The gallery's result comes back to the
 * activity's onActivityResult with RequestCodes.PICK_PHOTO and the image's content Uri in
 * data.getData(); the camera's with RequestCodes.TAKE_PHOTO, the photo written to the file whose
 * Uri CameraImageBean holds (handed to the camera app through the manifest's FileProvider).
 */
public class XMFCamera {

    public static void start(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first item, taking a photo. Any other index opens the
                        // gallery.
                        if (which == 0) {
                            takePhoto(activity);
                        } else {
                            pickPhoto(activity);
                        }
                    }
                })
                .show();
    }

    private static void takePhoto(Activity activity) {
        File dir = new File(activity.getFilesDir(), "camera");
        // mkdirs returns false when the directory already exists, so its result is not checked.
        dir.mkdirs();
        // Named by the current time in milliseconds, so each capture gets its own file.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // Stored before launch because the result Intent carries no Uri. This is the file: Uri,
        // while the camera gets the content: Uri below.
        CameraImageBean.getInstance().setPath(Uri.fromFile(file));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match the manifest's FileProvider, or getUriForFile throws
        // IllegalArgumentException.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        // Without this grant, the camera app cannot write to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, RequestCodes.TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("没有可用的相机");
        }
    }

    private static void pickPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // setType alone would clear the data Uri, so both are set together.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(intent, RequestCodes.PICK_PHOTO);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("没有可用的相册");
        }
    }
}
