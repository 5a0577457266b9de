/*
 * Receives fetch-status updates over Binder and forwards them to a wrapped IFetchObserver.
 * onTransact handles transaction code 1. It checks the interface token, rebuilds a FetchStatus
 * from the incoming parcel with its serializer, and passes it to updateStatus, which hands it to
 * the wrapped observer. It then writes an empty reply.
 */
package com.github.kr328.clash.service.remote;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.compose.ui.platform.EncodeHelper;

import com.github.kr328.clash.core.model.FetchStatus;
import com.github.kr328.clash.core.model.FetchStatus$$serializer;

import kotlin.Unit;

public final class IFetchObserverDelegate extends Binder implements IFetchObserver {
    public static final int $r8$clinit = 0;
    public final IFetchObserver $$delegate_0;

    public IFetchObserverDelegate(IFetchObserver delegate) {
        this.$$delegate_0 = delegate;
    }

    @Override
    public final String getInterfaceDescriptor() {
        return "com.github.kr328.clash.service.remote.IFetchObserver";
    }

    @Override
    public final boolean onTransact(int code, Parcel dataIn, Parcel dataOut, int flag) throws RemoteException {
        // Only code 1 is handled here; every other code falls back to Binder's own handling.
        if (code != 1) {
            return super.onTransact(code, dataIn, dataOut, flag);
        }
        if (dataOut == null) {
            return false;
        }
        // Throws SecurityException if the caller wrote a different interface token, so the status
        // is read only from matching callers.
        dataIn.enforceInterface(getInterfaceDescriptor());
        FetchStatus status = (FetchStatus) FetchStatus$$serializer.INSTANCE.deserialize(new EncodeHelper(dataIn));
        updateStatus(status);
        Unit unit = Unit.INSTANCE;
        // The caller expects this no-exception header in the reply before any result.
        dataOut.writeNoException();
        return true;
    }

    @Override // com.github.kr328.clash.service.remote.IFetchObserver
    public final void updateStatus(FetchStatus status) {
        this.$$delegate_0.updateStatus(status);
    }
}
