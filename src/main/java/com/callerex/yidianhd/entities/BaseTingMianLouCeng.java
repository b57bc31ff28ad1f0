/*
 * Record with a UID, a name and an AddTime stamped at construction; the two-argument constructor
 * overwrites only UID and name.
 */
package com.callerex.yidianhd.entities;

import java.util.Date;

public class BaseTingMianLouCeng {
    public String UID = "";
    public String TMLCName = "";
    public Date AddTime = new Date();

    public BaseTingMianLouCeng() {
    }

    public BaseTingMianLouCeng(String id, String name) {
        this.UID = id;
        this.TMLCName = name;
    }
}
