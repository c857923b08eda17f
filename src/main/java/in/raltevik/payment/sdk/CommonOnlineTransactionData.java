package in.raltevik.payment.sdk;

/**
 * Card data of a transaction read from the kernel's EMV tags, for the host request.
 */
public abstract class CommonOnlineTransactionData {
    CommonTransactionSession mTransactionSession;

    /**
     * Hex value of an EMV tag, or null when the kernel has none.
     */
    public abstract String getTagValue(int tag);

    /** The selected application: 4F, else the DF name 84. */
    public String getAid() {
        String aid = getTagValue(0x4F);
        return aid != null ? aid : getTagValue(0x84);
    }

    public String getCardHolderName() {
        String name = getTagValue(0x5F20);
        // The hex is decoded to ASCII and trimmed of surrounding spaces.
        return name == null ? null : Utils.hexToAscii(name).trim();
    }

    /** Preferred name 9F12, else the application label 50. */
    public String getApplicationName() {
        String name = getTagValue(0x9F12);
        if (name == null) name = getTagValue(0x50);
        return name == null ? null : Utils.hexToAscii(name).trim();
    }

    /** Expiry date as YYMM. */
    public String getExpiryDate() {
        String date = getTagValue(0x5F24);
        // 5F24 holds YYMMDD, so "271231" gives "2712".
        return date == null ? null : date.substring(0, 4);
    }

    public String getPanSequenceNumber() {
        return getTagValue(0x5F34);
    }

    /** Track 2 equivalent data (57) as "PAN=YYMM...", without its F padding. */
    public String getTrack2() {
        String track2 = getTagValue(0x57);
        // The D separator becomes '=' and every F pad nibble is removed.
        return track2 == null ? null : track2.replace('D', '=').replace("F", "");
    }
}
