/*
 * Holds twelve optional byte-array parameters, each paired with a one-byte presence value, and
 * converts them to and from one flat byte buffer. Setters copy caller data into fixed-capacity
 * arrays. toBytes lays out the presence byte and then the array for each pair, in declaration
 * order. size reports that length rounded up to a multiple of 4, and toBean reads a buffer back in
 * the same order. All three depend on the same field order and current array lengths, so they must
 * be changed together; clear resets only the presence bytes.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.ByteUtils;

/**
 * With the default capacities the layout totals 1232 bytes: 12 presence bytes, 1024 for the four
 * 256-byte arrays and 196 for the rest. That is already a multiple of 4, so no padding is added.
 */
public class PAYPASS_DE_PARAM {
	/**
	 * Presence byte written at offset 0, just before its array. The class stores and serialises it
	 * but never branches on it.
	 */
	public byte hasTagsToRead; 
    /**
     * Capacity 256 sets both the setter's copy limit and this block's slot, offsets 1..256.
     * Changing the initializer shifts every later offset in toBytes and toBean.
     */
    public byte[] TagsToRead = new byte[256];
    public byte hasTagsToWriteBeforeGenAC;
    /**
     * Occupies 258..513, after its presence byte at 257.
     */
    public byte[] TagsToWriteBeforeGenAC = new byte[256];
    public byte hasTagsToWriteAfterGenAC;
    /**
     * Occupies 515..770, after its presence byte at 514.
     */
    public byte[] TagsToWriteAfterGenAC = new byte[256];
    public byte hasProceedToFirstWriteFlag; 
    /**
     * Two-byte slot at 772..773, with its presence byte at 771.
     */
    public byte[] ProceedToFirstWriteFlag = new byte[2];
    public byte hasDSVNTerm;   
    /**
     * 256 bytes at 775..1030, after its presence byte at 774.
     */
    public byte[] DSVNTerm = new byte[256];
    public byte hasDSRequestedOperatorID;
    /**
     * Nine bytes at 1032..1040, presence byte at 1031.
     */
    public byte[] DSRequestedOperatorID = new byte[9];
    public byte hasDSACType;
    /**
     * Two bytes at 1042..1043, presence byte at 1041.
     */
    public byte[] DSACType = new byte[2];
    public byte hasDSInputCard;
    public byte[] DSInputCard = new byte[9];
    public byte hasDSInputTerm;
    /**
     * Nine bytes at 1055..1063, presence byte at 1054.
     */
    public byte[] DSInputTerm = new byte[9];
    public byte hasDSODSInfo;
    public byte[] DSODSInfo = new byte[2];
    public byte hasDSODSInfoForReader;
    /**
     * Two bytes at 1068..1069, presence byte at 1067.
     */
    public byte[] DSODSInfoForReader = new byte[2];
    public byte hasDSODSTerm;
    /**
     * 161 bytes, the final block, at 1071..1231 after its presence byte at 1070. It ends exactly
     * on the 1232-byte total.
     */
    public byte[] DSODSTerm = new byte[0xA1];

    /**
     * Presence values are plain bytes with no range check; any value set here is written unchanged
     * by toBytes.
     */
    public byte getHasTagsToRead() {
        return hasTagsToRead;
    }

    public void setHasTagsToRead(byte hasTagsToRead) {
        this.hasTagsToRead = hasTagsToRead;
    }

    /**
     * Returns the live field array, not a copy, so writes through it change what toBytes emits.
     * After toBean the field points at a new array, and a reference returned earlier no longer
     * tracks the bean.
     */
    public byte[] getTagsToRead() {
        return TagsToRead;
    }

    /**
     * Longer input is truncated to the field capacity. A null argument fails with
     * NullPointerException at the length check, before the field is touched.
     */
    public void setTagsToRead(byte[] tagsToRead) {
        // rlen is the smaller of the two lengths: 300 bytes in gives rlen 256, 10 bytes in gives
        // 10.
        int rlen = TagsToRead.length>tagsToRead.length? tagsToRead.length:TagsToRead.length;
        // The whole field goes through ByteUtils.memset with 0 before the copy, so bytes past rlen
        // do not keep values from an earlier call.
        ByteUtils.memset(TagsToRead,0,TagsToRead.length);
        // Copies into the existing array instead of replacing the reference, so the field keeps
        // its fixed length and the serialised layout stays put.
        System.arraycopy(tagsToRead,0,TagsToRead,0,rlen);
    }

