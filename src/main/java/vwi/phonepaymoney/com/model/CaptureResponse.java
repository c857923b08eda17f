/*
 * Holds the 22 capture values as Strings that the constructor sets once. With no getters or
 * annotations, the field names themselves are the keys Gson writes, case included.
 */
package vwi.phonepaymoney.com.model;

/**
 * The fingerprint capture as the RD service returned it (PID data, device info, response and
 * session key fields), sent as the captureResponse part of an AEPS request.
 */
public class CaptureResponse {
    /**
     * Keys are case-sensitive, so PidDatatype and Piddata must keep their exact spelling and case.
     */
    String PidDatatype, Piddata, ci, dc, dpID, errCode, errInfo, fCount, fType, hmac, iCount, mc, mi,
            nmPoints, pCount, pType, qScore, rdsID, rdsVer, sessionKey, srno, iType;

    /**
     * Every parameter is a String taken by position, so the call must follow this order; nothing
     * is checked and null passes through.
     */
    public CaptureResponse(String PidDatatype, String Piddata, String ci, String dc, String dpID, String errCode,
                           String errInfo, String fCount, String fType, String hmac, String iCount, String mc,
                           String mi, String nmPoints, String pCount, String pType, String qScore, String rdsID,
                           String rdsVer, String sessionKey, String srno, String iType) {
        this.PidDatatype = PidDatatype;
        this.Piddata = Piddata;
        this.ci = ci;
        this.dc = dc;
        this.dpID = dpID;
        this.errCode = errCode;
        this.errInfo = errInfo;
        this.fCount = fCount;
        this.fType = fType;
        this.hmac = hmac;
        this.iCount = iCount;
        this.mc = mc;
        this.mi = mi;
        this.nmPoints = nmPoints;
        this.pCount = pCount;
        this.pType = pType;
        this.qScore = qScore;
        this.rdsID = rdsID;
        this.rdsVer = rdsVer;
        this.sessionKey = sessionKey;
        this.srno = srno;
        this.iType = iType;
    }
}
