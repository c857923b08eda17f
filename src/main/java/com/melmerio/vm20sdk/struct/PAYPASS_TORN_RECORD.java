/*
 * Packs a fixed-layout binary record into a byte array and unpacks it again. toBytes asks size()
 * for the total length, allocates one buffer of that many bytes and writes every field at a
 * running offset in declaration order. toBean walks a supplied buffer in the same order and
 * overwrites the fields. All three methods share one layout rule: a four-byte int, then single
 * bytes and fixed-width arrays whose widths come from the arrays' current lengths, then zero
 * padding up to a multiple of four. With the default widths the payload is 893 bytes and the
 * padded record is 896.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.CommonConvert;

public class PAYPASS_TORN_RECORD {
    /**
     * Written first as four bytes via CommonConvert.intToBytes and read back via
     * CommonConvert.bytesToInt, at offsets 0 to 3.
     */
    public int valid;
    /**
     * Each ...Len byte travels as a raw byte just before its value. Neither toBytes nor toBean
     * uses it to limit how many array bytes are copied, so the full array width is always written
     * and read whatever it says. Java bytes are signed, so a count above 127 reads back negative
     * unless masked with 0xFF.
     */
    public byte amount1Len;
    /**
     * Array widths fix the record layout. size(), toBytes and toBean each take a width from the
     * current array length, so assigning an array of another length to any of these public fields
     * shifts every later offset for all three methods.
     */
    public byte[] amount1 = new byte[6];
    public byte amount2Len;
    public byte[] amount2 = new byte[6];
    public byte panLen;
    /**
     * With the default widths pan sits at offsets 19 to 28, after valid (0-3), amount1Len (4),
     * amount1 (5-10), amount2Len (11), amount2 (12-17) and panLen (18).
     */
    public byte[] pan = new byte[10];
    public byte panSequenceLen;
    /**
     * A one-byte value with its own length byte: panSequenceLen is at offset 29 and panSequence at
     * 30.
     */
    public byte panSequence;
    /**
     * No length byte precedes this flag at offset 31 or balanceBeforeGAC, which follows it at
     * offsets 32 to 37.
     */
    public byte readBalanceBeforeGAC;
    public byte[] balanceBeforeGAC = new byte[6];
    public byte CVMResultLen;
    public byte[] CVMResult = new byte[3];
    public byte DSSummary1Len;
    public byte[] DSSummary1 = new byte[16];
    /**
     * IDSStatus here and RCP below are lone bytes with no length byte, at offsets 59 and 69.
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
     * The six RR arrays from here to termRRTime carry no length bytes and fill offsets 105 to 120
     * back to back, at 4, 4, 2, 2, 2 and 2 bytes.
     */
    public byte[] termRREntropy = new byte[4];
    public byte[] devRREntropy = new byte[4];
    public byte[] minRRTime = new byte[2];
    public byte[] maxRRTime = new byte[2];
    public byte[] devRRTime = new byte[2];
    public byte[] termRRTime = new byte[2];
    /**
     * Offset 121, directly after termRRTime and before PDOLDataLen.
     */
    public byte RRPCounter;
    public byte PDOLDataLen;
    /**
     * PDOLData, CDOL1Data and DRDOLData are 256 bytes each and make up 768 of the 893 payload
     * bytes. Their length bytes sit at 122, 379 and 636, and the arrays start at 123, 380 and 637.
     */
    public byte[] PDOLData = new byte[256];
    public byte CDOL1DataLen;
    public byte[] CDOL1Data = new byte[256];
    public byte DRDOLDataLen;
    /**
     * DRDOLData is the last field and ends at offset 892; bytes 893 to 895 of the output are
     * padding only.
     */
    public byte[] DRDOLData = new byte[256];


    /**
     * Serialises the fields into a new array of size() bytes. A single running offset, curIndex,
     * advances by the width of each piece after it is copied, so the order of the blocks below is
     * the layout. Moving or removing a block without matching changes in toBean and size()
     * misaligns every later field. A null array field ends the call with a NullPointerException
     * from size() before anything is written.
     */
    public byte[] toBytes() {
        // Java zero-fills the new array, so any byte not written below, including the trailing
        // padding, stays zero.
        byte[] bytes = new byte[size()];
        int curIndex = 0;
        // size() reserves exactly four bytes here, so the offsets that follow hold only if
        // intToBytes returns a four-element array. Its byte order also decides how toBean must
        // read the value back.
        byte[] byData = CommonConvert.intToBytes(valid);
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        // Each single byte is wrapped in a one-element array so it goes through the same
        // copy-and-advance step as the arrays.
        byData = new byte[]{amount1Len};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        // The next line replaces this array with the field's own array, so what gets copied is
        // amount1 itself, with its current contents and length.
        byData = new byte[amount1.length];
        byData = amount1;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{amount2Len};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[amount2.length];
        byData = amount2;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;
        
        byData = new byte[]{panLen};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[pan.length];
        byData = pan;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{panSequenceLen};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{panSequence};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{readBalanceBeforeGAC};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[balanceBeforeGAC.length];
        byData = balanceBeforeGAC;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{CVMResultLen};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[CVMResult.length];
        byData = CVMResult;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{DSSummary1Len};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[DSSummary1.length];
        byData = DSSummary1;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{IDSStatus};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{IDSNLen};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[IDSN.length];
        byData = IDSN;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{RCP};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{capabilitiesLen};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[capabilities.length];
        byData = capabilities;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;
        
        byData = new byte[]{countryCodeLen};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;
        
		byData = new byte[countryCode.length];
        byData = countryCode;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{termTypeLen};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{termType};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{TVResultLen};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[TVResult.length];
        byData = TVResult;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;
		
		byData = new byte[]{transCategoryLen};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{transCategory};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{transCurrencyLen};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[transCurrency.length];
        byData = transCurrency;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{transDateLen};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[transDate.length];
        byData = transDate;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{transTimeLen};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[transTime.length];
        byData = transTime;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{transTypeLen};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{transType};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{unpreNumberLen};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[unpreNumber.length];
        byData = unpreNumber;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;
        
        byData = new byte[termRREntropy.length];
        byData = termRREntropy;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[devRREntropy.length];
        byData = devRREntropy;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[minRRTime.length];
        byData = minRRTime;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[maxRRTime.length];
        byData = maxRRTime;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[devRRTime.length];
        byData = devRRTime;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[termRRTime.length];
        byData = termRRTime;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{RRPCounter};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{PDOLDataLen};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[PDOLData.length];
        byData = PDOLData;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{CDOL1DataLen};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[CDOL1Data.length];
        byData = CDOL1Data;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[]{DRDOLDataLen};
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;

        byData = new byte[DRDOLData.length];
        byData = DRDOLData;
        System.arraycopy(byData,0,bytes,curIndex,byData.length);
        curIndex += byData.length;
        
        // After DRDOLData curIndex is 893 with the default widths. 893 % 4 is 1, so this branch
        // runs and advances by 3 to 896, which equals bytes.length.
        if((curIndex % 4)!=0)
        {
        	// The padding array is new and zero-filled, so the copy writes zeros over bytes that
        	// are already zero. curIndex still advances, so it ends at the padded length that
        	// size() computed.
        	byData = new byte[4-(curIndex % 4)];
        	System.arraycopy(byData,0,bytes,curIndex,byData.length);
        	curIndex += byData.length;
        }

        // The returned array is always a multiple of four bytes long, because size() applies the
        // same rounding.
        return bytes;
    }

    /**
     * Computes the record length from the same pieces toBytes writes: 4 for valid, 1 for each
     * single byte or length byte, and each array's current length, then rounds up to a multiple of
     * four. toBytes sizes its buffer with this, so a field added to toBytes must be added here at
     * the matching point, or its copy runs past the end of the buffer.
     */
    public int size() {
        // With the default widths this first group sums to 91. It covers valid through
        // transCurrency, plus the transDateLen byte at its end.
        int length = (0
                + 4
                + 1
                + amount1.length
                + 1
                + amount2.length
                + 1
                + pan.length
                + 1
                + 1
                + 1
                + balanceBeforeGAC.length
                + 1
                + CVMResult.length
                + 1
                + DSSummary1.length
                + 1
                + 1
                + IDSN.length
                + 1
                + 1
                + capabilities.length
                + 1
                + countryCode.length
                + 1
                + 1
                + 1
                + TVResult.length
                + 1
                + 1
                + 1
                + transCurrency.length
                + 1);
        // Adding transDate (3) brings the total to 94, and the next 1, for transTimeLen, gives 95.
        length += transDate.length;
        length += 1;
        // The rest adds transTime, the transType and unpreNumber bytes, the six RR arrays,
        // RRPCounter and the three 256-byte blocks with their length bytes, reaching 893 with the
        // defaults.
        length += transTime.length
                + 1
                + 1
                + 1
                + unpreNumber.length
                + termRREntropy.length
                + devRREntropy.length
                + minRRTime.length
                + maxRRTime.length
                + devRRTime.length
                + termRRTime.length
                + 1
                + 1
                + PDOLData.length
                + 1
                + CDOL1Data.length
                + 1
                + DRDOLData.length
        ;
        // Example: 893 % 4 is 1, so 4 - 1 = 3 is added and the method returns 896. A length
        // already divisible by four is returned unchanged.
        if(length%4 != 0)
        {
        	length += 4-(length%4);
        }
        return length;
    }

    /**
     * Overwrites every field from a buffer laid out as toBytes writes it, reading from offset 0 in
     * the same order. It needs at least 893 bytes with the default widths. A shorter buffer makes
     * System.arraycopy throw an IndexOutOfBoundsException partway through, and the fields read
     * before that point stay changed. A null buffer throws NullPointerException at the first copy.
     */
    public void toBean(byte[] bytes) {
        int curIndex = 0;
        // The int comes from the first four bytes, so bytesToInt must use the byte order
        // intToBytes wrote for the value to round-trip.
        byte[] byData = new byte[4];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        valid =  CommonConvert.bytesToInt(byData);

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        // Length bytes are stored exactly as read. Nothing ties them to the array width, so a
        // value larger than the array, or a negative one, is kept as is.
        amount1Len =  byData[0];

        // Each array is read into a new array sized from the field's current length. The width
        // read here matches the width toBytes wrote only while both sides start from arrays of the
        // same lengths.
        byData = new byte[amount1.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        // The field now refers to the new array. Any array a caller held from before is no longer
        // attached to this object and is not updated.
        amount1 = byData;

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        amount2Len = byData[0];

        byData = new byte[amount2.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        amount2 = byData;
        
        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        panLen = byData[0];

        byData = new byte[pan.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        pan = byData;

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        panSequenceLen = byData[0];

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        panSequence = byData[0];

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        // Read from offset 31, between panSequence and balanceBeforeGAC, with no length byte of
        // its own.
        readBalanceBeforeGAC = byData[0];

        byData = new byte[balanceBeforeGAC.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        balanceBeforeGAC = byData;

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        CVMResultLen = byData[0];

        byData = new byte[CVMResult.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        CVMResult = byData;

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        DSSummary1Len = byData[0];

        byData = new byte[DSSummary1.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        DSSummary1 = byData;

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        IDSStatus = byData[0];

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        IDSNLen = byData[0];

        byData = new byte[IDSN.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        IDSN = byData;

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        // RCP comes from offset 69 with no length byte before it, so capabilitiesLen follows at
        // 70.
        RCP = byData[0];

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        capabilitiesLen = byData[0];

        byData = new byte[capabilities.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        capabilities = byData;

		byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        countryCodeLen = byData[0];

        byData = new byte[countryCode.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        countryCode = byData;
        
        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        termTypeLen = byData[0];

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        termType = byData[0];

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        TVResultLen = byData[0];

        byData = new byte[TVResult.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        TVResult = byData;
		
		byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        transCategoryLen = byData[0];

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        transCategory = byData[0];

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        transCurrencyLen = byData[0];

        byData = new byte[transCurrency.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        transCurrency = byData;

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        transDateLen = byData[0];

        byData = new byte[transDate.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        transDate = byData;

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        transTimeLen = byData[0];

        byData = new byte[transTime.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        transTime = byData;

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        transTypeLen = byData[0];

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        transType = byData[0];

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        unpreNumberLen = byData[0];

        byData = new byte[unpreNumber.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        unpreNumber = byData;
        
        // The six RR arrays are read back to back with no length bytes, from offset 105 through
        // 120. RRPCounter follows at 121.
        byData = new byte[termRREntropy.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        termRREntropy = byData;

        byData = new byte[devRREntropy.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        devRREntropy = byData;
        
        byData = new byte[minRRTime.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        minRRTime = byData;

        byData = new byte[maxRRTime.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        maxRRTime = byData;

        byData = new byte[devRRTime.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        devRRTime = byData;

        byData = new byte[termRRTime.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        termRRTime = byData;

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        RRPCounter = byData[0];

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        // PDOLDataLen is read at offset 122, and the full 256 bytes at 123 to 378 are read next,
        // whatever value it holds.
        PDOLDataLen = byData[0];
        
        byData = new byte[PDOLData.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        PDOLData = byData;

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        // CDOL1DataLen is at offset 379, and CDOL1Data is read from 380 to 635.
        CDOL1DataLen = byData[0];
        
        byData = new byte[CDOL1Data.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        CDOL1Data = byData;

        byData = new byte[1];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        DRDOLDataLen = byData[0];
        
        byData = new byte[DRDOLData.length];
        System.arraycopy(bytes,curIndex,byData,0,byData.length);
        curIndex += byData.length;
        // After this assignment curIndex is 893 with the default widths, and the method ends.
        // Bytes from 893 onward, including the three padding bytes from toBytes, are left unread.
        DRDOLData = byData;
    }
}
