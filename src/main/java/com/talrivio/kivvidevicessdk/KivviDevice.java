/*
 * Wraps the device service for application code. The constructor looks up the service binder by
 * name and picks a random instance id, which is sent with every call. When the service cannot be
 * found, the methods that reach the service throw KvException. Get unpacks the "Value" entry of
 * the service's map, and the typed getters layer indexed keys and type checks on top of it. Action
 * either reports the outcome through a listener or, when no listener is given, blocks on a latch
 * until the service calls back.
 */
package com.talrivio.kivvidevicessdk;

import android.os.IBinder;
import android.os.RemoteException;

import com.talrivio.kivvi.device.aidl.IKivviDevicesManager;
import com.talrivio.kivvi.device.aidl.KivviDevicesRespListener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

public class KivviDevice {
    private final String SERVICE_NAME = "KivviDeviceService";
    private final String E_DEVICE_ERROR = "KivviDevice Error";
    private final String SDK_VERSION = "V2.0";
    /**
     * This stays null when the lookup fails, and each service-facing method checks it first.
     */
    private IKivviDevicesManager mIKivviDevice = null;

    /**
     * These are result codes returned by Action and placed in KivviDeviceResp.ErrCode, separate
     * from the raw codes the service returns.
     */
    public class ERR {
        public static final int ACTION_FAILED = 32;
        public static final int ACTION_BUSY = 33;
        public static final int ACTION_PROCESSING = 34;
        public static final int DEVICE_ERROR = 80;
        public static final int OPEN_FAILED = 81;
    }

    private int mInstanceId;
    /**
     * Action writes this field from both the calling thread and the binder callback thread.
     */
    private int actionRet = ERR.OPEN_FAILED;

    public KivviDevice() {
        mIKivviDevice = CreateDevice();
        if (mIKivviDevice == null) {
            return;
        }
        // The random id is sent with every call so the service can tell this wrapper's calls apart
        // from those of other instances.
        mInstanceId = new Random().nextInt();
    }

