/*
 * Drives a record-then-process video flow for an Activity and reports a Uri to an
 * OnVideoCaptureListener. checkCameraPermissionAndStartVideo asks for RECORD_AUDIO, then CAMERA,
 * one request at a time, and handleRequestPermissionsResult continues that chain; once both are
 * held, recordVideo launches the system camera writing to a temp file and sets saveVideoFile.
 * handleActivityResult then reads the clip's metadata, derives a target bit rate, hands a
 * VideoInfo to the VideoProcessorInvoker and reports saveVideoFile on the UI thread. The listener
 * gets null on permission denial, Uri.EMPTY when no result Uri arrives, and otherwise the saved
 * file's Uri.
 */
package net.valvarex.toolkit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.log.LogUtils;

public class VideoHelper implements ActivityResultHandler
{

    /**
     * All fields null: every public method returns early or skips the listener, so this instance
     * acts as a no-op.
     */
    public static final VideoHelper Nothing = new VideoHelper(null, null, null);

    private static final int REQUEST_RECORD_AUDIO = 88;
    private static final int REQUEST_RECORD_CAMERA = 89;
    public static final int REQUEST_CODE_FROM_VIDEO = 13;
    /**
     * Size target of 10 MiB from which compressVideo derives the bit rate.
     */
    private static final long MAX_VIDEO_SIZE = 10 * 1024 * 1024L;//10m byte
    /**
     * Recording limit in seconds, sent as EXTRA_DURATION_LIMIT.
     */
    private static final int MAX_VIDEO_DURATION = 10;
    /**
     * 这里不是视频长度，是要压缩截取的开始和结束时间，单位 ms
     */
    private static final int VIDEO_START_TIME_MS = 1 * 1000;
    /**
     * Together with VIDEO_START_TIME_MS, marks a 1 s to 9 s window handed to the processor in
     * VideoInfo.
     */
    private static final int VIDEO_END_TIME_MS = 9 * 1000;

    /**
     * 压缩视频处理器
     */
    public interface VideoProcessorInvoker
    {
        /**
         * Receives the Activity and a filled VideoInfo; the listener is later given a Uri of
         * videoInfo.filePath, so output written there is what the listener sees.
         */
        void process(Context context, VideoInfo videoInfo);
    }

    /**
     * 采集对象
     */
    public interface OnVideoCaptureListener
    {
        /**
         * 采集完成
         *
         * @param uri 视频地址
         */
        void onVideoCaptured(Uri uri);
    }

    /**
     * 视频参数
     */
    public static class VideoInfo
    {
        /**
         * 视频秒数
         */
        public float seconds = Float.NaN;
        /**
         * BIT_RATE 码 每秒传输 位
         */
        public float bitRate = Float.NaN;
        /**
         * Bytes per second allowed for the clip to reach MAX_VIDEO_SIZE over its duration.
         */
        public double rate = Float.NaN;
        /**
         * size(B) = bitRate/8*seconds
         * <p>
         * size(b) = bitRate=(size*8)/seconds
         */
        public long newBitRate = 1;
        /**
         * 码率计算因子
         */
        public float offset = 1.2f;
        /**
         * Target bit rate, newBitRate divided by offset; see compressVideo for a worked example.
         */
        public int videoBitRate = 1;
        public long startTimeMs = VIDEO_START_TIME_MS;
        public long endTimeMs = VIDEO_END_TIME_MS;
        public Uri uri = null;
        public String filePath = null;
    }

    /**
     * Destination for processed output; set by startSystemRecordVideo and read by compressVideo,
     * so a result must follow a recording started on this same instance.
     */
    private File saveVideoFile;
    private Activity mContext;
    private OnVideoCaptureListener mVideoCaptureListener;
    private VideoProcessorInvoker mViewProcessorInvoker;

    public VideoHelper(Activity context, OnVideoCaptureListener onVideoCaptureListener, VideoProcessorInvoker invoker)
    {
        this.mContext = context;
        this.mVideoCaptureListener = onVideoCaptureListener;
        this.mViewProcessorInvoker = invoker;
    }

    private void compressVideo(Uri videoUri)
    {
        if (videoUri != null)
        {
            // The callback's arguments are ignored; the listener always gets a Uri of
            // saveVideoFile, and both fields are read only when the task runs, so clean() before
            // then suppresses the notification.
            compressVideo(videoUri, (videoPath, state, msg) ->
                    // 主线程
                    mContext.runOnUiThread(() ->
                    {
                        // 回调压缩后的视频
                        if (mVideoCaptureListener != null)
                        {
                            mVideoCaptureListener.onVideoCaptured(Uri.fromFile(saveVideoFile));
                        }
                    })
            );
        } else
        {
            // 没有视频时回调 Uri.EMPTY，不回调 null
            if (mVideoCaptureListener != null)
            {
                mVideoCaptureListener.onVideoCaptured(Uri.EMPTY);
            }
        }
    }