    public byte getHasTagsToWriteBeforeGenAC() {
        return hasTagsToWriteBeforeGenAC;
    }

    public void setHasTagsToWriteBeforeGenAC(byte hasTagsToWriteBeforeGenAC) {
        this.hasTagsToWriteBeforeGenAC = hasTagsToWriteBeforeGenAC;
    }

    public byte[] getTagsToWriteBeforeGenAC() {
        return TagsToWriteBeforeGenAC;
    }

    /**
     * Same capped copy as setTagsToRead, into the 256-byte block that toBytes writes second.
     */
    public void setTagsToWriteBeforeGenAC(byte[] tagsToWriteBeforeGenAC) {
        int rlen = TagsToWriteBeforeGenAC.length>tagsToWriteBeforeGenAC.length? tagsToWriteBeforeGenAC.length:TagsToWriteBeforeGenAC.length;
        ByteUtils.memset(TagsToWriteBeforeGenAC,0,TagsToWriteBeforeGenAC.length);
        System.arraycopy(tagsToWriteBeforeGenAC,0,TagsToWriteBeforeGenAC,0,rlen);
    }

    public byte getHasTagsToWriteAfterGenAC() {
        return hasTagsToWriteAfterGenAC;
    }

    public void setHasTagsToWriteAfterGenAC(byte hasTagsToWriteAfterGenAC) {
        this.hasTagsToWriteAfterGenAC = hasTagsToWriteAfterGenAC;
    }

    public byte[] getTagsToWriteAfterGenAC() {
        return TagsToWriteAfterGenAC;
    }

    /**
     * Same capped copy, into the third 256-byte block.
     */
    public void setTagsToWriteAfterGenAC(byte[] tagsToWriteAfterGenAC) {
        int rlen = TagsToWriteAfterGenAC.length>tagsToWriteAfterGenAC.length? tagsToWriteAfterGenAC.length:TagsToWriteAfterGenAC.length;
        ByteUtils.memset(TagsToWriteAfterGenAC,0,TagsToWriteAfterGenAC.length);
        System.arraycopy(tagsToWriteAfterGenAC,0,TagsToWriteAfterGenAC,0,rlen);
    }

    public byte getHasProceedToFirstWriteFlag() {
        return hasProceedToFirstWriteFlag;
    }

    public void setHasProceedToFirstWriteFlag(byte hasProceedToFirstWriteFlag) {
        this.hasProceedToFirstWriteFlag = hasProceedToFirstWriteFlag;
    }

    public byte[] getProceedToFirstWriteFlag() {
        return ProceedToFirstWriteFlag;
    }

    /**
     * Two-byte capacity: an input of {1, 2, 3} copies only 1 and 2, and an input of length 1
     * leaves index 1 as memset set it.
     */
    public void setProceedToFirstWriteFlag(byte[] proceedToFirstWriteFlag) {
        int rlen = ProceedToFirstWriteFlag.length>proceedToFirstWriteFlag.length? proceedToFirstWriteFlag.length:ProceedToFirstWriteFlag.length;
        ByteUtils.memset(ProceedToFirstWriteFlag,0,ProceedToFirstWriteFlag.length);
        System.arraycopy(proceedToFirstWriteFlag,0,ProceedToFirstWriteFlag,0,rlen);
    }

    public byte getHasDSVNTerm() {
        return hasDSVNTerm;
    }

    public void setHasDSVNTerm(byte hasDSVNTerm) {
        this.hasDSVNTerm = hasDSVNTerm;
    }

    public byte[] getDSVNTerm() {
        return DSVNTerm;
    }

    /**
     * The parameter shadows the field, so this.DSVNTerm names the target throughout. Mixing up the
     * two names would copy in the wrong direction or take the wrong length.
     */
    public void setDSVNTerm(byte[] DSVNTerm) {
        int rlen = this.DSVNTerm.length>DSVNTerm.length? DSVNTerm.length:this.DSVNTerm.length;
        ByteUtils.memset(this.DSVNTerm,0,this.DSVNTerm.length);
        System.arraycopy(DSVNTerm,0,this.DSVNTerm,0,rlen);
    }

    public byte getHasDSRequestedOperatorID() {
        return hasDSRequestedOperatorID;
    }

    public void setHasDSRequestedOperatorID(byte hasDSRequestedOperatorID) {
        this.hasDSRequestedOperatorID = hasDSRequestedOperatorID;
    }

