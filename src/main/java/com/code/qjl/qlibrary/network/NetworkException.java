/*
 * An IOException that carries a message plus an integer type code, which getType reads and which
 * defaults to 0.
 */
package com.code.qjl.qlibrary.network;

import java.io.IOException;

public class NetworkException extends IOException {
    //异常类型，为1时NetworkObserver会额外提示异常信息
    private int type = 0;

    public NetworkException(String detailMessage) {
        super(detailMessage);
    }

    public int getType() {
        return type;
    }
}
