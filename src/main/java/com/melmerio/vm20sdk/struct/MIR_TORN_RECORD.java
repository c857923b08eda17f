/*
 * Holds one torn-transaction record as public fields and converts it to and from a flat byte
 * buffer. size() adds up the current array lengths plus one byte for each scalar or length field,
 * then rounds up to a multiple of 4. toBytes() fills a buffer of that size field by field in
 * declaration order, and toBean() reads the fields back in the same order from offset 0. The three
 * methods share one implicit layout, so adding, removing, resizing or reordering a field means
 * changing all three in step. With the default arrays the fields take 893 bytes, and size()
 * returns 896.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.CommonConvert;

/**
 * MIR torn transaction record, serialized as a fixed layout padded to a multiple of 4 bytes.
 */
public class MIR_TORN_RECORD {
    /**
     * The only multi-byte integer. It takes the first 4 bytes (offsets 0 to 3), converted through
     * CommonConvert on both the write and the read side.
     */
    public int valid;
    /**
     * Each xxxLen byte comes right before its array. It is carried as a separate value and is
     * never used to trim the copy, so the whole array is always written and read. Java bytes are
     * signed, so a stored count above 127 reads back negative (200 comes back as -56); mask it
     * with 0xFF to get the count.
     */
    public byte amount1Len;
    public byte[] amount1 = new byte[6];
    public byte amount2Len;
    public byte[] amount2 = new byte[6];
    public byte panLen;
    public byte[] pan = new byte[10];
    public byte panSequenceLen ;
    public byte panSequence;
    /**
     * A standalone byte written just before balanceBeforeGAC, not a length prefix. The layout
     * treats it like any other single byte.
     */
    public byte readBalanceBeforeGAC;
    public byte[] balanceBeforeGAC = new byte[6];
    public byte CVMResultLen;
    public byte[] CVMResult = new byte[3];
    public byte DSSummary1Len;
    public byte[] DSSummary1 = new byte[16];
    /**
     * IDSStatus is a plain byte placed between the DSSummary1 data and the IDSNLen/IDSN pair. RCP,
     * after IDSN, is likewise a single byte with no length prefix.
     */
    public byte IDSStatus;
    public byte IDSNLen;
    public byte[] IDSN = new byte[8];
    public byte RCP;
    public byte capabilitiesLen;
    public byte[] capabilities = new byte[3];
    public byte countryCodeLen;
    public byte[] countryCode = new byte[2];
    public byte termTypeLen;
    public byte termType;

    public byte TVResultLen;
    public byte[] TVResult = new byte[5];

    public byte transCategoryLen;
    public byte transCategory;
    public byte transCurrencyLen;
    public byte[] transCurrency = new byte[2];
    public byte transDateLen;
    public byte[] transDate = new byte[3];
    public byte transTimeLen;
    public byte[] transTime = new byte[3];
    public byte transTypeLen;
    public byte transType;

    public byte unpreNumberLen;
    public byte[] unpreNumber = new byte[4];
    /**
     * Unlike the fields above, this entropy value and the four RR time arrays after it have no
     * length byte. They are written back to back after unpreNumber, at offsets 105 to 120 with the
     * default sizes.
     */
    public byte[] termRREntropy = new byte[4];
    public byte[] devRREntropy = new byte[4];
    public byte[] minRRTime = new byte[2];
    public byte[] maxRRTime = new byte[2];
    public byte[] devRRTime = new byte[2];
    public byte[] termRRTime = new byte[2];
    public byte RRPCounter;

    public byte PDOLDataLen;
    /**
     * These three 256-byte buffers make up most of the record. PDOLDataLen sits at offset 122 and
     * its data at 123 to 378, CDOL1Data starts at 380, and DRDOLData fills 637 to 892.
     */
    public byte[] PDOLData = new byte[256];
    public byte CDOL1DataLen;
    public byte[] CDOL1Data = new byte[256];
    public byte DRDOLDataLen;
    public byte[] DRDOLData = new byte[256];

