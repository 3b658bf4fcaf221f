/*
 * Crops and shrinks images for an Activity. createCropFile names and creates the output file, and
 * createUri turns it into a file-provider Uri. cropImage launches the system crop intent with read
 * and write grants, and the crop is written into the file it was given, so getBitmapBy must get
 * that same file once the result returns. getBitmapBy decodes the file and re-encodes it as JPEG
 * when it is over 1 MiB. The methods that dereference the held Activity check it first, so after
 * clean() they return null or do nothing.
 */
package net.valvarex.toolkit;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import net.valvarex.toolkit.listener.Callback;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 图片 操作基础类: 裁剪，压缩，以及 版本兼容性 处理
 */

public class BaseImageHelper {
    public static final int MAX_HEAD_HEIGHT = 640;
    public static final int MAX_HEAD_WIDTH = 640;
    /**
     * 1 MiB, that is 1,048,576 bytes; above this size writeAndCompressBitmap lowers the JPEG
     * quality in proportion.
     */
    private static final long MAX_PHOTO_SIZE = 1024 * 1024;
    private static final String tag="BaseImageHelper";
    public static final int REQUEST_CODE_CROP_IMAGE = 12;
    /**
     * Set to null by clean(); isNothing reports that state.
     */
    private  Activity activity;

    public BaseImageHelper(Activity activity) {
        this.activity=activity;
    }

    //清空数据
    public void clean(){
        activity=null;
    }

    /**
     * 创建 裁剪文件存储文件名称
     * @param actionTag 文件名前缀,为空时使用默认名称
     * @return 裁剪文件以及文件名称
     */
    public Object[] createCropFile(String actionTag){
        // With actionTag "head" the name is "head.jpg"; a null or empty tag gives "dzkjCrop.jpg".
        String tag="dzkjCrop";
        if(!TextUtils.isEmpty(actionTag)){
            tag=actionTag;
        }
        String prefixName=tag+".jpg";
        File tempFile = createImageFileByAndroidR(prefixName);
        // Slot 0 holds the File, which is null once the Activity is cleared, and slot 1 holds the
        // file name, so callers cast each slot.
        return new Object[]{tempFile,prefixName};
    }

    public File createImageFileByAndroidR(String fileName){
        if(activity==null){
            return null;
        }
        return FileUtils.getFileDir(activity,fileName);
    }

    public Uri createUri(File file){
        if(activity==null){
            return null;
        }
        return  FileUtils.createUri(activity,file,".fileProvider");
    }

    public Uri createUriByAndroidR(File file){
        if(activity==null){
            return null;
        }
        return  FileUtils.createUri(activity,file,".fileProvider");
    }


