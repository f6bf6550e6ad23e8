/*
 * Two callbacks a share reports through; the second carries the result code.
 */
package com.velnotia.weikefu.utils;

/**
 * Share outcomes: resultCode 0 success, -1 failure, 1 cancelled.
 */
public interface ShareListener {
    void onShare(String shareMedia);

    void onShareResult(String shareMedia, int resultCode);
}