    public byte[] getDSRequestedOperatorID() {
        return DSRequestedOperatorID;
    }

    /**
     * A 4-byte input fills indices 0..3 and leaves 4..8 as memset set them.
     */
    public void setDSRequestedOperatorID(byte[] DSRequestedOperatorID) {
        int rlen = this.DSRequestedOperatorID.length>DSRequestedOperatorID.length? DSRequestedOperatorID.length:this.DSRequestedOperatorID.length;
        ByteUtils.memset(this.DSRequestedOperatorID,0,this.DSRequestedOperatorID.length);
        System.arraycopy(DSRequestedOperatorID,0,this.DSRequestedOperatorID,0,rlen);
    }

    public byte getHasDSACType() {
        return hasDSACType;
    }

    public void setHasDSACType(byte hasDSACType) {
        this.hasDSACType = hasDSACType;
    }

    public byte[] getDSACType() {
        return DSACType;
    }

    /**
     * Capacity 2, so only the first two input bytes are ever kept.
     */
    public void setDSACType(byte[] DSACType) {
        int rlen = this.DSACType.length>DSACType.length? DSACType.length:this.DSACType.length;
        ByteUtils.memset(this.DSACType,0,this.DSACType.length);
        System.arraycopy(DSACType,0,this.DSACType,0,rlen);
    }

    public byte getHasDSInputCard() {
        return hasDSInputCard;
    }

    public void setHasDSInputCard(byte hasDSInputCard) {
        this.hasDSInputCard = hasDSInputCard;
    }

    public byte[] getDSInputCard() {
        return DSInputCard;
    }

    /**
     * Capacity 9: a 12-byte input keeps bytes 0..8 and drops the last three.
     */
    public void setDSInputCard(byte[] DSInputCard) {
        int rlen = this.DSInputCard.length>DSInputCard.length? DSInputCard.length:this.DSInputCard.length;
        ByteUtils.memset(this.DSInputCard,0,this.DSInputCard.length);
        System.arraycopy(DSInputCard,0,this.DSInputCard,0,rlen);
    }

    public byte getHasDSInputTerm() {
        return hasDSInputTerm;
    }

    public void setHasDSInputTerm(byte hasDSInputTerm) {
        this.hasDSInputTerm = hasDSInputTerm;
    }

    public byte[] getDSInputTerm() {
        return DSInputTerm;
    }

    public void setDSInputTerm(byte[] DSInputTerm) {
        int rlen = this.DSInputTerm.length>DSInputTerm.length? DSInputTerm.length:this.DSInputTerm.length;
        ByteUtils.memset(this.DSInputTerm,0,this.DSInputTerm.length);
        System.arraycopy(DSInputTerm,0,this.DSInputTerm,0,rlen);
    }

    public byte getHasDSODSInfo() {
        return hasDSODSInfo;
    }

    public void setHasDSODSInfo(byte hasDSODSInfo) {
        this.hasDSODSInfo = hasDSODSInfo;
    }

    public byte[] getDSODSInfo() {
        return DSODSInfo;
    }

    /**
     * Capacity 2; an empty input copies nothing and leaves both bytes as memset set them.
     */
    public void setDSODSInfo(byte[] DSODSInfo) {
        int rlen = this.DSODSInfo.length>DSODSInfo.length? DSODSInfo.length:this.DSODSInfo.length;
        ByteUtils.memset(this.DSODSInfo,0,this.DSODSInfo.length);
        System.arraycopy(DSODSInfo,0,this.DSODSInfo,0,rlen);
    }

    public byte getHasDSODSInfoForReader() {
        return hasDSODSInfoForReader;
    }

    public void setHasDSODSInfoForReader(byte hasDSODSInfoForReader) {
        this.hasDSODSInfoForReader = hasDSODSInfoForReader;
    }

    public byte[] getDSODSInfoForReader() {
        return DSODSInfoForReader;
    }

    public void setDSODSInfoForReader(byte[] DSODSInfoForReader) {
        int rlen = this.DSODSInfoForReader.length>DSODSInfoForReader.length? DSODSInfoForReader.length:this.DSODSInfoForReader.length;
        ByteUtils.memset(this.DSODSInfoForReader,0,this.DSODSInfoForReader.length);
        System.arraycopy(DSODSInfoForReader,0,this.DSODSInfoForReader,0,rlen);
    }

    public byte getHasDSODSTerm() {
        return hasDSODSTerm;
    }

