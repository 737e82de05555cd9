package com.privimex.sweetsdaily.entity2;

/**
 * EventBus event: the server says the user must log in again.
 */
public class FlagEntity {

    public boolean flag;

    public FlagEntity(boolean flag) {
        this.flag = flag;
    }
}
