/* Stand-in for the Tencent IM SDK v3 (in memory, this process): log levels. */
package com.tencent.imsdk;

/** Log levels; the order matters, ordinals are stored in preferences. */
public enum TIMLogLevel {
    OFF, ERROR, WARN, INFO, DEBUG
}
