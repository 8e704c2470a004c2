/*
 * Client side of a Binder interface to a separate engine service. Stub.asInterface turns an
 * IBinder into an OpenCvEngine: it returns the local object when the binder lives in this process,
 * and otherwise a Proxy. Each Proxy method writes the interface descriptor and its argument into a
 * Parcel, makes a synchronous transaction with a fixed code, then reads the remote exception
 * header and the result from the reply. When transact returns false, the call goes to the static
 * default implementation if one is set. Both parcels are recycled in every case.
 */
package l.opencv.engine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of the OpenCV engine service. */
public interface OpenCvEngine extends IInterface
{
    int getVersion() throws RemoteException;
    String queryInstall(java.lang.String key) throws RemoteException;
    boolean isInstalled(java.lang.String pkg) throws RemoteException;
    String queryPath(java.lang.String key) throws RemoteException;
    abstract class Stub extends Binder implements OpenCvEngine
    {
        /**
         * A null binder yields null. Otherwise queryLocalInterface finds an object attached under
         * this descriptor in this process, which lets calls skip parceling. Any other binder gets
         * a new Proxy on each call.
         */
        public static OpenCvEngine asInterface(IBinder binder)
        {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("org.opencv.engine.OpenCVEngineInterface");
            if (iInterface != null && (iInterface instanceof OpenCvEngine)) {
                return (OpenCvEngine) iInterface;
            }
            return new OpenCvEngine.Stub.Proxy(binder);
        }
        /**
         * Returns the static Proxy.instance, which every proxy checks whenever a transaction is
         * not handled.
         */
        public static OpenCvEngine getDefaultImpl()
        {
            return Stub.Proxy.instance;
        }
        private static class Proxy implements OpenCvEngine {
            /**
             * This static fallback is shared by all proxies. While it is null, the reply is parsed
             * even after transact returns false.
             */
            public static OpenCvEngine instance;
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            // Each call falls back to the default implementation when the remote side does not handle it.
            @Override
            public int getVersion() throws RemoteException {
                int result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = "org.opencv.engine.OpenCVEngineInterface";
                try {
                    data.writeInterfaceToken(descriptor);
                    // Code 1 with flags 0 is a blocking two-way call. Each code must match the
                    // service's numbering: 1 is getVersion, 2 is queryPath, 3 is isInstalled and 4
                    // is queryInstall.
                    boolean transacted = remote.transact(1, data, reply, 0);
                    if (transacted || Stub.getDefaultImpl() == null) {
                        // The service writes an exception header before the result. readException
                        // rethrows a remote failure, so the result is read only after a success.
                        reply.readException();
                        result = reply.readInt();
                    } else {
                        result = Stub.getDefaultImpl().getVersion();
                    }
                } finally {
                    // The finally block returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isInstalled(String pkg) throws RemoteException {
                boolean result;
                String descriptor = "org.opencv.engine.OpenCVEngineInterface";
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    // The argument must follow the interface token, in the same order the service
                    // reads them.
                    data.writeString(pkg);
                    boolean transacted = remote.transact(3, data, reply, 0);
                    if (transacted || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The boolean travels as an int, and any nonzero value reads as true.
                        result = reply.readInt() != 0;
                    } else {
                        result = Stub.getDefaultImpl().isInstalled(pkg);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String queryInstall(String key) throws RemoteException {
                String result;
                String descriptor = "org.opencv.engine.OpenCVEngineInterface";
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeString(key);
                    boolean transacted = remote.transact(4, data, reply, 0);
                    if (transacted || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readString();
                    } else {
                        result = Stub.getDefaultImpl().queryInstall(key);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public String queryPath(String key) throws RemoteException {
                String result;
                String descriptor = "org.opencv.engine.OpenCVEngineInterface";
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeString(key);
                    // queryPath uses code 2 although it is declared after queryInstall, so the
                    // codes do not follow declaration order.
                    boolean transacted = remote.transact(2, data, reply, 0);
                    if (transacted || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readString();
                    } else {
                        result = Stub.getDefaultImpl().queryPath(key);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
