/*
 * Holds a parameter set keyed by a 16-byte Index and converts it to and from a flat byte layout,
 * using the same scheme as the application list entry. size() gives the buffer length, toBytes()
 * writes the fields in declaration order, and toBean() reads them back in that order. Fields are
 * packed with no gaps, each long limit occupies a 4-byte slot, and only the total is rounded to a
 * multiple of 4. All three methods must agree on order and widths for a round trip to reproduce
 * the values.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.CommonConvert;

public class PAYWAVE_PID_PARAM {

    /**
     * Fixed 16-byte key with no setter, so callers either write into it or replace it directly.
     * toBean() always swaps in a fresh 16-byte array.
     */
    public byte[] Index = new byte[16];
    /**
     * Stored separately from Index; nothing here derives it from Index.
     */
    public byte IndexLen;
    public byte bStatusCheck;
    public byte bZeroAmtCheck;
    public byte ZeroAmtCheckOpt;
    public byte bTransLimitCheck;
    public byte bCVMLimitCheck;
    public byte bFloorLimitCheck;
    public byte bHasFloorLimit;
    public long TransLimit;
    public long CVMLimit;
    public long FloorLimit;

    public PAYWAVE_PID_PARAM(){

    }

    public byte[] toBytes() {

        // Buffer length comes from size(), so any pad bytes after the last field are zero.
        byte[] buf = new byte[size()];

        int position = 0;

        byte[] sub;

        //Index
        sub = new byte[this.Index.length];
        System.arraycopy(Index, 0, buf, position, sub.length);
        position += sub.length;

        //IndexLen
        sub = new byte[]{IndexLen};
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += sub.length;

        //bStatusCheck
        sub = new byte[]{bStatusCheck};
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += sub.length;

        //bZeroAmtCheck
        sub = new byte[]{bZeroAmtCheck};
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += sub.length;

        //ZeroAmtCheckOpt
        sub = new byte[]{ZeroAmtCheckOpt};
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += sub.length;

        //bTransLimitCheck
        sub = new byte[]{bTransLimitCheck};
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += sub.length;

        //bCVMLimitCheck
        sub = new byte[]{bCVMLimitCheck};
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += sub.length;

        //bFloorLimitCheck
        sub = new byte[]{bFloorLimitCheck};
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += sub.length;

        //bHasFloorLimit
        sub = new byte[]{bHasFloorLimit};
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += sub.length;

        //TransLimit
        sub = CommonConvert.longToBytes(TransLimit);
        System.arraycopy(sub, 0, buf, position, sub.length);
        // Advances by a fixed 4 to stay in step with size() and toBean(), which both treat each
        // limit as 4 bytes.
        position += 4;

        //CVMLimit
        sub = CommonConvert.longToBytes(CVMLimit);
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += 4;

        //FloorLimit
        sub = CommonConvert.longToBytes(FloorLimit);
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += 4;

        //align 4
        if (position % 4 != 0){
            // With the default 16-byte Index, position is 36 here. That is already a multiple of
            // 4, so this branch adds no padding.
            int remain = 4 - position % 4;
            byte[] remainByte = new byte[remain];
            System.arraycopy(remainByte, 0, buf, position, remainByte.length);
        }

        return buf;
    }

    /**
     * Sums widths in serialization order: 16 + 1 + 7 flag bytes + 3×4 = 36. That needs no
     * rounding, so the default size is 36.
     */
    public int size(){
        int remain = 0;

        int position = 0;

        //Index, byte[16]
        position += Index.length;

        //IndexLen, byte
        position += 1;

        //bStatusCheck, byte
        position += 1;

        //bZeroAmtCheck, byte
        position += 1;

        //ZeroAmtCheckOpt, byte
        position += 1;

        //bTransLimitCheck, byte
        position += 1;

        //bCVMLimitCheck, byte
        position += 1;

        //bFloorLimitCheck, byte
        position += 1;

        //bHasFloorLimit, byte
        position += 1;

        //TransLimit, long
        position += 4;

        //CVMLimit, long
        position += 4;

        //FloorLimit, long
        position += 4;

        //align 4
        if (position % 4 != 0){
            remain = 4 - position % 4;
        }

        return position + remain;
    }

    /**
     * Reads fields back from offset 0 in toBytes() order. data must hold at least 36 bytes with
     * the default Index; otherwise System.arraycopy throws IndexOutOfBoundsException, and the
     * fields read before it stay assigned.
     */
    public void toBean(byte[] data){

        byte[] sub;

        int offset = 0;

        //Index
        sub = new byte[this.Index.length];
        System.arraycopy(data, offset, sub, 0, sub.length);
        // Index is replaced, not filled in place, so references taken earlier keep the old bytes.
        Index = sub;
        offset += sub.length;

        //IndexLen
        sub = new byte[1];
        System.arraycopy(data, offset, sub, 0, sub.length);
        IndexLen = sub[0];
        offset += sub.length;

        //bStatusCheck
        sub = new byte[1];
        System.arraycopy(data, offset, sub, 0, sub.length);
        bStatusCheck = sub[0];
        offset += sub.length;

        //bZeroAmtCheck
        sub = new byte[1];
        System.arraycopy(data, offset, sub, 0, sub.length);
        bZeroAmtCheck = sub[0];
        offset += sub.length;

        //ZeroAmtCheckOpt
        sub = new byte[1];
        System.arraycopy(data, offset, sub, 0, sub.length);
        ZeroAmtCheckOpt = sub[0];
        offset += sub.length;

        //bTransLimitCheck
        sub = new byte[1];
        System.arraycopy(data, offset, sub, 0, sub.length);
        bTransLimitCheck = sub[0];
        offset += sub.length;

        //bCVMLimitCheck
        sub = new byte[1];
        System.arraycopy(data, offset, sub, 0, sub.length);
        bCVMLimitCheck = sub[0];
        offset += sub.length;

        //bFloorLimitCheck
        sub = new byte[1];
        System.arraycopy(data, offset, sub, 0, sub.length);
        bFloorLimitCheck = sub[0];
        offset += sub.length;

        //bHasFloorLimit
        sub = new byte[1];
        System.arraycopy(data, offset, sub, 0, sub.length);
        bHasFloorLimit = sub[0];
        offset += sub.length;

        //TransLimit
        sub = new byte[4];
        System.arraycopy(data, offset, sub, 0, sub.length);
        // Reads the same 4-byte slot toBytes() wrote, converting it through CommonConvert.
        TransLimit = CommonConvert.bytesToLong(sub);
        offset += sub.length;

        //CVMLimit
        sub = new byte[4];
        System.arraycopy(data, offset, sub, 0, sub.length);
        CVMLimit = CommonConvert.bytesToLong(sub);
        offset += sub.length;

        //FloorLimit
        sub = new byte[4];
        System.arraycopy(data, offset, sub, 0, sub.length);
        FloorLimit = CommonConvert.bytesToLong(sub);
        // With the default Index, offset ends equal to size(), since there is no padding to skip.
        offset += sub.length;

    }
}
