package com.privimex.sweetsdaily.entity2;

/**
 * EventBus event: a WeChat authorization result (code 0 with the auth code as message, else the
 * reason).
 */
public class CodeMessageEntity {

    public int code;
    public String message;

    public CodeMessageEntity(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
