// Stand-in for com.dspread.xnpos.bl (DSPread xnpos SDK, obfuscated name): the base of a serial link to the reader.
package com.dspread.xnpos;

public abstract class bl {
    protected volatile boolean stopped;

    public abstract boolean c();

    public abstract void b(String devicePath);

    public abstract void d();

    public abstract void j();

    public abstract void a(byte[] data);

    public abstract byte[] f();

    public abstract String h();

    public abstract boolean i();

    /** Marks the link as being stopped. */
    public void h(boolean stop) {
        stopped = stop;
    }
}
