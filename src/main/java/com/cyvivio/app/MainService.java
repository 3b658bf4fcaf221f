/*
 * Bound service whose worker thread loads the subscription permission list. The thread calls
 * checkSubscribeConfig, which asks the server only when the stored list is null or empty, and
 * saves the first returned entry on the main thread. The service-level isStop flag is set in
 * onDestroy and onUnbind, so a reply that arrives after the service stops is dropped.
 */
package com.cyvivio.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.cyvivio.app.main.user.bean.SubscribeConfigBean;
import com.cyvivio.app.main.user.model.UserPresenter;
import com.cyvivio.common.AccountUtil;

import java.util.List;

import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.log.LogUtils;

public class MainService extends Service {
    private ReadSettingThread mReadSettingThread;
    private boolean isStop = false;

    public MainService() {
    }

    public MainBinder binder = new MainBinder();



    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        isStop = false;


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isStop = true;

    }

    @Override
    public boolean onUnbind(Intent intent) {
        isStop = true;
        if (binder != null) {
            binder = null;
        }
        return super.onUnbind(intent);
    }






    /**
     * Each call creates and starts a new thread, and the field keeps only the newest one.
     */
    public void startTask() {
        mReadSettingThread = new ReadSettingThread("ReadSettingThread", this);
        mReadSettingThread.start();
    }

    public void stopTask() {
        // Sets the thread's own isStop, not the service field of the same name that the reply
        // callback checks. A prior startTask is required.
        mReadSettingThread.isStop = true;
        mReadSettingThread = null;
    }


    /**
     * 获取权限列表，并保存到sp文件中。
     */
    public void checkSubscribeConfig(Context context) {
        List<SubscribeConfigBean.FunBean> funSubscribeConfig = AccountUtil.getFunSubscribeConfig(context);
        //这里需要网络请求
        if (funSubscribeConfig == null || funSubscribeConfig.size() == 0) {
            UserPresenter presenter = new UserPresenter();
            String sessionCode = AccountUtil.getSessionCode();
            presenter.requestSubscriptionConfig(sessionCode, new IUpdatable<SubscribeConfigBean>() {
                @Override
                public void onUpdateDataList(List<SubscribeConfigBean> list, int pageIndex, String where) {

                    // isStop here is the service's field, because this callback belongs to
                    // MainService rather than to the thread.
                    if (isStop) { //服务已经停止
                        return;
                    }
                    // The save is posted to the main looper, so the write happens on the UI thread
                    // whichever thread delivered the reply.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(()-> {
                        try {
                            // Only the first bean is saved. An empty list throws here, and the
                            // exception is caught and logged below.
                            SubscribeConfigBean config = list.get(0);

                            AccountUtil.putSubscribeConfig(context, config);
                        } catch (Exception e) {
                            LogUtils.ERROR.loge("保存权限信息失败。", e);
                        }

                    });

                }

                @Override
                public void onUpdateError(int type, String error) {

                }

                @Override
                public void onUpdateEmptyList(String error) {

                }
            });

        }
    }
    class MainBinder extends Binder {
        MainService getService() {
            return MainService.this;
        }
    }


    /**
     * 读取程序的配置
     */
    private class ReadSettingThread extends Thread {

        private boolean isStop = false;
        private final MainService service;

        ReadSettingThread(String name, MainService mainService) {
            super(name);
            service = mainService;
        }

        @Override
        public void run() {
            // The check runs on this worker thread, with the service as the Context used to read
            // and store the list.
            checkSubscribeConfig(service);
            LogUtils.DEBUG.i(getName(), "读取常规配置线程");


        }
    }

}
