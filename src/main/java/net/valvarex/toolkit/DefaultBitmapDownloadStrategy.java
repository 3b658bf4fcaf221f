/*
 * Downloads one image over HTTP and decodes it into a Bitmap on the calling thread, so the call
 * blocks until the request finishes or fails. download first encodes the URL through FileUtils,
 * then opens an uncached connection, accepts only status 200 and decodes the body with
 * BitmapFactory. Each outcome (bad URL, HTTP or I/O error, undecodable data, success) is reported
 * through the listener, and a null listener silently drops it.
 */
package net.valvarex.toolkit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Default bitmap download behaviour.
 */
public class DefaultBitmapDownloadStrategy implements BitmapDownloadStrategy {
    private String encodeUrl(String url) {
        return FileUtils.encodeUrl(url);
    }

    @Override
    public void download(String url, BitmapLoader.HttpImageResponseListener listener) {
        URL imgUrl;
        try {
            // Encoding comes before parsing, so a MalformedURLException here refers to the encoded
            // string, not the caller's url.
            String encodedUrl = encodeUrl(url);
            imgUrl = new URL(encodedUrl);
        }
        catch (MalformedURLException e) {
            if (listener != null) {
                listener.onError("This url could not be parsed as a URL.", e);
            }
            return;
        }
        InputStream inputStream = null;
        try {
            HttpURLConnection conn = (HttpURLConnection)imgUrl.openConnection();
            conn.setDoInput(true);
            // Both the default and per-connection cache flags are cleared so each call fetches
            // fresh bytes.
            conn.setDefaultUseCaches(false);
            conn.setUseCaches(false);
            conn.connect();
            // Any other status, including other 2xx codes such as 204, becomes an IOException and
            // ends in the catch below as onError.
            if (conn.getResponseCode() != 200) {
                throw new IOException("error[" + conn.getResponseCode() + "], message=" + conn.getResponseMessage());
            }
            inputStream = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            if (listener != null) {
                if (bitmap != null) {
                    // The listener receives the caller's original url, not the encoded one used
                    // for the request.
                    listener.onSuccess(url, bitmap);
                }
                else {
                    listener.onError("The image data could not be decoded. The bitmap is null.",
                            new IllegalArgumentException("This url cannot be decoded. url[" + url + "]"));
                }
            }
            BitmapLoader.close(inputStream);
        }
        catch (IOException e) {
            if (listener != null) {
                listener.onError("An error occurs while downloading image", e);
            }
        }
        finally {
            // Closing in finally also covers the paths where an exception skipped the close above.
            BitmapLoader.close(inputStream);
        }
    }
}