    public long getFileSize(Context context,Uri uri){
        if(context==null){
            return 0L;
        }
        String scheme = uri.getScheme();
        long fileSize=0L;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            ContentResolver contentResolver = context.getContentResolver();
            String name=null;
            try(Cursor cursor = contentResolver.query(uri, null, null, null, null)){
                if (cursor == null) return fileSize;
                // Only the first row is read, and both the display-name and _data columns must
                // exist; otherwise the size stays 0 even though the query succeeded.
                if(cursor.moveToFirst()){
                    int indexName = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int indexData=cursor.getColumnIndex("_data");
                    if(indexName>=0&&indexData>=0){
                        name = cursor.getString(indexName);
                        String path=cursor.getString(indexData);
                        File file=new File(path);
                        // The size is taken from the file at the _data path, not from a size
                        // column of the provider.
                        fileSize=file.length();
                        LogUtils.DEBUG.i(tag, "["+ name+", "+fileSize+"]");
                    }
                }
            }catch (Exception e){
                LogUtils.DEBUG.e(tag, "读取共享文件大小异常，原因是："+e);
            }
        }else if(ContentResolver.SCHEME_FILE.equals(scheme)){
            try{
                String path=uri.getPath();
                File content = new File(Objects.requireNonNull(path));
                fileSize=content.length();
                LogUtils.DEBUG.i(tag,"["+content.getName()+", "+fileSize+"]");
            }catch (Exception e){
                LogUtils.DEBUG.e(tag, "读取文件大小异常，原因是："+e);
            }
        }
        return fileSize;
    }

    //裁剪图片
    public void cropImage(Uri uri, int width, int height, int requestCode, File file, Callback callback){
        if(activity==null){
            return;
        }
        Intent intent=new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");//支持格式为图片

        //临时读写，手动赋予uri权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //发送裁剪信号,表示 进行裁剪
        intent.putExtra("crop","true");
        //aspectX aspectY是宽高的比例X,Y 比例
        intent.putExtra("aspectX",  width/height);
        intent.putExtra("aspectY", 1);
        //outputX,outputy 是裁剪图片的宽高 的像素为基单位
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // Because return-data is false, the cropped image is written into this file-provider Uri
        // of the given file instead of coming back inside the result intent.
        Uri cropUri = createUri(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("return-data", false);//表示是数据还是路径，
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // cropUri travels only as an extra, so each activity that can handle the intent is granted
        // read and write access to it explicitly.
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo: resInfoList){
            String packageName = resolveInfo.activityInfo.packageName;
            activity.grantUriPermission(packageName, cropUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // If nothing resolves the intent, the callback, when given, gets code -1; with a null
        // Activity the method has already returned and no callback fires.
        if(intent.resolveActivity(activity.getPackageManager())!=null) {
            activity.startActivityForResult(intent, requestCode);
        }else if(callback!=null){
            callback.nextStep(-1,"No Crop Tool!");
        }
    }

    //版本判断
    public boolean isAboveVersionQ(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }


    //删除无效文件

    public void deleteFile(File tempFile){
        if(tempFile!=null&&tempFile.exists()){
            FileUtils.deleteFile(tempFile.getAbsolutePath());
        }
    }

    //支持Bitmap裁切之后的返回
    public void writeAndCompressBitmap(Bitmap bitmap, File tempFile,long fileSize) {
        if (bitmap == null||activity==null) {
            return;
        }
        // If createNewFile returns false the method stops; if it throws, the error is only logged
        // and the write below still runs.
        if (!tempFile.exists()) {
            try {
                boolean newFile = tempFile.createNewFile();
                if (!newFile) {
                    LogUtils.DEBUG.e(tag, "目标文件创建失败退出");
                    return;
                }
            } catch (IOException e) {
                LogUtils.DEBUG.e(tag, "writeAndCompressBitmap=>>" + e.getMessage());
            }
        }
        // With fileSize 500 KB and a non-empty file the method returns here and leaves the file as
        // it is; a fileSize of 0 is replaced by the file's current length just below.
        if(fileSize > 0L&&fileSize<MAX_PHOTO_SIZE&&tempFile.length()>0)return;  //文件已足够小,无需压缩
        if(fileSize==0){
            fileSize=tempFile.length();
        }

        double qualityPercent=100;
        double fileLength=fileSize;
        // Quality shrinks in proportion to the overshoot: 2,097,152 bytes gives 1,048,576 × 100 /
        // 2,097,152 = 50, while anything at or under 1 MiB stays at 100.
        if (fileLength > MAX_PHOTO_SIZE) {
            qualityPercent = MAX_PHOTO_SIZE * 100L / fileLength;
        }
        int count = (int) qualityPercent;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole JPEG is built in memory first and then overwrites tempFile.
        bitmap.compress(Bitmap.CompressFormat.JPEG, count, baos);
        byte[] buffer = baos.toByteArray();
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(tempFile);
            outputStream.write(buffer, 0, buffer.length);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            LogUtils.DEBUG.e(tag, "writeAndCompressBitmap=>>e=" + e);
        } finally {
            // This close also runs when write or flush throws, which the close inside the try
            // would miss.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                LogUtils.DEBUG.e(tag, "writeAndCompressBitmap=>>e1=" + e);
            }
        }
    }

    //创建Bitmap
    public Bitmap getBitmapBy(File file){
        Bitmap bitmap=null;
        try{
            Uri imageUriTemp = Uri.fromFile(file); //获取文件路径
            bitmap=getBitmapFromUri(imageUriTemp);
            if(null!=bitmap){
                try{
                    // Recompression rewrites the same file and returns early when the file is
                    // already under 1 MiB; the decoded bitmap is returned even if this step fails.
                    writeAndCompressBitmap(bitmap,file,file.length());
                }catch (Exception e){
                    LogUtils.DEBUG.e(tag, "压缩裁剪之后的图片失败!",e);
                }
            }else{
                LogUtils.DEBUG.e(tag, "生成经过裁剪的图片失败! bitmap=null");
            }
        }catch (Exception e){
            LogUtils.DEBUG.e(tag, "生成经过裁剪的图片失败!",e);
            bitmap=null;
        }
        return bitmap;
    }

    public Bitmap getBitmapFromUri(Uri uriImage){
        if(activity==null){
            return null;
        }
        Bitmap bitmap=null;
        try {
            // Reads through the Activity's ContentResolver, so both file: and content: Uris work;
            // data that cannot be decoded yields null rather than an exception.
            bitmap = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uriImage));
        } catch (IOException e) {
            LogUtils.DEBUG.e(tag, "生成Bitmap实例异常，原因是：" + e);
        }
        return bitmap;
    }

    public Activity getActivity() {
        return activity;
    }


    public boolean isNothing() {
        return activity==null;
    }

    public String getTime(){
        // Picks one of two patterns for DateTimeUtils.getTimeBy: the time-only one when
        // UIUtils.isAPILevelUp30() is true, the date-and-time one otherwise.
        return DateTimeUtils.getTimeBy(UIUtils.isAPILevelUp30()?"_HH_mm_ss":"_YYYYMMddHHmmss");
    }
}
