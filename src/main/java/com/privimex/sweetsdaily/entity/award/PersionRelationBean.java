/*
 * Holds the user's team relation as plain fields with getters only; nothing here computes or
 * checks a value, so each field keeps its default (null, 0 or false) unless filled. The direction
 * and team lists share the TeamBean type, and the inviter has its own nested type.
 */
package com.privimex.sweetsdaily.entity.award;

import com.privimex.sweetsdaily.entity.BaseResult;

import java.util.List;

/**
 * Team relation: the user's level, promotion progress, inviter and team counts.
 */
public class PersionRelationBean extends BaseResult {

    private String name;
    private String button_desc;
    private boolean show_progress;
    /**
     * The class neither relates current to target nor bounds them; a caller computing a fraction
     * such as 3 of 10 must guard a target of 0 before dividing.
     */
    private int current;
    private int target;
    private List<TeamBean> direction;
    private String desc;
    private String time_desc;
    private int sugar;
    /**
     * inviter is a nested object and stays null when absent, so reading its avatar or username
     * needs a null check first.
     */
    private InviterBean inviter;
    private String link;
    private List<TeamBean> team;

    public String getName() {
        return name;
    }

    public String getButton_desc() {
        return button_desc;
    }

    public boolean isShow_progress() {
        return show_progress;
    }

    public int getCurrent() {
        return current;
    }

    public int getTarget() {
        return target;
    }

    public List<TeamBean> getDirection() {
        return direction;
    }

    public String getDesc() {
        return desc;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public int getSugar() {
        return sugar;
    }

    public InviterBean getInviter() {
        return inviter;
    }

    public String getLink() {
        return link;
    }

    public List<TeamBean> getTeam() {
        return team;
    }

    public static class TeamBean {
        private int count;
        /**
         * color is held as a string and its format is not checked here.
         */
        private String color;
        private String name;

        public int getCount() {
            return count;
        }

        public String getColor() {
            return color;
        }

        public String getName() {
            return name;
        }
    }

    public static class InviterBean {
        private String avatar;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }
    }
}
