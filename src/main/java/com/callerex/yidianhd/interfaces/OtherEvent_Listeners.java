/*
 * Single no-argument callback for notifying a listener of an event.
 */
package com.callerex.yidianhd.interfaces;

public interface OtherEvent_Listeners {
    void OtherEventNotification();
}
