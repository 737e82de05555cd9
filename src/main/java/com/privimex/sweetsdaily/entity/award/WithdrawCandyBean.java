package com.privimex.sweetsdaily.entity.award;

import com.code.qjl.qlibrary.util.NumberFormatUtil;

public class WithdrawCandyBean {


    private int candyCount;//糖果数量
    private int id; //编号
    private double money; //金额
    private String tag; //标签
    private boolean select; //是否选中

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getCandyCount() {
        return candyCount;
    }

    public void setCandyCount(int candyCount) {
        this.candyCount = candyCount;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    /**
     * 是否相同
     */
    public boolean isEqual(WithdrawCandyBean returnBody) {
        // returnBody must not be null; its getters are called without a check.
        boolean isEqusal = false;
        // Ids decide only when both are non-zero; otherwise candy count and money must both match,
        // with money compared as NumberFormatUtil.format text rather than raw doubles.
        if ((this.id != 0) && (returnBody.getId() != 0))
            isEqusal = returnBody.getId() == this.id;//id比较
        else
            isEqusal = this.candyCount == returnBody.getCandyCount()
                    && NumberFormatUtil.format(this.money)
                    .equals(NumberFormatUtil.format(returnBody.getMoney()));//比较糖果数量与金额
        return isEqusal;
    }
}
