/*
 * Wraps a single DataBean reached through getData, which stays null until filled, so callers check
 * it before reading any field.
 */
package com.privimex.sweetsdaily.entity.award;

import com.privimex.sweetsdaily.entity.BaseResult;

/**
 * Candy info: today's and total candies, their worth, and the reading progress.
 */
public class TGInfoBean extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * current, total and sugar are strings while price is a double, so combining them
         * numerically needs parsing first.
         */
        private String current;
        private String total;
        private String sugar;
        private double price;
        private boolean draw;

        public String getCurrent() {
            return current;
        }

        public String getTotal() {
            return total;
        }

        public String getSugar() {
            return sugar;
        }

        public double getPrice() {
            return price;
        }

        public boolean isDraw() {
            return draw;
        }
    }
}
