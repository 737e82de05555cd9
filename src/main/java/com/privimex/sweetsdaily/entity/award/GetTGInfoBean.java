package com.privimex.sweetsdaily.entity.award;

import com.privimex.sweetsdaily.entity.BaseResult;

import java.util.List;

/**
 * Sign-in state: signed in today or not, the days in a row and the candies of each day.
 */
public class GetTGInfoBean extends BaseResult {

    private boolean status;
    private List<Integer> sugarArray;
    private int days;
    private String desc;
    private String tips;

    public boolean isStatus() {
        return status;
    }

    public List<Integer> getSugarArray() {
        return sugarArray;
    }

    public int getDays() {
        return days;
    }

    public String getDesc() {
        return desc;
    }

    public String getTips() {
        return tips;
    }
}
