/*
 * Integer ids for four views; the values are distinct and rise with the names.
 */
package com.nortanex.imclient;

public final class R$id {
  public static final int utvBottomIconView=0x7f09073e;

  public static final int utvLeftIconView=0x7f09073f;

  public static final int utvRightIconView=0x7f090740;

  public static final int utvTopIconView=0x7f090741;
}
