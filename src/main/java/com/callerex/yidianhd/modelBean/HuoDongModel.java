/*
 * Holds the settings of one activity record as mutable fields with a getter and setter each;
 * setters store their argument unchanged, and nothing is computed or checked. Strings default to
 * null and numbers to 0 until set. The class does not override toString, so printing an instance
 * gives the Object default of class name and hash code rather than its fields.
 */
package com.callerex.yidianhd.modelBean;

public class HuoDongModel{
   private String UID;
   private String ActivityName;
   /**
    * ActivityType and the Is-prefixed flags are ints, not booleans or enums, so the class accepts
    * any int and leaves the meaning of each value to its users.
    */
   private int ActivityType;
   private int IsOverLay;
   private int IsZheKou;
   private int IsEnable;
   private int StoreID;
   private String AddUser;
   private String AddTime;
   private String UpdateUser;
   private String UpdateTime;
   /**
    * StartTime and EndTime are plain strings; their order and format are not checked, and
    * IsLongTerm is stored independently of them.
    */
   private String StartTime;
   private String EndTime;
   private int IsLongTerm;
   /**
    * DishTypeIDs, DishIDs, CanBieIDs and Weeks each hold a single String despite the plural names;
    * any separator or list format is decided by whoever fills and reads them.
    */
   private String DishTypeIDs;
   private String DishIDs;
   private String CanBieIDs;
   private String Weeks;
   /**
    * Prices are doubles, so binary rounding applies: 0.1 + 0.2 gives 0.30000000000000004, and sums
    * of these values should be rounded before display or comparison.
    */
   private double ActivityPrice;
   private double ActivitySubtractPrice;
   /**
    * ActivitySubtractMaxPrice is stored alongside ActivitySubtractPrice with no check that one
    * stays within the other.
    */
   private double ActivitySubtractMaxPrice;
   private String ZongBuUID;
   /**
    * MaxCount and OptionalCount are independent ints; nothing here keeps OptionalCount at or below
    * MaxCount, or either of them above zero.
    */
   private int MaxCount;
    private int ActivityShare;
    private int OptionalCount;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public int getActivityType() {
        return ActivityType;
    }

    public void setActivityType(int activityType) {
        ActivityType = activityType;
    }

    public int getIsOverLay() {
        return IsOverLay;
    }

    /**
     * The parameter shares the field's name, so this.IsOverLay is required; without it, the
     * assignment would only overwrite the parameter.
     */
    public void setIsOverLay(int IsOverLay) {
        this.IsOverLay = IsOverLay;
    }

    public int getIsZheKou() {
        return IsZheKou;
    }

    public void setIsZheKou(int isZheKou) {
        IsZheKou = isZheKou;
    }

    public int getIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(int isEnable) {
        IsEnable = isEnable;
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

    public int getIsLongTerm() {
        return IsLongTerm;
    }

    public void setIsLongTerm(int isLongTerm) {
        IsLongTerm = isLongTerm;
    }

    public String getDishTypeIDs() {
        return DishTypeIDs;
    }

    public void setDishTypeIDs(String dishTypeIDs) {
        DishTypeIDs = dishTypeIDs;
    }

    public String getDishIDs() {
        return DishIDs;
    }

    public void setDishIDs(String dishIDs) {
        DishIDs = dishIDs;
    }

    public String getCanBieIDs() {
        return CanBieIDs;
    }

    public void setCanBieIDs(String canBieIDs) {
        CanBieIDs = canBieIDs;
    }

    public String getWeeks() {
        return Weeks;
    }

    public void setWeeks(String weeks) {
        Weeks = weeks;
    }

    public double getActivityPrice() {
        return ActivityPrice;
    }

    public void setActivityPrice(double activityPrice) {
        ActivityPrice = activityPrice;
    }

    public double getActivitySubtractPrice() {
        return ActivitySubtractPrice;
    }

    public void setActivitySubtractPrice(double activitySubtractPrice) {
        ActivitySubtractPrice = activitySubtractPrice;
    }

    public double getActivitySubtractMaxPrice() {
        return ActivitySubtractMaxPrice;
    }

    public void setActivitySubtractMaxPrice(double activitySubtractMaxPrice) {
        ActivitySubtractMaxPrice = activitySubtractMaxPrice;
    }

    public String getZongBuUID() {
        return ZongBuUID;
    }

    public void setZongBuUID(String zongBuUID) {
        ZongBuUID = zongBuUID;
    }

    public int getMaxCount() {
        return MaxCount;
    }

    public void setMaxCount(int maxCount) {
        MaxCount = maxCount;
    }

    public int getActivityShare() {
        return ActivityShare;
    }

    public void setActivityShare(int activityShare) {
        ActivityShare = activityShare;
    }

    public int getOptionalCount() {
        return OptionalCount;
    }

    public void setOptionalCount(int optionalCount) {
        OptionalCount = optionalCount;
    }
}
