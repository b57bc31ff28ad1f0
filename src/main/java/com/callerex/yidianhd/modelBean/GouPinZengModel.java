/*
 * Holds the settings of one activity record as plain mutable fields, with a getter and setter for
 * each and a toString that renders all of them. Nothing is validated or derived: each setter
 * stores its argument as given, and unset fields keep Java defaults, null for the String fields
 * and 0 for the int ones. The class declares no constructor, so instances come from the implicit
 * no-argument one and are filled through the setters.
 */
package com.callerex.yidianhd.modelBean;

public class GouPinZengModel{
    private String UID;
   private String ActivityID;
   private String ActivityDishID1;
   private String ActivityDishID2;
   /**
    * Nothing in the class links ActivityNum1 and ActivityNum2 to ActivityDishID1 and
    * ActivityDishID2 beyond the shared numeric suffix; each is set and read on its own.
    */
   private int ActivityNum1;
    private int ActivityNum2;
    private int ActivityZheKou;
    /**
     * IsOverLay, like TimeType, is an int rather than a boolean, so any int value is accepted and
     * stored, not just 0 or 1.
     */
    private int IsOverLay;
   private int StoreID;
   private String ActivityName;
   private String AddUser;
   /**
    * The time fields are kept as strings; no format is parsed or enforced here, so comparing
    * StartTime with EndTime is left to the code that reads them.
    */
   private String AddTime;
   private String UpdateUser;
   private String UpdateTime;
   private int TimeType;
   private String StartTime;
   private String EndTime;
   private int EffectDay;
   private int LaterDay;
   private String BAK1;
   private String BAK2;
   private String BAK3;
   private String ZongBuUID;

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getUID() {
        return UID;
    }

    /**
     * The this. prefix is needed because the parameter has the same name as the field; a bare UID
     * = UID would assign the parameter to itself and leave the field null.
     */
    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String activityID) {
        ActivityID = activityID;
    }

    public String getActivityDishID1() {
        return ActivityDishID1;
    }

    public void setActivityDishID1(String activityDishID1) {
        ActivityDishID1 = activityDishID1;
    }

    public String getActivityDishID2() {
        return ActivityDishID2;
    }

    public void setActivityDishID2(String activityDishID2) {
        ActivityDishID2 = activityDishID2;
    }

    public int getActivityNum1() {
        return ActivityNum1;
    }

    public void setActivityNum1(int activityNum1) {
        ActivityNum1 = activityNum1;
    }

    public int getActivityNum2() {
        return ActivityNum2;
    }

    public void setActivityNum2(int activityNum2) {
        ActivityNum2 = activityNum2;
    }

    public int getActivityZheKou() {
        return ActivityZheKou;
    }

    public void setActivityZheKou(int activityZheKou) {
        ActivityZheKou = activityZheKou;
    }

    public int getStoreID() {
        return StoreID;
    }

    public void setStoreID(int storeID) {
        StoreID = storeID;
    }

    public String getAddUser() {
        return AddUser;
    }

    public void setAddUser(String addUser) {
        AddUser = addUser;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getUpdateUser() {
        return UpdateUser;
    }

    public void setUpdateUser(String updateUser) {
        UpdateUser = updateUser;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public int getTimeType() {
        return TimeType;
    }

    public void setTimeType(int timeType) {
        TimeType = timeType;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getEffectDay() {
        return EffectDay;
    }

    public void setEffectDay(int effectDay) {
        EffectDay = effectDay;
    }

    public int getLaterDay() {
        return LaterDay;
    }

    public void setLaterDay(int laterDay) {
        LaterDay = laterDay;
    }

    public String getBAK1() {
        return BAK1;
    }

    /**
     * As in setUID, the parameter shadows the field, so this.BAK1 is what makes the assignment
     * reach the object.
     */
    public void setBAK1(String BAK1) {
        this.BAK1 = BAK1;
    }

    public String getBAK2() {
        return BAK2;
    }

    public void setBAK2(String BAK2) {
        this.BAK2 = BAK2;
    }

    public String getBAK3() {
        return BAK3;
    }

    public void setBAK3(String BAK3) {
        this.BAK3 = BAK3;
    }

    public String getZongBuUID() {
        return ZongBuUID;
    }

    public void setZongBuUID(String zongBuUID) {
        ZongBuUID = zongBuUID;
    }

    public int getIsOverLay() {
        return IsOverLay;
    }

    public void setIsOverLay(int isOverLay) {
        IsOverLay = isOverLay;
    }

    /**
     * Fields appear mostly in declaration order, but IsOverLay and ActivityName are printed last.
     * String fields are wrapped in single quotes and ints are not, so a fresh instance prints
     * UID='null' and ActivityNum1=0, and an unset string cannot be told apart from the text null.
     */
    @Override
    public String toString() {
        return "GouPinZengModel{" +
                "UID='" + UID + '\'' +
                ", ActivityID='" + ActivityID + '\'' +
                ", ActivityDishID1='" + ActivityDishID1 + '\'' +
                ", ActivityDishID2='" + ActivityDishID2 + '\'' +
                ", ActivityNum1=" + ActivityNum1 +
                ", ActivityNum2=" + ActivityNum2 +
                ", ActivityZheKou=" + ActivityZheKou +
                ", StoreID=" + StoreID +
                ", AddUser='" + AddUser + '\'' +
                ", AddTime='" + AddTime + '\'' +
                ", UpdateUser='" + UpdateUser + '\'' +
                ", UpdateTime='" + UpdateTime + '\'' +
                ", TimeType=" + TimeType +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", EffectDay=" + EffectDay +
                ", LaterDay=" + LaterDay +
                ", BAK1='" + BAK1 + '\'' +
                ", BAK2='" + BAK2 + '\'' +
                ", BAK3='" + BAK3 + '\'' +
                ", ZongBuUID='" + ZongBuUID + '\'' +
                ", IsOverLay=" + IsOverLay +
                ", ActivityName='" + ActivityName + '\'' +
                '}';
    }
}
