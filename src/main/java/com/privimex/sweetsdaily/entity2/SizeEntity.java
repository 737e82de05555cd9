package com.privimex.sweetsdaily.entity2;

/**
 * EventBus event: when width is not negative, the main screen shows the news tab on sub-page
 * height.
 */
public class SizeEntity {

    public int width;
    public int height;

    public SizeEntity(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
