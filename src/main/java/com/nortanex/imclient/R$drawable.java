/*
 * Integer resource id for a single drawable, referenced by its name.
 */
package com.nortanex.imclient;

public final class R$drawable {
  public static final int utils_toast_bg=0x7f08041f;
}
