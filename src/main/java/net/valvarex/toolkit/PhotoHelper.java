/*
 * Lets the user pick an image from the gallery, optionally crops it, and hands the resulting
 * bitmap and file to an OnImageSelectListener. selectImage checks the read-storage permission and
 * starts the picker. The host then forwards activity results to handleActivityResult. That method
 * either writes and compresses the picked image, or starts a 640x640 crop and delivers the crop
 * file when that result returns. needCrop and photoCropFile carry state from one call to the next.
 */
package net.valvarex.toolkit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import net.valvarex.toolkit.log.LogUtils;

/**
 * [功能描述]:相册选择图片帮助类
 */
public class PhotoHelper implements ActivityResultHandler {
    private final static String TAG = "PhotoHelper";
    /**
     * A shared instance for which selectImage and handleActivityResult return at once, because its
     * BaseImageHelper reports isNothing.
     */
    public static final PhotoHelper Nothing = new PhotoHelper(new BaseImageHelper(null), null);
    public static final int REQUEST_CODE_FROM_PHOTO = 10;

    private final BaseImageHelper baseImageHelper;
    private ImageHelper.OnImageSelectListener imageSelectListener;

    /**
     * 选择图片后是否裁剪
     */
    private boolean needCrop = false;

    /**
     * 裁剪后的图片文件
     */
    private File photoCropFile;

    public PhotoHelper(BaseImageHelper baseImageHelper, ImageHelper.OnImageSelectListener listener) {
        this.baseImageHelper = baseImageHelper;
        this.imageSelectListener = listener;
    }

    public void setOnImageSelectListener(ImageHelper.OnImageSelectListener listener) {
        this.imageSelectListener = listener;
    }

    /**
     * 选择图片
     *
     * @param needCrop 选择后是否裁剪
     */
    public void selectImage(boolean needCrop) {
        // Kept for handleActivityResult, which reads it when the gallery result comes back.
        this.needCrop = needCrop;
        selectImage();
    }

    /**
     * 有读存储权限时打开相册，否则先申请权限（授权后再次调用）
     */
    public void selectImage() {
        if (baseImageHelper.isNothing()) return;

        Activity activity = baseImageHelper.getActivity();
        if (!PermissionUtils.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The permission prompt reuses REQUEST_CODE_FROM_PHOTO as its request code.
            PermissionUtils.requestPermissions(activity, REQUEST_CODE_FROM_PHOTO, Manifest.permission.READ_EXTERNAL_STORAGE);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_FROM_PHOTO);
    }

    /**
     * 处理相册及裁剪页面返回的结果
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (baseImageHelper.isNothing()) return;

        switch (requestCode) {
            case REQUEST_CODE_FROM_PHOTO: {
                // resultCode is not checked; a result without a Uri, such as a cancelled pick,
                // reaches the listener with a null bitmap and file.
                Uri uri = data == null ? null : data.getData();
                if (uri == null) {
                    selectImageImpl(null, null, false);
                    return;
                }
                // One timestamp names both the crop file and the fallback file, so both belong to
                // the same pick.
                String nowTime = baseImageHelper.getTime();
                if (needCrop) {
                    photoCropFile = (File) baseImageHelper.createCropFile("dzkjPhotoCrop" + nowTime)[0];
                    // Whenever cropImage invokes this callback, the uncropped image is used
                    // instead, under the same timestamp.
                    baseImageHelper.cropImage(uri, 640, 640, BaseImageHelper.REQUEST_CODE_CROP_IMAGE, photoCropFile,
                            (code, message) -> selectWithoutCrop(uri, nowTime));
                } else {
                    selectWithoutCrop(uri, nowTime);
                }
                break;
            }
            case BaseImageHelper.REQUEST_CODE_CROP_IMAGE:
                // The crop file stored during the gallery result is read back and reported with
                // compressed set to true.
                selectImageImpl(baseImageHelper.getBitmapBy(photoCropFile), photoCropFile, true);
                break;
            default:
                break;
        }
    }

    /**
     * 不裁剪：把选中的图片写入应用目录并压缩
     */
    private void selectWithoutCrop(Uri uri, String nowTime) {
        try {
            // Any failure here, from decoding to writing, reports a null bitmap and file instead
            // of throwing.
            Bitmap bitmap = baseImageHelper.getBitmapFromUri(uri);
            File file = baseImageHelper.createImageFileByAndroidR("dzkjPhoto" + nowTime + ".jpg");
            // The size of the source file behind the Uri is passed to the compression step along
            // with the bitmap.
            baseImageHelper.writeAndCompressBitmap(bitmap, file, baseImageHelper.getFileSize(baseImageHelper.getActivity(), uri));
            selectImageImpl(bitmap, file, false);
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "生成相册选择的图片失败!", e);
            selectImageImpl(null, null, false);
        }
    }

    private void selectImageImpl(Bitmap bitmap, File file, boolean compressed) {
        if (imageSelectListener != null) {
            imageSelectListener.onImageSelected(bitmap, file, compressed);
        }
    }

    /**
     * 选择图片被取消或失败
     */
    public void handleImageSelectedResult(int requestCode, int resultCode, Intent data) {
        if (imageSelectListener != null) {
            imageSelectListener.onImageSelectedResult(requestCode, resultCode, data);
        }
    }
}
