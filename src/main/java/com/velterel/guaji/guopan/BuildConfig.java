package com.velterel.guaji.guopan;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