    public void setHasDSODSTerm(byte hasDSODSTerm) {
        this.hasDSODSTerm = hasDSODSTerm;
    }

    public byte[] getDSODSTerm() {
        return DSODSTerm;
    }

    /**
     * Capacity 161: a 200-byte input copies 161 bytes and drops the remaining 39.
     */
    public void setDSODSTerm(byte[] DSODSTerm) {
        int rlen = this.DSODSTerm.length>DSODSTerm.length? DSODSTerm.length:this.DSODSTerm.length;
        ByteUtils.memset(this.DSODSTerm,0,this.DSODSTerm.length);
        System.arraycopy(DSODSTerm,0,this.DSODSTerm,0,rlen);
    }

    /**
     * Allocates a fresh buffer of size() bytes and writes each presence byte followed by its
     * array, in declaration order, advancing offsetPtr by each length. The returned buffer is
     * separate from the field arrays.
     */
    public byte[] toBytes() {
        // calculate spaces for the object
        byte[] structBytes = new byte[size()];

        // Running write position; after the last block it equals the unpadded length, 1232 with
        // default capacities.
        int offsetPtr = 0;

        // Each presence byte is wrapped in a one-element array so it can go through
        // System.arraycopy like the data blocks.
        byte[] fhasTagsToRead = new byte[1];
        fhasTagsToRead[0] = hasTagsToRead;
        System.arraycopy(fhasTagsToRead, 0, structBytes, offsetPtr, fhasTagsToRead.length);
        offsetPtr += fhasTagsToRead.length;

        byte[] ftagStoRead = new byte[TagsToRead.length];
        // The local now refers to the field array itself. The copy below therefore reads the live
        // field contents, using the field's current length.
        ftagStoRead = TagsToRead;
        System.arraycopy(ftagStoRead, 0, structBytes, offsetPtr, ftagStoRead.length);
        offsetPtr += ftagStoRead.length;

        byte[] fhasTagsToWriteBeforeGenAC = new byte[1];
        fhasTagsToWriteBeforeGenAC[0] = hasTagsToWriteBeforeGenAC;
        System.arraycopy(fhasTagsToWriteBeforeGenAC, 0, structBytes, offsetPtr, fhasTagsToWriteBeforeGenAC.length);
        offsetPtr += fhasTagsToWriteBeforeGenAC.length;

        byte[] ftagTags_To_Write_Before_GenAC = new byte[TagsToWriteBeforeGenAC.length];
        ftagTags_To_Write_Before_GenAC = TagsToWriteBeforeGenAC;
        System.arraycopy(ftagTags_To_Write_Before_GenAC, 0, structBytes, offsetPtr, ftagTags_To_Write_Before_GenAC.length);
        offsetPtr += ftagTags_To_Write_Before_GenAC.length;

        byte[] fhasTagsToWriteAfterGenAC = new byte[1];
        fhasTagsToWriteAfterGenAC[0] = hasTagsToWriteAfterGenAC;
        System.arraycopy(fhasTagsToWriteAfterGenAC, 0, structBytes, offsetPtr, fhasTagsToWriteAfterGenAC.length);
        offsetPtr += fhasTagsToWriteAfterGenAC.length;

        byte[] ftagTags_To_Write_After_GenAC = new byte[TagsToWriteAfterGenAC.length];
        ftagTags_To_Write_After_GenAC = TagsToWriteAfterGenAC;
        System.arraycopy(ftagTags_To_Write_After_GenAC, 0, structBytes, offsetPtr, ftagTags_To_Write_After_GenAC.length);
        offsetPtr += ftagTags_To_Write_After_GenAC.length;

        byte[] fhasProceedToFirstWriteFlag = new byte[1];
        fhasProceedToFirstWriteFlag[0] = hasProceedToFirstWriteFlag;
        System.arraycopy(fhasProceedToFirstWriteFlag, 0, structBytes, offsetPtr, fhasProceedToFirstWriteFlag.length);
        offsetPtr += fhasProceedToFirstWriteFlag.length;

        byte[] ftagProceed_To_First_Write_Flag = new byte[ProceedToFirstWriteFlag.length];
        ftagProceed_To_First_Write_Flag = ProceedToFirstWriteFlag;
        System.arraycopy(ftagProceed_To_First_Write_Flag, 0, structBytes, offsetPtr, ftagProceed_To_First_Write_Flag.length);
        offsetPtr += ftagProceed_To_First_Write_Flag.length;

        byte[] fhasDSVNTerm = new byte[1];
        fhasDSVNTerm[0] = hasDSVNTerm;
        System.arraycopy(fhasDSVNTerm, 0, structBytes, offsetPtr, fhasDSVNTerm.length);
        offsetPtr += fhasDSVNTerm.length;

        byte[] ftagDSVN_Term = new byte[DSVNTerm.length];
        ftagDSVN_Term = DSVNTerm;
        System.arraycopy(ftagDSVN_Term, 0, structBytes, offsetPtr, ftagDSVN_Term.length);
        offsetPtr += ftagDSVN_Term.length;

        byte[] fhasDSRequestedOperatorID = new byte[1];
        fhasDSRequestedOperatorID[0] = hasDSRequestedOperatorID;
        System.arraycopy(fhasDSRequestedOperatorID, 0, structBytes, offsetPtr, fhasDSRequestedOperatorID.length);
        offsetPtr += fhasDSRequestedOperatorID.length;

        byte[] ftagDSRequestedOperatorID = new byte[DSRequestedOperatorID.length];
        ftagDSRequestedOperatorID = DSRequestedOperatorID;
        System.arraycopy(ftagDSRequestedOperatorID, 0, structBytes, offsetPtr, ftagDSRequestedOperatorID.length);
        offsetPtr += ftagDSRequestedOperatorID.length;

        byte[] fhasDSACType = new byte[1];
        fhasDSACType[0] = hasDSACType;
        System.arraycopy(fhasDSACType, 0, structBytes, offsetPtr, fhasDSACType.length);
        offsetPtr += fhasDSACType.length;

        byte[] ftagDSACType = new byte[DSACType.length];
        ftagDSACType = DSACType;
        System.arraycopy(ftagDSACType, 0, structBytes, offsetPtr, ftagDSACType.length);
        offsetPtr += ftagDSACType.length;

        byte[] fhasDSInputCard = new byte[1];
        fhasDSInputCard[0] = hasDSInputCard;
        System.arraycopy(fhasDSInputCard, 0, structBytes, offsetPtr, fhasDSInputCard.length);
        offsetPtr += fhasDSInputCard.length;

        byte[] ftagDSInputCard = new byte[DSInputCard.length];
        ftagDSInputCard = DSInputCard;
        System.arraycopy(ftagDSInputCard, 0, structBytes, offsetPtr, ftagDSInputCard.length);
        offsetPtr += ftagDSInputCard.length;

        byte[] fhasDSInputTerm = new byte[1];
        fhasDSInputTerm[0] = hasDSInputTerm;
        System.arraycopy(fhasDSInputTerm, 0, structBytes, offsetPtr, fhasDSInputTerm.length);
        offsetPtr += fhasDSInputTerm.length;

        byte[] ftagDSInputTerm = new byte[DSInputTerm.length];
        ftagDSInputTerm = DSInputTerm;
        System.arraycopy(ftagDSInputTerm, 0, structBytes, offsetPtr, ftagDSInputTerm.length);
        offsetPtr += ftagDSInputTerm.length;

        byte[] fhasDSODSInfo = new byte[1];
        fhasDSODSInfo[0] = hasDSODSInfo;
        System.arraycopy(fhasDSODSInfo, 0, structBytes, offsetPtr, fhasDSODSInfo.length);
        offsetPtr += fhasDSODSInfo.length;

        byte[] ftagDS_ODS_Info = new byte[DSODSInfo.length];
        ftagDS_ODS_Info = DSODSInfo;
        System.arraycopy(ftagDS_ODS_Info, 0, structBytes, offsetPtr, ftagDS_ODS_Info.length);
        offsetPtr += ftagDS_ODS_Info.length;

        byte[] fhasDSODSInfoForReader = new byte[1];
        fhasDSODSInfoForReader[0] = hasDSODSInfoForReader;
        System.arraycopy(fhasDSODSInfoForReader, 0, structBytes, offsetPtr, fhasDSODSInfoForReader.length);
        offsetPtr += fhasDSODSInfoForReader.length;

        byte[] ftagDS_ODS_Info_For_Reader = new byte[DSODSInfoForReader.length];
        ftagDS_ODS_Info_For_Reader = DSODSInfoForReader;
        System.arraycopy(ftagDS_ODS_Info_For_Reader, 0, structBytes, offsetPtr, ftagDS_ODS_Info_For_Reader.length);
        offsetPtr += ftagDS_ODS_Info_For_Reader.length;

        byte[] fhasDSODSTerm = new byte[1];
        fhasDSODSTerm[0] = hasDSODSTerm;
        System.arraycopy(fhasDSODSTerm, 0, structBytes, offsetPtr, fhasDSODSTerm.length);
        offsetPtr += fhasDSODSTerm.length;

        // Last data block; with defaults it lands at 1071..1231.
        byte[] ftagDS_ODS_Term = new byte[DSODSTerm.length];
        ftagDS_ODS_Term = DSODSTerm;
        System.arraycopy(ftagDS_ODS_Term, 0, structBytes, offsetPtr, ftagDS_ODS_Term.length);
        offsetPtr += ftagDS_ODS_Term.length;

        // Pads to the next multiple of 4, matching the rounding in size(). For example, an
        // unpadded 1233 gives remainder 1 and three pad bytes, reaching 1236.
        int remainder = offsetPtr%4;
        if(remainder!=0){  // pad with zeros so the struct size is a multiple of 4
            byte[] byteSize = new byte[4-remainder];
            // Writes zeros over slots already zero from allocation; the effect is to move
            // offsetPtr to the padded end, equal to structBytes.length.
            System.arraycopy(byteSize, 0, structBytes, offsetPtr, byteSize.length);
            offsetPtr += byteSize.length;
        }
        return structBytes;
    }

