// Stand-in for RxEasyHttp's PostRequest: a real form POST on a background thread.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Form fields (UTF-8, urlencoded) posted to base URL + path; the body comes back as text. */
public class PostRequest {
    private final String path;
    private final StringBuilder form = new StringBuilder();

    public PostRequest(String path) {
        this.path = path;
    }

    /** Adds a form field. */
    public PostRequest params(String key, String value) {
        try {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /** onStart now, then onSuccess(body) or onError, then onCompleted, on the main thread. */
    @SuppressWarnings("unchecked")
    public <T> void execute(final CallBack<T> callBack) {
        // Nothing is returned in this stub, whereas RxEasyHttp's execute returns a Disposable that
        // can cancel the request.
        String base = EasyHttp.getInstance().getBaseUrl();
        final String url = path.startsWith("http") ? path
                : base.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
        final byte[] body = form.toString().getBytes();
        final Handler main = new Handler(Looper.getMainLooper());
        callBack.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = null;
                ApiException error;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = c.getOutputStream();
                    out.write(body);
                    out.close();
                    int code = c.getResponseCode();
                    // Only status 200 counts as success here; RxEasyHttp treats any 2xx status as
                    // success.
                    if (code == 200) {
                        text = read(c.getInputStream());
                        error = null;
                    } else {
                        error = new ApiException("HTTP " + code + " " + c.getResponseMessage(), code);
                    }
                    c.disconnect();
                } catch (IOException e) {
                    error = new ApiException(e, -1);
                }
                final String result = text;
                final ApiException failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            // The body text is passed as T by an unchecked cast, unlike
                            // RxEasyHttp, which converts it to T.
                            callBack.onSuccess((T) result);
                        } else {
                            callBack.onError(failure);
                        }
                        callBack.onCompleted();
                    }
                });
            }
        }, "EasyHttp " + path).start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toString("UTF-8");
    }
}
