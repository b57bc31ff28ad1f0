/*
 * Base callback whose invoke overloads and cancel all do nothing, so subclasses override only
 * those they need. A single-argument call picks invoke(Object) over the varargs form.
 */
package com.callerex.yidianhd.modelBean;

public class CallBack {
    public void invoke(Object... value) {
    }

    public void invoke(){
    };
    public void invoke(Object value) {
    }
    public void cancel() {
    };
}
