package com.quavizo.btgame.model.bean;

public class GameInfoBean {
 public static class BiaoqianBean {}
 public static class ServerlistBean {}
 public static class NewslistBean {}
 public static class CardlistBean {}
}
