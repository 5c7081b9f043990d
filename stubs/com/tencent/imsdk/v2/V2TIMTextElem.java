// Stands in for the Tencent IM SDK (V2TIM): a value class over the in-process ImStore.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMTextElem implements Serializable {
    String text;

    public String getText() {
        return text;
    }
}
