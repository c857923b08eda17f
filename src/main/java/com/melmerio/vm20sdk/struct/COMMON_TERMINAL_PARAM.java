/*
 * Holds terminal and merchant settings and converts them to and from a 308-byte block. Fields are
 * written back to back in declaration order with no gaps, so single-byte fields leave later fields
 * unaligned, and only the end is padded to a multiple of 4. size computes the padded length,
 * toBytes fills it and toBean reads the same offsets. The three must stay in step whenever a field
 * is added, removed or resized. Numeric fields are converted through CommonConvert.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.ByteUtils;
import com.melmerio.vm20sdk.utils.CommonConvert;

/**
 * Each byte-array setter follows one rule: zero the whole field, then copy min(field length, param
 * length) bytes. Short input leaves zeros at the tail, long input is cut, and null throws
 * NullPointerException. Each getter returns the live array.
 */
public class COMMON_TERMINAL_PARAM {
    /// <summary>
    /// 终端商户名称
    /// </summary>
    public byte[] MerchName = new byte[128];
    public byte[] getMerchName()
    {
        return MerchName;

    }
    /**
     * MerchName holds 128 bytes, so a 10-byte name is stored as those 10 bytes followed by 118
     * zeros.
     */
    public void setMerchName(byte[] param)
    {
        int length=MerchName.length>param.length?param.length: MerchName.length;
        ByteUtils.memset(MerchName,0,MerchName.length);
        System.arraycopy(param, 0, MerchName, 0, length);
    }
    /// <summary>
    /// 终端商户类别码(BCD)
    /// </summary>
    public byte[] MerchCateCode = new byte[2];
    public byte[] getMerchCateCode()
    {
        return MerchCateCode;

    }
    /**
     * MerchCateCode is a 2-byte field, so a longer param keeps only its first two bytes.
     */
    public void setMerchCateCode(byte[] param)
    {
        int length=MerchCateCode.length>param.length?param.length: MerchCateCode.length;
        ByteUtils.memset(MerchCateCode,0,MerchCateCode.length);
        System.arraycopy(param, 0, MerchCateCode, 0, length);
    }
    /// <summary>
    /// 终端 商户标识(ASC)
    /// </summary>
    public byte[] MerchId = new byte[15];
    /**
     * The 15-byte MerchId makes TermId start at offset 145, an odd offset, since no gap is
     * inserted.
     */
    public byte[] getMerchId()
    {
        return MerchId;

    }
    public void setMerchId(byte[] param)
    {
        int length=MerchId.length>param.length?param.length: MerchId.length;
        ByteUtils.memset(MerchId,0,MerchId.length);
        System.arraycopy(param, 0, MerchId, 0, length);
    }
    /// <summary>
    /// 终端标识(ASC)
    /// </summary>
    public byte[] TermId = new byte[8];
    public byte[] getTermId()
    {
        return TermId;

    }
    public void setTermId(byte[] param)
    {
        int length=TermId.length>param.length?param.length: TermId.length;
        ByteUtils.memset(TermId,0,TermId.length);
        System.arraycopy(param, 0, TermId, 0, length);
    }
    /// <summary>
    /// 终端类型
    /// </summary>
    public byte TerminalType;
    public byte getTerminalType()
    {
        return TerminalType;

    }
    public void setTerminalType(byte param)
    {
        this.TerminalType = param;
    }
    /// <summary>
    /// 交易货币小数位
    /// </summary>
    public byte TransCurrExp;
    public byte getTransCurrExp()
    {
        return TransCurrExp;

    }
    public void setTransCurrExp(byte param)
    {
        this.TransCurrExp = param;
    }
    /// <summary>
    /// 参考货币小数点位数
    /// </summary>
    public byte ReferCurrExp;
    public byte getReferCurrExp()
    {
        return ReferCurrExp;

    }
    public void setReferCurrExp(byte param)
    {
        this.ReferCurrExp = param;
    }
    /// <summary>
    /// 参考货币代码
    /// </summary>
    public byte[] ReferCurrCode = new byte[2];
    public byte[] getReferCurrCode()
    {
        return ReferCurrCode;

    }
    public void setReferCurrCode(byte[] param)
    {
        int length=ReferCurrCode.length>param.length?param.length: ReferCurrCode.length;
        ByteUtils.memset(ReferCurrCode,0,ReferCurrCode.length);
        System.arraycopy(param, 0, ReferCurrCode, 0, length);
    }
    /// <summary>
    /// 国家代码
    /// </summary>
    public byte[] CountryCode = new byte[2];
    public byte[] getCountryCode()
    {
        return CountryCode;

    }
    public void setCountryCode(byte[] param)
    {
        int length=CountryCode.length>param.length?param.length: CountryCode.length;
        ByteUtils.memset(CountryCode,0,CountryCode.length);
        System.arraycopy(param, 0, CountryCode, 0, length);
    }
    /// <summary>
    /// 交易货币代码
    /// </summary>
    public byte[] TransCurrCode = new byte[2];
    public byte[] getTransCurrCode()
    {
        return TransCurrCode;

    }
    public void setTransCurrCode(byte[] param)
    {
        int length=TransCurrCode.length>param.length?param.length: TransCurrCode.length;
        ByteUtils.memset(TransCurrCode,0,TransCurrCode.length);
        System.arraycopy(param, 0, TransCurrCode, 0, length);
    }
    /// <summary>
    /// 参考货币转换因子
    /// </summary>
    public long ReferCurrCon;
    public long getReferCurrCon()
    {
        return ReferCurrCon;

    }
    /**
     * ReferCurrCon is a long, but size and toBean give it a four-byte slot at offset 162.
     */
    public void setReferCurrCon(long param)
    {
        this.ReferCurrCon = param;
    }
    /// <summary>
    /// 收单行标识
    /// </summary>
    public byte[] AcquierId = new byte[12];
    public byte[] getAcquierId()
    {
        return AcquierId;

    }
    /**
     * AcquierId is 12 bytes at offset 166, between ReferCurrCon and TransType.
     */
    public void setAcquierId(byte[] param)
    {
        int length=AcquierId.length>param.length?param.length: AcquierId.length;
        ByteUtils.memset(AcquierId,0,AcquierId.length);
        System.arraycopy(param, 0, AcquierId, 0, length);
    }
    /// <summary>
    /// 交易类型
    /// </summary>
    public byte TransType;
    public byte getTransType()
    {
        return TransType;

    }
    public void setTransType(byte param)
    {
        this.TransType = param;
    }
    /// <summary>
    /// 保留字段
    /// </summary>
    public byte[] reserve = new byte[128];
    public byte[] getReserve()
    {
        return reserve;

    }
    /**
     * reserve is written in full even when unset, so its 128 bytes always occupy offsets 179-306.
     */
    public void setReserve(byte[] param)
    {
        int length=reserve.length>param.length?param.length: reserve.length;
        ByteUtils.memset(reserve,0,reserve.length);
        System.arraycopy(param, 0, reserve, 0, length);
    }

