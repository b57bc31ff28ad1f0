/*
 * Bean holding a UID and a CWKMName string, each read and written unchanged through its getter and
 * setter.
 */
package com.callerex.yidianhd.modelBean;

/**
 * Description:厨位柜
 */
public class CwkModel {

    private String UID;
    private String CWKMName;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getCWKMName() {
        return CWKMName;
    }

    public void setCWKMName(String CWKMName) {
        this.CWKMName = CWKMName;
    }
}
