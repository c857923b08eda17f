/*
 * Holds the terminal's key setup and card parameters behind one shared, lazily created instance.
 * The key methods decode hex strings and hand them to PedApi. loadTlk and loadTmk write into slot
 * keyIndex. loadIpek processes the IPEK with that slot's key and then writes it with a KSN into
 * DUKPT group groupIndex, which the encrypt, decrypt and KSN methods use afterwards. Card
 * parameters arrive as JSON arrays, read from assets or passed in, and Gson parses them into
 * application and CA key structs that are added to the device lists. init must supply a Context
 * before any method that reads assets runs.
 */
package in.raltevik.payment.sdk;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melmerio.vm20sdk.api.CommonApi;
import com.melmerio.vm20sdk.api.EmvApi;
import com.melmerio.vm20sdk.api.PaypassApi;
import com.melmerio.vm20sdk.api.PaywaveApi;
import com.melmerio.vm20sdk.api.PedApi;
import com.melmerio.vm20sdk.struct.EMV_APPLIST;
import com.melmerio.vm20sdk.struct.EMV_CAPK;
import com.melmerio.vm20sdk.struct.PAYPASS_APPLIST;
import com.melmerio.vm20sdk.struct.PAYWAVE_APPLIST;
import com.melmerio.vm20sdk.utils.ByteUtils;
import com.melmerio.vm20sdk.utils.CommonConvert;

public class KeyManager {

    /**
     * Key slot shared by loadTlk, loadTmk and loadIpek. loadTmk passes it as both of its first two
     * arguments, and loadIpek uses the key stored there to process the incoming IPEK.
     */
    private int keyIndex = 1;
    private static KeyManager instance;
    /**
     * Set only by init. The asset readers pass it to Utils.getAssetsJson, so init has to run
     * before any of them.
     */
    Context mContext;

    public int getGroupIndex(){
        return groupIndex;
    }

    /**
     * DUKPT group used by every DUKPT call in this class: the IPEK write, both data operations,
     * the KSN read and the KSN increment. Because it is public and mutable, changing it redirects
     * all of them at once.
     */
    public  int groupIndex = 1;

    private KeyManager() {
    }

