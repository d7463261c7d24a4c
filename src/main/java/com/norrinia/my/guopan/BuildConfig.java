package com.norrinia.my.guopan;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
