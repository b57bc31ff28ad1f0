/*
 * Holds five string fields for one dish record, each with a plain getter and setter and no
 * validation, so unset fields stay null.
 */
package com.callerex.yidianhd.modelBean;

public class GuQingDishModel{
   private String DishGQ_ID;
   private String DishGQ_Dish_ID;
   /**
    * DishGQ_DishNum is a String like the other fields, so any arithmetic on it needs the reader to
    * parse it, and a non-numeric value is stored without complaint.
    */
   private String DishGQ_DishNum;
   private String ModOperator_ID;
   private String DishGQ_DishLimitDesc;

    public String getDishGQ_ID() {
        return DishGQ_ID;
    }

    public void setDishGQ_ID(String dishGQ_ID) {
        DishGQ_ID = dishGQ_ID;
    }

    public String getDishGQ_Dish_ID() {
        return DishGQ_Dish_ID;
    }

    public void setDishGQ_Dish_ID(String dishGQ_Dish_ID) {
        DishGQ_Dish_ID = dishGQ_Dish_ID;
    }

    public String getDishGQ_DishNum() {
        return DishGQ_DishNum;
    }

    public void setDishGQ_DishNum(String dishGQ_DishNum) {
        DishGQ_DishNum = dishGQ_DishNum;
    }

    public String getModOperator_ID() {
        return ModOperator_ID;
    }

    public void setModOperator_ID(String modOperator_ID) {
        ModOperator_ID = modOperator_ID;
    }

    public String getDishGQ_DishLimitDesc() {
        return DishGQ_DishLimitDesc;
    }

    public void setDishGQ_DishLimitDesc(String dishGQ_DishLimitDesc) {
        DishGQ_DishLimitDesc = dishGQ_DishLimitDesc;
    }
}
