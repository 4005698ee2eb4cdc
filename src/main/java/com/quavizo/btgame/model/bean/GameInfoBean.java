/*
 * Shared data shape for games across list, detail and server schedule screens. Fields a response
 * lacks keep Java defaults: null for strings, lists and objects, and 0 for ints. Only a few fields
 * have setters, so app code can adjust just those by hand, while all other values come from the
 * parsed response. Nested types hold tags, server entries, news entries and gift cards.
 */
package com.quavizo.btgame.model.bean;

import java.util.List;

/**
 * 游戏信息(列表、详情、开服表共用)
 */
public class GameInfoBean {
    private String gameid;
    private String gamename;
    private String gameicon;
    private String genre_name;
    /**
     * apksize is text, passed through as received.
     */
    private String apksize;
    private String payrate;
    private String gamedes;
    private String packagename;
    private String game_download;
    /**
     * game_download_jiasu, apkjiasudir and game_download_error are separate read-only strings;
     * this class does not choose between them and game_download.
     */
    private String game_download_jiasu;
    private String apkjiasudir;
    private String game_download_error;
    /**
     * Three fixed screenshot fields rather than a list, so at most three are carried.
     */
    private String gameshoot1;
    private String gameshoot2;
    private String gameshoot3;
    private String fl_zuigaobili;
    private String fl_zuigaobili_text;
    private String zhuanshuchongzhifanli;
    private String zhuanshuyouxifuli;
    private String bt_tequan;
    /**
     * Stored as int, so a missing value reads as 0.
     */
    private int shouchong_amount;
    private String shoufabiaoqian;
    /**
     * A String field despite its is_ prefix; no boolean conversion happens here.
     */
    private String is_btgame01;
    private int index_tutui;
    private String imgurl;
    /**
     * title and title2 are separate strings; neither falls back to the other here.
     */
    private String title;
    private String title2;
    private String hd_biaoti;
    private String hd_riqi;
    private String hd_neirong;
    /**
     * servername and begintime here describe a single server at top level; serverlist carries the
     * same two fields per entry in ServerlistBean.
     */
    private String servername;
    private String begintime;
    private List<BiaoqianBean> biaoqianarr;
    private List<ServerlistBean> serverlist;
    private List<NewslistBean> newslist;
    /**
     * CardlistBean is also used by CpsGameInfoBean, so changes to it affect both game types.
     */
    private List<CardlistBean> cardlist;
    /**
     * zuixinhuodong and vipjieshao share one type, NewActivityInfoBean.
     */
    private NewActivityInfoBean zuixinhuodong;
    private NewActivityInfoBean vipjieshao;
    /**
     * One of the two int fields with setters; like bigGameImgRes, it can be set by app code after
     * parsing.
     */
    private int isTypeCollection;
    /**
     * Set through setBigGameImgRes; 0 when never set.
     */
    private int bigGameImgRes;

    public String getGameid() {
        return gameid;
    }

    /**
     * Setters exist for gameid, gamename, gameicon, genre_name, apksize and gamedes, so these can
     * be filled by hand.
     */
    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }

    public String getGenre_name() {
        return genre_name;
    }

    public void setGenre_name(String genre_name) {
        this.genre_name = genre_name;
    }

    public String getApksize() {
        return apksize;
    }

    public void setApksize(String apksize) {
        this.apksize = apksize;
    }

    public String getPayrate() {
        return payrate;
    }

    public String getGamedes() {
        return gamedes;
    }

    public void setGamedes(String gamedes) {
        this.gamedes = gamedes;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getGame_download() {
        return game_download;
    }

    public String getGame_download_jiasu() {
        return game_download_jiasu;
    }

    public String getApkjiasudir() {
        return apkjiasudir;
    }

    public String getGame_download_error() {
        return game_download_error;
    }

    public String getGameshoot1() {
        return gameshoot1;
    }

    public String getGameshoot2() {
        return gameshoot2;
    }

    public String getGameshoot3() {
        return gameshoot3;
    }

    public String getFl_zuigaobili() {
        return fl_zuigaobili;
    }

    public String getFl_zuigaobili_text() {
        return fl_zuigaobili_text;
    }

    public String getZhuanshuchongzhifanli() {
        return zhuanshuchongzhifanli;
    }

    public String getZhuanshuyouxifuli() {
        return zhuanshuyouxifuli;
    }

    public String getBt_tequan() {
        return bt_tequan;
    }

    public int getShouchong_amount() {
        return shouchong_amount;
    }

    public String getShoufabiaoqian() {
        return shoufabiaoqian;
    }

    public String getIs_btgame01() {
        return is_btgame01;
    }

    public int getIndex_tutui() {
        return index_tutui;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    public String getHd_biaoti() {
        return hd_biaoti;
    }

    public String getHd_riqi() {
        return hd_riqi;
    }

    public String getHd_neirong() {
        return hd_neirong;
    }

    public String getServername() {
        return servername;
    }

    public String getBegintime() {
        return begintime;
    }

    public List<BiaoqianBean> getBiaoqianarr() {
        return biaoqianarr;
    }

    public List<ServerlistBean> getServerlist() {
        return serverlist;
    }

    public List<NewslistBean> getNewslist() {
        return newslist;
    }

    public List<CardlistBean> getCardlist() {
        return cardlist;
    }

    public NewActivityInfoBean getZuixinhuodong() {
        return zuixinhuodong;
    }

    public NewActivityInfoBean getVipjieshao() {
        return vipjieshao;
    }

    public int getIsTypeCollection() {
        return isTypeCollection;
    }

    public void setIsTypeCollection(int isTypeCollection) {
        this.isTypeCollection = isTypeCollection;
    }

    public int getBigGameImgRes() {
        return bigGameImgRes;
    }

    public void setBigGameImgRes(int bigGameImgRes) {
        this.bigGameImgRes = bigGameImgRes;
    }

    /**
     * One tag: its text plus a background colour, both as text.
     */
    public static class BiaoqianBean {
        private String biaoqian;
        private String bgcolor;

        public String getBiaoqian() {
            return biaoqian;
        }

        public String getBgcolor() {
            return bgcolor;
        }
    }

    /**
     * One scheduled server: name and begin time as text.
     */
    public static class ServerlistBean {
        private String servername;
        private String begintime;

        public String getServername() {
            return servername;
        }

        public String getBegintime() {
            return begintime;
        }
    }

    /**
     * One news item: id and title.
     */
    public static class NewslistBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * One gift card; libaokucun is the only int field and is 0 when absent, while the rest are
     * text.
     */
    public static class CardlistBean {
        private String cardid;
        private String cardname;
        private String cardcontent;
        private String cardusage;
        private String youxiaoqi;
        private int libaokucun;

        public String getCardid() {
            return cardid;
        }

        public String getCardname() {
            return cardname;
        }

        public String getCardcontent() {
            return cardcontent;
        }

        public String getCardusage() {
            return cardusage;
        }

        public String getYouxiaoqi() {
            return youxiaoqi;
        }

        public int getLibaokucun() {
            return libaokucun;
        }
    }
}
