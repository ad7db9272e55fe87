/*
 * Defines the Binder contract between the playback core in the service process and its clients,
 * with thirty calls covering listeners, lesson loading, playback state, transport controls,
 * display and a timed shutdown. A client turns an IBinder into an ExtensiveCore through
 * Stub.asInterface. That returns the service object itself when it lives in the same process, and
 * otherwise wraps the binder in Stub.Proxy. Each Proxy method writes the interface token and its
 * arguments into a Parcel, sends it under a fixed transaction code and reads the reply.
 * Stub.onTransact checks the token, reads the arguments in the same order, calls the concrete
 * implementation and writes the reply. The Proxy write order, the onTransact read order and the
 * TRANSACTION_ constants must stay in step, because nothing in the byte stream names the fields.
 */
package com.solvilix.listen.learning.extensive.core;

import com.solvilix.listen.learning.extensive.model.Lesson;

/**
 * 精听播放内核的接口, 运行在 ExtensiveReviewService 所在的 ":extensive" 进程
 * 与 aidl 工具生成的代码同形: Stub 在服务端实现, Proxy 经 Binder 跨进程调用.
 */
public interface ExtensiveCore extends android.os.IInterface {

    /**
     * Server-side base: the service subclasses Stub and implements the thirty abstract methods. A
     * Stub instance is itself the Binder handed to clients. The Binder runtime calls onTransact on
     * its binder thread pool, so several incoming calls can run at the same time on different
     * threads.
     */
    abstract class Stub extends android.os.Binder implements ExtensiveCore {
        /**
         * Interface token written at the head of every request by the Proxy and checked by
         * enforceInterface. It is also the key that attachInterface registers, so changing it on
         * one side only makes every call fail the check.
         */
        private static final java.lang.String DESCRIPTOR = "com.solvilix.listen.learning.extensive.core.ExtensiveCore";

        /**
         * Registering this object under DESCRIPTOR is what lets queryLocalInterface find it when
         * the binder is used inside its own process. Without it, asInterface would always build a
         * Proxy, and even local calls would go through parcels.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * For a binder in the same process, the returned object is the Stub itself. Calls then run
         * directly on the caller's thread, arguments such as a Lesson or a listener are passed by
         * reference instead of through a Parcel, and no RemoteException arises from transport. For
         * a remote binder, a new Proxy is created on every call.
         */
        public static ExtensiveCore asInterface(android.os.IBinder obj) {
            // A null binder yields null rather than a Proxy around nothing, so callers must check
            // the result before use.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns non-null only for a local binder whose attachInterface
            // used this same descriptor; for a remote binder it returns null.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps a local object that is registered under this descriptor
            // but does not implement ExtensiveCore from being cast; such a binder falls through to
            // a Proxy.
            if (((iin != null) && (iin instanceof ExtensiveCore))) {
                return ((ExtensiveCore) iin);
            }
            return new ExtensiveCore.Stub.Proxy(obj);
        }

