/*
 * Holds a calendar date as a 2-byte year plus month, day and day-of-week bytes, and converts it to
 * and from an 8-byte buffer. toBytes() writes year at offsets 0–1, mon at 2, day at 3 and dow at
 * 4, then leaves three zero bytes. toBean() reads the same five bytes back without any range
 * check.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.CommonConvert;

public class DateUser implements StructInterface {

    // 2000
    private short year;
    // 1-12
    private byte mon;
    // 1-31
    private byte day;
    // 0- sun 1-6
    private byte dow;

    public short getYear() {
        return year;
    }

    public void setYear(short year) {
        this.year = year;
    }

    public byte getMon() {
        return mon;
    }

    public void setMon(byte mon) {
        this.mon = mon;
    }

    public byte getDay() {
        return day;
    }

    public void setDay(byte day) {
        this.day = day;
    }

    public byte getDow() {
        return dow;
    }

    public void setDow(byte dow) {
        this.dow = dow;
    }

    @Override
    public byte[] toBytes() {
        int offset = 0;
        byte[] mcBytes = new byte[size()];

        byte[] bytes = CommonConvert.shortToBytes(year);
        System.arraycopy(bytes, 0, mcBytes, offset, bytes.length);
        offset += 2;
        byte[] monByte = {mon};
        System.arraycopy(monByte, 0, mcBytes, offset, monByte.length);
        offset += monByte.length;

        byte[] dayByte = {day};
        System.arraycopy(dayByte, 0, mcBytes, offset, dayByte.length);
        offset += dayByte.length;

        byte[] dowByte = {dow};
        System.arraycopy(dowByte, 0, mcBytes, offset, dowByte.length);
        offset += dowByte.length;
        // 结构体四字节对齐 占位
        int num = offset % 4;
        if (num != 0) {
            byte[] padBytes = new byte[4 - num];
            System.arraycopy(padBytes, 0, mcBytes, offset, padBytes.length);
        }
        return mcBytes;
    }

    @Override
    public void toBean(byte[] structBean) {
        int offset = 0;
        byte[] yearBeans = new byte[2];
        System.arraycopy(structBean, offset, yearBeans, 0, yearBeans.length);
        this.year = CommonConvert.bytesToShort(yearBeans);
        offset += 2;

        byte[] monBeans = new byte[1];
        System.arraycopy(structBean, offset, monBeans, 0, monBeans.length);
        this.mon = monBeans[0];
        offset += monBeans.length;

        byte[] dayBeans = new byte[1];
        System.arraycopy(structBean, offset, dayBeans, 0, dayBeans.length);
        this.day = dayBeans[0];
        offset += dayBeans.length;

        byte[] bytes = new byte[1];
        System.arraycopy(structBean, offset, bytes, 0, bytes.length);
        this.dow = bytes[0];
        offset += bytes.length;
    }

    @Override
    public int size() {
        return 8;
    }
}
