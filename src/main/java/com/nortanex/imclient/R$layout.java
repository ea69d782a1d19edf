/*
 * Integer resource id for a single layout, referenced by its name.
 */
package com.nortanex.imclient;

public final class R$layout {
  public static final int utils_toast_view=0x7f0c01e3;
}
