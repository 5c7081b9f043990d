// Stands in for the Tencent IM SDK (V2TIM): a value class over the in-process ImStore.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMGroupAtInfo implements Serializable {
    /** 1 @me, 2 @all, 3 @all and @me. */
    int atType;

    public int getAtType() {
        return atType;
    }
}
