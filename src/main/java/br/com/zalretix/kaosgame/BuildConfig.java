package br.com.zalretix.kaosgame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
