/*
 * Describes one cooking method that can be picked for a dish, with a selection flag and price-add
 * settings, as in the sample JSON below. Two methods count as equal when their UIDs match after
 * trimming. This lets list lookups such as contains and indexOf find a method by UID alone.
 */
package com.callerex.yidianhd.modelBean;

public class ZuoFa {

    /**
     * UID : ca103f33-2e7b-4e46-8e44-b93ae3488eb9
     * ZuoFaName : 甜
     * ZuoFaTypeID : 42b8392e-1313-4559-9414-3a0d179bacf1
     * isRelatedDish : true
     * AddPriceTypeID : 2
     * AddMoneyPer : 0
     * isSelected : true
     */

    public String UID="";
    public String ZuoFaName="";
    public String ZuoFaTypeID="";
    public boolean isRelatedDish=false;
    /**
     * Defaults to 0 when not set.
     */
    public int AddPriceTypeID;
    public double AddMoneyPer;
    /**
     * Starts false and is switched by setSelected. equals ignores it, so a selected and an
     * unselected copy of the same method compare equal.
     */
    public boolean isSelected=false;

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if(!(obj instanceof ZuoFa)){
            return false;
        }
        ZuoFa  zuoFa=(ZuoFa)obj;
        // Only UID is compared and surrounding spaces are ignored, so " ab " equals "ab" even when
        // names or prices differ.
        return this.UID.trim().equals(zuoFa.UID.trim());
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getZuoFaName() {
        return ZuoFaName;
    }

    public void setZuoFaName(String ZuoFaName) {
        this.ZuoFaName = ZuoFaName;
    }

    public String getZuoFaTypeID() {
        return ZuoFaTypeID;
    }

    public void setZuoFaTypeID(String ZuoFaTypeID) {
        this.ZuoFaTypeID = ZuoFaTypeID;
    }

    public boolean isRelatedDish() {
        return isRelatedDish;
    }

    public void setRelatedDish(boolean relatedDish) {
        isRelatedDish = relatedDish;
    }

    public int getAddPriceTypeID() {
        return AddPriceTypeID;
    }

    public void setAddPriceTypeID(int AddPriceTypeID) {
        this.AddPriceTypeID = AddPriceTypeID;
    }

    public double getAddMoneyPer() {
        return AddMoneyPer;
    }

    public void setAddMoneyPer(double AddMoneyPer) {
        this.AddMoneyPer = AddMoneyPer;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "ZuoFa{" +
                "UID='" + UID + '\'' +
                ", ZuoFaName='" + ZuoFaName + '\'' +
                ", ZuoFaTypeID='" + ZuoFaTypeID + '\'' +
                ", isRelatedDish=" + isRelatedDish +
                ", AddPriceTypeID=" + AddPriceTypeID +
                ", AddMoneyPer=" + AddMoneyPer +
                ", isSelected=" + isSelected +
                '}';
    }
}