        /**
         * Returning this lets a Stub be handed out wherever an IBinder is expected, and lets it
         * travel to other processes as a strong binder.
         */
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call by its code. Every branch first checks the token, then
         * reads arguments in exactly the order the matching Proxy wrote them. It then runs the
         * implementation, writes writeNoException followed by any result, and returns true to mark
         * the code as handled.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // INTERFACE_TRANSACTION is the system query for which interface a binder
                // implements. It is answered with the descriptor and no token check, because the
                // asker does not know the token yet.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_addListener: {
                    // enforceInterface reads the token the Proxy wrote and throws
                    // SecurityException on a mismatch, so a request meant for another interface
                    // never reaches addListener.
                    data.enforceInterface(descriptor);
                    ExtensiveListener _arg0;
                    // The listener arrives as a strong binder and is rewrapped through
                    // ExtensiveListener.Stub.asInterface so the implementation can call back into
                    // the client. For a remote client, the IBinder read here is what identifies
                    // the same listener across addListener and removeListener.
                    _arg0 = ExtensiveListener.Stub.asInterface(data.readStrongBinder());
                    this.addListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeListener: {
                    data.enforceInterface(descriptor);
                    ExtensiveListener _arg0;
                    // The wrapper built here need not be the same object that addListener
                    // received, so an implementation matching registrations has to compare
                    // asBinder() values rather than wrapper identity.
                    _arg0 = ExtensiveListener.Stub.asInterface(data.readStrongBinder());
                    this.removeListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_prepare: {
                    data.enforceInterface(descriptor);
                    Lesson _arg0;
                    // The int marker chooses between a Lesson rebuilt by Lesson.CREATOR and null.
                    // For example, a request holding 0 calls prepare(null), while 1 means the
                    // Lesson's fields follow and are consumed by createFromParcel.
                    _arg0 = ((0!=data.readInt())?Lesson.CREATOR.createFromParcel(data):null);
                    this.prepare(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLesson: {
                    data.enforceInterface(descriptor);
                    // The result is framed like prepare's argument: the exception header, then 1
                    // and the Lesson's fields, or only 0 for null.
                    Lesson _result = this.getLesson();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is
                        // being returned from a call, a flag some Parcelables use to release
                        // resources after writing.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getDuration: {
                    data.enforceInterface(descriptor);
                    long _result = this.getDuration();
                    reply.writeNoException();
                    // A long is written raw right after the exception header, and the Proxy reads
                    // it back in that same order.
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_getPosition: {
                    data.enforceInterface(descriptor);
                    long _result = this.getPosition();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_getSpeed: {
                    data.enforceInterface(descriptor);
                    float _result = this.getSpeed();
                    reply.writeNoException();
                    // The float goes out unchanged, with no conversion at this layer.
                    reply.writeFloat(_result);
                    return true;
                }
                case TRANSACTION_setSpeed: {
                    data.enforceInterface(descriptor);
                    float _arg0;
                    // No range check happens here; the float read is passed straight to setSpeed.
                    _arg0 = data.readFloat();
                    this.setSpeed(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSubtitleMode: {
                    data.enforceInterface(descriptor);
                    int _result = this.getSubtitleMode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setSubtitleMode: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // The mode crosses as a bare int and is not checked against any set of known
                    // modes at this layer.
                    _arg0 = data.readInt();
                    this.setSubtitleMode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isEnded: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isEnded();
                    reply.writeNoException();
                    // Booleans travel as ints, with true as 1 and false as 0; the Proxy reads any
                    // non-zero value as true.
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_isIdling: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isIdling();
                    reply.writeNoException();
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_isLoading: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isLoading();
                    reply.writeNoException();
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_isPlaying: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isPlaying();
                    reply.writeNoException();
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_isRepeatModeEnable: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isRepeatModeEnable();
                    reply.writeNoException();
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_setRepeatModeEnable: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    // 0 != readInt() turns every non-zero value into true, matching the 1 or 0 the
                    // Proxy writes.
                    _arg0 = (0!=data.readInt());
                    this.setRepeatModeEnable(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isResourceCached: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isResourceCached();
                    reply.writeNoException();
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_next: {
                    data.enforceInterface(descriptor);
                    // Calls without arguments or results still carry the token and get an
                    // exception header back, so the caller stays blocked until next() returns
                    // here.
                    this.next();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_prev: {
                    data.enforceInterface(descriptor);
                    this.prev();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_tryNext: {
                    data.enforceInterface(descriptor);
                    // Same argument-free framing as next and prev; the reply carries only the
                    // exception header.
                    this.tryNext();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(descriptor);
                    this.pause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resume: {
                    data.enforceInterface(descriptor);
                    this.resume();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_toggle: {
                    data.enforceInterface(descriptor);
                    this.toggle();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(descriptor);
                    // Like the other control calls, stop returns nothing but still answers with
                    // writeNoException so the Proxy's readException has a header to read.
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_seek: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    // The position is taken as written by Proxy.seek, with no unit conversion or
                    // clamping in this dispatch.
                    _arg0 = data.readLong();
                    this.seek(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setNightMode: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0!=data.readInt());
                    this.setNightMode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPlaybackWhenAutoNextReady: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    // Decoded with the same 1 or 0 convention as the other boolean arguments, then
                    // passed to the implementation under its own parameter name.
                    _arg0 = (0!=data.readInt());
                    this.setPlaybackWhenAutoNextReady(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSurface: {
                    data.enforceInterface(descriptor);
                    android.view.Surface _arg0;
                    // The Surface is rebuilt through Surface.CREATOR, so the service process gets
                    // its own handle to the same underlying surface; a 0 marker passes null.
                    _arg0 = ((0!=data.readInt())?android.view.Surface.CREATOR.createFromParcel(data):null);
                    this.setSurface(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startTimingOff: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // The type int must be read before the delay long because Proxy.startTimingOff
                    // writes them in that order. Reading the long first would join the 4-byte type
                    // with half of delay.
                    _arg0 = data.readInt();
                    long _arg1;
                    _arg1 = data.readLong();
                    this.startTimingOff(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_shutDownTimingOff: {
                    data.enforceInterface(descriptor);
                    // No arguments are read, so the request holds only the token.
                    this.shutDownTimingOff();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not listed here go to Binder.onTransact, which serves system codes
                    // such as dump requests and returns false for the rest, telling the sender the
                    // call was not handled.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ExtensiveCore {
            /**
             * The remote binder that every call is sent through. asBinder exposes it, which lets
             * callers register a death recipient or compare it with other binders.
             */
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void addListener(ExtensiveListener listener) throws android.os.RemoteException {
                // Parcels come from a shared pool and go back through recycle in the finally
                // block, so they are released even when transact or readException throws. Every
                // Proxy method follows the same pattern.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // The token goes first because enforceInterface in onTransact reads it before
                    // anything else.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
                    // Flags 0 makes this a two-way call: transact returns only after the service's
                    // onTransact has finished and filled _reply.
                    mRemote.transact(Stub.TRANSACTION_addListener, _data, _reply, 0);
                    // Reads the header written by writeNoException. If the service recorded an
                    // exception instead, readException rethrows it here on the caller's thread.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeListener(ExtensiveListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The binder sent for removal must be the same one sent to addListener for the
                    // service to recognise the listener, since the binder is all that crosses the
                    // process boundary.
                    _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
                    mRemote.transact(Stub.TRANSACTION_removeListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void prepare(Lesson lesson) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and then the Lesson's fields, or only 0 for null, mirroring the
                    // marker check in the prepare branch of onTransact. The service works on its
                    // own copy built from these bytes.
                    if ((lesson != null)) {
                        _data.writeInt(1);
                        // Flags 0 marks the Lesson as an argument rather than a return value.
                        lesson.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_prepare, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Lesson getLesson() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Lesson _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLesson, _data, _reply, 0);
                    _reply.readException();
                    // The result is read inside try, before the finally block recycles _reply,
                    // because a recycled parcel may already be handed to another caller.
                    _result = ((0!=_reply.readInt())?Lesson.CREATOR.createFromParcel(_reply):null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public long getDuration() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                // _result is declared outside the try so it can be returned after the parcels are
                // recycled.
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDuration, _data, _reply, 0);
                    _reply.readException();
                    // The result follows the exception header, so readException must run first or
                    // the header's int would be read as part of the long.
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public long getPosition() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPosition, _data, _reply, 0);
                    _reply.readException();
                    // Read in the same position as in getDuration: header first, then the raw long
                    // written by the Stub.
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public float getSpeed() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                float _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSpeed, _data, _reply, 0);
                    _reply.readException();
                    // readFloat matches the writeFloat in the getSpeed branch; reading any other
                    // type would misinterpret the four bytes.
                    _result = _reply.readFloat();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setSpeed(float speed) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The float is written after the token, the position where the setSpeed branch
                    // reads it.
                    _data.writeFloat(speed);
                    mRemote.transact(Stub.TRANSACTION_setSpeed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getSubtitleMode() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSubtitleMode, _data, _reply, 0);
                    _reply.readException();
                    // The int comes back exactly as the implementation produced it, without
                    // mapping to named constants.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setSubtitleMode(int mode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Any int is sent; no check against known modes happens on this side.
                    _data.writeInt(mode);
                    mRemote.transact(Stub.TRANSACTION_setSubtitleMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isEnded() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isEnded, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int reads as true, so the Stub's 1 for true round-trips
                    // correctly.
                    _result = (0!=_reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isIdling() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isIdling, _data, _reply, 0);
                    _reply.readException();
                    // Decoded with the same non-zero rule as isEnded.
                    _result = (0!=_reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isLoading() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isLoading, _data, _reply, 0);
                    _reply.readException();
                    _result = (0!=_reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isPlaying() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isPlaying, _data, _reply, 0);
                    _reply.readException();
                    // As in the other status getters, each call is a separate round trip, so
                    // querying several of them can observe states from different moments.
                    _result = (0!=_reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isRepeatModeEnable() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isRepeatModeEnable, _data, _reply, 0);
                    _reply.readException();
                    _result = (0!=_reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setRepeatModeEnable(boolean enable) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // true is sent as 1 and false as 0, matching the 0 != readInt() decode in the
                    // setRepeatModeEnable branch.
                    _data.writeInt(((enable)?(1):(0)));
                    mRemote.transact(Stub.TRANSACTION_setRepeatModeEnable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isResourceCached() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isResourceCached, _data, _reply, 0);
                    _reply.readException();
                    // Same boolean decoding as the other is... getters.
                    _result = (0!=_reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void next() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No payload besides the token; the call still waits for the service's reply
                    // before returning.
                    mRemote.transact(Stub.TRANSACTION_next, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void prev() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_prev, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void tryNext() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_tryNext, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pause() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Blocks like every other call here until the implementation's pause returns
                    // in the service process.
                    mRemote.transact(Stub.TRANSACTION_pause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resume() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_resume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void toggle() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent with an empty payload like pause and resume; nothing local is consulted
                    // before the request goes out.
                    mRemote.transact(Stub.TRANSACTION_toggle, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stop() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void seek(long position) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The long is written raw, and the seek branch reads it with readLong in the
                    // same position.
                    _data.writeLong(position);
                    mRemote.transact(Stub.TRANSACTION_seek, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setNightMode(boolean nightMode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0 for the service side's non-zero test.
                    _data.writeInt(((nightMode)?(1):(0)));
                    mRemote.transact(Stub.TRANSACTION_setNightMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setPlaybackWhenAutoNextReady(boolean orderEnable) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded the same way; the argument keeps the name orderEnable here while the
                    // method name differs, which the wire format does not depend on.
                    _data.writeInt(((orderEnable)?(1):(0)));
                    mRemote.transact(Stub.TRANSACTION_setPlaybackWhenAutoNextReady, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setSurface(android.view.Surface surface) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null surface is sent as a 0 marker only, which the setSurface branch turns
                    // back into null.
                    if ((surface != null)) {
                        _data.writeInt(1);
                        // Flags 0 keeps the caller's Surface valid after writing; a return-value
                        // flag would let the Surface release itself after writing.
                        surface.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setSurface, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startTimingOff(int type, long delay) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // type is written before delay, the order in which the startTimingOff branch
                    // reads them.
                    _data.writeInt(type);
                    _data.writeLong(delay);
                    mRemote.transact(Stub.TRANSACTION_startTimingOff, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void shutDownTimingOff() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Carries only the token; the reply holds just the exception header.
                    mRemote.transact(Stub.TRANSACTION_shutDownTimingOff, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION, which is 1, and run up to 30 for
         * shutDownTimingOff. Stub and Proxy both read these constants, so a method's code is its
         * position in this list, and inserting or reordering an entry shifts the code of every
         * later method.
         */
        static final int TRANSACTION_addListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_removeListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_prepare = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getLesson = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getDuration = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getPosition = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getSpeed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_setSpeed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getSubtitleMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_setSubtitleMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_isEnded = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_isIdling = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_isLoading = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_isPlaying = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_isRepeatModeEnable = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_setRepeatModeEnable = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_isResourceCached = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_next = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_prev = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_tryNext = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_pause = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_resume = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_toggle = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_stop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_seek = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_setNightMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_setPlaybackWhenAutoNextReady = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_setSurface = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_startTimingOff = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
        /**
         * Highest code in use; a new method appended after it would take FIRST_CALL_TRANSACTION +
         * 30 and leave the existing codes unchanged.
         */
        static final int TRANSACTION_shutDownTimingOff = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
    }

    /**
     * Through a Proxy, each method below can throw RemoteException. On a local Stub it runs
     * directly, and no transport failure can occur.
     */
    void addListener(ExtensiveListener listener) throws android.os.RemoteException;

    void removeListener(ExtensiveListener listener) throws android.os.RemoteException;

    /**
     * Remote callers pass the Lesson by value through its Parcelable form, and null is allowed by
     * the framing.
     */
    void prepare(Lesson lesson) throws android.os.RemoteException;

    /**
     * May return null; the marker int in the reply distinguishes null from an empty Lesson.
     */
    Lesson getLesson() throws android.os.RemoteException;

    long getDuration() throws android.os.RemoteException;

    long getPosition() throws android.os.RemoteException;

    float getSpeed() throws android.os.RemoteException;

    void setSpeed(float speed) throws android.os.RemoteException;

    /**
     * Returned as a plain int with no named set of values in this interface.
     */
    int getSubtitleMode() throws android.os.RemoteException;

    void setSubtitleMode(int mode) throws android.os.RemoteException;

    boolean isEnded() throws android.os.RemoteException;

    boolean isIdling() throws android.os.RemoteException;

    boolean isLoading() throws android.os.RemoteException;

    boolean isPlaying() throws android.os.RemoteException;

    boolean isRepeatModeEnable() throws android.os.RemoteException;

    void setRepeatModeEnable(boolean enable) throws android.os.RemoteException;

    boolean isResourceCached() throws android.os.RemoteException;

    void next() throws android.os.RemoteException;

    void prev() throws android.os.RemoteException;

    void tryNext() throws android.os.RemoteException;

    void pause() throws android.os.RemoteException;

    void resume() throws android.os.RemoteException;

    void toggle() throws android.os.RemoteException;

    void stop() throws android.os.RemoteException;

    /**
     * The position crosses unchanged as a long in both directions of the framing.
     */
    void seek(long position) throws android.os.RemoteException;

    void setNightMode(boolean nightMode) throws android.os.RemoteException;

    void setPlaybackWhenAutoNextReady(boolean orderEnable) throws android.os.RemoteException;

    /**
     * A null surface is allowed by the framing and reaches the implementation as null.
     */
    void setSurface(android.view.Surface surface) throws android.os.RemoteException;

    /**
     * type and delay are carried unchanged as an int followed by a long.
     */
    void startTimingOff(int type, long delay) throws android.os.RemoteException;

    void shutDownTimingOff() throws android.os.RemoteException;

}
