/*
 * Callback through which Action delivers its result asynchronously.
 */
package com.talrivio.kivvidevicessdk;

public interface KivviDeviceRespListener {

    void onResponse(KivviDeviceResp kivviDeviceResp);

}
