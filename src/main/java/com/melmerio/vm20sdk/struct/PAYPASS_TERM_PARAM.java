/*
 * Holds terminal parameters as single bytes and fixed-length arrays and converts them to and from
 * one 168-byte block. size() sums the field lengths to 165 and rounds up to a multiple of 4,
 * toBytes() writes the fields in declaration order into a block of that size, and toBean() reads
 * them back from the same offsets. The array setters copy into the existing array, clipping or
 * zero-filling the input to that array's length, so they never shift the layout. toBean instead
 * swaps in new arrays, so an array returned by a getter before toBean no longer belongs to the
 * struct afterwards.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.ByteUtils;

public class PAYPASS_TERM_PARAM {
    /**
     * This byte and the next are written as the first two bytes of the block, offsets 0 and 1.
     */
    public byte                SecurityCapability;
    public byte                CardDataInputCapability;
    /**
     * Bytes 2 to 6 of the block; TransCategoryCode follows at 7 and MaxTornTransNum at 8.
     */
    public byte[]		ExCapability      = new byte[5];
    public byte                TransCategoryCode;
    public byte                MaxTornTransNum;
    /**
     * Bytes 9 and 10, followed by the 3 MessageHoldTime bytes at 11 to 13 and the two balance-read
     * flags at 14 and 15.
     */
    public byte[]              MaxTornTransTime = new byte[2];
    public byte[]              MessageHoldTime  = new byte[3]; 
    public byte                ReadBalanceBeforeGenAC;
    public byte                ReadBalanceAfterGenAC;
    /**
     * Bytes 16 to 36, the longest field before the reserved area; the four 2-byte RRT arrays
     * follow at 37, 39, 41 and 43.
     */
    public byte[]              MerchantCustomData = new byte[21];
    public byte[]              ExpRRTCAPDU        = new byte[2];
    public byte[]              ExpRRTRAPDU        = new byte[2];
    public byte[]              MinRRTGrace        = new byte[2]; 
    public byte[]              MaxRRTGrace        = new byte[2];
    /**
     * Offset 45, then RRTThresholdA at 46 and 47 and AccountType at 48.
     */
    public byte                RRTThresholdM;
    public byte[]              RRTThresholdA      = new byte[2];
    public byte                AccountType;
    /**
     * Offsets 49 to 54; BalanceAG follows at 55 to 60.
     */
    public byte[]              BalanceBG = new byte[6];
    public byte[]              BalanceAG = new byte[6];
    /**
     * Offsets 61 to 164; it is copied both ways like any other field and can be set through
     * setReserved.
     */
    public byte[]              reserved = new byte[104];

    /**
     * Returns the struct's own array, not a copy, so writing into it changes what toBytes
     * produces.
     */
    public byte[] getBalanceBG() {
        return BalanceBG;
    }

    /**
     * Computes len = min(6, input length), zeroes all 6 bytes with memset, then copies len bytes.
     * A 4-byte input leaves bytes 4 and 5 zero, and an 8-byte input loses its last 2 bytes. A null
     * input throws NullPointerException at the length read, before the field is touched.
     */
    public void setBalanceBG(byte[] BalanceBG) {
        int len = this.BalanceBG.length > BalanceBG.length?BalanceBG.length:this.BalanceBG.length;	        
        ByteUtils.memset(this.BalanceBG, 0, this.BalanceBG.length);
        System.arraycopy(BalanceBG, 0, this.BalanceBG, 0, len);
    }
    
    public byte[] getBalanceAG() {
        return BalanceAG;
    }

    /**
     * Same clip-and-zero rule as setBalanceBG, with a 6-byte target.
     */
    public void setBalanceAG(byte[] BalanceAG) {
        int len = this.BalanceAG.length > BalanceAG.length?BalanceAG.length:this.BalanceAG.length;	        
        ByteUtils.memset(this.BalanceAG, 0, this.BalanceAG.length);
        System.arraycopy(BalanceAG, 0, this.BalanceAG, 0, len); 
    }
    
    public byte[] getExpRRTCAPDU() {
        return ExpRRTCAPDU;
    }

    /**
     * Same clip-and-zero rule with a 2-byte target: a one-byte input {0x01} leaves the field as
     * {0x01, 0x00}.
     */
    public void setExpRRTCAPDU(byte[] ExpRRTCAPDU){
        int len = this.ExpRRTCAPDU.length > ExpRRTCAPDU.length?ExpRRTCAPDU.length:this.ExpRRTCAPDU.length;	        
        ByteUtils.memset(this.ExpRRTCAPDU, 0, this.ExpRRTCAPDU.length);
        System.arraycopy(ExpRRTCAPDU, 0, this.ExpRRTCAPDU, 0, len);
    }
    
    public byte[] getExpRRTRAPDU() {
        return ExpRRTRAPDU;
    }

    public void setExpRRTRAPDU(byte[] ExpRRTRAPDU){
        int len = this.ExpRRTRAPDU.length > ExpRRTRAPDU.length?ExpRRTRAPDU.length:this.ExpRRTRAPDU.length;	        
        ByteUtils.memset(this.ExpRRTRAPDU, 0, this.ExpRRTRAPDU.length);
        System.arraycopy(ExpRRTRAPDU, 0, this.ExpRRTRAPDU, 0, len);
    }
    
    public byte[] getMinRRTGrace() {
        return MinRRTGrace;
    }

    /**
     * Clips to 2 bytes; an empty input leaves the field all zero, since memset runs and then
     * nothing is copied.
     */
    public void setMinRRTGrace(byte[] MinRRTGrace) {
        int len = this.MinRRTGrace.length > MinRRTGrace.length?MinRRTGrace.length:this.MinRRTGrace.length;	        
        ByteUtils.memset(this.MinRRTGrace, 0, this.MinRRTGrace.length);
        System.arraycopy(MinRRTGrace, 0, this.MinRRTGrace, 0, len);
    }
    
    public byte[] getMaxRRTGrace() {
        return MaxRRTGrace;
    }

    public void setMaxRRTGrace(byte[] MaxRRTGrace) {
        int len = this.MaxRRTGrace.length > MaxRRTGrace.length?MaxRRTGrace.length:this.MaxRRTGrace.length;	        
        ByteUtils.memset(this.MaxRRTGrace, 0, this.MaxRRTGrace.length);
        System.arraycopy(MaxRRTGrace, 0, this.MaxRRTGrace, 0, len);
    }

    public byte getRRTThresholdM() {
        return RRTThresholdM;
    }

    /**
     * Single-byte setters store the value as given, with no range check.
     */
    public void setRRTThresholdM(byte RRTThresholdM) {
        this.RRTThresholdM = RRTThresholdM;
    }

    public byte[] getRRTThresholdA() {
        return RRTThresholdA;
    }

    /**
     * Clips to the 2-byte field; a 3-byte input keeps only its first two bytes.
     */
    public void setRRTThresholdA(byte[] RRTThresholdA) {
        int len = this.RRTThresholdA.length > RRTThresholdA.length?RRTThresholdA.length:this.RRTThresholdA.length;	        
        ByteUtils.memset(this.RRTThresholdA, 0, this.RRTThresholdA.length);
        System.arraycopy(RRTThresholdA, 0, this.RRTThresholdA, 0, len);
    }
    
    public byte getAccountType() {
        return AccountType;
    }

    public void setAccountType(byte AccountType) {
        this.AccountType = AccountType;
    }
    
    public byte getSecurityCapability() {
        return SecurityCapability;
    }

    public void setSecurityCapability(byte SecurityCapability) {
        this.SecurityCapability = SecurityCapability;
    }
    
    public byte getCardDataInputCapability() {
        return CardDataInputCapability;
    }

    public void setCardDataInputCapability(byte CardDataInputCapability) {
        this.CardDataInputCapability = CardDataInputCapability;
    }
    
    public byte[] getExCapability() {
        return ExCapability;
    }

    /**
     * Clips to the 5-byte field; a shorter input is zero-padded on the right.
     */
    public void setExCapability(byte[] ExCapability) {
        int len = this.ExCapability.length > ExCapability.length?ExCapability.length:this.ExCapability.length;	        
        ByteUtils.memset(this.ExCapability, 0, this.ExCapability.length);
        System.arraycopy(ExCapability, 0, this.ExCapability, 0, len);
    }
    
    public byte getTransCategoryCode() {
        return TransCategoryCode;
    }

    public void setTransCategoryCode(byte TransCategoryCode) {
        this.TransCategoryCode = TransCategoryCode;
    }

    public byte getMaxTornTransNum() {
        return MaxTornTransNum;
    }

    public void setMaxTornTransNum(byte MaxTornTransNum) {
        this.MaxTornTransNum = MaxTornTransNum;
    }

    public byte[] getMaxTornTransTime() {
        return MaxTornTransTime;
    }

    /**
     * Clips to 2 bytes, the width this field takes at offsets 9 and 10 of the block.
     */
    public void setMaxTornTransTime(byte[] MaxTornTransTime) {
        int len = this.MaxTornTransTime.length > MaxTornTransTime.length?MaxTornTransTime.length:this.MaxTornTransTime.length;	        
        ByteUtils.memset(this.MaxTornTransTime, 0, this.MaxTornTransTime.length);
        System.arraycopy(MaxTornTransTime, 0, this.MaxTornTransTime, 0, len);
    }
    
    public byte[] getMessageHoldTime() {
        return MessageHoldTime;
    }

    /**
     * Clips to the 3-byte field; a 2-byte input leaves the third byte zero.
     */
    public void setMessageHoldTime(byte[] MessageHoldTime) {
        int len = this.MessageHoldTime.length > MessageHoldTime.length?MessageHoldTime.length:this.MessageHoldTime.length;	        
        ByteUtils.memset(this.MessageHoldTime, 0, this.MessageHoldTime.length);
        System.arraycopy(MessageHoldTime, 0, this.MessageHoldTime, 0, len);
    }
    
    public byte getReadBalanceBeforeGenAC() {
        return ReadBalanceBeforeGenAC;
    }

    public void setReadBalanceBeforeGenAC(byte ReadBalanceBeforeGenAC){
        this.ReadBalanceBeforeGenAC = ReadBalanceBeforeGenAC;
    }
    
    public byte getReadBalanceAfterGenAC() {
        return ReadBalanceAfterGenAC;
    }

    public void setReadBalanceAfterGenAC(byte ReadBalanceAfterGenAC){
        this.ReadBalanceAfterGenAC = ReadBalanceAfterGenAC;
    }

    public byte[] getMerchantCustomData() {
        return MerchantCustomData;
    }

    /**
     * Clips to the 21-byte field; any input longer than 21 bytes is cut off without error.
     */
    public void setMerchantCustomData(byte[] MerchantCustomData) {
        int len = this.MerchantCustomData.length > MerchantCustomData.length?MerchantCustomData.length:this.MerchantCustomData.length;	        
        ByteUtils.memset(this.MerchantCustomData, 0, this.MerchantCustomData.length);
        System.arraycopy(MerchantCustomData, 0, this.MerchantCustomData, 0, len);
    }

    public byte[] getReserved() {
        return reserved;
    }

    /**
     * Clips to the 104-byte field, so a full-length input fills the whole area from offset 61 to
     * 164.
     */
    public void setReserved(byte[] reserved) {
        int len = this.reserved.length > reserved.length?reserved.length:this.reserved.length;	        
        ByteUtils.memset(this.reserved, 0, this.reserved.length);
        System.arraycopy(reserved, 0, this.reserved, 0, len);
    }
    
    /**
     * Writes bytes 0 to 164 in declaration order. Single-byte fields are wrapped in one-element
     * arrays so that each field goes through the same arraycopy and offset step.
     */
    public byte[] toBytes(){
        byte[] allData = new byte[this.size()];
        byte[] objData;
        int offset = 0;
        objData = new byte[]{this.SecurityCapability};
        System.arraycopy(objData, 0, allData, offset, objData.length);
        offset += objData.length;
        objData = new byte[]{this.CardDataInputCapability};
        System.arraycopy(objData, 0, allData, offset, objData.length);
        offset += objData.length;
    	// objData here only supplies the length; the bytes come straight from ExCapability, and
    	// each array field below follows the same pattern.
    	objData = new byte[this.ExCapability.length];
        System.arraycopy(this.ExCapability, 0, allData, offset, objData.length);
        offset += objData.length;
        objData = new byte[]{this.TransCategoryCode};
        System.arraycopy(objData, 0, allData, offset, objData.length);
        offset += objData.length;
        objData = new byte[]{this.MaxTornTransNum};
        System.arraycopy(objData, 0, allData, offset, objData.length);
        offset += objData.length;
        objData = new byte[this.MaxTornTransTime.length];
        System.arraycopy(this.MaxTornTransTime, 0, allData, offset, objData.length);
        offset += objData.length;
        objData = new byte[this.MessageHoldTime.length];
        System.arraycopy(this.MessageHoldTime, 0, allData, offset, objData.length);
        offset += objData.length; 
        objData = new byte[]{this.ReadBalanceBeforeGenAC};
        System.arraycopy(objData, 0, allData, offset, objData.length);
        offset += objData.length;
        objData = new byte[]{this.ReadBalanceAfterGenAC};
        System.arraycopy(objData, 0, allData, offset, objData.length);
        offset += objData.length;
        objData = new byte[this.MerchantCustomData.length];
        System.arraycopy(this.MerchantCustomData, 0, allData, offset, objData.length);
        offset += objData.length; 
        objData = new byte[this.ExpRRTCAPDU.length];
        System.arraycopy(this.ExpRRTCAPDU, 0, allData, offset, objData.length);
        offset += objData.length; 
        objData = new byte[this.ExpRRTRAPDU.length];
        System.arraycopy(this.ExpRRTRAPDU, 0, allData, offset, objData.length);
        offset += objData.length;
        objData = new byte[this.MinRRTGrace.length];
        System.arraycopy(this.MinRRTGrace, 0, allData, offset, objData.length);
        offset += objData.length;
        objData = new byte[this.MaxRRTGrace.length];
        System.arraycopy(this.MaxRRTGrace, 0, allData, offset, objData.length);
        offset += objData.length;
        objData = new byte[]{this.RRTThresholdM};
        System.arraycopy(objData, 0, allData, offset, objData.length);
        offset += objData.length; 
        objData = new byte[this.RRTThresholdA.length];
        System.arraycopy(this.RRTThresholdA, 0, allData, offset, objData.length);
        offset += objData.length; 
        objData = new byte[]{this.AccountType};
        System.arraycopy(objData, 0, allData, offset, objData.length);
        offset += objData.length;
        objData = new byte[this.BalanceBG.length];
        System.arraycopy(this.BalanceBG, 0, allData, offset, objData.length);
        offset += objData.length;
        objData = new byte[this.BalanceAG.length];
        System.arraycopy(this.BalanceAG, 0, allData, offset, objData.length);
        offset += objData.length;
        objData = new byte[this.reserved.length];
        System.arraycopy(this.reserved, 0, allData, offset, objData.length);
        offset += objData.length; 
        
        // The 3 pad bytes at offsets 165 to 167 are left as Java zero-initialised them.
        if(offset % 4 != 0){
            byte[] align = new byte[4-offset%4];
            System.arraycopy(align, 0, allData, offset, align.length);
        }
        
        return allData;
    }
    
    /**
     * The field lengths sum to 165; 165 % 4 = 1, so 3 is added and the result is 168.
     */
    public int size(){
        int moduleLen = 2;   // SecurityCapability + CardDataInputCapability
        
        moduleLen += this.ExCapability.length;
        moduleLen += 1;      // TransCategoryCode
        moduleLen += 1;      // MaxTornTransNum
        moduleLen += this.MaxTornTransTime.length;
        moduleLen += this.MessageHoldTime.length;
        moduleLen += 1;      // ReadBalanceBeforeGenAC
        moduleLen += 1;      // ReadBalanceAfterGenAC
        moduleLen += this.MerchantCustomData.length;
        moduleLen += this.ExpRRTCAPDU.length;
        moduleLen += this.ExpRRTRAPDU.length;
        moduleLen += this.MinRRTGrace.length;
        moduleLen += this.MaxRRTGrace.length;
        moduleLen += 1;      // RRTThresholdM
        moduleLen += this.RRTThresholdA.length;
        moduleLen += 1;      // AccountType
        moduleLen += this.BalanceBG.length;
        moduleLen += this.BalanceAG.length;
        moduleLen += this.reserved.length;
        if (moduleLen%4 != 0) {
            moduleLen += 4-moduleLen%4;         
        }
        return moduleLen;
    }
    
    /**
     * Needs at least 165 bytes in pDate. The trailing pad is never read, so a 168-byte block from
     * toBytes reads back cleanly. Shorter input makes arraycopy throw partway through, and the
     * fields read before that point are already overwritten.
     */
    public void toBean(byte[] pDate){
        int offset = 0;
        byte[] tmpData = new byte[1];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.SecurityCapability = tmpData[0];
        offset += tmpData.length;
        tmpData = new byte[1];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.CardDataInputCapability = tmpData[0];
        offset += tmpData.length;
        // Read widths come from the current arrays, so the offsets match toBytes only while each
        // array still has its declared length.
        tmpData = new byte[this.ExCapability.length];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.ExCapability = tmpData;
        offset += tmpData.length;
        
        tmpData = new byte[1];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.TransCategoryCode = tmpData[0];
        offset += tmpData.length;
        
        tmpData = new byte[1];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.MaxTornTransNum = tmpData[0];
        offset += tmpData.length;
        
        tmpData = new byte[this.MaxTornTransTime.length];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.MaxTornTransTime = tmpData;
        offset += tmpData.length;

        tmpData = new byte[this.MessageHoldTime.length];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.MessageHoldTime = tmpData;
        offset += tmpData.length;
        
        tmpData = new byte[1];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.ReadBalanceBeforeGenAC = tmpData[0];
        offset += tmpData.length;
       
        tmpData = new byte[1];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.ReadBalanceAfterGenAC = tmpData[0];
        offset += tmpData.length;
        
        tmpData = new byte[this.MerchantCustomData.length];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.MerchantCustomData = tmpData;
        offset += tmpData.length; 

        tmpData = new byte[this.ExpRRTCAPDU.length];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.ExpRRTCAPDU = tmpData;
        offset += tmpData.length;
        
        tmpData = new byte[this.ExpRRTRAPDU.length];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.ExpRRTRAPDU = tmpData;
        offset += tmpData.length;
        
        tmpData = new byte[this.MinRRTGrace.length];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.MinRRTGrace = tmpData;
        offset += tmpData.length;
        
        tmpData = new byte[this.MaxRRTGrace.length];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.MaxRRTGrace = tmpData;
        offset += tmpData.length;
        
        tmpData = new byte[1];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.RRTThresholdM = tmpData[0];
        offset += tmpData.length;
        
        tmpData = new byte[this.RRTThresholdA.length];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.RRTThresholdA = tmpData;
        offset += tmpData.length;
        
        tmpData = new byte[1];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.AccountType = tmpData[0];
        offset += tmpData.length;
        
        // BalanceBG is read from offset 49 and BalanceAG from 55; each becomes a new 6-byte array.
        tmpData = new byte[this.BalanceBG.length];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.BalanceBG = tmpData;
        offset += tmpData.length;
        
        tmpData = new byte[this.BalanceAG.length];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.BalanceAG = tmpData;
        offset += tmpData.length;
        // The last field read ends at offset 164; offset is left at 165 and not used afterwards.
        tmpData = new byte[this.reserved.length];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.reserved = tmpData;
        offset += tmpData.length;
    }
}
