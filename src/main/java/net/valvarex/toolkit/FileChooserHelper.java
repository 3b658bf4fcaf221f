/*
 * Turns WebView file-chooser requests, and a separate request for a photo as base64, into gallery,
 * camera or video picks done by ImageHelper. onShowFileChooserImpl or openFileChooserImpl first
 * clears isSelected and checks for a video-only accept type. It then builds a Callback and shows
 * either the custom selection dialog or a system AlertDialog; the chosen item index is routed to
 * toChoosePhotoList or toChoosePhoto, which start the ImageHelper action and answer the WebView's
 * ValueCallback. The host must forward onActivityResult and onRequestPermissionsResult so
 * ImageHelper gets its results, and must call release when done.
 */
package net.valvarex.toolkit;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import net.valvarex.toolkit.listener.Callback;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 文件选择帮助类
 */
public final class FileChooserHelper {

    /**
     * Created once in the constructor; every select, capture, result forward and release call goes
     * through this one instance.
     */
    private final ImageHelper mImageHelper;

    private final Context mContext;
    /**
     * When set, this replaces showSystemAlertDialog as the way the choice of source is shown.
     */
    private OnSelectionDialogCallback mSelectionDialogCallback;
    /**
     * Gets nextStep(-1, "cancel option...") when a pick ends with no result; it is not called on
     * success.
     */
    private Callback mCallback;
    /**
     * Passed as-is to each captureVideo call.
     */
    private VideoHelper.VideoProcessorInvoker mViewProcessorInvoker;
    /**
     * Shared by both chooser entry points so that a negative nextStep arriving after an item was
     * chosen does not answer the upload callback a second time with null.
     */
    private boolean isSelected = false;

    /**
     * Compared against the dialog item index: index 0 selects from the gallery, index 2 records
     * video, and any other index (for example 1) captures a photo with the camera.
     */
    private static final int TYPE_SELECT_PHOTO = 0;
    private static final int TYPE_SELECT_VIDEO = 2;

    public FileChooserHelper(Activity activity) {
        this.mContext = activity;
        mImageHelper = new ImageHelper(activity);
    }

    /**
     * 相册拍照选择(base64后返回)
     *
     * @param type     选择相册 或 拍照
     * @param callback 返回base64与文件后缀
     */
    public void openPhotoSelectImpl(int type, final PickPhotoCallback callback) {
        // Any type other than TYPE_SELECT_PHOTO, including TYPE_SELECT_VIDEO, takes the camera
        // branch below.
        LogUtils.DEBUG.e("openPhotoSelectImpl", StringBuilderUtils.createBuilder("onImageSelectedResult(").append(type == TYPE_SELECT_PHOTO ? "相册" : "拍照").append(")").toString());

        if (type == TYPE_SELECT_PHOTO) {
            mImageHelper.selectImage(new ImageHelper.OnImageSelectListener() {
                @Override
                public void onImageSelected(Bitmap bitmap, File file, boolean fromCapture) {
                    if (callback != null) {
                        // A file is preferred over the bitmap, because only a file gives a suffix;
                        // all dots are removed from the returned suffix before it is reported as
                        // the type.
                        if (file != null) {
                            LogUtils.DEBUG.e("openPhotoSelectImpl", StringBuilderUtils.createBuilder("相册==>>getFileBase64StringByUrlSafe=>>").append(file.length()).toString());
                            String base64 = EncryptUtil.getFileBase64String(file);
                            String type = FileUtils.getFileNameSuffix(file.getAbsolutePath()).replace(".", "");
                            callback.onPick(base64, type);
                        } else if (bitmap != null) {
                            String base64 = BitmapUtils.bitmapToBase64(bitmap);
                            // file is already known to be null in this branch, so file_size is
                            // always 0 here.
                            long file_size = file != null ? file.length() : 0;
                            LogUtils.DEBUG.e("openPhotoSelectImpl", StringBuilderUtils.createBuilder("相册==>>bitmapToBase64==").append(bitmap.getByteCount()).append(", file_size=").append(file_size).toString());
                            callback.onPick(base64, "");
                        } else {
                            // The gallery branch reports "nothing picked" as a null base64, while
                            // the camera branch below uses an empty string.
                            callback.onPick(null, "");
                        }
                    }
                }

                // Only logs; the base64 result is produced in onImageSelected instead.
                @Override
                public void onImageSelectedResult(int requestCode, int resultCode, Intent data) {
                    LogUtils.DEBUG.e("openPhotoSelectImpl", "相册==>>onImageSelectedResult");
                }
            }, false);
        } else {
            mImageHelper.captureImage((bitmap, file, fromCapture) -> {
                LogUtils.DEBUG.e("openPhotoSelectImpl", "拍照==>>captureImage");
                if (callback != null) {
                    if (file != null) {
                        LogUtils.DEBUG.e("openPhotoSelectImpl", StringBuilderUtils.createBuilder("拍照==>>getFileBase64StringByUrlSafe=>>").append(file.length()).append(", type=").append(file.toString()).toString());
                        String base64 = EncryptUtil.getFileBase64String(file);
                        String fileType = FileUtils.getFileNameSuffix(file.getAbsolutePath()).replace(".", "");
                        callback.onPick(base64, fileType);
                    } else if (bitmap != null) {
                        String base64 = BitmapUtils.bitmapToBase64(bitmap);
                        long file_size = file != null ? file.length() : 0;
                        LogUtils.DEBUG.e("openPhotoSelectImpl", StringBuilderUtils.createBuilder("拍照==>>bitmapToBase64=").append(bitmap.getByteCount()).append(", file_size=").append(file_size).toString());
                        callback.onPick(base64, "");
                    } else {
                        // An empty camera result gives "" rather than null, unlike the gallery
                        // branch.
                        callback.onPick("", "");
                    }
                }
            }, false);
        }
    }

