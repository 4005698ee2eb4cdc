package com.quavizo.btgame.model.cachebean;

public class CacheGameBean {
}
