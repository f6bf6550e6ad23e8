/* Stand-in for the Tencent IM SDK v3 (in memory, this process): group info, only as a type. */
package com.tencent.imsdk.ext.group;

/** Cached group info; groups are not modelled. */
public class TIMGroupCacheInfo {
}
