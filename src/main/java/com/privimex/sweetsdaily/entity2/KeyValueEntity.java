package com.privimex.sweetsdaily.entity2;

/**
 * EventBus event: the article key was shared; value is the list tag it came with.
 */
public class KeyValueEntity {

    private final String key;
    public String value;

    public KeyValueEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
