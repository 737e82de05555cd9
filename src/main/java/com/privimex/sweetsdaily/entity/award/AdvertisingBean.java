package com.privimex.sweetsdaily.entity.award;

import com.privimex.sweetsdaily.entity.BaseResult;

/**
 * Startup ad: the image shown by the ad screen.
 */
public class AdvertisingBean extends BaseResult {

    private String image;

    public String getImage() {
        return image;
    }
}
