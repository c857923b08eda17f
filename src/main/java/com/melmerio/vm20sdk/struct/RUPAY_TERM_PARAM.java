/*
 * Holds terminal capability settings as three byte arrays and three single-byte flags, and
 * serializes them to a packed byte layout. size() gives the buffer length, toBytes fills it in
 * declaration order, and toBean reads it back at the same offsets. The array setters clear and
 * then copy into the fixed-length buffers, so those lengths stay at 3, 5 and 128.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.ByteUtils;

public class RUPAY_TERM_PARAM {

    public byte[] Capability=new byte[3];
    public byte[] ExCapability=new byte[5];
    public byte bCheckBlacklist;
    public byte ForceOnline;
    public byte MaxTornTime;
    public byte[] reserved=new byte[128];


    public byte[] getCapability() {
        return Capability;
    }

    public void setCapability(byte[] capability) {
        // Copies at most three bytes into the capability buffer. Bytes not covered by the input
        // are zero from the memset.
        int len=(this.Capability.length>capability.length)?capability.length:this.Capability.length;
        ByteUtils.memset(this.Capability,0,this.Capability.length);
        System.arraycopy(capability,0,this.Capability,0,len);
    }

    public byte[] getExCapability() {
        return ExCapability;
    }

    public void setExCapability(byte[] exCapability) {
        // Same bounded copy for five bytes. A null argument throws NullPointerException.
        int len=(this.ExCapability.length>exCapability.length)?exCapability.length:this.ExCapability.length;
        ByteUtils.memset(this.ExCapability,0,this.ExCapability.length);
        System.arraycopy(exCapability,0,this.ExCapability,0,len);
    }

    public byte getbCheckBlacklist() {
        return bCheckBlacklist;
    }

    public void setbCheckBlacklist(byte bCheckBlacklist) {
        this.bCheckBlacklist = bCheckBlacklist;
    }

    public byte getForceOnline() {
        return ForceOnline;
    }

    public void setForceOnline(byte forceOnline) {
        ForceOnline = forceOnline;
    }

    public byte getMaxTornTime() {
        return MaxTornTime;
    }

    public void setMaxTornTime(byte maxTornTime) {
        MaxTornTime = maxTornTime;
    }

    public byte[] getReserved() {
        return reserved;
    }

    public void setReserved(byte[] reserved) {
        // Bounded to 128 bytes. Longer input is truncated and shorter input leaves zeros after it.
        int len=(this.reserved.length>reserved.length)?reserved.length:this.reserved.length;
        ByteUtils.memset(this.reserved,0,this.reserved.length);
        System.arraycopy(reserved,0,this.reserved,0,len);
    }

    /**
     * Layout offsets are Capability 0-2, ExCapability 3-7, bCheckBlacklist 8, ForceOnline 9,
     * MaxTornTime 10, reserved 11-138, and pad 139.
     */
    public byte[] toBytes() {
        //对象各个属性的字节码长度之和==size会导致数据错乱,因为系统为了加快运行速度需要布局对齐
        byte[] ret = new byte[this.size()];
        int index = 0;
        byte[] bytesCapability = getCapability();
        System.arraycopy(bytesCapability, 0, ret, index, bytesCapability.length);
        index += bytesCapability.length;
        byte[] bytesExCapability = getExCapability();
        System.arraycopy(bytesExCapability, 0, ret, index, bytesExCapability.length);
        index += bytesExCapability.length;
        byte[] bytesbCheckBlacklist = {getbCheckBlacklist()};
        System.arraycopy(bytesbCheckBlacklist, 0, ret, index, bytesbCheckBlacklist.length);
        index += bytesbCheckBlacklist.length;
        byte[] bytesForceOnline = {getForceOnline()};
        System.arraycopy(bytesForceOnline, 0, ret, index, bytesForceOnline.length);
        index += bytesForceOnline.length;
        byte[] bytesMaxTornTime = {getMaxTornTime()};
        System.arraycopy(bytesMaxTornTime, 0, ret, index, bytesMaxTornTime.length);
        index += bytesMaxTornTime.length;
        byte[] bytesreserved = getReserved();
        System.arraycopy(bytesreserved, 0, ret, index, bytesreserved.length);
        index += bytesreserved.length;
        //最后不足4位的补齐
        int temp = index % 4;
        // 139 % 4 is 3, so one zero byte is appended at offset 139. The new array is already zero
        // there.
        if (temp != 0) {
            byte[] bytes = new byte[4 - temp];
            System.arraycopy(bytes, 0, ret, index, bytes.length);
        }
        return ret;
    }

    /**
     * 3+5+1+1+1+128 is 139, which rounds up to 140. The order of the terms is irrelevant here, but
     * toBytes and toBean depend on declaration order.
     */
    public int size() {
        int count = 0;
        count += Capability.length;
        count += ExCapability.length;
        count += 1;
        count += 1;
        count += 1;
        count += reserved.length;

        //最后不足4位的补齐
        int temp = count % 4;
        if (temp != 0) {
            count += 4 - temp;
        }
        return count;
    }

    /**
     * data must contain at least 139 bytes, or arraycopy throws IndexOutOfBoundsException. The
     * array fields are replaced with new arrays.
     */
    public void toBean(byte[] data) {
        int index = 0;
        byte[] bytesCapability = new byte[this.Capability.length];
        System.arraycopy(data, index, bytesCapability, 0, bytesCapability.length);
        this.Capability = bytesCapability;
        index += bytesCapability.length;
        byte[] bytesExCapability = new byte[this.ExCapability.length];
        System.arraycopy(data, index, bytesExCapability, 0, bytesExCapability.length);
        this.ExCapability = bytesExCapability;

        index += bytesExCapability.length;
        byte[] bytesbCheckBlacklist = new byte[1];
        System.arraycopy(data, index, bytesbCheckBlacklist, 0, bytesbCheckBlacklist.length);
        // Assigns the field directly instead of calling the setter, with the same effect for a
        // single byte.
        this.bCheckBlacklist=bytesbCheckBlacklist[0];

        index += bytesbCheckBlacklist.length;
        byte[] bytesForceOnline = new byte[1];
        System.arraycopy(data, index, bytesForceOnline, 0, bytesForceOnline.length);
        this.ForceOnline=bytesForceOnline[0];
        index += bytesForceOnline.length;
        byte[] bytesMaxTornTime = new byte[1];
        System.arraycopy(data, index, bytesMaxTornTime, 0, bytesMaxTornTime.length);
        this.MaxTornTime=bytesMaxTornTime[0];
        index += bytesMaxTornTime.length;
        byte[] bytesreserved = new byte[this.reserved.length];
        System.arraycopy(data, index, bytesreserved, 0, bytesreserved.length);
        this.reserved = bytesreserved;
        index += bytesreserved.length;
    }


}
