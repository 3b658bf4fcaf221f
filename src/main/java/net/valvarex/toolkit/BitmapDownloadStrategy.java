package net.valvarex.toolkit;

/**
 * 给出下载图片的基本策略,外部可以实现
 * 内部 也存在默认的 实现类
 * 通过 图片下载的方式,实现对应的策略,但是封装平台对应的 下载机制
 */
public interface BitmapDownloadStrategy {
    //下载图片
    //如果需要 对应的 请求头参数，则需要自行处理了
    public void download(String httpUrl, BitmapLoader.HttpImageResponseListener listener);
}
