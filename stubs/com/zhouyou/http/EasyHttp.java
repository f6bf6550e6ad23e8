// Stand-in for the RxEasyHttp client entry point (EasyHttp): only what this app calls.
package com.zhouyou.http;

import android.app.Application;

import com.zhouyou.http.request.PostRequest;

/** Holds the application and base URL; hands out POST requests. */
public final class EasyHttp {
    private static final EasyHttp INSTANCE = new EasyHttp();
    private static Application app;
    private String baseUrl = "http://localhost:8080";

    private EasyHttp() {
    }

    /** Keeps the application. */
    public static void init(Application application) {
        app = application;
    }

    /** The single client. */
    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    /** Sets the URL that request paths are joined to. */
    public EasyHttp setBaseUrl(String url) {
        baseUrl = url;
        return this;
    }

    /** The URL that request paths are joined to. */
    public String getBaseUrl() {
        return baseUrl;
    }

    /** A form POST to base URL + path. */
    public static PostRequest post(String path) {
        return new PostRequest(path);
    }
}