    /**
     * 对视频进行压缩，完成后回调
     *
     * @param videoUri 视频路径
     */
    private void compressVideo(Uri videoUri, TCallback<String> callback)
    {
        // Without an Activity nothing is read or processed and the callback never fires.
        if (mContext == null)
        {
            return;
        }

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();

        mmr.setDataSource(mContext, videoUri);

        //--视频码率,模式是通过BPS(位/秒)
        String bitRateValue = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        //--视频帧率
        String captureFrameRate = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
        String videoWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String videoHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        //--视频帧数,Android P 及以上才能获取
        String frameCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT) : "";

        // Raw metadata strings, any of which may be null, logged for diagnosis only.
        String params = "" +
                bitRateValue
                + "" +
                captureFrameRate
                + "" +
                frameCount
                + "" +
                videoWidth
                + "" +
                videoHeight
                + ", time=" +
                duration
                + "]";
        LogUtils.DEBUG.e("video_" + "app", params);

        //--视频时长(秒)
        float seconds = NumberUtils.toFloat(duration) / 1000f;

        //--获取当前视频码率,BIT_RATE 码 每秒传输 位
        float bitRate = NumberUtils.toFloat(bitRateValue) / 8f;

        // 码率计算因子
        float offset = 1.2f;

        // 重新计算码率
        double rate = MAX_VIDEO_SIZE / seconds;

        // 重新计算码率
        long newBitRate = 8L * (long) rate;
        // Worked example: a 10 000 ms clip gives seconds = 10, rate = 10 485 760 / 10 = 1 048 576
        // B/s, newBitRate = 8 388 608 bit/s and, after dividing by 1.2, about 6 990 506 bit/s.
        int newBitRateInt = (int) (newBitRate / offset);

        // bitRate is bytes per second (metadata bits per second divided by 8), so bitRate *
        // seconds estimates the source size in bytes, while newBitRate * seconds below is in bits.
        LogUtils.DEBUG.e("video_" + "app", "计算大小(码率/8×时间-秒)=" + bitRate + "*" + seconds + "=" + (bitRate * seconds));
        LogUtils.DEBUG.e("video_" + "app",
                "压缩后的码率=" + newBitRate
                        + ", 压缩后的文件大小=" + (newBitRate * seconds));

