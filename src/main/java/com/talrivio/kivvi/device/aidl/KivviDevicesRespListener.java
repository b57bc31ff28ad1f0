/*
 * Defines a single-method callback interface that is passed over Binder. The client creates a Stub
 * subclass and hands its binder to the service. The service calls onResponse through a Proxy,
 * which sends a transaction with no payload and waits for the reply header. On the receiving side,
 * onTransact checks the token, runs onResponse on a binder thread, and writes no exception.
 */
package com.talrivio.kivvi.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface KivviDevicesRespListener extends IInterface {
    void onResponse() throws RemoteException;

    abstract class Stub extends Binder implements KivviDevicesRespListener {
        private static final String DESCRIPTOR = "com.talrivio.kivvi.device.aidl.KivviDevicesRespListener";
        static final int TRANSACTION_onResponse = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static KivviDevicesRespListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof KivviDevicesRespListener) {
                return (KivviDevicesRespListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This branch replies with just the descriptor and does not check an interface token.
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_onResponse) {
                data.enforceInterface(DESCRIPTOR);
                // This runs on a binder thread in the process that owns the Stub, not on the
                // thread that registered the listener.
                onResponse();
                reply.writeNoException();
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }


        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements KivviDevicesRespListener {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onResponse() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags of 0 make this a two-way call, so the service thread blocks until the
                    // client's onResponse returns.
                    this.mRemote.transact(Stub.TRANSACTION_onResponse, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
