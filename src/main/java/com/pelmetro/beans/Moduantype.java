/*
 * Supplies a fixed list of 25 shop categories. Each is a Moduantype2 built from a label and an int
 * code, running from 1 to 25 in list order.
 */
package com.pelmetro.beans;

import java.util.ArrayList;
import java.util.List;

 public class Moduantype {
  /**
   * The field is public as well as static, so any code can read or replace it directly without
   * going through either accessor.
   */
  public static List<Moduantype2> moduantypes;

  /**
   * Creates a new list on every call and stores it in the shared field. The code is the index plus
   * one, e.g. index 0 holds 1 and index 24 holds 25.
   */
  public static List<Moduantype2> getModuantypes() {
   moduantypes = new ArrayList<Moduantype2>();
   moduantypes.add(new Moduantype2("便利店", 1));
   moduantypes.add(new Moduantype2("超市", 2));
   moduantypes.add(new Moduantype2("礼品/饰品店", 3));
   moduantypes.add(new Moduantype2("干洗店", 4));
   moduantypes.add(new Moduantype2("水果店", 5));
   moduantypes.add(new Moduantype2("蛋糕店", 6));
   moduantypes.add(new Moduantype2("小吃店", 7));
   moduantypes.add(new Moduantype2("婚庆/节日用品店", 8));
   moduantypes.add(new Moduantype2("体育/文化用品店", 9));
   moduantypes.add(new Moduantype2("烟酒零售店", 10));
   moduantypes.add(new Moduantype2("小商品批发部", 11));
   moduantypes.add(new Moduantype2("皮具护理/擦鞋吧", 12));
   moduantypes.add(new Moduantype2("宠物用品店", 13));
   moduantypes.add(new Moduantype2("宠物诊所", 14));
   moduantypes.add(new Moduantype2("鲜花店", 15));
   moduantypes.add(new Moduantype2("打印/复印店", 16));
   moduantypes.add(new Moduantype2("药店/诊所", 17));
   moduantypes.add(new Moduantype2("书店/报刊亭", 18));
   moduantypes.add(new Moduantype2("开锁公司", 19));
   moduantypes.add(new Moduantype2("旅行社", 20));
   moduantypes.add(new Moduantype2("照相馆", 21));
   moduantypes.add(new Moduantype2("美容美发店", 22));
   moduantypes.add(new Moduantype2("美甲店", 23));
   moduantypes.add(new Moduantype2("福利/体育彩票售票店", 24));
   moduantypes.add(new Moduantype2("电脑/数码维修店", 25));
   return moduantypes;
  }

  public static void setModuantypes(List<Moduantype2> moduantypes) {
   Moduantype.moduantypes = moduantypes;
  }

 }
