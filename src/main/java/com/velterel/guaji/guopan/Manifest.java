/*
 * Holds one custom permission name as a constant for code to reference.
 */
package com.velterel.guaji.guopan;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.velterel.guaji.permission.JPUSH_MESSAGE";
  }
}