    /**
     * {@link android.os.Build.VERSION_CODES#LOLLIPOP} 以上
     *
     * @param mUploadCallbackAboveL  mUploadCallbackAboveL
     * @param requestCode            requestCode
     * @param resultCode             resultCode
     * @param data                   intent
     */
    private void onActivityResultAboveL(ValueCallback<Uri[]> mUploadCallbackAboveL, int requestCode, int resultCode, Intent data) {
        // Stays null unless the result is RESULT_OK with an Intent, so a cancel is delivered as
        // null.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            // Multiple selections arrive as ClipData items, one Uri per item, in order.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            // A non-null data string replaces any ClipData array, so a result carrying 3 clip
            // items plus a data string yields a one-element array.
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }

        // The callback is answered exactly once per call, with null, the ClipData Uris or the
        // single data Uri.
        if (mUploadCallbackAboveL != null) mUploadCallbackAboveL.onReceiveValue(results);
    }

    /**
     * use for {@link android.webkit.WebChromeClient#openFileChooser()}
     *
     * @param uploadMsg
     * @param type      选择照片 或 拍摄视频
     */
    private void toChoosePhoto(final ValueCallback<Uri> uploadMsg, int type) {
        // Single-Uri variant, answering callbacks that take one Uri rather than an array.
        if (type == TYPE_SELECT_PHOTO) {
            mImageHelper.selectImage(new ImageHelper.OnImageSelectListener() {
                // Left empty because this path uses the raw Intent in onImageSelectedResult to get
                // the content Uri.
                @Override
                public void onImageSelected(Bitmap bitmap, File file, boolean fromCapture) {
                }

                @Override
                public void onImageSelectedResult(int requestCode, int resultCode, Intent data) {
                    // The Uri is taken only on RESULT_OK; any other result, or a null Intent,
                    // gives null.
                    Uri uri = (data != null && resultCode == Activity.RESULT_OK) ? data.getData() : null;
                    if (uploadMsg != null) {
                        uploadMsg.onReceiveValue(uri);
                    }
                    // The null has already been delivered; the error callback is then told the
                    // pick was canceled.
                    if (uri == null) {
                        if (mCallback != null) mCallback.nextStep(-1, "cancel option.");
                    }
                }
            }, false);
        } else if (type == TYPE_SELECT_VIDEO) {
            mImageHelper.captureVideo(new VideoHelper.OnVideoCaptureListener() {
                @Override
                public void onVideoCaptured(Uri uri) {
                    if (uploadMsg != null) {
                        if (uri == null) {
                            // A missing video Uri becomes Uri.EMPTY so the callback always
                            // receives a non-null value; this branch never reports cancel to
                            // mCallback.
                            uri = Uri.EMPTY;
                        }
                        uploadMsg.onReceiveValue(uri);
                    }
                }


            }, mViewProcessorInvoker);
        } else {
            // Every type other than 0 and 2 captures a photo; the file is exposed as a Uri through
            // FileUtils.createUri with the ".fileProvider" authority suffix.
            mImageHelper.captureImage((bitmap, file, fromCapture) -> {
                if (file != null) {
                    if (uploadMsg != null) {
                        uploadMsg.onReceiveValue(FileUtils.createUri(mContext, file, ".fileProvider"));
                    }
                }
                // No file means the capture produced nothing: null is delivered and the cancel is
                // reported.
                if (file == null) {
                    if (uploadMsg != null) uploadMsg.onReceiveValue(null);
                    if (mCallback != null) mCallback.nextStep(-1, "cancel option.");
                }
            }, false);
        }
    }

    /**
     * use for {@link android.webkit.WebChromeClient#onShowFileChooser}
     *
     * @param uploadMsg
     * @param type      选择照片 或 拍摄视频
     */
    private void toChoosePhotoList(final ValueCallback<Uri[]> uploadMsg, int type) {
        // Array variant of toChoosePhoto, with the same type routing.
        if (type == TYPE_SELECT_PHOTO) {
            mImageHelper.selectImage(new ImageHelper.OnImageSelectListener() {
                @Override
                public void onImageSelected(Bitmap bitmap, File file, boolean fromCapture) {
                }

                @Override
                public void onImageSelectedResult(int requestCode, int resultCode, Intent data) {
                    // Building and delivering the Uri array is left to onActivityResultAboveL.
                    onActivityResultAboveL(uploadMsg, requestCode, resultCode, data);

                    // Cancel is judged by resultCode alone, so RESULT_OK with a null Intent
                    // delivers null without notifying mCallback.
                    if (resultCode != Activity.RESULT_OK) {
                        if (mCallback != null) mCallback.nextStep(-1, "cancel option");
                    }
                }
            }, false);
        } else if (type == TYPE_SELECT_VIDEO) {
            mImageHelper.captureVideo(new VideoHelper.OnVideoCaptureListener() {
                @Override
                public void onVideoCaptured(Uri uri) {
                    // A missing video Uri is delivered as an empty array rather than null.
                    if (uploadMsg != null)
                        uploadMsg.onReceiveValue(uri != null ? new Uri[]{uri} : new Uri[]{});
                }
            }, mViewProcessorInvoker);
        } else {
            mImageHelper.captureImage((bitmap, file, fromCapture) -> {
                if (file != null) {
                    if (uploadMsg != null) {
                        uploadMsg.onReceiveValue(new Uri[]{FileUtils.createUri(mContext, file, ".fileProvider")});
                    }
                }
                if (file == null) {
                    if (uploadMsg != null) {
                        // The null answer is wrapped in try/catch; any exception it throws is only
                        // logged, and the cancel report below still runs.
                        try {
                            uploadMsg.onReceiveValue(null);
                        } catch (Exception e) {
                            LogUtils.DEBUG.e("FileChooserHelper", StringBuilderUtils.createBuilder("uploadMsg.onReceiveValue(null)==>>").append(e.getMessage()).toString());
                        }
                    }
                    if (mCallback != null) mCallback.nextStep(-1, "cancel option.");
                }
            }, false);
        }
    }

    /**
     * To use the method of this class.
     *
     * @param requestCode
     * @param resultCode
     * @param data        extend data.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The null check never fails, since the final field is assigned in the constructor.
        if (mImageHelper != null)
            mImageHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * To use the method of this class.
     *
     * @param requestCode  The request code passed in {@link ActivityCompat#requestPermissions(android.app.Activity,
     *                     String[], int)}
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED}
     *                     or {@link PackageManager#PERMISSION_DENIED}. Never null.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (mImageHelper != null)
            mImageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * use for {@link WebChromeClient#onShowFileChooser(WebView, ValueCallback, WebChromeClient.FileChooserParams)}
     *
     * @param webView
     * @param uploadMsg
     * @param fileChooserParams {@link WebChromeClient.FileChooserParams}
     * @return
     */
    public boolean onShowFileChooserImpl(WebView webView, final ValueCallback<Uri[]> uploadMsg, final WebChromeClient.FileChooserParams fileChooserParams) {
        // Reset so a pick from an earlier request cannot block this request's null answer.
        isSelected = false;
        boolean onlyVideo = false;
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        if (acceptTypes != null && acceptTypes.length == 1 && "video/*".
                equalsIgnoreCase(acceptTypes[0])) {
            onlyVideo = true;
        }

        final boolean finalOnlyVideo = onlyVideo;
        Callback callback = new Callback() {
            @Override
            public void nextStep(int code, String message) {
                // A non-negative code is the chosen item index; in video-only mode every index is
                // mapped to TYPE_SELECT_VIDEO.
                if (code >= 0) {
                    isSelected = true;
                    toChoosePhotoList(uploadMsg, finalOnlyVideo ?
                            TYPE_SELECT_VIDEO : code);
                } else {
                    // A negative code means the dialog closed; if nothing was chosen, null is
                    // delivered so the pending upload request ends.
                    if (!isSelected && uploadMsg != null) {
                        uploadMsg.onReceiveValue(null);
                    }
                    // Cleared so that this request's choice does not carry over to the next
                    // request.
                    isSelected = false;
                }
            }
        };

        // A custom dialog must drive the same Callback contract: the item index on choice and a
        // negative code on dismiss.
        if (mSelectionDialogCallback != null) {
            mSelectionDialogCallback.onSelectionDialogShown(this,
                    mContext, onlyVideo, callback);
        } else {
            showSystemAlertDialog(onlyVideo, callback);
        }

        // Always returns true, so the WebView treats the request as handled here and waits for
        // uploadMsg to be answered.
        return true;
    }

    /**
     * @param uploadMsg      Callback
     * @param acceptType     Which value to set for the openFileChooser() method is based on the parameters received by shouldShowFileChooser.
     * @param capture        The default value is filesystem. You can set capture=camcorder to invoke the camera directly and capture=microphone to invoke the sound recorder.
     */
    public void openFileChooserImpl(final ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {
        isSelected = false;
        boolean onlyVideo = false;
        if (acceptType != null && "video/*".equalsIgnoreCase(acceptType)) {
            onlyVideo = true;
        }

        final boolean finalOnlyVideo = onlyVideo;
        Callback callback = new Callback() {
            @Override
            public void nextStep(int code, String message) {
                if (code >= 0) {
                    isSelected = true;
                    toChoosePhoto(uploadMsg, finalOnlyVideo ?
                            TYPE_SELECT_VIDEO : code);
                } else {
                    if (!isSelected && uploadMsg != null) {
                        uploadMsg.onReceiveValue(null);
                    }
                    isSelected = false;
                }
            }
        };

        if (mSelectionDialogCallback != null) {
            mSelectionDialogCallback.onSelectionDialogShown(this,
                    mContext, onlyVideo, callback);
        } else {
            showSystemAlertDialog(onlyVideo, callback);
        }
    }

    /**
     * To use the method of this class.
     */
    public void release() {
        // Delegates cleanup to ImageHelper; call it when the host is finished with this helper.
        mImageHelper.release();
    }

    /**
     * 出错回调
     *
     * @param callback
     */
    public void setErrorSelectedCallback(Callback callback) {
        // Receives the cancel notices sent by the toChoosePhoto and toChoosePhotoList branches.
        this.mCallback = callback;
    }

    /**
     * Forwarded to ImageHelper, which owns the permission rationale dialogs.
     */
    public void setOnCustomizeRationaleDialogCallback(PermissionHelper.OnCustomizeRationaleDialogCallback callback) {
        mImageHelper.setOnCustomizeRationaleDialogCallback(callback);
    }

    public void setOnSelectionDialogCallback(OnSelectionDialogCallback
                                                     selectionDialogCallback) {
        // Takes effect from the next chooser request, which shows this instead of the system
        // dialog.
        mSelectionDialogCallback = selectionDialogCallback;
    }

    /**
     * Stored for later captureVideo calls; set it before a video pick starts for it to be used.
     */
    public void setVideoProcessorInvoker(VideoHelper.VideoProcessorInvoker processorInvoker) {
        mViewProcessorInvoker = processorInvoker;
    }

    /**
     * To callback the method of this class.
     */
    public interface OnSelectionDialogCallback {
        /**
         * Implementations show their own dialog and report through callback.nextStep: 0, 1 or 2
         * for the source chosen, or a negative code when closed without a choice.
         */
        void onSelectionDialogShown(FileChooserHelper helper,
                                    Context context,
                                    boolean onlyVideo,
                                    Callback callback);
    }


    public void showSystemAlertDialog(boolean onlyVideo, Callback callback) {
        // In video-only mode the video item array is listed, and every index it yields is then
        // mapped to video capture.
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.toolkit_dialog_select)
                .setItems(onlyVideo ? R.array.toolkit_upload_file_video
                        : R.array.toolkit_upload_file, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the zero-based item index, passed on directly as the type code.
                        if (callback != null) callback.nextStep(which, "");
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The dismiss listener also fires after an item click closes the dialog,
                        // so this -1 follows every choice; isSelected keeps it from cancelling a
                        // made pick.
                        if (callback != null) callback.nextStep(-1, "");
                    }
                })
                .show();
    }

    /**
     * 内部回调定义, 拍照或相册返回
     */
    public interface PickPhotoCallback {
        /**
         * 拍照或相册返回
         * base64: 就是base64
         * type: jpg/png
         */
        void onPick(String base64, String type);
    }
}
