/*
 * An IOException that carries a message and an integer type code; HeaderInterceptor uses type 2.
 */
package com.privimex.sweetsdaily.net;

import java.io.IOException;

public class NetworkException extends IOException {

    private int type;

    public NetworkException(int type, String message) {
        super(message);
        this.type = type;
    }

}
