/*
 * Supplies a fixed four-entry option list whose codes run from 0 to 3, so each entry's code equals
 * its list index.
 */
package com.pelmetro.beans;

import java.util.ArrayList;
import java.util.List;

public class JiGouType
{
   private static List<JiGouType2> jiGouTypes;

   /**
    * Builds a new list and replaces the static field on each call; for example, index 3 holds the
    * entry with code 3.
    */
   public static List<JiGouType2> getJiGouTypes()
   {
      jiGouTypes = new ArrayList<JiGouType2>();
      jiGouTypes.add(new JiGouType2("全部", 0));
      jiGouTypes.add(new JiGouType2("保险公司", 1));
      jiGouTypes.add(new JiGouType2("代理公司", 2));
      jiGouTypes.add(new JiGouType2("银行", 3));
      return jiGouTypes;
   }

   public static void setJiGouTypes(List<JiGouType2> jiGouTypes)
   {
      JiGouType.jiGouTypes = jiGouTypes;
   }

}
