package com.privimex.sweetsdaily.entity2;

/**
 * EventBus event: a WeChat share succeeded; itemId is the share type the sharing screen stored.
 */
public class IdNameEntity {

    public int itemId;
    private final String name;

    public IdNameEntity(int itemId, String name) {
        this.itemId = itemId;
        this.name = name;
    }
}
