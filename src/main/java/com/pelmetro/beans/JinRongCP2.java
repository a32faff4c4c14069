/*
 * Holds one option's name and int code as listed by JinRongCP.
 */
package com.pelmetro.beans;

public class JinRongCP2
{
   private String JinRongCPName;
   private int JinRongCPType;
   
   public int getJinRongCPType()
   {
      return JinRongCPType;
   }
   public void setJinRongCPType(int jinRongCPType)
   {
      JinRongCPType = jinRongCPType;
   }

   public String getJinRongCPName()
   {
      return JinRongCPName;
   }

   public void setJinRongCPName(String jinRongCPName)
   {
      JinRongCPName = jinRongCPName;
   }

   /**
    * The only constructor, so both values must be supplied. Without an explicit super() call,
    * Object's constructor still runs implicitly.
    */
   public JinRongCP2(String jinRongCPName, int jinRongCPType)
   {
      JinRongCPName = jinRongCPName;
      JinRongCPType = jinRongCPType;
   }
   
}