    /**
     * Computes the buffer length from the current array lengths rather than constants, so
     * replacing a public array with one of another size moves every later offset. The same lengths
     * must then hold on both the writing and the reading side.
     */
    public int size(){
        // The leading 5 is the 4 bytes of valid plus the amount1Len byte. Each later "+ 1" is a
        // length prefix or a single-byte field, though the grouping in the expression does not
        // line up one-to-one with the field pairs. With the defaults this sums to 893.
        int len = 5 + amount1.length + 1
                + amount2.length + 1
                + pan.length + 1
                + 1
                + 1
                + balanceBeforeGAC.length + 1
                + CVMResult.length + 1
                + DSSummary1.length + 1
                + 1
                + IDSN.length + 1
                + 1
                + capabilities.length + 1
                + countryCode.length + 1
                + 1
                + 1
                + TVResult.length + 1
                + 1
                + 1
                + transCurrency.length + 1
                + transDate.length + 1
                + transTime.length + 1
                + 1
                + 1
                + unpreNumber.length + termRREntropy.length +
                devRREntropy.length + minRRTime.length +
                maxRRTime.length + devRRTime.length +
                termRRTime.length + 1 + 1 + PDOLData.length + 1 +
                CDOL1Data.length + 1 + DRDOLData.length;
        // Rounds up to the next multiple of 4. For example, 893 % 4 is 1, so 3 bytes are added,
        // giving 896; a sum already divisible by 4 is unchanged.
        int offset = len % 4;
        if (offset != 0) {
            len += (4 - offset);
        }
        return len;
    }