    /**
     * Adds one byte per presence value plus each array's current length, then rounds up to a
     * multiple of 4. toBytes allocates exactly this many bytes, so this list must match the blocks
     * toBytes writes, or the copies there overrun or leave a gap.
     */
    public int size() {
        int size = 0;

        // Each pair adds 1 for the presence byte plus the array length; here 1 + 256 = 257.
        size += 1;
        size += TagsToRead.length;

        size += 1;
        size += TagsToWriteBeforeGenAC.length;

        size += 1;
        size += TagsToWriteAfterGenAC.length;

        size += 1;
        size += ProceedToFirstWriteFlag.length;

        size += 1;
        size += DSVNTerm.length;

        size += 1;
        size += DSRequestedOperatorID.length;

        size += 1;
        size += DSACType.length;

        size += 1;
        size += DSInputCard.length;

        size += 1;
        size += DSInputTerm.length;

        size += 1;
        size += DSODSInfo.length;

        size += 1;
        size += DSODSInfoForReader.length;

        size += 1;
        // The last pair adds 1 + 161 = 162, bringing the default total to 1232.
        size += DSODSTerm.length;

        // With defaults 1232 % 4 is 0, so nothing is added. If an array field were reassigned so
        // the total became 1234, this would add 2 to reach 1236.
        int remainder = size%4;
        if(remainder!=0){  // round up to a multiple of 4
            size += 4 - remainder;
        }
        return size;
    }

