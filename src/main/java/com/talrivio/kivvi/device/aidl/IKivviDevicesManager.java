/*
 * Defines the Binder interface through which a client drives a device service, with one call per
 * operation: SetEnvironment, GetEnvironment, Set, Get, Action and Stop. Each Proxy method works
 * the same way: it writes the interface token and then the arguments into a Parcel, sends them
 * with that method's transaction code, and reads the reply. Stub.onTransact reads the arguments in
 * the same order, calls the local implementation, and writes a no-exception header followed by the
 * result. Because the two sides share the codes and the field order, changing either one on only
 * one side breaks the protocol. asInterface hands back the local Stub when caller and service
 * share a process, and a Proxy otherwise.
 */
package com.talrivio.kivvi.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * Every method takes instanceId as its first argument, and both sides write and read it right
 * after the interface token.
 */
public interface IKivviDevicesManager extends IInterface {
    int SetEnvironment(int instanceId, String prop, String val) throws RemoteException;

    String GetEnvironment(int instanceId, String prop) throws RemoteException;

    /**
     * The params map goes out with writeMap and comes back in with readHashMap, so its values must
     * be types a Parcel can write. The boolean result travels as an int.
     */
    boolean Set(int instanceId, String action, Map params) throws RemoteException;

    Map Get(int instanceId, String action) throws RemoteException;

    /**
     * The listener travels as a binder so that the service can call back into the client. A null
     * listener is sent as a null binder, and the stub turns that back into null.
     */
    int Action(int instanceId, String action, KivviDevicesRespListener onActionRespListener) throws RemoteException;

    int Stop(int instanceId) throws RemoteException;


    abstract class Stub extends Binder implements IKivviDevicesManager{
        /**
         * The proxy writes this string as the interface token, and enforceInterface checks it on
         * the service side, so it must be identical in client and service.
         */
        private static final String DESCRIPTOR = "com.talrivio.kivvi.device.aidl.IKivviDevicesManager";
        /**
         * The codes are consecutive from FIRST_CALL_TRANSACTION: SetEnvironment is +0 and Stop is
         * +5. A peer built with different numbers would dispatch each call to the wrong method.
         */
        static final int TRANSACTION_SetEnvironment = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_GetEnvironment = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_Set = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_Get = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_Action = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_Stop = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // Registering this object under the descriptor is what lets queryLocalInterface find
            // it for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IKivviDevicesManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null result means the binder lives in this process, so calls go straight to
            // the object without any parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IKivviDevicesManager) {
                return (IKivviDevicesManager) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // This case writes only the descriptor and skips enforceInterface, because the
                // request carries no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_SetEnvironment: {
                    // This reads the token the proxy wrote first; every read after it must follow
                    // the proxy's write order exactly.
                    data.enforceInterface(DESCRIPTOR);
                    int instanceId = data.readInt();
                    String key = data.readString();
                    String value = data.readString();
                    int ret = SetEnvironment(instanceId, key, value);
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_GetEnvironment: {
                    data.enforceInterface(DESCRIPTOR);
                    int instanceId = data.readInt();
                    String key = data.readString();
                    String ret = GetEnvironment(instanceId, key);
                    reply.writeNoException();
                    reply.writeString(ret);
                    return true;

                }
                case TRANSACTION_Set: {
                    data.enforceInterface(DESCRIPTOR);
                    int instanceId = data.readInt();
                    String action = data.readString();
                    // This class's loader is passed so that classes stored as map values can be
                    // resolved while unparceling.
                    HashMap params = data.readHashMap(getClass().getClassLoader());
                    boolean ret = Set(instanceId, action, params);
                    reply.writeNoException();
                    // The boolean is encoded as 1 or 0, and the proxy decodes it with readInt() !=
                    // 0.
                    reply.writeInt(ret ? 1 : 0);
                    return true;
                }
                case TRANSACTION_Get: {
                    data.enforceInterface(DESCRIPTOR);
                    int instanceId = data.readInt();
                    String action = data.readString();
                    Map ret = Get(instanceId, action);
                    reply.writeNoException();
                    reply.writeMap(ret);
                    return true;
                }
                case TRANSACTION_Action: {
                    data.enforceInterface(DESCRIPTOR);
                    int instanceId = data.readInt();
                    String action = data.readString();
                    IBinder binder = data.readStrongBinder();
                    // When the caller is in another process this yields a Proxy, and calling
                    // onResponse on it transacts back to the caller.
                    KivviDevicesRespListener onActionRespListener = KivviDevicesRespListener.Stub.asInterface(binder);
                    int ret = Action(instanceId, action, onActionRespListener);
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_Stop: {
                    data.enforceInterface(DESCRIPTOR);
                    int instanceId = data.readInt();
                    int ret = Stop(instanceId);
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
            }
            // Any code not handled above goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IKivviDevicesManager {
            /**
             * This is the remote binder that every transaction is sent through; asBinder returns
             * it.
             */
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int SetEnvironment(int instanceId, String prop, String val) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(instanceId);
                    _data.writeString(prop);
                    _data.writeString(val);
                    this.mRemote.transact(Stub.TRANSACTION_SetEnvironment, _data, _reply, 0);
                    // readException rethrows an exception the service wrote in place of
                    // writeNoException, so it must run before the result is read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String GetEnvironment(int instanceId, String prop) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(instanceId);
                    _data.writeString(prop);
                    this.mRemote.transact(TRANSACTION_GetEnvironment, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean Set(int instanceId, String action, Map params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(instanceId);
                    _data.writeString(action);
                    _data.writeMap(params);
                    this.mRemote.transact(TRANSACTION_Set, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Map Get(int instanceId, String action) throws RemoteException {

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                HashMap params;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(instanceId);
                    _data.writeString(action);
                    this.mRemote.transact(TRANSACTION_Get, _data, _reply, 0);
                    _reply.readException();
                    // The reply map is unparceled with the same class-loader choice the stub uses
                    // for Set.
                    params = _reply.readHashMap(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return params;
            }

            @Override
            public int Action(int instanceId, String action, KivviDevicesRespListener onActionRespListener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(instanceId);
                    _data.writeString(action);
                    // A null listener is sent as a null binder rather than skipped, which keeps
                    // the parcel layout fixed.
                    _data.writeStrongBinder(onActionRespListener != null ? onActionRespListener.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_Action, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int Stop(int instanceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(instanceId);
                    this.mRemote.transact(Stub.TRANSACTION_Stop, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