    /**
     * Serializes the fields in the fixed order that toBean expects. A running offset advances by
     * the number of bytes each field contributes, so every write depends on the lengths of all
     * earlier fields.
     */
    public byte[] toBytes(){
        // Allocating from size() includes the trailing pad. The array starts zero-filled, so any
        // byte no field covers stays 0.
        byte[] bytes = new byte[size()];
        // The offset below advances by the length of this converted array, while size() and toBean
        // both assume 4 bytes. All later offsets match those two only when the array has exactly 4
        // bytes.
        byte[] temp = CommonConvert.intToBytes(valid);
        System.arraycopy(temp,0,bytes,0,temp.length);
        int offset = temp.length;

        // Single bytes are wrapped in a one-element array so that every field goes through the
        // same arraycopy and offset-advance pattern.
        temp = new byte[]{amount1Len};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[amount1.length];
        // The full fixed-size array is copied whatever amount1Len says, so unused trailing bytes
        // go out as they are held in the field.
        System.arraycopy(amount1,0,bytes,offset,amount1.length);
        offset = offset + amount1.length;

        temp = new byte[]{amount2Len};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[amount2.length];
        System.arraycopy(amount2,0,bytes,offset,amount2.length);
        offset = offset + amount2.length;


        temp = new byte[]{panLen};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[pan.length];
        System.arraycopy(pan,0,bytes,offset,pan.length);
        offset = offset + pan.length;

        // panSequenceLen and panSequence are both single bytes: 1 byte of length followed by 1
        // byte of value, not an array.
        temp = new byte[]{panSequenceLen};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[]{panSequence};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;

        temp = new byte[]{readBalanceBeforeGAC};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[balanceBeforeGAC.length];
        System.arraycopy(balanceBeforeGAC,0,bytes,offset,balanceBeforeGAC.length);
        offset = offset + balanceBeforeGAC.length;

        temp = new byte[]{CVMResultLen};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[CVMResult.length];
        System.arraycopy(CVMResult,0,bytes,offset,CVMResult.length);
        offset = offset + CVMResult.length;

        temp = new byte[]{DSSummary1Len};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[DSSummary1.length];
        System.arraycopy(DSSummary1,0,bytes,offset,DSSummary1.length);
        offset = offset + DSSummary1.length;

        temp = new byte[]{IDSStatus};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[]{IDSNLen};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[IDSN.length];
        System.arraycopy(IDSN,0,bytes,offset,IDSN.length);
        offset = offset + IDSN.length;

        // A single byte with no length prefix. Skipping or adding a byte here would shift
        // capabilities and every field after it.
        temp = new byte[]{RCP};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;


        temp = new byte[]{capabilitiesLen};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[capabilities.length];
        System.arraycopy(capabilities,0,bytes,offset,capabilities.length);
        offset = offset + capabilities.length;

        temp = new byte[]{countryCodeLen};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[countryCode.length];
        System.arraycopy(countryCode,0,bytes,offset,countryCode.length);
        offset = offset + countryCode.length;

        temp = new byte[]{termTypeLen};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[]{termType};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;

        temp = new byte[]{TVResultLen};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[TVResult.length];
        System.arraycopy(TVResult,0,bytes,offset,TVResult.length);
        offset = offset + TVResult.length;

        temp = new byte[]{transCategoryLen};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[]{transCategory};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;

        temp = new byte[]{transCurrencyLen};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[transCurrency.length];
        System.arraycopy(transCurrency,0,bytes,offset,transCurrency.length);
        offset = offset + transCurrency.length;

        temp = new byte[]{transDateLen};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[transDate.length];
        System.arraycopy(transDate,0,bytes,offset,transDate.length);
        offset = offset + transDate.length;

        temp = new byte[]{transTimeLen};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[transTime.length];
        System.arraycopy(transTime,0,bytes,offset,transTime.length);
        offset = offset + transTime.length;

        temp = new byte[]{transTypeLen};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[]{transType};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;

        // unpreNumberLen is the last length prefix before the RR group. With the defaults it lands
        // at offset 100 and its 4 data bytes at 101 to 104.
        temp = new byte[]{unpreNumberLen};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[unpreNumber.length];
        System.arraycopy(unpreNumber,0,bytes,offset,unpreNumber.length);
        offset = offset + unpreNumber.length;

        // The RR group is copied raw with no prefixes, in the order termRREntropy, devRREntropy,
        // min, max, dev, then termRRTime. toBean reads it in exactly this order.
        temp = new byte[termRREntropy.length];
        System.arraycopy(termRREntropy,0,bytes,offset,termRREntropy.length);
        offset = offset + termRREntropy.length;

        temp = new byte[devRREntropy.length];
        System.arraycopy(devRREntropy,0,bytes,offset,devRREntropy.length);
        offset = offset + devRREntropy.length;

        temp = new byte[minRRTime.length];
        System.arraycopy(minRRTime,0,bytes,offset,minRRTime.length);
        offset = offset + minRRTime.length;

        temp = new byte[maxRRTime.length];
        System.arraycopy(maxRRTime,0,bytes,offset,maxRRTime.length);
        offset = offset + maxRRTime.length;

        temp = new byte[devRRTime.length];
        System.arraycopy(devRRTime,0,bytes,offset,devRRTime.length);
        offset = offset + devRRTime.length;

        temp = new byte[termRRTime.length];
        System.arraycopy(termRRTime,0,bytes,offset,termRRTime.length);
        offset = offset + termRRTime.length;

        // RRPCounter is a single byte at offset 121 with the defaults, right before PDOLDataLen.
        temp = new byte[]{RRPCounter};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;

        temp = new byte[]{PDOLDataLen};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[PDOLData.length];
        System.arraycopy(PDOLData,0,bytes,offset,PDOLData.length);
        offset = offset + PDOLData.length;

        temp = new byte[]{CDOL1DataLen};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[CDOL1Data.length];
        System.arraycopy(CDOL1Data,0,bytes,offset,CDOL1Data.length);
        offset = offset + CDOL1Data.length;

        temp = new byte[]{DRDOLDataLen};
        System.arraycopy(temp,0,bytes,offset,temp.length);
        offset = offset + temp.length;
        temp = new byte[DRDOLData.length];
        System.arraycopy(DRDOLData,0,bytes,offset,DRDOLData.length);
        offset = offset + DRDOLData.length;

        // After the last field, offset is 893 with the defaults, so left is 1 and 3 zero bytes are
        // written at 893 to 895. This reaches the length size() reserved, and the buffer ends on a
        // 4-byte boundary.
        int left = offset % 4;
        if (left != 0) {
            temp = new byte[4 - left];
            System.arraycopy(temp,0,bytes,offset,temp.length);
            offset = offset + temp.length;
        }
        // The offset after padding equals bytes.length only while the field-by-field arithmetic
        // agrees with size().
        return bytes;
    }

