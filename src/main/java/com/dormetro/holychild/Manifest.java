/*
 * Declares the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.dormetro.holychild;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.dormetro.holychild.permission.C2D_MESSAGE";
  }
}
