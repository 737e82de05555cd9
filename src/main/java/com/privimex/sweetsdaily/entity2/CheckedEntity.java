package com.privimex.sweetsdaily.entity2;

/**
 * EventBus event: the user's state changed (true: logged in or out, refresh the user info).
 */
public class CheckedEntity {

    public boolean checked;

    public CheckedEntity(boolean checked) {
        this.checked = checked;
    }
}