    /**
     * Parses a buffer produced by toBytes, reading each field at the same running offset. Each
     * array field is replaced with a fresh array sized to that field's current length, so the
     * existing lengths define how much is read. Length bytes are stored as they are and are not
     * checked against the array sizes.
     */
    public void toBean(byte[] data){

        // data must hold at least the 893 field bytes. If it is shorter, System.arraycopy throws
        // IndexOutOfBoundsException partway through, and the fields already read keep their new
        // values. A null data throws NullPointerException at the first copy.
        int offset = 0;
        byte[] temp = new byte[4];
        // Always reads exactly 4 bytes for valid, matching the 4 that size() reserves.
        System.arraycopy(data,offset,temp,0, temp.length);
        valid = CommonConvert.bytesToInt(temp);
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        amount1Len = temp[0];
        offset = offset + temp.length;
        // The new array takes its length from the current amount1 before it is replaced. Since the
        // same length is kept, repeated calls read the same span.
        temp = new byte[amount1.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        // The field now refers to a newly allocated array, so references to the old array held
        // elsewhere no longer see updates.
        amount1 = temp;
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        amount2Len = temp[0];
        offset = offset + temp.length;
        temp = new byte[amount2.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        amount2 = temp;
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        panLen = temp[0];
        offset = offset + temp.length;
        temp = new byte[pan.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        pan = temp;
        offset = offset + temp.length;

        // Two consecutive single bytes (panSequenceLen, then panSequence), mirroring the write
        // side.
        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        panSequenceLen = temp[0];
        offset = offset + temp.length;
        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        panSequence = temp[0];
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        readBalanceBeforeGAC = temp[0];
        offset = offset + temp.length;
        temp = new byte[balanceBeforeGAC.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        balanceBeforeGAC = temp;
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        CVMResultLen = temp[0];
        offset = offset + temp.length;
        temp = new byte[CVMResult.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        CVMResult = temp;
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        DSSummary1Len = temp[0];
        offset = offset + temp.length;
        temp = new byte[DSSummary1.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        DSSummary1 = temp;
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        IDSStatus = temp[0];
        offset = offset + temp.length;
        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        IDSNLen = temp[0];
        offset = offset + temp.length;
        temp = new byte[IDSN.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        IDSN = temp;
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        RCP = temp[0];
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        capabilitiesLen = temp[0];
        offset = offset + temp.length;
        temp = new byte[capabilities.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        capabilities = temp;
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        countryCodeLen = temp[0];
        offset = offset + temp.length;
        temp = new byte[countryCode.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        countryCode = temp;
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        termTypeLen = temp[0];
        offset = offset + temp.length;
        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        termType = temp[0];
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        TVResultLen = temp[0];
        offset = offset + temp.length;
        temp = new byte[TVResult.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        TVResult = temp;
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        transCategoryLen = temp[0];
        offset = offset + temp.length;
        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        transCategory = temp[0];
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        transCurrencyLen = temp[0];
        offset = offset + temp.length;
        temp = new byte[transCurrency.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        transCurrency = temp;
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        transDateLen = temp[0];
        offset = offset + temp.length;
        temp = new byte[transDate.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        transDate = temp;
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        transTimeLen = temp[0];
        offset = offset + temp.length;
        temp = new byte[transTime.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        transTime = temp;
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        transTypeLen = temp[0];
        offset = offset + temp.length;
        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        transType = temp[0];
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        unpreNumberLen = temp[0];
        offset = offset + temp.length;
        temp = new byte[unpreNumber.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        unpreNumber = temp;
        offset = offset + temp.length;

        // The RR group is read back with no length prefixes. Its six arrays must keep the same
        // sizes and order as in toBytes, or every field after them is misaligned.
        temp = new byte[termRREntropy.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        termRREntropy = temp;
        offset = offset + temp.length;

        temp = new byte[devRREntropy.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        devRREntropy = temp;
        offset = offset + temp.length;

        temp = new byte[minRRTime.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        minRRTime = temp;
        offset = offset + temp.length;

        temp = new byte[maxRRTime.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        maxRRTime = temp;
        offset = offset + temp.length;

        temp = new byte[devRRTime.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        devRRTime = temp;
        offset = offset + temp.length;

        temp = new byte[termRRTime.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        termRRTime = temp;
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        RRPCounter = temp[0];
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        PDOLDataLen = temp[0];
        offset = offset + temp.length;
        // PDOLData, CDOL1Data and DRDOLData are each read as a full 256-byte span, using their
        // current lengths and not the preceding length byte.
        temp = new byte[PDOLData.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        PDOLData = temp;
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        CDOL1DataLen = temp[0];
        offset = offset + temp.length;
        temp = new byte[CDOL1Data.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        CDOL1Data = temp;
        offset = offset + temp.length;

        temp = new byte[1];
        System.arraycopy(data,offset,temp,0, temp.length);
        DRDOLDataLen = temp[0];
        offset = offset + temp.length;
        temp = new byte[DRDOLData.length];
        System.arraycopy(data,offset,temp,0, temp.length);
        DRDOLData = temp;
        // The final offset is 893 with the defaults. The 3 trailing pad bytes are never read, so a
        // buffer of 893 bytes or more is accepted, and anything past offset 892 is ignored.
        offset = offset + temp.length;
    }
}
