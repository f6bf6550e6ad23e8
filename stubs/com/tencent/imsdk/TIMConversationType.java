/* Stand-in for the Tencent IM SDK v3 (in memory, this process): conversation types. */
package com.tencent.imsdk;

/** Kind of a conversation. */
public enum TIMConversationType {
    /**
     * No Invalid constant here, unlike the SDK.
     */
    C2C, Group, System
}