    /**
     * Writes the fields at these offsets in order: MerchName 0, MerchCateCode 128, MerchId 130,
     * TermId 145, the three single bytes 153-155, ReferCurrCode 156, CountryCode 158,
     * TransCurrCode 160, ReferCurrCon 162, AcquierId 166, TransType 178 and reserve 179-306.
     */
    public byte[] toBytes() {
        byte[] data=new byte[size()];

        byte[] structStream=null;
        int i=0;

        i+=0;
        structStream=new byte[MerchName.length];
        System.arraycopy(MerchName,0,data,i,MerchName.length);
        i+=MerchName.length;
        structStream=new byte[MerchCateCode.length];
        System.arraycopy(MerchCateCode,0,data,i,MerchCateCode.length);
        i+=MerchCateCode.length;
        structStream=new byte[MerchId.length];
        System.arraycopy(MerchId,0,data,i,MerchId.length);
        i+=MerchId.length;
        structStream=new byte[TermId.length];
        System.arraycopy(TermId,0,data,i,TermId.length);
        i+=TermId.length;
        // Each single-byte field is wrapped in a one-element array so it can be copied like the
        // others, and i moves by one.
        structStream=new byte[]{TerminalType};
        System.arraycopy(structStream,0,data,i,structStream.length);
        i+=structStream.length;
        structStream=new byte[]{TransCurrExp};
        System.arraycopy(structStream,0,data,i,structStream.length);
        i+=structStream.length;
        structStream=new byte[]{ReferCurrExp};
        System.arraycopy(structStream,0,data,i,structStream.length);
        i+=structStream.length;
        structStream=new byte[ReferCurrCode.length];
        System.arraycopy(ReferCurrCode,0,data,i,ReferCurrCode.length);
        i+=ReferCurrCode.length;
        structStream=new byte[CountryCode.length];
        System.arraycopy(CountryCode,0,data,i,CountryCode.length);
        i+=CountryCode.length;
        structStream=new byte[TransCurrCode.length];
        System.arraycopy(TransCurrCode,0,data,i,TransCurrCode.length);
        i+=TransCurrCode.length;
        // i advances by 4 here to match the four-byte slot that size reserves and toBean reads.
        structStream= CommonConvert.longToBytes(ReferCurrCon);
        System.arraycopy(structStream,0,data,i,structStream.length);
        i+=4;
        structStream=new byte[AcquierId.length];
        System.arraycopy(AcquierId,0,data,i,AcquierId.length);
        i+=AcquierId.length;
        structStream=new byte[]{TransType};
        System.arraycopy(structStream,0,data,i,structStream.length);
        i+=structStream.length;
        structStream=new byte[reserve.length];
        System.arraycopy(reserve,0,data,i,reserve.length);
        i+=reserve.length;
        // The fields end at 307, so one zero byte is added to reach 308.
        if ((i%4)!=0)
        {
            structStream=new byte[4-i%4];
            System.arraycopy(structStream,0,data,i,structStream.length);
            i+=structStream.length;
        }
        return data;

    }

