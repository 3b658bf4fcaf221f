/*
 * Drives a camera capture and an optional crop through startActivityForResult, then reports the
 * outcome to an OnImageCaptureListener. captureImage must run first: it stores needCrop, creates
 * the photo file and Uri, creates the crop file when cropping, and may launch the camera.
 * handleActivityResult later reads those fields to compress the photo, start a crop or load the
 * cropped file, and passes a bitmap or null with the matching file to the listener. Every entry
 * point returns at once when baseImageHelper.isNothing() is true.
 */
package net.valvarex.toolkit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

import net.valvarex.toolkit.log.LogUtils;

/**
 * [功能描述]:相机选择图片帮助类
 */

public class CameraHelper implements ActivityResultHandler {
    private final static String TAG = "CameraHelper";
    public static final CameraHelper Nothing = new CameraHelper(new BaseImageHelper(null), null);
    public static final int REQUEST_CODE_FROM_CAMERA = 11;
    /**
     * 是否需要拍照后，裁剪一下
     */
    private boolean needCrop = false;
    private final BaseImageHelper baseImageHelper;

    /**
     * 图片选择后的裁剪文件
     */
    private File cameraCropFile;
    /**
     * 拍照图片文件
     */
    private File cameraFile;

    /**
     * 拍照的Uri   自动封装裁剪图片
     */
    private Uri cameraUri;
    private ImageHelper.OnImageCaptureListener imageCaptureListener;

    /**
     * 处理拍照及裁剪页面返回的结果
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The branch depends on requestCode alone; resultCode is not read.
        if (baseImageHelper.isNothing()) return;

        switch (requestCode) {
            case REQUEST_CODE_FROM_CAMERA://拍照图片
                if (needCrop) {
                    try {
                        //开始对图片进行裁剪处理
                        Uri imgUri = cameraUri;
                        // When isAboveVersionQ() is true, the photo at cameraUri is first
                        // compressed into cameraCropFile, and cropping reads that file's Uri.
                        // Otherwise cameraUri is cropped directly.
                        if (baseImageHelper.isAboveVersionQ()) {
                            //拍照的图片此方法进行了写入和自动压缩
                            baseImageHelper.writeAndCompressBitmap(baseImageHelper.getBitmapFromUri(cameraUri),
                                    cameraCropFile, cameraFile.length());
                            //创建裁剪文件的Uri
                            imgUri = baseImageHelper.createUri(cameraCropFile);
                        }
                        // Crops to 640 by 640 into cameraCropFile. The completion callback reports
                        // a null bitmap flagged as cropped, so the listener receives the crop file
                        // but no pixels.
                        baseImageHelper.cropImage(imgUri, 640, 640, BaseImageHelper.REQUEST_CODE_CROP_IMAGE, cameraCropFile, (code, result) -> captureImageImpl(null, true));
                    } catch (Exception e) {
                        LogUtils.DEBUG.e(TAG, "" + cameraUri, e);
                        // Any failure before cropping reports a null bitmap and a null file, with
                        // isCrop false.
                        imageCapturedNothing();
                    }
                } else {
                    try {
                        LogUtils.DEBUG.d(TAG, "拍照的图片不裁剪，直接上!");
                        //转换为临时的Bitmap
                        Bitmap bitmapFromUri = baseImageHelper.getBitmapFromUri(baseImageHelper.createUri(cameraFile));
                        //保存并压缩质量到指定质量以下
                        baseImageHelper.writeAndCompressBitmap(bitmapFromUri, cameraFile, cameraFile.length());
                        //返回的图片原文件
                        captureImageImpl(bitmapFromUri, false);
                    } catch (Exception e) {
                        LogUtils.DEBUG.e(TAG, "生成拍照的图片失败!", e);
                        // On failure the listener still receives cameraFile, but with a null
                        // bitmap.
                        captureImageImpl(null, false);
                    }
                }
                break;
            case BaseImageHelper.REQUEST_CODE_CROP_IMAGE://裁剪图片后
                // Loads the cropped image from cameraCropFile, which captureImage sets only when
                // needCrop is true.
                captureImageImpl(baseImageHelper.getBitmapBy(cameraCropFile), true);
                break;
            default:
                break;
        }
    }

    public CameraHelper(BaseImageHelper baseImageHelper, ImageHelper.OnImageCaptureListener listener) {
        this.baseImageHelper = baseImageHelper;
        this.imageCaptureListener = listener;
    }

    private void captureImageImpl(Bitmap bitmap, boolean isCrop) {
        if (imageCaptureListener != null)
            imageCaptureListener.onImageCaptured(bitmap, isCrop ? cameraCropFile : cameraFile, isCrop);
    }

    /**
     * 根据参数启动系统相机拍照
     */
    private void checkCameraPermission(boolean startActivity) {
        if (baseImageHelper.isNothing()) return;

        // The camera is launched only when startActivity is true; nothing else is checked here.
        if (startActivity) {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //指定拍照图片保存的Uri
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, baseImageHelper.createUri(cameraFile));
            baseImageHelper.getActivity().startActivityForResult(captureIntent, REQUEST_CODE_FROM_CAMERA);
        }
    }

    /**
     * 创建新相机文件拍照
     */
    private void createCameraFile(String prefix) {
        if (baseImageHelper.isNothing()) return;

        // The prefix "dzkjCamera" plus the time string gives "dzkjCamera<time>.jpg"; an empty or
        // null prefix gives "dzkjCamera.jpg".
        String imageName = TextUtils.isEmpty(prefix) ? "dzkjCamera" : prefix;
        imageName = imageName + ".jpg";//添加.jpg结尾
        cameraFile = baseImageHelper.createImageFileByAndroidR(imageName);
        cameraUri = baseImageHelper.createUri(cameraFile);
    }

    public void captureImage(boolean checkPermission) {
        // Reuses needCrop from the previous call, which is false before the first one.
        captureImage(checkPermission, needCrop);
    }

    /**
     * 拍照有效，结果会通过 imageCaptureListener 的回调函数{@link ImageHelper.OnImageCaptureListener#onImageCaptured}返回。
     * 回调中 imgFile 为裁剪文件或拍照文件，isCrop 为 true 代表裁剪
     *
     * @param checkPermission 是否立即启动相机
     * @param needCrop        是否需要裁剪图片，如果裁剪成功可以在回调函数{@link ImageHelper.OnImageCaptureListener#onImageCaptured}接受的imgFile参数获取得到
     */
    public void captureImage(boolean checkPermission, boolean needCrop) {
        if (baseImageHelper.isNothing()) return;
        // 每次拍照前，裁剪标示需要刷新
        this.needCrop = needCrop;
        String nowTime = baseImageHelper.getTime();
        // 开始为裁剪而准备的文件
        if (this.needCrop) {
            // 生成裁剪后路径
            cameraCropFile = (File) baseImageHelper.createCropFile("dzkjCameraCrop" + nowTime)[0];
        }
        // 开始为拍照而准备的文件名称和Url
        createCameraFile("dzkjCamera" + nowTime);
        // checkPermission is passed on as startActivity, so false prepares the files without
        // launching the camera.
        checkCameraPermission(checkPermission);
    }

    /**
     * 图片选择异常无返回数据
     */
    public void imageCapturedNothing() {
        if (imageCaptureListener != null) {
            imageCaptureListener.onImageCaptured(null, null, false);
        }
    }

    public void setOnImageCaptureListener(ImageHelper.OnImageCaptureListener listener) {
        this.imageCaptureListener = listener;
    }
}
