/*
 * Holds one record made of a dish id, a name, a count kept as text, three memo strings and an int
 * StoreID, each with a plain getter and setter and no validation.
 */
package com.callerex.yidianhd.modelBean;

/**
 * 菜品库存
 */
public class DishKuCun {
    private String DishID;
    private String DishName;
    /**
     * Nothing here parses DishNumber, so a caller that compares or sums counts must parse it, and
     * parsing throws on null or non-numeric text.
     */
    private String DishNumber;
    private String Memo1;
    private String Memo2;
    private String Memo3;
    /**
     * StoreID is the only numeric field here, and it reads 0 until setStoreID is called.
     */
    private int StoreID;

    public String getDishID() {
        return DishID;
    }

    public void setDishID(String dishID) {
        DishID = dishID;
    }

    public String getDishName() {
        return DishName;
    }

    public void setDishName(String dishName) {
        DishName = dishName;
    }

    public String getDishNumber() {
        return DishNumber;
    }

    public void setDishNumber(String dishNumber) {
        DishNumber = dishNumber;
    }

    public String getMemo1() {
        return Memo1;
    }

    public void setMemo1(String memo1) {
        Memo1 = memo1;
    }

    public String getMemo2() {
        return Memo2;
    }

    public void setMemo2(String memo2) {
        Memo2 = memo2;
    }

    public String getMemo3() {
        return Memo3;
    }

    public void setMemo3(String memo3) {
        Memo3 = memo3;
    }

    public int getStoreID() {
        return StoreID;
    }

    public void setStoreID(int storeID) {
        StoreID = storeID;
    }
}
