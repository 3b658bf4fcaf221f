/*
 * Static executors for work off the main thread: two unbounded cached pools, one for network
 * requests and one general, plus a single-thread executor that runs its tasks one after another in
 * submission order. All three are created when the class loads.
 */
package net.valvarex.toolkit;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程工具：网络请求、耗时任务和后台任务分别在各自的线程池中执行。
 */
public final class ThreadUtils {

    /** 通用线程池 */
    private static final ExecutorService SERVICE = Executors.newCachedThreadPool();

    /** 网络请求线程池 */
    private static final ExecutorService REQUEST_SERVICE = Executors.newCachedThreadPool();

    /** 后台顺序执行的线程 */
    private static final ExecutorService BACKGROUND_SERVICE = Executors.newSingleThreadExecutor();

    private ThreadUtils() {
    }

    public static ExecutorService getService() {
        return SERVICE;
    }

    /**
     * 在请求线程池中执行（发起网络请求）
     */
    public static void requestSync(Runnable runnable) {
        REQUEST_SERVICE.execute(runnable);
    }

    /**
     * 耗时操作放到线程池中执行
     */
    public static void doSync(Runnable runnable) {
        SERVICE.execute(runnable);
    }

    /**
     * 在后台线程中依次执行
     */
    public static void doSyncInBackground(Runnable runnable) {
        BACKGROUND_SERVICE.execute(runnable);
    }

    /**
     * Compares the caller's Looper with the main one. A plain worker thread has no Looper, so
     * myLooper() returns null and the result is false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again, since catching the exception cleared it, so callers
            // and pools can still see the interruption. The sleep may end early.
            Thread.currentThread().interrupt();
        }
    }
}
