/*
 * Plain data holder for one item with an ID, a name and five picture strings, read and written
 * only through getter and setter pairs. The setters store the argument as given with no checks, so
 * every field stays null until set and can be set back to null.
 */
package com.callerex.yidianhd.entities;

public class ActionResp {
    private String UID;

    private String Name;

    private String Pic1;

    private String Pic2;

    private String Pic3;

    private String Pic4;

    private String Pic5;

    public String getUID() {
        return UID;
    }

    public void setUID(String uID) {
        this.UID = uID;
    }


    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getPic1() {
        return Pic1;
    }

    public void setPic1(String pic1) {
        this.Pic1 = pic1;
    }

    public String getPic2() {
        return Pic2;
    }

    public void setPic2(String pic2) {
        this.Pic2 = pic2;
    }

    public String getPic3() {
        return Pic3;
    }

    public void setPic3(String pic3) {
        this.Pic3 = pic3;
    }

    public String getPic4() {
        return Pic4;
    }

    public void setPic4(String pic4) {
        this.Pic4 = pic4;
    }

    public String getPic5() {
        return Pic5;
    }

    public void setPic5(String pic5) {
        this.Pic5 = pic5;
    }
}
