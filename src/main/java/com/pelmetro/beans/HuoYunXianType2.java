/*
 * Pairs a display name with an int code, as built by HuoYunXianType. Both values come from the
 * constructor and can be changed later through the setters.
 */
package com.pelmetro.beans;

public class HuoYunXianType2
{
   private String HuoYunXianName;
   private int HuoYunXianType ;
   
   
   
   /**
    * There is no no-argument constructor, so every instance needs both a name and a code up front.
    */
   public HuoYunXianType2(String huoYunXianName, int huoYunXianType)
   {
      super();
      HuoYunXianName = huoYunXianName;
      HuoYunXianType = huoYunXianType;
   }
   public String getHuoYunXianName()
   {
      return HuoYunXianName;
   }
   public void setHuoYunXianName(String huoYunXianName)
   {
      HuoYunXianName = huoYunXianName;
   }
   public int getHuoYunXianType()
   {
      return HuoYunXianType;
   }
   public void setHuoYunXianType(int huoYunXianType)
   {
      HuoYunXianType = huoYunXianType;
   }
   
}
