/*
 * Holds the app's custom permission name as a string constant.
 */
package com.lorlator.ftyxxxhd.bd;

public final class Manifest {
  public static final class permission {
    public static final String bd = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.lorlator.ftyxxxhd.bd";
  }
}
