/*
 * Holds one selectable entry with an ID, a name and isSelected starting false; the arguments
 * immediately replace the empty strings.
 */
package com.callerex.yidianhd.entities;

/**
 * @program: yidianhd
 * @description: 中间列表选择数据
 **/

public class PickOption{
    public String UID;
    public String Name;

    public boolean isSelected;
    public PickOption(String UID, String name) {

        this.UID = "";
        this.Name = "";

        this.isSelected=false;
        this.UID = UID;
        this.Name = name;
    }
}
