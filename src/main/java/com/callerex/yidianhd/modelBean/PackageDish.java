/*
 * Describes one dish entry of a package, with private fields and plain accessors whose setters
 * store values unchanged. fileUrl starts as an empty string while the other strings start as null,
 * so code reading fileUrl can skip a null check only until setFileUrl(null) is called.
 */
package com.callerex.yidianhd.modelBean;

public class PackageDish
{
    private String fileUrl = "";
    private String PackageID;
    private String DishID;
    private String UnitID;
    private String UnitName;
    /**
     * DishNumber is a double, so fractional quantities such as 0.5 can be stored.
     */
    private double DishNumber;
    /**
     * IfSelect is an int rather than a boolean, so any value is accepted.
     */
    private int IfSelect;
    /**
     * ZuoFaID and ZuoFaName, like the Type and Unit ID and name pairs, are set separately; nothing
     * keeps an ID and its name in step.
     */
    private String ZuoFaID;
    private String ZuoFaName;
    private String Memo;
    private String DishName;
    /**
     * SalePrice is a double and is therefore subject to binary rounding when summed.
     */
    private double SalePrice;
    private String TypeID;
    private String TypeName;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getPackageID()
    {
        return PackageID;
    }

    public void setPackageID(String packageID)
    {
        this.PackageID = packageID;
    }

    public String getDishID()
    {
        return DishID;
    }

    public void setDishID(String dishID)
    {
        this.DishID = dishID;
    }

    public String getUnitID()
    {
        return UnitID;
    }

    public void setUnitID(String unitID)
    {
        this.UnitID = unitID;
    }

    public String getUnitName()
    {
        return UnitName;
    }

    public void setUnitName(String unitName)
    {
        this.UnitName = unitName;
    }

    public double getDishNumber()
    {
        return DishNumber;
    }

    public void setDishNumber(double dishNumber)
    {
        this.DishNumber = dishNumber;
    }

    public int getIfSelect()
    {
        return IfSelect;
    }

    public void setIfSelect(int ifSelect)
    {
        this.IfSelect = ifSelect;
    }

    public String getZuoFaID()
    {
        return ZuoFaID;
    }

    public void setZuoFaID(String zuoFaID)
    {
        this.ZuoFaID = zuoFaID;
    }

    public String getZuoFaName()
    {
        return ZuoFaName;
    }

    public void setZuoFaName(String zuoFaName)
    {
        this.ZuoFaName = zuoFaName;
    }

    public String getMemo()
    {
        return Memo;
    }

    public void setMemo(String memo)
    {
        this.Memo = memo;
    }

    public String getDishName()
    {
        return DishName;
    }

    public void setDishName(String dishName)
    {
        this.DishName = dishName;
    }

    public double getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(double salePrice) {
        // No this. is needed here because the parameter name differs from the field in case.
        SalePrice = salePrice;
    }

    public String getTypeID()
    {
        return TypeID;
    }

    public void setTypeID(String type_id)
    {
        this.TypeID = type_id;
    }

    public String getTypeName()
    {
        return TypeName;
    }

    public void setTypeName(String type_name)
    {
        this.TypeName = type_name;
    }
}
