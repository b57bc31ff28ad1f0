/*
 * Carries the error code that Action reports to its listener.
 */
package com.talrivio.kivvidevicessdk;

public class KivviDeviceResp {

    public int ErrCode;
}
