/*
 * Wraps a list of ListBean coin entries with getters only; the list is null until filled, so
 * callers check it before iterating.
 */
package com.privimex.sweetsdaily.entity.award;

import com.privimex.sweetsdaily.entity.BaseResult;

import java.util.List;

/**
 * Wallet: one entry for each coin.
 */
public class WithdrawBean extends BaseResult {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String symbol;
        private String url;
        private String name;
        /**
         * sum, available and unavailable are three separate doubles; this class does not check
         * that sum equals available plus unavailable (for example 10 = 7 + 3) and returns each
         * exactly as stored.
         */
        private double sum;
        private double price;
        private double unavailable;
        private double available;

        public String getSymbol() {
            return symbol;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public double getSum() {
            return sum;
        }

        public double getPrice() {
            return price;
        }

        public double getUnavailable() {
            return unavailable;
        }

        public double getAvailable() {
            return available;
        }
    }
}
