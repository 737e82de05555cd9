/*
 * Wraps a list of CarouseBean entries, each holding only an image string; both levels have getters
 * only, so the list stays null until filled from outside.
 */
package com.privimex.sweetsdaily.entity.award;

import com.privimex.sweetsdaily.entity.BaseResult;

import java.util.List;

/**
 * Carousel images of the mine screen.
 */
public class MyCarouseBean extends BaseResult {

    private List<CarouseBean> data;

    public List<CarouseBean> getData() {
        return data;
    }

    public static class CarouseBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
