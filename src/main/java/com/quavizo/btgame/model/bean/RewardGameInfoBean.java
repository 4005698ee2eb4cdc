package com.quavizo.btgame.model.bean;

public class RewardGameInfoBean {
 public static class DaysBean {}
 public static class JiangliJiluBean {}
}
