package com.privimex.sweetsdaily.entity2;

/**
 * EventBus event: show the news page with this index.
 */
public class CountEntity {

    public int count;

    public CountEntity(int count) {
        this.count = count;
    }
}
