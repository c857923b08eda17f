package com.melmerio.vm20sdk.struct;

/**
 * A structure exchanged with the reader as a fixed-size byte image.
 */
public interface StructInterface {
    byte[] toBytes();

    /**
     * Length in bytes of the fixed-size image.
     */
    int size();

    void toBean(byte[] data);
}
