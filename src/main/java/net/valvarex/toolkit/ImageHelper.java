/*
 * Routes image capture, gallery selection and video capture for one Activity through separate
 * helpers that share one PermissionHelper and one BaseImageHelper. The activity must forward its
 * onActivityResult and onRequestPermissionsResult calls here, and these pass each result by
 * request code to the matching helper. The camera and photo helpers are built on first use and
 * then reused, while captureVideo builds a new video helper each time. The isCaptured flag, set by
 * the last capture or select call, decides which helper gets a crop result. release drops the
 * activity reference and cleans up the helpers.
 */
package net.valvarex.toolkit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.io.File;
import java.util.Objects;

/**
 * 图片采集辅助类
 */
@SuppressWarnings({"UnusedReturnValue", "WeakerAccess"})
public final class ImageHelper {

    // Set to true by captureImage and false by selectImage. It is read only for crop results, a
    // code both flows share.
    private boolean isCaptured = false;
    public static final String FILE_PROVIDER = ".fileProvider";

    private Activity mActivity;
    private final PermissionHelper permissionHelper;
    private final BaseImageHelper baseImageHelper;

    private CameraHelper cameraHelper;
    private PhotoHelper photoHelper;
    private VideoHelper videoHelper;

    public ImageHelper(Activity activity) {
        Objects.requireNonNull(activity, "param activity is null.");
        this.mActivity = activity;
        this.permissionHelper = new PermissionHelper(activity);
        this.baseImageHelper = new BaseImageHelper(activity);
    }

    private CameraHelper getCameraHelper() {
        // Callbacks can arrive before any capture or selection has started on this instance. In
        // that case the Nothing instance gets them in place of a null helper.
        return cameraHelper == null ? CameraHelper.Nothing : cameraHelper;
    }

    private PhotoHelper getPhotoHelper() {
        return photoHelper == null ? PhotoHelper.Nothing : photoHelper;
    }

    private VideoHelper getVideoHelper() {
        return videoHelper == null ? VideoHelper.Nothing : videoHelper;
    }

    public void captureImage(OnImageCaptureListener listener, boolean adjustRotation) {
        isCaptured = true;
        // The helper is built once, with the first listener. The setOnImageCaptureListener call
        // below swaps in the current listener on every later call.
        if (cameraHelper == null) {
            this.cameraHelper = new CameraHelper(baseImageHelper, listener);
        }
        this.cameraHelper.setOnImageCaptureListener(listener);
        this.cameraHelper.captureImage(this.permissionHelper.checkCameraPermission(),
                adjustRotation);
    }

    public void captureVideo(
            VideoHelper.OnVideoCaptureListener listener,
            VideoHelper.VideoProcessorInvoker processor) {
        // The previous video helper is cleaned before it is replaced.
        if (this.videoHelper != null) {
            this.videoHelper.clean();
        }
        this.videoHelper = new VideoHelper(mActivity, listener, processor);
        this.videoHelper.checkCameraPermissionAndStartVideo();
    }

    public boolean onActivityResult(int reqCode, int resCode, Intent data) {
        // Returns true only for RESULT_OK with one of the four known request codes. Every other
        // result returns false, even when a cancel was passed on to a helper.
        boolean sign = resCode == Activity.RESULT_OK;
        if (sign) {
            switch (reqCode) {
                case PhotoHelper.REQUEST_CODE_FROM_PHOTO: {
                    getPhotoHelper().handleActivityResult(reqCode, resCode, data);
                    return true;
                }
                case CameraHelper.REQUEST_CODE_FROM_CAMERA: {
                    getCameraHelper().handleActivityResult(reqCode, resCode, data);
                    return true;
                }
                case BaseImageHelper.REQUEST_CODE_CROP_IMAGE: {
                    if (this.isCaptured) {
                        getCameraHelper().handleActivityResult(reqCode, resCode, data);
                    } else {
                        getPhotoHelper().handleActivityResult(reqCode, resCode, data);
                    }
                    return true;
                }
                case VideoHelper.REQUEST_CODE_FROM_VIDEO: {
                    getVideoHelper().handleActivityResult(reqCode, resCode, data);
                    return true;
                }
            }
        } else {
            // For results other than RESULT_OK, only the photo, camera and video codes are passed
            // on. For example, a cancelled camera shot calls imageCapturedNothing.
            if (reqCode == PhotoHelper.REQUEST_CODE_FROM_PHOTO) {
                getPhotoHelper().handleImageSelectedResult(reqCode, resCode, data);
            } else if (reqCode == CameraHelper.REQUEST_CODE_FROM_CAMERA) {
                getCameraHelper().imageCapturedNothing();
            } else if (reqCode == VideoHelper.REQUEST_CODE_FROM_VIDEO) {
                getVideoHelper().videoCaptured();
            }
        }
        return false;
    }

    public void onRequestPermissionsResult(
            final int reqCode, String[] permissions, int[] grantResults) {
        this.permissionHelper.onRequestPermissionsResult(
                reqCode, permissions, grantResults, (index, result, permission) -> {
            // The video helper sees each permission result first. Only when it returns false is
            // the result checked for camera or storage.
            if (!getVideoHelper().handleRequestPermissionsResult(reqCode, permission, result)) {
                if (result == PackageManager.PERMISSION_GRANTED && Manifest.permission.CAMERA
                        .equals(permission)
                ) {
                    getCameraHelper().captureImage(
                            this.permissionHelper.checkCameraPermission());
                } else if (result == PackageManager.PERMISSION_GRANTED && Manifest
                        .permission
                        .READ_EXTERNAL_STORAGE
                        .equals(permission)) {
                    getPhotoHelper().selectImage();
                } else if (result == 1022 || result == -1) {
                    getCameraHelper().imageCapturedNothing();
                }
            }
        });
    }

    public void release() {
        // Clears the activity reference, then cleans the shared helpers and the current video
        // helper, or the Nothing instance when none was made.
        this.mActivity = null;
        this.baseImageHelper.clean();
        this.permissionHelper.clean();
        this.getVideoHelper().clean();
    }

    public void selectImage(OnImageSelectListener imageSelectListener, boolean ratio) {
        // Marks the gallery flow, so a later crop result goes to the photo helper.
        this.isCaptured = false;
        if (photoHelper == null) {
            this.photoHelper = new PhotoHelper(baseImageHelper, imageSelectListener);
        }
        this.photoHelper.setOnImageSelectListener(imageSelectListener);
        this.photoHelper.selectImage(ratio);
    }

    public void setOnCustomizeRationaleDialogCallback(
            PermissionHelper.OnCustomizeRationaleDialogCallback callback) {
        this.permissionHelper.setOnCustomizeRationaleDialogCallback(callback);
    }

    public interface OnImageCaptureListener {
        void onImageCaptured(Bitmap bitmap, File file, boolean compressed);
    }

    public interface OnImageSelectListener {
        void onImageSelectedResult(int reqCode, int resCode, Intent data);

        void onImageSelected(Bitmap bitmap, File file, boolean compressed);
    }
}
