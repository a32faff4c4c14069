/*
 * Supplies a fixed menu of four options, each pairing a label with an int code from 1 to 4, with
 * 全部 first at code 1.
 */
package com.pelmetro.beans;

import java.util.ArrayList;
import java.util.List;

public class HuoYunXianType
{
   private static List<HuoYunXianType2> huoYunXianTypes;

   /**
    * Rebuilds the list on every call and overwrites the static field, so edits to an earlier
    * returned list do not reach the next call. Position plus one gives the code, e.g. index 2
    * holds code 3.
    */
   public static List<HuoYunXianType2> getHuoYunXianTypes()
   {
      huoYunXianTypes = new ArrayList<HuoYunXianType2>();
      huoYunXianTypes.add(new HuoYunXianType2("全部", 1));
      huoYunXianTypes.add(new HuoYunXianType2("海洋运输货运险", 2));
      huoYunXianTypes.add(new HuoYunXianType2("陆地运输货运险", 3));
      huoYunXianTypes.add(new HuoYunXianType2("航空运输货运险", 4));
      return huoYunXianTypes;
   }

   public static void setHuoYunXianTypes(
            List<HuoYunXianType2> huoYunXianTypes)
   {
      HuoYunXianType.huoYunXianTypes = huoYunXianTypes;
   }
   
}
