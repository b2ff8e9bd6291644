package com.dranovik;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
