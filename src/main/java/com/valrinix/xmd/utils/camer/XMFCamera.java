package com.valrinix.xmd.utils.camer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import com.valrinix.xmd.utils.ToastUtil;

/**
 * Opens the system gallery to pick one image; the result comes back to the activity's
 * onActivityResult with RequestCodes.PICK_PHOTO and the image's content Uri in data.getData().
 * The camera (TAKE_PHOTO) is not offered: handing a file:// Uri to the camera app is refused from
 * Android 7 on and the manifest declares no FileProvider.
 */
public class XMFCamera {

    public static void start(Activity activity) {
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
