// Stand-in for com.dspread.xnpos.A01Kernel (DSPread xnpos SDK's JNI kernel): reports the version of its native interface.
package com.dspread.xnpos;

public class A01Kernel {
    /** Version of the kernel interface this stand-in implements. */
    public static final int JNI_VERSION = 1;
    private static A01Kernel instance;

    public static synchronized A01Kernel getInstance() {
        if (instance == null) instance = new A01Kernel();
        return instance;
    }

    public int java_get_jni_version() {
        return JNI_VERSION;
    }
}
