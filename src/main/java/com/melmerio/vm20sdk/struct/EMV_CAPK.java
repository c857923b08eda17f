/*
 * Holds one CA public key record (RID, key index, hash and key algorithm indicators, modulus,
 * exponent, expiry date and check sum) in fixed-size fields and converts it to and from a flat
 * byte record. The full constructor and the array setters write into the preallocated arrays, so
 * the field widths stay fixed. toBytes, size and toBean share one field order and one set of
 * widths, giving a 284-byte record with no padding.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.ByteUtils;

public class EMV_CAPK {

    public EMV_CAPK() { }

    /**
     * The field arrays are passed to ByteUtils.memcpy as destinations, so each field keeps its own
     * preallocated array and length. The byte arguments are stored as given.
     */
    public EMV_CAPK(byte[] rid, byte keyID, byte hashInd, byte arithInd, byte moduLen, byte[] modul,
                    byte exponentLen, byte[] exponent, byte[] expDate, byte[] checkSum) {
        ByteUtils.memcpy(this.RID,rid);
        this.KeyID = keyID;
        this.HashInd = hashInd;
        this.ArithInd = arithInd;
        this.ModulLen = moduLen;
        ByteUtils.memcpy(this.Modul,modul);
        this.ExponentLen = exponentLen;
        ByteUtils.memcpy(this.Exponent,exponent);
        ByteUtils.memcpy(this.ExpDate,expDate);
        ByteUtils.memcpy(this.CheckSum,checkSum);
    }

    public byte[] RID = new byte[5];		/* Rid*/
    public byte KeyID;				/* CA public key index*/
    public byte HashInd;			/* Hash algorithm indicator*/
    public byte ArithInd;			/* Public key algorithm indicator*/
    /**
     * A byte, so a length such as 248 is held as -8 and must be read as unsigned (value & 0xFF)
     * when used as a count.
     */
    public byte ModulLen;			/* Modulus length*/
    /**
     * Fixed at 248 bytes; ModulLen tells how many of them the key actually uses.
     */
    public byte[] Modul = new byte[248];		/* Modulus*/
    public byte ExponentLen;		/* exponent length*/
    public byte[] Exponent = new byte[3];		/* Exponent*/
    public byte[] ExpDate = new byte[3];		/* Expiry date*/
    public byte[] CheckSum = new byte[20];		/* Check Sum*/

    public byte[] getRID() {
        return RID;
    }

    public void setRID(byte[] RID) {
        // Copies min(5, input length) bytes after clearing. A 3-byte input leaves bytes 3-4 zero,
        // and a longer one is truncated.
        int len = this.RID.length > RID.length ? RID.length : this.RID.length;
        ByteUtils.memset(this.RID, (byte) 0, this.RID.length);
        System.arraycopy(RID,0,this.RID,0,len);
    }

    public byte getKeyID() {
        return KeyID;
    }

    public void setKeyID(byte keyID) {
        KeyID = keyID;
    }

    public byte getHashInd() {
        return HashInd;
    }

    public void setHashInd(byte hashInd) {
        HashInd = hashInd;
    }

    public byte getArithInd() {
        return ArithInd;
    }

    public void setArithInd(byte arithInd) {
        ArithInd = arithInd;
    }

    public byte getModulLen() {
        return ModulLen;
    }

    public void setModulLen(byte modulLen) {
        ModulLen = modulLen;
    }

    public byte[] getModul() {
        return Modul;
    }

    public void setModul(byte[] modul) {
        // A modulus shorter than 248 bytes lands at the start with zeros after it. setModul does
        // not change ModulLen.
        int len = this.Modul.length > modul.length ? modul.length : this.Modul.length;
        ByteUtils.memset(this.Modul, (byte) 0, this.Modul.length);
        System.arraycopy(modul,0,this.Modul,0,len);
    }

    public byte getExponentLen() {
        return ExponentLen;
    }

    public void setExponentLen(byte exponentLen) {
        ExponentLen = exponentLen;
    }

    public byte[] getExponent() {
        return Exponent;
    }

    public void setExponent(byte[] exponent) {
        // Same rule with a 3-byte target: a 1-byte exponent leaves bytes 1-2 zero.
        int len = this.Exponent.length > exponent.length ? exponent.length : this.Exponent.length;
        ByteUtils.memset(this.Exponent, (byte) 0, this.Exponent.length);
        System.arraycopy(exponent,0,this.Exponent,0,len);
    }

    public byte[] getExpDate() {
        return ExpDate;
    }

    public void setExpDate(byte[] expDate) {
        int len = this.ExpDate.length > expDate.length ? expDate.length : this.ExpDate.length;
        ByteUtils.memset(this.ExpDate, (byte) 0, this.ExpDate.length);
        System.arraycopy(expDate,0,this.ExpDate,0,len);
    }

    public byte[] getCheckSum() {
        return CheckSum;
    }

    public void setCheckSum(byte[] checkSum) {
        // Copies at most 20 bytes into the cleared check sum array.
        int len = this.CheckSum.length > checkSum.length ? checkSum.length : this.CheckSum.length;
        ByteUtils.memset(this.CheckSum, (byte) 0, this.CheckSum.length);
        System.arraycopy(checkSum,0,this.CheckSum,0,len);
    }
    /**
     * Writes RID 0-4, KeyID 5, HashInd 6, ArithInd 7, ModulLen 8, Modul 9-256, ExponentLen 257,
     * Exponent 258-260, ExpDate 261-263 and CheckSum 264-283 into a zeroed buffer of size() bytes.
     */
    public byte[] toBytes(){
        byte data[] = new byte[size()];
        byte[] temp = new byte[RID.length];
        System.arraycopy(RID, 0, data, 0, RID.length);
        int offset = 0 + RID.length ;
        temp = new byte[1];
        temp[0] = KeyID;
        System.arraycopy(temp, 0, data, offset, temp.length);
        offset += temp.length;
        temp = new byte[1];
        temp[0] = HashInd;
        System.arraycopy(temp, 0, data, offset, temp.length);
        offset += temp.length;
        temp = new byte[1];
        temp[0] = ArithInd;
        System.arraycopy(temp, 0, data, offset, temp.length);
        offset += temp.length;
        temp = new byte[1];
        temp[0] = ModulLen;
        System.arraycopy(temp, 0, data, offset, temp.length);
        offset += temp.length;
        temp = new byte[Modul.length];
        System.arraycopy(Modul, 0, data, offset, Modul.length);
        offset += Modul.length ;
        temp = new byte[1];
        temp[0] = ExponentLen;
        System.arraycopy(temp, 0, data, offset, temp.length);
        offset += temp.length;
        temp = new byte[Exponent.length];
        System.arraycopy(Exponent, 0, data, offset, Exponent.length);
        offset += Exponent.length ;
        temp = new byte[ExpDate.length];
        System.arraycopy(ExpDate, 0, data, offset, ExpDate.length);
        offset += ExpDate.length ;
        temp = new byte[CheckSum.length];
        System.arraycopy(CheckSum, 0, data, offset, CheckSum.length);
        offset += CheckSum.length ;
        // Zero padding up to a multiple of 4; at 284 bytes this branch is not taken.
        if((offset%4) != 0){
            int fill = 4 - (offset%4);
            temp = new byte[fill];
            System.arraycopy(temp, 0, data, offset, fill);

        }
        return data;
    }
    /**
     * 5 + four single bytes + 248 + 1 + 3 + 3 + 20 = 284, already a multiple of 4.
     */
    public int size(){
        int size = 0;
        size += RID.length;
        size += 1;
        size += 1;
        size += 1;
        size += 1;
        size += Modul.length;
        size += 1;
        size += Exponent.length;
        size += ExpDate.length;
        size += CheckSum.length;
        if((size%4) != 0){
            size += 4 - (size%4);

        }
        return size;
    }
    /**
     * Reads back the toBytes layout. data must hold at least 284 bytes, or the copy throws with
     * the earlier fields already changed. Array fields are replaced by new arrays of the same
     * lengths, so references taken earlier from the getters stop tracking this object.
     */
    public void toBean(byte[] data){
        int offset = 0;
        byte[] temp = new byte[RID.length];
        byte[] datas = data;
        System.arraycopy(datas, 0, temp, 0, temp.length);
        RID = temp;
        offset = offset + temp.length;
        temp = new byte[1];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        KeyID = temp[0];
        offset = offset + temp.length;
        temp = new byte[1];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        HashInd = temp[0];
        offset = offset + temp.length;
        temp = new byte[1];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        ArithInd = temp[0];
        offset = offset + temp.length;
        temp = new byte[1];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        ModulLen = temp[0];
        offset = offset + temp.length;
        temp = new byte[Modul.length];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        Modul = temp;
        offset = offset + temp.length;
        temp = new byte[1];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        ExponentLen = temp[0];
        offset = offset + temp.length;
        temp = new byte[Exponent.length];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        Exponent = temp;
        offset = offset + temp.length;
        temp = new byte[ExpDate.length];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        ExpDate = temp;
        offset = offset + temp.length;
        temp = new byte[CheckSum.length];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        CheckSum = temp;
        offset = offset + temp.length;

    }
}
