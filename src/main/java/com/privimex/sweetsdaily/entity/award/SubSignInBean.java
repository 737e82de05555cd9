/*
 * Holds one sign-in day's award count, signed flag and day label, each changed only through its
 * setter; day is a string, so it carries a label rather than a number.
 */
package com.privimex.sweetsdaily.entity.award;

/**
 * One day cell of the sign-in grid.
 */
public class SubSignInBean {

    private int awardCount;
    private boolean sign;
    private String day;

    public int getAwardCount() {
        return awardCount;
    }

    public void setAwardCount(int awardCount) {
        this.awardCount = awardCount;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
