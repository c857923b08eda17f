/*
 * Carries a modulus, exponent and random-value buffer, converted to and from a packed byte layout
 * through the StructInterface methods. toBytes writes modlen as four bytes, then the three arrays
 * and the length byte in declaration order. toBean reads them back at matching offsets. size()
 * pads the total to a multiple of four. Unlike the other records, the setters store the caller's
 * array reference, so the array lengths can change and size() follows them.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.CommonConvert;

/**
 * 结构说明： 记录IC卡RSA公钥
 *
 */
public class RsaPinkey implements StructInterface {
    /**
     * Serialized through CommonConvert.intToBytes into offsets 0 to 3. Nothing here ties it to the
     * actual length of mod.
     */
    public int modlen;
    public byte[] mod = new byte[256];
    public byte[] exp = new byte[4];
    public byte iccrandomlen;
    public byte[] iccrandom = new byte[8];

    public int getModlen() {
        return modlen;
    }

    public void setModlen(int modlen) {
        this.modlen = modlen;
    }

    public byte[] getMod() {
        return mod;
    }

    /**
     * Stores the reference without copying or checking length. Later changes by the caller show up
     * here, and a different length changes size() and every later offset.
     */
    public void setMod(byte[] mod) {
        this.mod = mod;
    }

    public byte[] getExp() {
        return exp;
    }

    public void setExp(byte[] exp) {
        this.exp = exp;
    }

    public byte getIccrandomlen() {
        return iccrandomlen;
    }

    public void setIccrandomlen(byte iccrandomlen) {
        this.iccrandomlen = iccrandomlen;
    }

    public byte[] getIccrandom() {
        return iccrandom;
    }

    public void setIccrandom(byte[] iccrandom) {
        this.iccrandom = iccrandom;
    }

    /**
     * With the default lengths, modlen fills 0-3, mod 4-259, exp 260-263, iccrandomlen 264, and
     * iccrandom 265-272. Bytes 273 to 275 are zero padding.
     */
    @Override
    public byte[] toBytes() {
        //对象各个属性的字节码长度之和==size会导致数据错乱,因为系统为了加快运行速度需要布局对齐
        byte[] ret = new byte[this.size()];
        int index = 0;
        byte[] bytesmodlen = CommonConvert.intToBytes(getModlen());
        System.arraycopy(bytesmodlen, 0, ret, index, bytesmodlen.length);
        index += 4;
        byte[] bytesmod = getMod();
        System.arraycopy(bytesmod, 0, ret, index, bytesmod.length);
        index += bytesmod.length;
        byte[] bytesexp = getExp();
        System.arraycopy(bytesexp, 0, ret, index, bytesexp.length);
        index += bytesexp.length;
        byte[] bytesiccrandomlen = {getIccrandomlen()};
        System.arraycopy(bytesiccrandomlen, 0, ret, index, bytesiccrandomlen.length);
        index += bytesiccrandomlen.length;
        byte[] bytesiccrandom = getIccrandom();
        System.arraycopy(bytesiccrandom, 0, ret, index, bytesiccrandom.length);
        index += bytesiccrandom.length;
        //最后不足4位的补齐
        int temp = index % 4;
        if (temp != 0) {
            byte[] bytes = new byte[4 - temp];
            System.arraycopy(bytes, 0, ret, index, bytes.length);
        }
        return ret;
    }

    /**
     * Totals 4+256+4+1+8, which is 273, and rounds up to 276. The array lengths come from the
     * current fields, so replaced arrays change the result.
     */
    @Override
    public int size() {
        int count = 0;
        count += 4;
        count += this.mod.length;
        count += this.exp.length;
        count += 1;
        count += this.iccrandom.length;

        //最后不足4位的补齐
        int temp = count % 4;
        if (temp != 0) {
            count += 4 - temp;
        }
        return count;
    }

    /**
     * Needs at least 273 bytes of data at the default lengths. modlen is decoded with
     * CommonConvert.bytesToInt, and each array is replaced with a fresh copy of its current
     * length.
     */
    @Override
    public void toBean(byte[] data) {
        int index = 0;
        byte[] bytesmodlen = new byte[4];
        System.arraycopy(data, index, bytesmodlen, 0, bytesmodlen.length);
        setModlen(CommonConvert.bytesToInt(bytesmodlen));
        index += 4;
        byte[] bytesmod = new byte[this.mod.length];
        System.arraycopy(data, index, bytesmod, 0, bytesmod.length);
        this.mod = bytesmod;
        index += bytesmod.length;
        byte[] bytesexp = new byte[this.exp.length];
        System.arraycopy(data, index, bytesexp, 0, bytesexp.length);
        this.exp = bytesexp;
        index += bytesexp.length;
        byte[] bytesiccrandomlen = new byte[1];
        System.arraycopy(data, index, bytesiccrandomlen, 0, bytesiccrandomlen.length);
        setIccrandomlen(bytesiccrandomlen[0]);
        index += bytesiccrandomlen.length;
        byte[] bytesiccrandom = new byte[this.iccrandom.length];
        System.arraycopy(data, index, bytesiccrandom, 0, bytesiccrandom.length);
        this.iccrandom = bytesiccrandom;
        index += bytesiccrandom.length;
    }
}
