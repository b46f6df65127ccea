/*
 * Defines the Binder contract that passes serialized log bytes with an int type code to the log
 * service, and a call that resets pending flags. Stub is the receiving side. asInterface gives
 * back the local object when the binder lives in the same process, and otherwise wraps the binder
 * in Proxy. Proxy writes the interface token and the arguments into a Parcel, sends transaction 1
 * or 2, and rethrows any remote exception read from the reply. onTransact reads the same fields in
 * the same order and calls the implementation. The descriptor string and the argument order must
 * match on both sides, or enforceInterface rejects the call or the fields are misread.
 */
package com.kwai.kanas.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IKanasService extends IInterface {
    /**
     * The int is the type code that the receiving service uses to choose how the log is queued.
     */
    void pushLog(byte[] bytes, int i) throws RemoteException;

    void resetPendingFlags() throws RemoteException;

    public static abstract class Stub extends Binder implements IKanasService {
        public Stub() {
            // Registers this object under the descriptor, so that queryLocalInterface finds it
            // within the same process.
            attachInterface(this, "com.kwai.kanas.services.IKanasService");
        }

        public static IKanasService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface("com.kwai.kanas.services.IKanasService");
            // A same-process binder yields this Stub, so calls skip parceling; any other binder is
            // wrapped in a Proxy.
            if (iin == null || !(iin instanceof IKanasService)) {
                return new Proxy(binder);
            }
            return (IKanasService) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Checks the token Proxy wrote first; the reads then follow Proxy's write
                    // order, the byte array and then the int.
                    data.enforceInterface("com.kwai.kanas.services.IKanasService");
                    pushLog(data.createByteArray(), data.readInt());
                    // Writes the no-exception marker that Proxy's readException reads back.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.kwai.kanas.services.IKanasService");
                    resetPendingFlags();
                    reply.writeNoException();
                    return true;
                // Replies with the descriptor string without checking a token.
                case 1598968902:
                    reply.writeString("com.kwai.kanas.services.IKanasService");
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IKanasService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // com.kwai.kanas.services.IKanasService
            public final void pushLog(byte[] bytes, int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.kwai.kanas.services.IKanasService");
                    data.writeByteArray(bytes);
                    data.writeInt(type);
                    // Flag 0 makes this a two-way call that blocks until the other side's
                    // onTransact returns.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.kwai.kanas.services.IKanasService
            public final void resetPendingFlags() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.kwai.kanas.services.IKanasService");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
