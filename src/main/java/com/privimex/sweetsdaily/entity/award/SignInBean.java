package com.privimex.sweetsdaily.entity.award;

import com.privimex.sweetsdaily.entity.BaseResult;

/**
 * Sign-in reply: the candies awarded.
 */
public class SignInBean extends BaseResult {

    private int award;

    public int getAward() {
        return award;
    }
}