    /**
     * Reads the buffer in the same order and widths that toBytes writes, so it needs at least the
     * unpadded total, 1232 bytes with defaults. A shorter buffer throws IndexOutOfBoundsException
     * partway, after earlier fields have already been overwritten. Null input throws
     * NullPointerException, and trailing padding is not read.
     */
    public void toBean(byte[] structBytes) {

        // Read position, advanced block for block exactly as offsetPtr is in toBytes.
        int offsetPtr = 0;

        //fhasTagsToRead
        byte[] fhasTagsToRead = new byte[1];
        System.arraycopy(structBytes, offsetPtr, fhasTagsToRead, 0, fhasTagsToRead.length);
        hasTagsToRead = fhasTagsToRead[0];
        offsetPtr += fhasTagsToRead.length;
        //ftagStoRead
        byte[] ftagStoRead = new byte[TagsToRead.length];
        System.arraycopy(structBytes, offsetPtr, ftagStoRead, 0, ftagStoRead.length);
        // The field is replaced by the newly filled array rather than copied into, so arrays
        // obtained earlier from getters keep their old contents.
        TagsToRead = ftagStoRead;
        offsetPtr += ftagStoRead.length;
        //fhasTagsToWriteBeforeGenAC
        byte[] fhasTagsToWriteBeforeGenAC = new byte[1];
        System.arraycopy(structBytes, offsetPtr, fhasTagsToWriteBeforeGenAC, 0, fhasTagsToWriteBeforeGenAC.length);
        hasTagsToWriteBeforeGenAC = fhasTagsToWriteBeforeGenAC[0];
        offsetPtr += fhasTagsToWriteBeforeGenAC.length;
        //ftagTags_To_Write_Before_GenAC
        byte[] ftagTags_To_Write_Before_GenAC = new byte[TagsToWriteBeforeGenAC.length];
        System.arraycopy(structBytes, offsetPtr, ftagTags_To_Write_Before_GenAC, 0, ftagTags_To_Write_Before_GenAC.length);
        TagsToWriteBeforeGenAC = ftagTags_To_Write_Before_GenAC;
        offsetPtr += ftagTags_To_Write_Before_GenAC.length;
        //fhasTagsToWriteAfterGenAC
        byte[] fhasTagsToWriteAfterGenAC = new byte[1];
        System.arraycopy(structBytes, offsetPtr, fhasTagsToWriteAfterGenAC, 0, fhasTagsToWriteAfterGenAC.length);
        hasTagsToWriteAfterGenAC = fhasTagsToWriteAfterGenAC[0];
        offsetPtr += fhasTagsToWriteAfterGenAC.length;
        //ftagTags_To_Write_After_GenAC
        byte[] ftagTags_To_Write_After_GenAC = new byte[TagsToWriteAfterGenAC.length];
        System.arraycopy(structBytes, offsetPtr, ftagTags_To_Write_After_GenAC, 0, ftagTags_To_Write_After_GenAC.length);
        TagsToWriteAfterGenAC = ftagTags_To_Write_After_GenAC;
        offsetPtr += ftagTags_To_Write_After_GenAC.length;
        //fhasProceedToFirstWriteFlag
        byte[] fhasProceedToFirstWriteFlag = new byte[1];
        System.arraycopy(structBytes, offsetPtr, fhasProceedToFirstWriteFlag, 0, fhasProceedToFirstWriteFlag.length);
        hasProceedToFirstWriteFlag = fhasProceedToFirstWriteFlag[0];
        offsetPtr += fhasProceedToFirstWriteFlag.length;
        //ftagProceed_To_First_Write_Flag
        byte[] ftagProceed_To_First_Write_Flag = new byte[ProceedToFirstWriteFlag.length];
        System.arraycopy(structBytes, offsetPtr, ftagProceed_To_First_Write_Flag, 0, ftagProceed_To_First_Write_Flag.length);
        ProceedToFirstWriteFlag = ftagProceed_To_First_Write_Flag;
        offsetPtr += ftagProceed_To_First_Write_Flag.length;
        //fhasDSVNTerm
        byte[] fhasDSVNTerm = new byte[1];
        System.arraycopy(structBytes, offsetPtr, fhasDSVNTerm, 0, fhasDSVNTerm.length);
        hasDSVNTerm = fhasDSVNTerm[0];
        offsetPtr += fhasDSVNTerm.length;
        //ftagDSVN_Term
        byte[] ftagDSVN_Term = new byte[DSVNTerm.length];
        System.arraycopy(structBytes, offsetPtr, ftagDSVN_Term, 0, ftagDSVN_Term.length);
        DSVNTerm = ftagDSVN_Term;
        offsetPtr += ftagDSVN_Term.length;
        //fhasDSRequestedOperatorID
        byte[] fhasDSRequestedOperatorID = new byte[1];
        System.arraycopy(structBytes, offsetPtr, fhasDSRequestedOperatorID, 0, fhasDSRequestedOperatorID.length);
        hasDSRequestedOperatorID = fhasDSRequestedOperatorID[0];
        offsetPtr += fhasDSRequestedOperatorID.length;
        //ftagDSRequestedOperatorID
        byte[] ftagDSRequestedOperatorID = new byte[DSRequestedOperatorID.length];
        System.arraycopy(structBytes, offsetPtr, ftagDSRequestedOperatorID, 0, ftagDSRequestedOperatorID.length);
        DSRequestedOperatorID = ftagDSRequestedOperatorID;
        offsetPtr += ftagDSRequestedOperatorID.length;
        //fhasDSACType
        byte[] fhasDSACType = new byte[1];
        System.arraycopy(structBytes, offsetPtr, fhasDSACType, 0, fhasDSACType.length);
        hasDSACType = fhasDSACType[0];
        offsetPtr += fhasDSACType.length;
        //ftagDSACType
        byte[] ftagDSACType = new byte[DSACType.length];
        System.arraycopy(structBytes, offsetPtr, ftagDSACType, 0, ftagDSACType.length);
        DSACType = ftagDSACType;
        offsetPtr += ftagDSACType.length;
        //fhasDSInputCard
        byte[] fhasDSInputCard = new byte[1];
        System.arraycopy(structBytes, offsetPtr, fhasDSInputCard, 0, fhasDSInputCard.length);
        hasDSInputCard = fhasDSInputCard[0];
        offsetPtr += fhasDSInputCard.length;
        //ftagDSInputCard
        byte[] ftagDSInputCard = new byte[DSInputCard.length];
        System.arraycopy(structBytes, offsetPtr, ftagDSInputCard, 0, ftagDSInputCard.length);
        DSInputCard = ftagDSInputCard;
        offsetPtr += ftagDSInputCard.length;
        //fhasDSInputTerm
        byte[] fhasDSInputTerm = new byte[1];
        System.arraycopy(structBytes, offsetPtr, fhasDSInputTerm, 0, fhasDSInputTerm.length);
        hasDSInputTerm = fhasDSInputTerm[0];
        offsetPtr += fhasDSInputTerm.length;
        //ftagDSInputTerm
        byte[] ftagDSInputTerm = new byte[DSInputTerm.length];
        System.arraycopy(structBytes, offsetPtr, ftagDSInputTerm, 0, ftagDSInputTerm.length);
        DSInputTerm = ftagDSInputTerm;
        offsetPtr += ftagDSInputTerm.length;
        //fhasDSODSInfo
        byte[] fhasDSODSInfo = new byte[1];
        System.arraycopy(structBytes, offsetPtr, fhasDSODSInfo, 0, fhasDSODSInfo.length);
        hasDSODSInfo = fhasDSODSInfo[0];
        offsetPtr += fhasDSODSInfo.length;
        //ftagDS_ODS_Info
        byte[] ftagDS_ODS_Info = new byte[DSODSInfo.length];
        System.arraycopy(structBytes, offsetPtr, ftagDS_ODS_Info, 0, ftagDS_ODS_Info.length);
        DSODSInfo = ftagDS_ODS_Info;
        offsetPtr += ftagDS_ODS_Info.length;
        //fhasDSODSInfoForReader
        byte[] fhasDSODSInfoForReader = new byte[1];
        System.arraycopy(structBytes, offsetPtr, fhasDSODSInfoForReader, 0, fhasDSODSInfoForReader.length);
        hasDSODSInfoForReader = fhasDSODSInfoForReader[0];
        offsetPtr += fhasDSODSInfoForReader.length;
        //ftagDS_ODS_Info_For_Reader
        byte[] ftagDS_ODS_Info_For_Reader = new byte[DSODSInfoForReader.length];
        System.arraycopy(structBytes, offsetPtr, ftagDS_ODS_Info_For_Reader, 0, ftagDS_ODS_Info_For_Reader.length);
        DSODSInfoForReader = ftagDS_ODS_Info_For_Reader;
        offsetPtr += ftagDS_ODS_Info_For_Reader.length;
        //fhasDSODSTerm
        byte[] fhasDSODSTerm = new byte[1];
        System.arraycopy(structBytes, offsetPtr, fhasDSODSTerm, 0, fhasDSODSTerm.length);
        hasDSODSTerm = fhasDSODSTerm[0];
        offsetPtr += fhasDSODSTerm.length;
        //ftagDS_ODS_Term
        byte[] ftagDS_ODS_Term = new byte[DSODSTerm.length];
        System.arraycopy(structBytes, offsetPtr, ftagDS_ODS_Term, 0, ftagDS_ODS_Term.length);
        DSODSTerm = ftagDS_ODS_Term;
        // Leaves offsetPtr at the unpadded end. It is never compared with structBytes.length, so
        // any extra bytes are ignored.
        offsetPtr += ftagDS_ODS_Term.length;

    }

    /**
     * Resets only the twelve presence bytes to 0. The array contents stay as they were and are
     * still written by a later toBytes.
     */
    public void clear(){
        hasTagsToRead = 0;
        hasTagsToWriteBeforeGenAC = 0;
        hasTagsToWriteAfterGenAC = 0;
        hasProceedToFirstWriteFlag = 0;
        hasDSVNTerm = 0;
        hasDSRequestedOperatorID = 0;
        hasDSACType = 0;
        hasDSInputCard = 0;
        hasDSInputTerm = 0;
        hasDSODSInfo = 0;
        hasDSODSInfoForReader = 0;
        hasDSODSTerm = 0;
    }

}
