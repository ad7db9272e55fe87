/*
 * Defines the callbacks the playback core uses to report state to a screen, and carries each call
 * across a Binder boundary. A holder of an IBinder goes through Stub.asInterface. That returns the
 * local object when it lives in the same process, or a Proxy otherwise. Each Proxy method writes
 * the interface token and its arguments into a Parcel and calls transact with a fixed code. On the
 * receiving side, Stub.onTransact checks the token, reads the arguments back in the same order,
 * calls the matching method and writes an empty-exception reply. Codes, argument order and null
 * flags are shared by both sides and must change together.
 */
package com.solvilix.listen.learning.extensive.core;

import com.solvilix.listen.learning.extensive.model.Lesson;

/**
 * 播放内核向界面回报状态的接口
 * 与 aidl 工具生成的代码同形: Stub 在服务端实现, Proxy 经 Binder 跨进程调用.
 */
public interface ExtensiveListener extends android.os.IInterface {

    /**
     * Receiving side: a subclass implements the listener methods, and Binder hands each incoming
     * transaction to onTransact, which unpacks it into one of those calls.
     */
    abstract class Stub extends android.os.Binder implements ExtensiveListener {
        /**
         * The token that each Proxy call writes first and each onTransact case checks; both sides
         * must use this exact string or enforceInterface rejects the call.
         */
        private static final java.lang.String DESCRIPTOR = "com.solvilix.listen.learning.extensive.core.ExtensiveListener";

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in asInterface can
            // hand it straight back to callers in the same process, with no parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a raw IBinder into a listener: null gives null, a binder that belongs to this
         * process gives back the Stub itself, and anything else is wrapped in a Proxy.
         */
        public static ExtensiveListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test covers a local object registered under the same descriptor but
            // of another type; such an object falls through to a Proxy.
            if (((iin != null) && (iin instanceof ExtensiveListener))) {
                return ((ExtensiveListener) iin);
            }
            // A binder from another process lands here, so every call on the result is parceled
            // and blocks on transact.
            return new ExtensiveListener.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // A Stub is its own Binder, so handing this out lets the core send calls back to it.
            return this;
        }