    public void init(Context context){
        mContext = context;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * the Context given to init stays with it.
     */
    public static KeyManager getInstance() {
        if (instance == null) {
            instance = new KeyManager();
        }
        return instance;
    }

    public void removeKeys() {
    }


    /**
     * Pads the decoded message with Utils.padData, then calls PedDukptTdes_Api on group groupIndex
     * with an 8-byte zero buffer. The output buffer is sized to the padded length, so the result
     * can be longer than message.length() / 2. The KSN written into pKsnbuff is not returned; use
     * getKSN to read it.
     */
    public byte[] getEncryptedData(String message) {
        byte[] padData = Utils.padData(Utils.hexString2Bytes(message));
        byte[] pKsnbuff = new byte[10];
        byte[] pDirtyBuff = new byte[padData.length];
        PedApi.PedDukptTdes_Api(groupIndex, 2, 0, new byte[8], padData, padData.length, 1, pDirtyBuff, pKsnbuff);
        return pDirtyBuff;
    }

    /**
     * Makes the same call as getEncryptedData but passes 0 instead of 1 as the seventh argument
     * and skips padding. The output therefore has exactly the decoded input length, e.g. 32 hex
     * characters give 16 bytes.
     */
    public byte[] getDecryptedData(String message) {
        byte[] padData = Utils.hexString2Bytes(message);
        byte[] pKsnbuff = new byte[10];
        byte[] pDirtyBuff = new byte[padData.length];
        PedApi.PedDukptTdes_Api(groupIndex, 2, 0, new byte[8], padData, padData.length, 0, pDirtyBuff, pKsnbuff);
        return pDirtyBuff;
    }

    public byte[] getKeyKcv(int keyIndex) {

        return null;
    }

    public boolean isKeyLoaded(int keyIndex) {
        return false;
    }

    public boolean isMainKeyLoaded() {
        return false;
    }

    public boolean isTmkLoaded() {
        return false;
    }

    public boolean isIpekLoaded() {
        return false;
    }

    /**
     * Writes tlk through PEDWriteMKey_Api into slot keyIndex with type value 3. Returns true only
     * when the call returns 0.
     */
    public boolean loadTlk(byte[] tlk, byte[] tlkKcv) {
        int ret = -1;
        ret = PedApi.PEDWriteMKey_Api(this.keyIndex, 3, tlk);
        return ret == 0;
    }


    /**
     * Decodes the hex tmk and writes it with PEDWriteWKey_Api, using keyIndex for both slot
     * arguments and the flag value 3 | 0x80, which is 0x83. Returns true only on status 0.
     */
    public boolean loadTmk(String tmk, String kcv) {
        byte[] stKeyValue = Utils.hexString2Bytes(tmk);
        int ret = PedApi.PEDWriteWKey_Api(keyIndex, keyIndex, 3 | 0x80, stKeyValue);
        return ret == 0;
    }

    /**
     * The two steps must run in this order. First PEDDes_Api processes the IPEK with the key in
     * slot keyIndex, using the same 3 | 0x80 value loadTmk writes with, and places the result in
     * pbIPEK. Only if that returns 0 is the result written with the KSN into group groupIndex. A
     * failure in either step returns false. pbIPEK is fixed at 16 bytes, which matches a
     * 32-character hex ipek.
     */
    public boolean loadIpek(String ipek, String ipekKcv, String ksn) {
        byte[] bIpek = Utils.hexString2Bytes(ipek);
        byte[] bKsn = Utils.hexString2Bytes(ksn);
        byte[] pbIPEK = new byte[16];
        int ret = -1;
        ret = PedApi.PEDDes_Api(keyIndex, 3 | 0x80, 2, bIpek, bIpek.length, pbIPEK);
        if (ret == 0) {
            Log.d("KeyManager", "IPEK decrypted");
            ret = PedApi.PedDukptWriteTIK_Api(KeyManager.getInstance().getGroupIndex(), 0, pbIPEK.length, pbIPEK, bKsn, 0);// 密钥灌输
        }
        return ret == 0;
    }


    /**
     * Fills a fresh 10-byte buffer with the current KSN of group groupIndex.
     */
    public byte[] getKSN() {
        byte[] ksn = new byte[10];
        PedApi.PedGetDukptKSN_Api(groupIndex, ksn);
        return ksn;
    }

    /**
     * Advances the KSN counter of group groupIndex, so later getKSN and data calls use the next
     * counter value.
     */
    public void increaseKSN() {
        PedApi.PedDukptIncreaseKsn_Api(groupIndex);
    }

    /**
     * Returns a fixed string and does not read the device.
     */
    public String getKin() {
        return "E010123167C7AD2";
    }


    /**
     * Replaces the application lists and then the CA key list from bundled assets. It needs init
     * to have set the Context.
     */
    public void loadCardParametersFromFile(){
        loadAidsFromFile();
        loadCapksFromFile();
    }

    /**
     * Same as loadCardParametersFromFile, but takes the JSON directly. Both strings must be JSON
     * arrays in the shape loadAids and loadCapks expect.
     */
    public void loadCardParametersOnline(String jsonStringAid , String jsonStringCapk){
        loadAids(jsonStringAid);
        loadCapks(jsonStringCapk);
    }

    public void loadAidsFromFile(){
        String jsonString = Utils.getAssetsJson("AID.json", mContext);
        loadAids(jsonString);
    }


    /**
     * Picks the production or test key file from RaltevikPaymentConstants.IS_PRODUCTION. AIDs
     * always come from a single file, whichever mode is set.
     */
    public void loadCapksFromFile(){
        String jsonString;
        if (RaltevikPaymentConstants.getInstance().IS_PRODUCTION) {
            jsonString = Utils.getAssetsJson("CAPK_prod.json", mContext);
        }else{
            jsonString = Utils.getAssetsJson("CAPK.json", mContext);
        }
        loadCapks(jsonString);
    }


    /**
     * Clears all three application lists before parsing, so each call replaces earlier AIDs
     * instead of adding to them. Lists filled by addPaypassAidData are emptied too and must be
     * filled again after this call.
     */
    public void loadAids(String jsonString){
        EmvApi.EMV_ClearApp_Api();
        PaywaveApi.PayWave_ClearApp_Api();
        PaypassApi.PayPass_ClearApp_Api();

        Gson gson = new Gson();
        JsonArray jsonArr = gson.fromJson(jsonString, JsonArray.class);

        // For each element, only the first of the three brand keys found is read. A brand without
        // a common object adds nothing. For the second brand, paywave data is used only when
        // common exists, because addPaywaveAidData takes its AID from common.
        if (jsonArr.size() > 0) {
            for (int i = 0; i < jsonArr.size(); i++) {
                JsonObject obj = jsonArr.get(i).getAsJsonObject();
                if (obj.has("MasterCard")) {
                    JsonObject masterCard = obj.get("MasterCard").getAsJsonObject();
                    if (masterCard.has("common")) {
                        addCommonAidData(masterCard.get("common").getAsJsonObject());
                    }
                } else if (obj.has("Visa")) {
                    JsonObject visa = obj.get("Visa").getAsJsonObject();
                    if (visa.has("common")) {
                        // add common Aid Data
                        JsonObject common = visa.get("common").getAsJsonObject();
                        addCommonAidData(common);

                        if (visa.has("paywave")) {
                            // add paywave Aid Data
                            addPaywaveAidData(visa.get("paywave").getAsJsonObject(), common);
                        }
                    }
                } else if (obj.has("OtherBrand")) {
                    JsonObject otherBrand = obj.get("OtherBrand").getAsJsonObject();
                    if (otherBrand.has("common")) {
                        addCommonAidData(otherBrand.get("common").getAsJsonObject());
                    }
                }
            }
        }
    }


    /**
     * Re-reads the AID asset and adds one contactless application for every paypass entry of the
     * first brand whose transType equals the argument. Matching uses equals, so case and spacing
     * must agree exactly. Nothing is cleared first. Each entry of that brand must contain common,
     * because it is read without a has check.
     */
    public void addPaypassAidData(String transType) {
        String jsonString = Utils.getAssetsJson("AID.json", mContext);
        Gson gson = new Gson();
        JsonArray jsonArr = gson.fromJson(jsonString, JsonArray.class);

        if (jsonArr.size() > 0) {
            for (int i = 0; i < jsonArr.size(); i++) {
                JsonObject obj = jsonArr.get(i).getAsJsonObject();
                if (obj.has("MasterCard")) {
                    // add paypass Aid Data
                    JsonObject masterCard = obj.get("MasterCard").getAsJsonObject();
                    JsonObject common = masterCard.get("common").getAsJsonObject();
                    if (masterCard.has("paypass")) {
                        JsonArray paypass = masterCard.getAsJsonArray("paypass");
                        for (int j = 0; j < paypass.size(); j++) {
                            JsonObject obj1 = paypass.get(j).getAsJsonObject();
                            if (obj1.has("transType")) {
                                String transTypeJson = obj1.get("transType").getAsString();
                                if (transTypeJson.equals(transType)) {
                                    PAYPASS_APPLIST payPassApplist = new PAYPASS_APPLIST();
                                    String aid_9F06 = common.get("AID_9F06").getAsString();
                                    // AID length in bytes is half the hex length, e.g. a
                                    // 10-character AID gives AidLen 5.
                                    ByteUtils.memcpy(payPassApplist.AID, CommonConvert.ascStringToBCD(aid_9F06), aid_9F06.length() / 2);
                                    payPassApplist.AidLen = (byte) (aid_9F06.length() / 2);
                                    String TACDenial = obj1.get("CLTACDenial_DF8121").getAsString();
                                    ByteUtils.memcpy(payPassApplist.TACDenial, CommonConvert.ascStringToBCD(TACDenial));
                                    String TACOnline = obj1.get("CLTACOnline_DF8122").getAsString();
                                    ByteUtils.memcpy(payPassApplist.TACOnline, CommonConvert.ascStringToBCD(TACOnline));
                                    String TACDefault = obj1.get("ClTACDefault_DF8120").getAsString();
                                    ByteUtils.memcpy(payPassApplist.TACDefault, CommonConvert.ascStringToBCD(TACDefault));
                                    String kernelConfig_DF811B = obj1.get("kernelConfig_DF811B").getAsString();
                                    // Only the first decoded byte is kept: "2A" gives 0x2A, and
                                    // anything after the first two hex characters is dropped.
                                    payPassApplist.KernelConfig = Utils.hexString2Bytes(kernelConfig_DF811B)[0];
                                    payPassApplist.CVMLimit = obj1.get("CLCVMLimit").getAsInt();
                                    String cardDataInputCap_DF8117 = obj1.get("cardDataInputCap_DF8117").getAsString();
                                    payPassApplist.CVMCapabilityCVM = Utils.hexString2Bytes(cardDataInputCap_DF8117)[0];
                                    String chipCVMCapNoCVM_DF8119 = obj1.get("chipCVMCapNoCVM_DF8119").getAsString();
                                    payPassApplist.CVMCapabilityNoCVM = Utils.hexString2Bytes(chipCVMCapNoCVM_DF8119)[0];
                                    String riskManagementData_9F1D = common.get("riskManagementData_9F1D").getAsString();
                                    ByteUtils.memcpy(payPassApplist.RiskManData, CommonConvert.ascStringToBCD(riskManagementData_9F1D), riskManagementData_9F1D.length() / 2);
                                    payPassApplist.TransLimitODCVM = obj1.get("CLTransLimitCDCVM_DF8125").getAsInt();
                                    payPassApplist.TransLimitNoODCVM = obj1.get("CLTransLimitNoCDCVM_DF8124").getAsInt();
                                    // KernelID is fixed at 2 for every entry and is not read from
                                    // the JSON.
                                    payPassApplist.KernelID = 2;
                                    payPassApplist.FloorLimit = obj1.get("CLFloorLimit").getAsInt();
                                    String version_9F09 = common.get("version_9F09").getAsString();
                                    ByteUtils.memcpy(payPassApplist.Version, CommonConvert.ascStringToBCD(version_9F09), version_9F09.length() / 2);
                                    PaypassApi.PayPass_AddApp_Api(payPassApplist);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one contactless application from the paywave flags and limits, taking the AID from
     * common. The flags are read as ints and cast to byte, so only their low 8 bits are kept.
     */
    public void addPaywaveAidData(JsonObject paywaveJson, JsonObject common) {
        PAYWAVE_APPLIST applist = new PAYWAVE_APPLIST();
        applist.SelFlag = 0;
        applist.bStatusCheck = (byte) paywaveJson.get("enableStatusCheck").getAsInt();
        applist.bZeroAmtCheck = (byte) paywaveJson.get("enableAmountZeroOption").getAsInt();
        applist.ZeroAmtCheckOpt = (byte) paywaveJson.get("amountZeroOption").getAsInt();
        applist.bTransLimitCheck = (byte) paywaveJson.get("enableTransLimit").getAsInt();
        applist.bCVMLimitCheck = (byte) paywaveJson.get("enableCVMLimit").getAsInt();
        applist.bFloorLimitCheck = (byte) paywaveJson.get("enableFloorLimit").getAsInt();
        // A floor limit is always marked as present, and both FloorLimit and TermFloorLimit come
        // from the same CLFloorLimit value.
        applist.bHasFloorLimit = (byte) 1;
        applist.TransLimit = paywaveJson.get("CLTransLimit").getAsInt();
        applist.CVMLimit = paywaveJson.get("CLCVMLimit").getAsInt();
        applist.FloorLimit = paywaveJson.get("CLFloorLimit").getAsInt();
        applist.TermFloorLimit = paywaveJson.get("CLFloorLimit").getAsInt();
        String aid_9F06 = common.get("AID_9F06").getAsString();
        ByteUtils.memcpy(applist.AID, CommonConvert.ascStringToBCD(aid_9F06), aid_9F06.length() / 2);
        applist.AidLen = (byte) (aid_9F06.length() / 2);
        String TTQ_9F66 = paywaveJson.get("TTQ_9F66").getAsString();
        ByteUtils.memcpy(applist.TTQ, CommonConvert.ascStringToBCD(TTQ_9F66), TTQ_9F66.length() / 2);
        PaywaveApi.PayWave_AddApp_Api(applist);
    }

    /**
     * Builds the contact application from common alone. Version and AID lengths are half their hex
     * lengths, while the three TAC fields are copied without a length argument.
     */
    public void addCommonAidData(JsonObject common) {
        EMV_APPLIST emvApplist = new EMV_APPLIST();
        String version_9F09 = common.get("version_9F09").getAsString();
        ByteUtils.memcpy(emvApplist.Version, CommonConvert.ascStringToBCD(version_9F09), version_9F09.length() / 2);
        String aid_9F06 = common.get("AID_9F06").getAsString();
        ByteUtils.memcpy(emvApplist.AID, CommonConvert.ascStringToBCD(aid_9F06), aid_9F06.length() / 2);
        emvApplist.AidLen = (byte) (aid_9F06.length() / 2);
        String TACDenial = common.get("TACDenial").getAsString();
        ByteUtils.memcpy(emvApplist.TACDenial, CommonConvert.ascStringToBCD(TACDenial));
        String TACOnline = common.get("TACOnline").getAsString();
        ByteUtils.memcpy(emvApplist.TACOnline, CommonConvert.ascStringToBCD(TACOnline));
        String TACDefault = common.get("TACDefault").getAsString();


        ByteUtils.memcpy(emvApplist.TACDefault, CommonConvert.ascStringToBCD(TACDefault));

        // Floor-limit checking is always on with a floor limit of 0, whatever the JSON holds.
        emvApplist.FloorLimitCheck = 1;
        emvApplist.FloorLimit = 0;
        EmvApi.EMV_AddApp_Api(emvApplist);
    }

    /**
     * Clears the CA key list and then adds one key per array element, so each call replaces the
     * earlier keys rather than extending them.
     */
    public void loadCapks(String jsonString){
        CommonApi.Common_ClearCapk_Api();
        Gson gson = new Gson();
        JsonArray jsonArr = gson.fromJson(jsonString, JsonArray.class);
        if (jsonArr.size() > 0) {
            for (int i = 0; i < jsonArr.size(); i++) {
                JsonObject jsonObject = new Gson().fromJson(jsonArr.get(i), JsonObject.class);
                EMV_CAPK emv_capk = new EMV_CAPK();
                String rid = jsonObject.get("RID").getAsString();
                ByteUtils.memcpy(emv_capk.RID, CommonConvert.ascStringToBCD(rid), rid.length() / 2);
                String publicKeyIndex = jsonObject.get("publicKeyIndex").getAsString();
                emv_capk.KeyID = Utils.hexString2Bytes(publicKeyIndex)[0];
                String publicKeyHashAlgorithm = jsonObject.get("publicKeyHashAlgorithm").getAsString();
                emv_capk.HashInd = Utils.hexString2Bytes(publicKeyHashAlgorithm)[0];
                String publicKeyAlgorithm = jsonObject.get("PublicKeyAlgorithm").getAsString();
                emv_capk.ArithInd = Utils.hexString2Bytes(publicKeyAlgorithm)[0];
                String publicKeyExponent = jsonObject.get("publicKeyExponent").getAsString();
                // Exponent and expiry date are each copied as a fixed 3 bytes. ExponentLen is
                // taken separately from publicKeyExponentLength, using only its first byte.
                ByteUtils.memcpy(emv_capk.Exponent, CommonConvert.ascStringToBCD(publicKeyExponent), 3);
                String publicKeyExponentLength = jsonObject.get("publicKeyExponentLength").getAsString();
                emv_capk.ExponentLen = Utils.hexString2Bytes(publicKeyExponentLength)[0];
                String publicKeyExpiredDate = jsonObject.get("publicKeyExpiredDate").getAsString();
                ByteUtils.memcpy(emv_capk.ExpDate, CommonConvert.ascStringToBCD(publicKeyExpiredDate), 3);
                String publicKeyModulus = jsonObject.get("publicKeyModulus").getAsString();
                ByteUtils.memcpy(emv_capk.Modul, CommonConvert.ascStringToBCD(publicKeyModulus), publicKeyModulus.length() / 2);
                // The byte count is cast to byte. A 256-character modulus gives 128, stored as
                // 0x80, which reads as -128 in Java. Only the low 8 bits of any larger count
                // survive.
                emv_capk.ModulLen = (byte)(publicKeyModulus.length() / 2);
                String checkSum = jsonObject.get("checkValue").getAsString();
                ByteUtils.memcpy(emv_capk.CheckSum,  CommonConvert.ascStringToBCD(checkSum));
                CommonApi.Common_AddCapk_Api(emv_capk);
            }
        }
    }


}