    private IKivviDevicesManager CreateDevice() {
        try {
            // android.os.ServiceManager is reached by reflection because it is not part of the
            // public SDK.
            Class<?> managerClass = Class.forName("android.os.ServiceManager");
            Method method = managerClass.getMethod("getService", String.class);
            IBinder binder = null;
            try {
                // A failing invoke is swallowed here, which leaves binder null so that the method
                // returns null.
                binder = (IBinder) method.invoke(null, SERVICE_NAME);
            } catch (Exception e) {
            }
            if (binder != null) {
                return IKivviDevicesManager.Stub.asInterface(binder);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int SetEnvironment(String key, String val) throws KvException {
        if (mIKivviDevice == null) {
            throw new KvException(E_DEVICE_ERROR);
        }
        try {
            return mIKivviDevice.SetEnvironment(mInstanceId, key, val);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new KvException(E_DEVICE_ERROR);
        }
    }

    public String GetEnvironment(String key) throws KvException {
        if (mIKivviDevice == null) {
            throw new KvException(E_DEVICE_ERROR);
        }
        // This key is answered locally with SDK_VERSION and never reaches the service.
        if (key.equals("SdkVerison")) {
            return SDK_VERSION;
        }
        try {
            return mIKivviDevice.GetEnvironment(mInstanceId, key);
        } catch (RemoteException e) {
            throw new KvException(E_DEVICE_ERROR);
        }
    }

    public void Set(String action, Object object) throws KvException {
        if (mIKivviDevice == null) {
            throw new KvException(E_DEVICE_ERROR);
        }
        Map params = new HashMap<>();
        // The value is always wrapped under "Value", the same key Get reads back.
        params.put("Value", object);
        try {
            boolean br = mIKivviDevice.Set(mInstanceId, action, params);
            // A false result from the service is reported as a parameter type error for this
            // action.
            if (!br) {
                throw new KvException(String.format("input %s param type error", action));
            }
        } catch (RemoteException e) {
            throw new KvException(E_DEVICE_ERROR);
        }
    }

    public Object Get(String action) throws KvException {
        Object object;
        if (mIKivviDevice == null) {
            throw new KvException(E_DEVICE_ERROR);
        }
        Map outParams = new HashMap<>();
        try {
            outParams = mIKivviDevice.Get(mInstanceId, action);
        } catch (RemoteException e) {
            throw new KvException(E_DEVICE_ERROR);
        }
        // Only Integer, byte[] and String values are passed through. Any other type, or a missing
        // value, yields null, except that the "result" action returns the E_DEVICE_ERROR string.
        object = outParams.get("Value");
        if (object instanceof Integer) {
            return (int) object;
        } else if (object instanceof byte[]) {
            return (byte[]) object;
        } else if (object instanceof String) {
            return (String) object;
        } else if (action.equals("result")) {
            return E_DEVICE_ERROR;
        } else {
            return null;
        }
    }

    public int Action(String action, final KivviDeviceRespListener kivviDeviceRespListener) throws KvException {
        if (mIKivviDevice == null) {
            throw new KvException(E_DEVICE_ERROR);
        }
        // This is reset on each call so that an earlier Action's outcome cannot leak into this
        // one.
        actionRet = ERR.OPEN_FAILED;
        Map params = new HashMap<>();
        final CountDownLatch latch = new CountDownLatch(1);
        KivviDevicesRespListener kivviDevicesRespListener = new KivviDevicesRespListener.Stub() {
            @Override
            public void onResponse() {
                KivviDeviceResp kivviDeviceResp = new KivviDeviceResp();
                Object object;
                try {
                    // The outcome is fetched with a second remote call for "ret" rather than
                    // arriving with the callback. If that value is missing or not an Integer, the
                    // result becomes DEVICE_ERROR.
                    object = Get("ret");
                } catch (KvException e) {
                    object = ERR.DEVICE_ERROR;
                }
                if (object != null && object instanceof Integer) {
                    kivviDeviceResp.ErrCode = (int) object;
                } else {
                    kivviDeviceResp.ErrCode = ERR.DEVICE_ERROR;
                }
                if (kivviDeviceRespListener == null) {
                    actionRet = kivviDeviceResp.ErrCode;
                    latch.countDown();
                } else {
                    kivviDeviceRespListener.onResponse(kivviDeviceResp);
                }
            }
        };
        try {
            int ret = mIKivviDevice.Action(mInstanceId, action, kivviDevicesRespListener);
            // The service's codes are mapped as follows: 0 means accepted, -1 means OPEN_FAILED,
            // -2 means ACTION_BUSY, and anything else means ACTION_FAILED. For example, a return
            // of 5 gives 32.
            switch (ret) {
                case 0:
                    // Without a listener, actionRet is left for onResponse to fill in after the
                    // await.
                    if (kivviDeviceRespListener != null) {
                        actionRet = ERR.ACTION_PROCESSING;
                    }
                    break;
                case -1:
                    actionRet = ERR.OPEN_FAILED;
                    break;
                case -2:
                    actionRet = ERR.ACTION_BUSY;
                    break;
                default:
                    actionRet = ERR.ACTION_FAILED;
                    break;
            }
            if (ret != 0) {
                latch.countDown();
            }
        } catch (RemoteException e) {
            throw new KvException(E_DEVICE_ERROR);
        }
        // Without a listener the call blocks until the service reports back
        if (kivviDeviceRespListener == null) {
            try {
                // Waits without a timeout for the service's answer; a refused call has already
                // counted the latch down. An interrupt is swallowed and returns whatever actionRet
                // holds.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return actionRet;
    }

    public int Stop() throws KvException {
        if (mIKivviDevice == null) {
            throw new KvException(E_DEVICE_ERROR);
        }
        try {
            return mIKivviDevice.Stop(mInstanceId);
        } catch (RemoteException e) {
            throw new KvException(E_DEVICE_ERROR);
        }
    }

    public int Action(String action) throws KvException {
        return Action(action, null);
    }

    public boolean Has(String key) throws KvException {
        return Has(key, -1);
    }

    public boolean Has(String key, int index) throws KvException {
        return Get(key, index) != null;
    }

    public Object Get(String key, int index) throws KvException {
        // A positive index is appended directly to the key, so ("Value", 2) becomes "Value2". Zero
        // or a negative index uses the key unchanged.
        return Get(index > 0 ? String.format("%s%d", key, index) : key);
    }

    public String GetString(String key) throws KvException {
        return GetString(key, -1);
    }

    public String GetString(String key, int index) throws KvException {
        Object object = Get(key, index);
        if (object == null) {
            return null;
        }
        if (object instanceof String) {
            return (String) object;
        }
        // No space separates the key from the text, so key "ret" gives "retis NOT String data.".
        throw new KvException(key + "is NOT String data.");
    }

    public byte[] GetByteArray(String key) throws KvException {
        return GetByteArray(key, -1);
    }

    public byte[] GetByteArray(String key, int index) throws KvException {
        Object object = Get(key, index);
        if (object == null) {
            return null;
        }
        if (object instanceof byte[]) {
            return (byte[]) object;
        }
        throw new KvException(key + "is NOT byte array.");
    }

    public int GetInt(String key) throws KvException {
        return GetInt(key, -1);
    }

    public int GetInt(String key, int index) throws KvException {
        Object object = Get(key, index);
        if (object == null) {
            // Unlike GetString and GetByteArray, a missing value throws here instead of returning
            // null.
            throw new KvException("NO Int data for key: " + key);
        }
        if (object instanceof Integer) {
            return (int) object;
        } else {
            throw new KvException(key + "is NOT Integer.");
        }
    }

    public boolean GetBool(String key) throws KvException {
        return GetBool(key, -1);
    }

    public boolean GetBool(String key, int index) throws KvException {
        // This makes two remote Get calls, one in Has and one in GetInt. Only exactly 1 yields
        // true, and a non-Integer value yields false instead of throwing.
        if (!Has(key, index)) {
            return false;
        } else {
            int ret = 0;
            try {
                ret = GetInt(key, index);
            } catch (KvException e) {
                e.printStackTrace();
                return false;
            }
            return (1 == ret);
        }
    }
}
