/*
 * Lays out a card-transaction outcome as one fixed-size byte block and reads it back. size() adds
 * up the field lengths, toBytes() writes the fields in declaration order into a block of that
 * size, and toBean() reads them back from the same offsets. All three read the array lengths at
 * call time, so the layout holds only while each array keeps its initial length. The block ends
 * with the nested torn record and is padded with zero bytes up to a multiple of 4.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.CommonConvert;

public class PAYPASS_OUTCOME
{
    public byte[]                   OPS                 = new byte[8];                  //OPS
    public byte[]                   UIRD                = new byte[22];                 //UIRD
    public byte[]                   EI                  = new byte[6];                  //EI
    public byte[]                   balance_pg          = new byte[6];
    public byte[]		balance_ag	= new byte[6];
    /**
     * Serialized as a 4-byte word at offset 48, just ahead of the 56-byte Track1 buffer; nothing
     * here checks it against that buffer's length.
     */
    public int			DDCardLen_Track1;               //DDCardTrack1Length
    public byte[]                  DDCard_Track1        = new byte[56];                 //Magstripe Track1 Discretionary Data
    /**
     * Serialized as a 4-byte word at offset 108, ahead of the 16-byte Track2 buffer at 112.
     */
    public int			DDCardLen_Track2;               //DDCardTrack2Length
    public byte[]                   DDCard_Track2       = new byte[16];                 //Magstripe Track2 Discretionary Data
    /**
     * Occupies the block from offset 128 on; its size() decides how much padding the whole struct
     * gets.
     */
    public PAYPASS_TORN_RECORD  tornRecord          = new PAYPASS_TORN_RECORD();
    
    /**
     * The fixed fields fill bytes 0 to 127: the five arrays take 8+22+6+6+6 = 48 bytes, then the
     * Track1 length word at 48, Track1 at 52, the Track2 length word at 108 and Track2 at 112. The
     * torn record's own bytes follow at 128.
     */
    public byte[] toBytes(){
        byte[] allData = new byte[this.size()];
        int offset = 0;
        byte[] item = OPS; 
        byte[] objData = new byte[item.length];
        System.arraycopy(item,0,allData,offset,item.length);
        offset += item.length;
        item = UIRD; 
        objData = new byte[item.length];
        System.arraycopy(item,0,allData,offset,item.length);
        offset += item.length;
        item = EI; 
        objData = new byte[item.length];
        System.arraycopy(item,0,allData,offset,item.length);
        offset += item.length;
        item = balance_pg; 
        objData = new byte[item.length];
        System.arraycopy(item,0,allData,offset,item.length);
        offset += item.length;
        item = balance_ag; 
        objData = new byte[item.length];
        System.arraycopy(item,0,allData,offset,item.length);
        offset += item.length;
        
        item = CommonConvert.intToBytes(DDCardLen_Track1);
        System.arraycopy(item,0,allData,offset,item.length);
        // The offset moves by a fixed Integer.SIZE/8 = 4 bytes, the same width size() counts and
        // toBean reads for this word.
        offset += Integer.SIZE/8;
        
        item = DDCard_Track1;
        objData = new byte[item.length];
        System.arraycopy(item,0,allData,offset,item.length);
        offset += item.length;
        
        item = CommonConvert.intToBytes(DDCardLen_Track2);
        System.arraycopy(item,0,allData,offset,item.length);
        offset += Integer.SIZE/8;
        
        item = DDCard_Track2;
        objData = new byte[item.length];
        System.arraycopy(item,0,allData,offset,item.length);
        offset += item.length;
        byte[] tornRecordBuf = new byte[tornRecord.size()];
        tornRecordBuf = tornRecord.toBytes();
        System.arraycopy(tornRecordBuf, 0, allData, offset, tornRecordBuf.length);
        offset += tornRecordBuf.length;
        
        // allData is already zero-filled by Java, so the bytes between offset and size() stay
        // zero; a 130-byte body, for example, gets 2 pad bytes.
        if(offset % 4 != 0){
            byte[] align = new byte[4-offset%4];
            System.arraycopy(align, 0, allData, offset, align.length);
        }
        
        return allData;
    }
    
    /**
     * The fixed part sums to 128, so the result is 128 plus the torn record's size, rounded up to
     * a multiple of 4; a 10-byte record gives 138, padded to 140.
     */
    public int size(){
        int moduleLen = 0;
        
        moduleLen += OPS.length;
        moduleLen += UIRD.length;
        moduleLen += EI.length;
        moduleLen += balance_pg.length;
        moduleLen += balance_ag.length;
        
        moduleLen += Integer.SIZE/8;
        moduleLen += DDCard_Track1.length;
        moduleLen += Integer.SIZE/8;
        moduleLen += DDCard_Track2.length;
        
        moduleLen += tornRecord.size();
        if (moduleLen%4 != 0) {
            moduleLen += 4-moduleLen%4;         
        }
        return moduleLen;
    }
  
    /**
     * pDate must hold at least 132 bytes (the fixed part plus the flag word), and 128 +
     * tornRecord.size() when the flag reads 1, or arraycopy throws. Each array field is replaced
     * by a new array, so an array read from a field before the call is no longer the struct's
     * afterwards.
     */
    public void toBean(byte[] pDate){
        int offset = 0;
        byte[] tmpData = new byte[OPS.length];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.OPS = tmpData;
        offset += tmpData.length;
        tmpData = new byte[UIRD.length];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.UIRD = tmpData;
        offset += tmpData.length;
        tmpData = new byte[EI.length];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.EI = tmpData;
        offset += tmpData.length;
        tmpData = new byte[balance_pg.length];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.balance_pg = tmpData;
        offset += tmpData.length;
        tmpData = new byte[balance_ag.length];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.balance_ag = tmpData;
        offset += tmpData.length;
        
        tmpData = new byte[Integer.SIZE/8];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        DDCardLen_Track1 = CommonConvert.bytesToInt(tmpData);
        offset += tmpData.length;
        tmpData = new byte[DDCard_Track1.length];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.DDCard_Track1 = tmpData;
        offset += tmpData.length;
        
        tmpData = new byte[Integer.SIZE/8];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        DDCardLen_Track2 = CommonConvert.bytesToInt(tmpData);
        offset += tmpData.length;
        tmpData = new byte[DDCard_Track2.length];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        this.DDCard_Track2 = tmpData;
        offset += tmpData.length;
        // Reads the first 4 bytes of the torn-record area at offset 128 as a flag.
        tmpData = new byte[4];
        System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
        int istornRecord = CommonConvert.bytesToInt(tmpData);
        offset += tmpData.length;
        // Any other value leaves tornRecord holding whatever it held before this call.
        if(istornRecord == 1){
            // the torn record starts at the flag word itself
            offset -= tmpData.length;
            tmpData = new byte[tornRecord.size()];
            System.arraycopy(pDate, offset, tmpData, 0, tmpData.length);
            tornRecord.toBean(tmpData);
            offset += tmpData.length;
        }
    }
}
