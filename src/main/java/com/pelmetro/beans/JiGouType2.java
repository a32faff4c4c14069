/*
 * Holds one option's name and int code for JiGouType. The two-argument constructor is the only way
 * to create one, and the setters allow later changes.
 */
package com.pelmetro.beans;

public class JiGouType2
{
   private String JiGouName;
   private int JiGouType;
   public String getJiGouName()
   {
      return JiGouName;
   }
   public void setJiGouName(String jiGouName)
   {
      JiGouName = jiGouName;
   }
   public int getJiGouType()
   {
      return JiGouType;
   }
   public void setJiGouType(int jiGouType)
   {
      JiGouType = jiGouType;
   }
   public JiGouType2(String jiGouName, int jiGouType)
   {
      super();
      JiGouName = jiGouName;
      JiGouType = jiGouType;
   }
   
}
