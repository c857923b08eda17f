/*
 * Holds a fixed-layout record of one-byte flags, a 5-byte array and a 128-byte reserved block, and
 * converts it to and from a flat byte array. toBytes writes the fields in declaration order into a
 * buffer sized by size(), which rounds the 139 field bytes up to 140. toBean reads the same order
 * back from offset 0 and ignores the padding. The array setters copy into the existing arrays and
 * toBean allocates arrays of the current lengths, so both array lengths stay fixed, which the
 * offsets in all three conversion methods rely on.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.ByteUtils;

public class MIR_TERM_PARAM {
    public byte ucCheckBlacklist;  //是否检查黑名单
    public byte[] ExCapability=new byte[5];  //终端扩展功能
    public byte bCheckBlacklist; //是否终端黑名单检查
    public byte ForceOnline;  //是否强制联机
    public byte GetDataPIN;
    public byte SupportPSESel;  //是否支持PSE选择
    public byte bSupportAccTypeSel;  //是否支持帐号类型选择
    public byte[] reserved=new byte[128]; //预留

    public byte getUcCheckBlacklist() {
        return ucCheckBlacklist;
    }

    public void setUcCheckBlacklist(byte ucCheckBlacklist) {
        this.ucCheckBlacklist = ucCheckBlacklist;
    }

    /**
     * Returns the field's own array, so writes by the caller change this record and what toBytes
     * emits.
     */
    public byte[] getExCapability() {
        return ExCapability;
    }

    /**
     * Zeroes the 5 stored bytes, then copies min(own length, argument length) bytes. A 3-byte
     * argument fills bytes 0 to 2 and leaves 3 and 4 at zero, while a 7-byte argument is cut to
     * its first 5 bytes. A null argument throws when its length is read.
     */
    public void setExCapability(byte[] ExCapability) {
        byte[] tmp;
        if(this.ExCapability.length>ExCapability.length){
            tmp=new byte[ExCapability.length];
        }else {
            tmp=new byte[this.ExCapability.length];
        }
        ByteUtils.memset(this.ExCapability,0,this.ExCapability.length);
        System.arraycopy(ExCapability,0,this.ExCapability,0,tmp.length);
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

    public byte getGetDataPIN() {
        return GetDataPIN;
    }

    public void setGetDataPIN(byte getDataPIN) {
        GetDataPIN = getDataPIN;
    }

    public byte getSupportPSESel() {
        return SupportPSESel;
    }

    public void setSupportPSESel(byte supportPSESel) {
        SupportPSESel = supportPSESel;
    }

    public byte getbSupportAccTypeSel() {
        return bSupportAccTypeSel;
    }

    public void setbSupportAccTypeSel(byte bSupportAccTypeSel) {
        this.bSupportAccTypeSel = bSupportAccTypeSel;
    }

    public byte[] getReserved() {
        return reserved;
    }

    /**
     * Same clear-then-copy rule as setExCapability, bounded by the 128-byte reserved array.
     */
    public void setReserved(byte[] reserved) {
        byte[] tmp;
        if(this.reserved.length>reserved.length){
            tmp=new byte[reserved.length];
        }else {
            tmp=new byte[this.reserved.length];
        }
        ByteUtils.memset(this.reserved,0,this.reserved.length);
        System.arraycopy(reserved,0,this.reserved,0,tmp.length);
    }

    /**
     * Decodes fields at fixed offsets: flag at 0, ExCapability at 1 to 5, five flags at 6 to 10,
     * reserved at 11 to 138. value must hold at least 139 bytes or arraycopy throws; any trailing
     * padding byte is not read.
     */
    public void toBean(byte []value){
        int offset=0;
        byte[] tmp;
        tmp=new byte[1];
        System.arraycopy(value,offset,tmp,0,tmp.length);
        this.ucCheckBlacklist=tmp[0];
        offset+=tmp.length;
        // A fresh array of the current length replaces ExCapability, so the layout length is kept.
        tmp=new byte[ExCapability.length];
        System.arraycopy(value,offset,tmp,0,tmp.length);
        this.ExCapability=tmp;
        offset+=tmp.length;
        tmp=new byte[1];
        System.arraycopy(value,offset,tmp,0,tmp.length);
        this.bCheckBlacklist=tmp[0];
        offset+=tmp.length;
        tmp=new byte[1];
        System.arraycopy(value,offset,tmp,0,tmp.length);
        this.ForceOnline=tmp[0];
        offset+=tmp.length;
        tmp=new byte[1];
        System.arraycopy(value,offset,tmp,0,tmp.length);
        this.GetDataPIN=tmp[0];
        offset+=tmp.length;
        tmp=new byte[1];
        System.arraycopy(value,offset,tmp,0,tmp.length);
        this.SupportPSESel=tmp[0];
        offset+=tmp.length;
        tmp=new byte[1];
        System.arraycopy(value,offset,tmp,0,tmp.length);
        this.bSupportAccTypeSel=tmp[0];
        offset+=tmp.length;
        tmp=new byte[reserved.length];
        System.arraycopy(value,offset,tmp,0,tmp.length);
        this.reserved=tmp;
        offset+=tmp.length;
    }

    /**
     * Each single-byte field is wrapped in a one-element array so every field goes through the
     * same arraycopy and offset step.
     */
    public byte[] toBytes(){
        byte[]  value=new byte[size()];
        int offset=0;
        byte[] tmp;
        tmp=new byte[]{ucCheckBlacklist};
        System.arraycopy(tmp,0,value,offset,tmp.length);
        offset+=tmp.length;
        tmp=new byte[ExCapability.length];
        System.arraycopy(ExCapability,0,value,offset,tmp.length);
        offset+=tmp.length;
        tmp=new byte[]{bCheckBlacklist};
        System.arraycopy(tmp,0,value,offset,tmp.length);
        offset+=tmp.length;
        tmp=new byte[]{ForceOnline};
        System.arraycopy(tmp,0,value,offset,tmp.length);
        offset+=tmp.length;
        tmp=new byte[]{GetDataPIN};
        System.arraycopy(tmp,0,value,offset,tmp.length);
        offset+=tmp.length;
        tmp=new byte[]{SupportPSESel};
        System.arraycopy(tmp,0,value,offset,tmp.length);
        offset+=tmp.length;
        tmp=new byte[]{bSupportAccTypeSel};
        System.arraycopy(tmp,0,value,offset,tmp.length);
        offset+=tmp.length;
        tmp=new byte[reserved.length];
        System.arraycopy(reserved,0,value,offset,tmp.length);
        offset+=tmp.length;
        // offset is 139 here, so one zero byte is copied to reach 140. The buffer from size() is
        // already zero-filled, so this only advances offset to match size().
        if(offset%4!=0){
            tmp=new byte[(4-(offset%4))];
            System.arraycopy(tmp,0,value,offset,tmp.length);
            offset+=tmp.length;
        }
        return value;
    }

    /**
     * Must list the same fields in the same order as toBytes and toBean; a field added to only one
     * of them shifts every later offset.
     */
    public int size(){
        int offset=0;
        offset+=1;
        offset+=ExCapability.length;
        offset+=1;
        offset+=1;
        offset+=1;
        offset+=1;
        offset+=1;
        offset+=reserved.length;
        // pad to a multiple of 4 bytes
        if(offset%4!=0){
            offset+=(4-(offset%4));
        }
        return offset;
    }
}