        /**
         * Dispatches one incoming transaction by its code. Each case reads arguments in exactly
         * the order the matching Proxy method wrote them, calls the method, then writes the
         * empty-exception header that the Proxy's readException consumes. Returning true tells
         * Binder the code was handled.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the standard descriptor query without checking a token, so any
                    // caller can learn which interface this binder serves.
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getId: {
                    // Parcels whose leading token differs from DESCRIPTOR are rejected here,
                    // before any argument is read.
                    data.enforceInterface(descriptor);
                    String _result = this.getId();
                    reply.writeNoException();
                    // This is the only case that puts a payload in the reply; the Proxy's getId
                    // reads this string after readException.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_onPlay: {
                    data.enforceInterface(descriptor);
                    Lesson _arg0;
                    // A leading int flags whether a Lesson follows. A 0 means the caller passed
                    // null and no Lesson bytes follow. Any other value means a Lesson was written
                    // with writeToParcel and is rebuilt through its CREATOR.
                    _arg0 = ((0!=data.readInt())?Lesson.CREATOR.createFromParcel(data):null);
                    this.onPlay(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPause: {
                    data.enforceInterface(descriptor);
                    // No arguments: the token check alone precedes the call.
                    this.onPause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBuffering: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    // Booleans travel as ints; the Proxy writes 1 or 0, and any nonzero value
                    // reads as true.
                    _arg0 = (0!=data.readInt());
                    this.onBuffering(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSeek: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    // Position is read before duration, matching the Proxy's write order; both are
                    // longs, so swapping the order on either side would swap the values without
                    // any error.
                    _arg0 = data.readLong();
                    long _arg1;
                    _arg1 = data.readLong();
                    this.onSeek(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSeekToCue: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    // A single long, read after the token.
                    this.onSeekToCue(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCompleted: {
                    data.enforceInterface(descriptor);
                    Lesson _arg0;
                    // Same presence flag as onPlay, so a null Lesson arrives as null.
                    _arg0 = ((0!=data.readInt())?Lesson.CREATOR.createFromParcel(data):null);
                    this.onCompleted(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLessonCompleted: {
                    data.enforceInterface(descriptor);
                    Lesson _arg0;
                    // Same payload shape as onCompleted; only the code decides which of the two
                    // methods runs.
                    _arg0 = ((0!=data.readInt())?Lesson.CREATOR.createFromParcel(data):null);
                    this.onLessonCompleted(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLessonChanged: {
                    data.enforceInterface(descriptor);
                    Lesson _arg0;
                    _arg0 = ((0!=data.readInt())?Lesson.CREATOR.createFromParcel(data):null);
                    this.onLessonChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // The int code comes first, then the message string, which may be null because
                    // readString returns null for a null written by writeString.
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    this.onError(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLearningStatusChanged: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    // Used time, then required time, both longs; only their order tells them
                    // apart.
                    _arg0 = data.readLong();
                    long _arg1;
                    _arg1 = data.readLong();
                    this.onLearningStatusChanged(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onVideoSizeChanged: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    float _arg2;
                    // Width and height as ints, then the ratio as a float, in that order.
                    _arg2 = data.readFloat();
                    this.onVideoSizeChanged(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCountDownTick: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    long _arg1;
                    // An int index followed by a long time left, mirroring the Proxy's
                    // onCountDownTick.
                    _arg1 = data.readLong();
                    this.onCountDownTick(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCountDownFinish: {
                    data.enforceInterface(descriptor);
                    // Takes no arguments; the token and the code alone identify this call.
                    this.onCountDownFinish();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onShutDownCountDown: {
                    data.enforceInterface(descriptor);
                    this.onShutDownCountDown();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not listed above go to Binder's own handling, which covers the
                    // system-reserved ones.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Sending side: stands in for a listener in another process and turns each method call
         * into a blocking transact on the remote binder.
         */
        private static class Proxy implements ExtensiveListener {
            /**
             * Target of every transact here, and what asBinder returns.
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
            public String getId() throws android.os.RemoteException {
                // Both parcels come from Parcel's pool and go back to it in the finally block,
                // even when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call: the thread waits until the remote getId
                    // returns, and a dead remote process surfaces as a RemoteException.
                    mRemote.transact(Stub.TRANSACTION_getId, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply; it must come
                    // before readString because the exception header precedes the result.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void onPlay(Lesson lesson) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and then the Lesson's fields, or 0 alone for null; Stub.onTransact
                    // reads the same flag to decide whether to call Lesson.CREATOR.
                    if ((lesson != null)) {
                        _data.writeInt(1);
                        lesson.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Blocks until the remote onPlay returns, so a slow listener holds up the
                    // calling thread as well.
                    mRemote.transact(Stub.TRANSACTION_onPlay, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPause() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Even with no arguments, the call is two-way and waits for the reply header.
                    mRemote.transact(Stub.TRANSACTION_onPause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onBuffering(boolean buffering) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0 because the Stub reads an int and treats nonzero as true.
                    _data.writeInt(((buffering)?(1):(0)));
                    mRemote.transact(Stub.TRANSACTION_onBuffering, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSeek(long position, long duration) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The order must match the Stub's reads: position, then duration.
                    _data.writeLong(position);
                    _data.writeLong(duration);
                    mRemote.transact(Stub.TRANSACTION_onSeek, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSeekToCue(long position) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A single long after the token.
                    _data.writeLong(position);
                    mRemote.transact(Stub.TRANSACTION_onSeekToCue, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCompleted(Lesson lesson) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same presence flag as onPlay; passing null is allowed and arrives as null on
                    // the other side.
                    if ((lesson != null)) {
                        _data.writeInt(1);
                        lesson.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onCompleted, _data, _reply, 0);
                    // An exception thrown by the remote onCompleted is rethrown here, on the
                    // caller's thread.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onLessonCompleted(Lesson lesson) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same encoding as onCompleted; only the transaction code below differs.
                    if ((lesson != null)) {
                        _data.writeInt(1);
                        lesson.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onLessonCompleted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onLessonChanged(Lesson lesson) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((lesson != null)) {
                        _data.writeInt(1);
                        lesson.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The payload matches onLessonCompleted, so the code alone picks which method
                    // runs on the other side.
                    mRemote.transact(Stub.TRANSACTION_onLessonChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(int code, String message) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    // A null message is allowed and arrives as null.
                    _data.writeString(message);
                    mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onLearningStatusChanged(long usedTime, long requiredTime) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Used time first, then required time.
                    _data.writeLong(usedTime);
                    _data.writeLong(requiredTime);
                    mRemote.transact(Stub.TRANSACTION_onLearningStatusChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height, float ratio) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(width);
                    _data.writeInt(height);
                    // The ratio is a float written after the two ints.
                    _data.writeFloat(ratio);
                    mRemote.transact(Stub.TRANSACTION_onVideoSizeChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCountDownTick(int index, long timeLeft) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int index goes before the long time left.
                    _data.writeInt(index);
                    _data.writeLong(timeLeft);
                    mRemote.transact(Stub.TRANSACTION_onCountDownTick, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCountDownFinish() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments beyond the token.
                    mRemote.transact(Stub.TRANSACTION_onCountDownFinish, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onShutDownCountDown() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Like onCountDownFinish, only the code separates this call from the other
                    // argument-free ones.
                    mRemote.transact(Stub.TRANSACTION_onShutDownCountDown, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Codes are contiguous offsets from FIRST_CALL_TRANSACTION, the first value Binder leaves
         * for application calls. Proxy and Stub must see the same numbering, or a call runs the
         * wrong method.
         */
        static final int TRANSACTION_getId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onPlay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onPause = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onBuffering = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onSeek = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onSeekToCue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_onCompleted = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_onLessonCompleted = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_onLessonChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_onError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_onLearningStatusChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_onVideoSizeChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_onCountDownTick = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_onCountDownFinish = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_onShutDownCountDown = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    }

    /**
     * The only call with a return value, so a remote caller blocks for and reads a string reply.
     */
    String getId() throws android.os.RemoteException;

    /**
     * The lesson may be null; the transport carries null through a presence flag.
     */
    void onPlay(Lesson lesson) throws android.os.RemoteException;

    void onPause() throws android.os.RemoteException;

    /**
     * Carried as an int, 1 or 0.
     */
    void onBuffering(boolean buffering) throws android.os.RemoteException;

    /**
     * Position and duration, both longs, in this order on the wire.
     */
    void onSeek(long position, long duration) throws android.os.RemoteException;

    void onSeekToCue(long position) throws android.os.RemoteException;

    void onCompleted(Lesson lesson) throws android.os.RemoteException;

    void onLessonCompleted(Lesson lesson) throws android.os.RemoteException;

    void onLessonChanged(Lesson lesson) throws android.os.RemoteException;

    /**
     * The message may be null.
     */
    void onError(int code, String message) throws android.os.RemoteException;

    void onLearningStatusChanged(long usedTime, long requiredTime) throws android.os.RemoteException;

    void onVideoSizeChanged(int width, int height, float ratio) throws android.os.RemoteException;

    /**
     * The index is sent as an int and the time left as a long.
     */
    void onCountDownTick(int index, long timeLeft) throws android.os.RemoteException;

    void onCountDownFinish() throws android.os.RemoteException;

    void onShutDownCountDown() throws android.os.RemoteException;

}
