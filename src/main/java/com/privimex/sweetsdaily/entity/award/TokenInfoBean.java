/*
 * Exposes the jwt and profile fields through getters only; each stays null or false when not
 * filled, so a null jwt means this object carries no token.
 */
package com.privimex.sweetsdaily.entity.award;

import com.privimex.sweetsdaily.entity.BaseResult;

/**
 * Login, logout and profile replies: the jwt token and the user's profile.
 */
public class TokenInfoBean extends BaseResult {

    private String jwt;
    private String username;
    private boolean has_cellphone;
    private String avatar;
    private String invite_code;

    public String getJwt() {
        return jwt;
    }

    public String getUsername() {
        return username;
    }

    public boolean isHas_cellphone() {
        return has_cellphone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getInvite_code() {
        return invite_code;
    }
}
