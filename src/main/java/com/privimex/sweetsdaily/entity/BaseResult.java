/*
 * Holds a result's integer code and message; subclasses inherit them, and only getters are
 * exposed.
 */
package com.privimex.sweetsdaily.entity;

public class BaseResult {
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }



    public int getCode() {
        return code;
    }
}