    /**
     * Sums 128+2+15+8, three single bytes, 2+2+2, four for ReferCurrCon, 12, one and 128 to get
     * 307, then rounds up to 308. It uses the live array lengths, so an array reassigned directly
     * with a new length moves every later offset in toBytes and toBean too.
     */
    public int size() {
        int size=0;
        size+=0;
        size+=MerchName.length;
        size+=MerchCateCode.length;
        size+=MerchId.length;
        size+=TermId.length;
        size++;
        size++;
        size++;
        size+=ReferCurrCode.length;
        size+=CountryCode.length;
        size+=TransCurrCode.length;
        size+=4;
        size+=AcquierId.length;
        size++;
        size+=reserve.length;
        if ((size%4)!=0)
        {
            size=size+(4-size%4);
        }
        return size;

    }

    /**
     * Needs at least 307 bytes; shorter data makes System.arraycopy throw an
     * IndexOutOfBoundsException partway, after earlier fields have already been overwritten. Each
     * array field is replaced by a fresh array of its current length, so references taken earlier
     * from the getters stop tracking this object.
     */
    public void toBean(byte[] data) {
        byte[] structStream=null;
        int i=0;

        i+=0;
        // Each read copies exactly the current field length from data starting at i, then moves i
        // by that length, mirroring toBytes.
        structStream=new byte[MerchName.length];
        System.arraycopy(data,i,structStream,0,structStream.length);
        MerchName=structStream;
        i+=MerchName.length;
        structStream=new byte[MerchCateCode.length];
        System.arraycopy(data,i,structStream,0,structStream.length);
        MerchCateCode=structStream;
        i+=MerchCateCode.length;
        structStream=new byte[MerchId.length];
        System.arraycopy(data,i,structStream,0,structStream.length);
        MerchId=structStream;
        i+=MerchId.length;
        structStream=new byte[TermId.length];
        System.arraycopy(data,i,structStream,0,structStream.length);
        TermId=structStream;
        i+=TermId.length;
        structStream=new byte[1];
        System.arraycopy(data,i,structStream,0,structStream.length);
        TerminalType=structStream[0];
        i++;
        structStream=new byte[1];
        System.arraycopy(data,i,structStream,0,structStream.length);
        TransCurrExp=structStream[0];
        i++;
        structStream=new byte[1];
        System.arraycopy(data,i,structStream,0,structStream.length);
        ReferCurrExp=structStream[0];
        i++;
        structStream=new byte[ReferCurrCode.length];
        System.arraycopy(data,i,structStream,0,structStream.length);
        ReferCurrCode=structStream;
        i+=ReferCurrCode.length;
        structStream=new byte[CountryCode.length];
        System.arraycopy(data,i,structStream,0,structStream.length);
        CountryCode=structStream;
        i+=CountryCode.length;
        structStream=new byte[TransCurrCode.length];
        System.arraycopy(data,i,structStream,0,structStream.length);
        TransCurrCode=structStream;
        i+=TransCurrCode.length;
        // Four bytes at offset 162 are turned into ReferCurrCon by CommonConvert.bytesToLong.
        structStream=new byte[4];
        System.arraycopy(data,i,structStream,0,structStream.length);
        ReferCurrCon= CommonConvert.bytesToLong(structStream);
        i+=4;
        structStream=new byte[AcquierId.length];
        System.arraycopy(data,i,structStream,0,structStream.length);
        AcquierId=structStream;
        i+=AcquierId.length;
        structStream=new byte[1];
        System.arraycopy(data,i,structStream,0,structStream.length);
        TransType=structStream[0];
        i++;
        // reserve is read last from offset 179, and the trailing pad byte at 307 is not read.
        structStream=new byte[reserve.length];
        System.arraycopy(data,i,structStream,0,structStream.length);
        reserve=structStream;
        i+=reserve.length;
    }
}
