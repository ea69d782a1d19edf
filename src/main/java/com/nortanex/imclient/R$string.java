/*
 * Integer resource ids for strings, one public static final int per name, with no methods and no
 * state.
 */
package com.nortanex.imclient;

/**
 * These are compile-time constants, so Java copies their values into every class that uses them,
 * and a changed value only reaches code that is rebuilt afterwards.
 */
public final class R$string {
  /**
   * Names run in alphabetical order and the values rise in that same order, so a new entry keeps
   * both orders only when its value falls between those of its neighbours.
   */
  public static final int bei=0x7f110062;

  public static final int beijiechu=0x7f110063;

  public static final int beijinyan=0x7f110064;

  public static final int biaoqing=0x7f110068;

  public static final int chehuile=0x7f11009d;

  public static final int chehuilexiaoxi=0x7f11009e;

  public static final int deguanliyuan=0x7f1100eb;

  public static final int dehongbao=0x7f1100ec;

  public static final int dexiaoxi=0x7f1100f3;

  public static final int falegehongbao=0x7f11014f;

  public static final int fenxiangmingpian=0x7f110152;

  public static final int fenxiangshipen=0x7f110153;

  public static final int fenxiangtupian=0x7f110154;

  public static final int fenxiangyigewenjian=0x7f110155;

  public static final int jiang=0x7f110252;

  public static final int jiaruqunliao=0x7f110253;

  public static final int jiesanqun=0x7f110254;

  public static final int lingqule=0x7f110278;

  public static final int qunzhuanrang=0x7f11041a;

  public static final int quxiaole=0x7f11041c;

  public static final int setting=0x7f1104ba;

  public static final int shipintonghua=0x7f1104cb;

  public static final int tuichuqunliao=0x7f110570;

  public static final int weiguanliyuan=0x7f1105d8;

  public static final int weizhixinxi=0x7f1105de;

  public static final int xiaoxijilu=0x7f1105f7;

  public static final int xiugaiqungonggao=0x7f110605;

  public static final int xiugaiqunming=0x7f110606;

  /**
   * The four numbered variants hold consecutive values, 0x7f110607 through 0x7f11060a.
   */
  public static final int xiugaiqunshenhetishi1=0x7f110607;

  public static final int xiugaiqunshenhetishi2=0x7f110608;

  public static final int xiugaiqunshenhetishi3=0x7f110609;

  public static final int xiugaiqunshenhetishi4=0x7f11060a;

  public static final int yaoqing=0x7f11060f;

  public static final int yichulequnliao=0x7f110615;

  public static final int you=0x7f11061d;

  public static final int yuyintonghua=0x7f11062f;

  public static final int yuyinxiaoxi=0x7f110630;

  public static final int zhuanzhang=0x7f11063e;

  public static final int zidongqunzhu=0x7f110645;
}