        Uri uri = videoUri;
        // Processing and the completion callback run inside ThreadUtils.doSync; any exception is
        // logged and the callback is skipped, so the listener hears nothing in that case.
        ThreadUtils.doSync(() ->
        {
            try
            {
                if (mViewProcessorInvoker != null)
                {
                    //--设置参数
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.seconds = seconds;
                    videoInfo.bitRate = bitRate;
                    videoInfo.rate = rate;
                    videoInfo.newBitRate = newBitRate;
                    videoInfo.offset = offset;//--码率计算因子
                    videoInfo.videoBitRate = newBitRateInt;//新码率
                    videoInfo.startTimeMs = VIDEO_START_TIME_MS;//--当前视频有效开始时间，单位ms
                    videoInfo.endTimeMs = VIDEO_END_TIME_MS;//--当前视频有效结束时间，单位ms
                    videoInfo.uri = uri;
                    //--压缩后的文件存放路径
                    videoInfo.filePath = saveVideoFile.getPath();//--OutFile

                    mViewProcessorInvoker.process(mContext, videoInfo);
                }
                // 这里直接回调，就可以了  压缩文件处理
                LogUtils.DEBUG.e("video_" + "app", "333==压缩后的文件实际大小=" + saveVideoFile.length());
                // Runs even when no processor is set, in which case the listener receives the Uri
                // of a file this helper never writes itself.
                callback.nextStep("", 0, "");
            } catch (Exception e)
            {
                LogUtils.DEBUG.e("video_" + "app", "" + e);
            }
        });
    }

    /**
     * Android R 及以上放在公共图片目录，其他用 FileUtils.getFileDir
     */
    private File createVideoFileByAndroidR(String fileName)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            //区分安卓版本
            String dataPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + fileName;
            return new File(dataPath);
        }
        return FileUtils.getFileDir(mContext, fileName);
    }

    private void startSystemRecordVideo()
    {
        Context context = mContext;
        if (context == null)
        {
            return;
        }

        // Below R the time part keeps its initial value, so file names repeat across recordings;
        // on R and above it comes from the current time.
        String time = "";
        //区分安卓版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            //--当前时间戳
            time = DateTimeUtils.getTime(System.currentTimeMillis(), "");
        }

        // 创建原视频临时文件
        File tmpVideoFile = createVideoFileByAndroidR("tmpVideo" + time + "");
        // 压缩后的视频文件
        saveVideoFile = createVideoFileByAndroidR("saveVideo" + time + "");

        // MediaStore.EXTRA_OUTPUT参数不设置时,系统会自动生成一个uri,但是只会返回一个缩略图,返回图片的Bitmap数据
        Intent startIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        //前后置摄像机
        startIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);//0后置，1前置，默认后置
        //部分机型摄像机
        startIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        // 让录制的视频保存到指定Uri
        startIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileUtils.createUri(context, tmpVideoFile, ".fileProvider"));
        startIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//MediaStore.EXTRA_VIDEO_QUALITY 拍摄视频清晰度
        startIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_VIDEO_DURATION);  //限制所拍视频时长，一般都是10s

        // The result returns through the Activity under REQUEST_CODE_FROM_VIDEO; the flow
        // continues only if the host forwards it to handleActivityResult.
        mContext.startActivityForResult(startIntent, REQUEST_CODE_FROM_VIDEO);
    }

    /**
     * 视频采集的权限验证
     */
    public void checkCameraPermissionAndStartVideo()
    {
        Activity context = mContext;
        if (context == null)
        {
            return;
        }

        // Audio is checked first; each missing permission triggers its own request and returns,
        // and handleRequestPermissionsResult resumes the chain.
        if (!PermissionUtils.hasPermission(context, Manifest.permission.RECORD_AUDIO))
        {
            // 请求录音权限
            PermissionUtils.requestPermissions(mContext, REQUEST_RECORD_AUDIO, Manifest.permission.RECORD_AUDIO);
            return;
        }

        if (!PermissionUtils.hasPermission(context, Manifest.permission.CAMERA))
        {
            // 请求录制视频权限
            PermissionUtils.requestPermissions(mContext, REQUEST_RECORD_CAMERA, Manifest.permission.CAMERA);
            return;
        }

        recordVideo();
    }

    /**
     * 回收对象,清除引用
     */
    public void clean()
    {
        // With mContext null every entry point returns early, and a pending completion no longer
        // reaches a listener.
        mContext = null;
        mVideoCaptureListener = null;

        mViewProcessorInvoker = null;

        saveVideoFile = null;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        // requestCode and resultCode are not checked; a result with null data or no data Uri
        // reports Uri.EMPTY.
        Uri videoUri = null;
        if (data != null)
        {
            videoUri = data.getData();
        }
        compressVideo(videoUri);
    }

    public boolean handleRequestPermissionsResult(int requestCode, String permission, int grantResult)
    {
        // Handles one permission result at a time; returns true for this helper's two request
        // codes even when neither branch applies, and false for other codes or after clean().
        if (mContext == null)
        {
            return false;
        }

        if (requestCode == REQUEST_RECORD_AUDIO)
        {
            if ((grantResult == PackageManager.PERMISSION_GRANTED)
                    && Manifest.permission.RECORD_AUDIO.equals(permission))
            {
                // Audio granted: request the camera if still missing, otherwise start recording
                // directly.
                if (!PermissionUtils.hasPermission(mContext, Manifest.permission.CAMERA))
                {
                    // 请求录制视频权限
                    PermissionUtils.requestPermissions(mContext, REQUEST_RECORD_CAMERA, Manifest.permission.CAMERA);
                } else
                {
                    recordVideo();
                }
            }
            // 判断是否拒绝了
            else if ((grantResult == PackageManager.PERMISSION_DENIED)
                    && Manifest.permission.RECORD_AUDIO.equals(permission))
            {
                // Denial ends the flow by passing null to the listener.
                videoCaptured();
            }

            return true;
        } else if (requestCode == REQUEST_RECORD_CAMERA)
        {
            if ((grantResult == PackageManager.PERMISSION_GRANTED)
                    && Manifest.permission.CAMERA.equals(permission))
            {
                recordVideo();
            }
            // 判断是否拒绝了
            else if ((grantResult == PackageManager.PERMISSION_DENIED)
                    && Manifest.permission.CAMERA.equals(permission))
            {
                videoCaptured();
            }
            return true;
        }
        return false;
    }

    /**
     * 开始采集视频
     */
    public void recordVideo()
    {
        // 开始系统录制视频
        startSystemRecordVideo();
    }

    public void videoCaptured()
    {
        // Null here signals denial, distinct from the Uri.EMPTY sent when a result carries no
        // data.
        if (mVideoCaptureListener != null)
        {
            mVideoCaptureListener.onVideoCaptured(null);
        }
    }

}
