/* Stand-in for the Tencent IM SDK v3 (in memory, this process): message element base. */
package com.tencent.imsdk;

/** One part of a message. */
public abstract class TIMElem {
}
