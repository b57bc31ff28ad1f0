/*
 * Stores a named value; uid, name and value start empty, not null.
 */
package com.callerex.yidianhd.modelBean;

public class LocalParam {
    public String uid = "";
    public String name = "";
    public String value = "";
    public String AddTime;
    public String UpdateTime;
}
