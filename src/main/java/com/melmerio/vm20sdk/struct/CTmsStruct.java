/*
 * Packs a fixed-layout record of terminal and host settings into a byte buffer and unpacks it
 * again. Ten byte-array fields are laid end to end in declaration order. An integer timeout
 * follows them, with no separators or length prefixes. size() sums the current array lengths plus
 * 4 bytes for the timeout and rounds up to a multiple of 4. toBytes() allocates exactly that many
 * bytes, and toBean() reads the fields back in the same order, so a change to field order or
 * lengths must be made in all three methods together.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.CommonConvert;

public class CTmsStruct {

    /**
     * Each array length fixes the width of its slot in the buffer; bytes the caller does not fill
     * stay zero from the array's initialisation.
     */
    public byte[] version = new byte[32];
    public byte[] sn = new byte[18];
    public byte[] manufacturer = new byte[15];
    public byte[] deviceType = new byte[8];
    public byte[] merNo = new byte[32];
    public byte[] termNo = new byte[32];
    public byte[] hostIP = new byte[16];
    public byte[] hostPort = new byte[8];
    public byte[] hostDomainName = new byte[64];
    public byte[] oldAppVer = new byte[26];
    /**
     * Occupies the 4 bytes after oldAppVer, starting at offset 251, in both size() and toBean().
     */
    public int tradeTimeoutValue;

    /**
     * Each copy starts where the previous field ended, so the offset after oldAppVer is
     * 32+18+15+8+32+32+16+8+64+26 = 251.
     */
    public byte[] toBytes() {
        int offset = 0;
        byte[] structVbi = new byte[size()];
        System.arraycopy(version, 0, structVbi, offset, version.length);
        offset += version.length;
        System.arraycopy(sn, 0, structVbi, offset, sn.length);
        offset += sn.length;
        System.arraycopy(manufacturer, 0, structVbi, offset, manufacturer.length);
        offset += manufacturer.length;
        System.arraycopy(deviceType, 0, structVbi, offset, deviceType.length);
        offset += deviceType.length;
        System.arraycopy(merNo, 0, structVbi, offset, merNo.length);
        offset += merNo.length;
        System.arraycopy(termNo, 0, structVbi, offset, termNo.length);
        offset += termNo.length;
        System.arraycopy(hostIP, 0, structVbi, offset, hostIP.length);
        offset += hostIP.length;
        System.arraycopy(hostPort, 0, structVbi, offset, hostPort.length);
        offset += hostPort.length;
        System.arraycopy(hostDomainName, 0, structVbi, offset, hostDomainName.length);
        offset += hostDomainName.length;
        System.arraycopy(oldAppVer, 0, structVbi, offset, oldAppVer.length);
        offset += oldAppVer.length;
        // The number of timeout bytes copied is whatever longToBytes returns, placed from offset
        // 251 onward.
        byte[] tradeTimeout = CommonConvert.longToBytes(tradeTimeoutValue);
        System.arraycopy(tradeTimeout, 0, structVbi, offset, tradeTimeout.length);
        offset += 2;
        // 结构体四字节对齐 占位
        int num = offset % 4;
        // The buffer comes from new byte[], so it is already zero-filled; copying a fresh zero
        // array keeps the padding bytes at zero.
        if (num != 0) {
            byte[] bytes = new byte[4 - num];
            System.arraycopy(bytes, 0, structVbi, offset, bytes.length);
        }
        return structVbi;
    }

    /**
     * With the declared lengths, 251 array bytes plus 4 for the timeout gives 255; 255 % 4 = 3, so
     * 1 padding byte is added and the result is 256. Because the sum uses the current array
     * lengths, replacing a public array with one of another length changes both the size and every
     * later offset.
     */
    public int size() {
        int structSize = version.length + sn.length + manufacturer.length + deviceType.length + merNo.length + termNo.length + hostIP.length + hostPort.length + hostDomainName.length + oldAppVer.length + 4;
        // 结构体四字节对齐 占位
        int num = structSize % 4;
        if (num != 0) {
            return structSize + (4 - num);
        } else {
            return structSize;
        }
    }

    /**
     * The input must hold at least 255 bytes (251 array bytes plus the 4-byte timeout), or
     * System.arraycopy throws IndexOutOfBoundsException. Each field gets a newly allocated array
     * rather than being filled in place, so references taken before the call keep their old
     * contents. Trailing padding is not read.
     */
    public void toBean(byte[] bytes) {
        int offset = 0;
        byte[] bytes_version = new byte[version.length];
        System.arraycopy(bytes, offset, bytes_version, 0, bytes_version.length);
        version = bytes_version;
        offset += bytes_version.length;
        byte[] bytes_sn = new byte[sn.length];
        System.arraycopy(bytes, offset, bytes_sn, 0, bytes_sn.length);
        sn = bytes_sn;
        offset += bytes_sn.length;
        byte[] bytes_manufacturer = new byte[manufacturer.length];
        System.arraycopy(bytes, offset, bytes_manufacturer, 0, bytes_manufacturer.length);
        manufacturer = bytes_manufacturer;
        offset += bytes_manufacturer.length;
        byte[] bytes_deviceType = new byte[deviceType.length];
        System.arraycopy(bytes, offset, bytes_deviceType, 0, bytes_deviceType.length);
        deviceType = bytes_deviceType;
        offset += bytes_deviceType.length;
        byte[] bytes_merNo = new byte[merNo.length];
        System.arraycopy(bytes, offset, bytes_merNo, 0, bytes_merNo.length);
        merNo = bytes_merNo;
        offset += bytes_merNo.length;
        byte[] bytes_termNo = new byte[termNo.length];
        System.arraycopy(bytes, offset, bytes_termNo, 0, bytes_termNo.length);
        termNo = bytes_termNo;
        offset += bytes_termNo.length;
        byte[] bytes_hostIP = new byte[hostIP.length];
        System.arraycopy(bytes, offset, bytes_hostIP, 0, bytes_hostIP.length);
        hostIP = bytes_hostIP;
        offset += bytes_hostIP.length;
        byte[] bytes_hostPort = new byte[hostPort.length];
        System.arraycopy(bytes, offset, bytes_hostPort, 0, bytes_hostPort.length);
        hostPort = bytes_hostPort;
        offset += bytes_hostPort.length;
        byte[] bytes_hostDomainName = new byte[hostDomainName.length];
        System.arraycopy(bytes, offset, bytes_hostDomainName, 0, bytes_hostDomainName.length);
        hostDomainName = bytes_hostDomainName;
        offset += bytes_hostDomainName.length;
        byte[] bytes_oldAppVer = new byte[oldAppVer.length];
        System.arraycopy(bytes, offset, bytes_oldAppVer, 0, bytes_oldAppVer.length);
        oldAppVer = bytes_oldAppVer;
        offset += bytes_oldAppVer.length;
        byte[] tradeTimeout = new byte[4];
        System.arraycopy(bytes, offset, tradeTimeout, 0, tradeTimeout.length);
        tradeTimeoutValue = CommonConvert.bytesToInt(tradeTimeout);
    }
}
