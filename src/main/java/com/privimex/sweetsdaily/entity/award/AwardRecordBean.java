/*
 * Wraps a list of DetailRecord rows that have getters only, so every value keeps its default
 * unless filled from outside the class.
 */
package com.privimex.sweetsdaily.entity.award;

import com.privimex.sweetsdaily.entity.BaseResult;

import java.util.List;

/**
 * One page of candy award records.
 */
public class AwardRecordBean extends BaseResult {

    /**
     * data is null, not empty, until filled, so callers check it before iterating.
     */
    private List<DetailRecord> data;

    public List<DetailRecord> getData() {
        return data;
    }

    public static class DetailRecord {
        private double time;
        private String explain;
        private int count;

        public double getTime() {
            return time;
        }

        public String getExplain() {
            return explain;
        }

        public int getCount() {
            return count;
        }
    }
}
