/*
 * Read-only record of a game offered for rebates: game details, a list of days with totals, and a
 * list of JiangliJiluBean records, all held as strings. It has only getters, so values arrive by
 * reflection-based mapping such as Gson. Any list absent from the reply stays null.
 */
package com.quavizo.btgame.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户可申请返利的游戏: 可充值日期与已用过的区服角色
 */
public class RewardGameInfoBean {
    private String gameid;
    private String gamename;
    private String gameicon;
    private String fl_zuidijine;
    private String fl_jiaoseid;
    private String fl_jiaoseidnote;
    private List<DaysBean> days;
    private List<JiangliJiluBean> jiangli_jilu;

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getFl_zuidijine() {
        return fl_zuidijine;
    }

    public String getFl_jiaoseid() {
        return fl_jiaoseid;
    }

    public String getFl_jiaoseidnote() {
        return fl_jiaoseidnote;
    }

    public List<DaysBean> getDays() {
        return days;
    }

    public List<JiangliJiluBean> getJiangli_jilu() {
        return jiangli_jilu;
    }

    /**
     * Pairs a day with its total. Both stay text, so parse them before comparing or summing.
     */
    public static class DaysBean {
        private String day;
        private String total;

        public String getDay() {
            return day;
        }

        public String getTotal() {
            return total;
        }
    }

    /**
     * Unlike its outer class this one is Serializable, which lets RebateInfoBean carry these
     * records.
     */
    public static class JiangliJiluBean implements Serializable {
        private String youxiqufu;
        private String jueseming;
        private String jueseid;

        public String getYouxiqufu() {
            return youxiqufu;
        }

        public String getJueseming() {
            return jueseming;
        }

        public String getJueseid() {
            return jueseid;
        }
    }
}
