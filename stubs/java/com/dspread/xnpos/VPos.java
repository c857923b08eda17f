// Stand-in for com.dspread.xnpos.VPos (DSPread xnpos SDK): the base of a transport to the reader.
package com.dspread.xnpos;

import android.content.Context;

public abstract class VPos {
    private volatile boolean cancelled;

    public abstract boolean connect();

    public abstract void disconnect();

    public abstract byte[] readFrame();

    public abstract void write(byte[] data);

    public abstract boolean isHardwareBased();

    public abstract String getSerialNumber();

    public abstract void release();

    public abstract void setDeviceName(String deviceName);

    public abstract boolean isAvailable(Context context);

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
