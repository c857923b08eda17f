/*
 * Runs card payments on a terminal through its device SDK, covering SDK and clock setup plus a
 * background thread that waits for a swiped, inserted or tapped card and reports the result to a
 * TransactionListener. startTransaction builds a new TransactionSession and starts ReadCardThread,
 * which hands off to ProcMagTrans, ProcICCTrans or ProcPICCTrans. Each of these fills the session
 * with the PAN, track data, PIN block and fallback flag, and returns 0 to go on or a negative
 * code. On 0 the thread blocks in processTransaction while doTransaction runs, then reads
 * isHostApproved and the response fields. For chip cards it also finishes the card dialogue and
 * completes or reverses. Per-transaction state lives in shared fields: transactionType,
 * transactionSession, errorMsg and cardType. So setTransactionType must come before
 * startTransaction, because the worker thread reads these fields throughout.
 */
package in.raltevik.payment.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.payneteasy.tlv.BerTag;
import com.payneteasy.tlv.BerTlv;
import com.payneteasy.tlv.BerTlvBuilder;
import com.payneteasy.tlv.BerTlvParser;
import com.payneteasy.tlv.BerTlvs;
import com.payneteasy.tlv.HexUtil;
import com.melmerio.vm20sdk.api.CardApi;
import com.melmerio.vm20sdk.api.CommonApi;
import com.melmerio.vm20sdk.api.EmvApi;
import com.melmerio.vm20sdk.api.IcApi;
import com.melmerio.vm20sdk.api.LcdApi;
import com.melmerio.vm20sdk.api.MagCardApi;
import com.melmerio.vm20sdk.api.PaypassApi;
import com.melmerio.vm20sdk.api.PaywaveApi;
import com.melmerio.vm20sdk.api.PedApi;
import com.melmerio.vm20sdk.api.PiccApi;
import com.melmerio.vm20sdk.api.SystemApi;
import com.melmerio.vm20sdk.struct.COMMON_PPSE_STATUS;
import com.melmerio.vm20sdk.struct.COMMON_TERMINAL_PARAM;
import com.melmerio.vm20sdk.struct.DateUser;
import com.melmerio.vm20sdk.struct.EMV_TERM_PARAM;
import com.melmerio.vm20sdk.struct.PAYPASS_TERM_PARAM;
import com.melmerio.vm20sdk.struct.TimeUser;
import com.melmerio.vm20sdk.utils.ByteUtils;
import com.melmerio.vm20sdk.utils.CommonConvert;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class PaymentManager extends CommonPaymentManager {

    /**
     * Created on the first getInstance call; every later call returns this same object.
     */
    private static PaymentManager instance;
    /**
     * Cached copy of the terminal MAC address that initSdk passes to SystemApi.setMacAddr; init
     * and setMacAddress keep it in step with TerminalParameters.
     */
    String macAddress;
    /**
     * Failure text shared across methods: ProcMagTrans, checkServiceNotAllowed and ReadCardThread
     * write it, and ReadCardThread reports it. startTransaction resets it so a message from an
     * earlier transaction cannot leak into the next.
     */
    String errorMsg = "Transaction Failed!";

    private PaymentManager() {
    }

    /**
     * Writes both the local field and TerminalParameters, so the getter, which reads only
     * TerminalParameters, returns the new value at once.
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        TerminalParameters.getInstance().setMacAddress(macAddress);
    }

    public String getMacAddress() {
        return TerminalParameters.getInstance().getMacAddress();
    }


    /**
     * Returns -1 without touching the device SDK when no MAC address is stored or initEmv is
     * false. Otherwise it returns the initSdk result. ApiClient is initialised in every case, so
     * host calls can work before the terminal is paired.
     */
    public int init(Context context, boolean initEmv) {
        mContext = context;
        packageName = context.getPackageName();
        TerminalParameters.getInstance().init(mContext);
        KeyManager.getInstance().init(mContext);
        macAddress = TerminalParameters.getInstance().getMacAddress();
        int ret = -1;
        if (macAddress != null && initEmv) {
            ret = initSdk();
        }
        ApiClient.getInstance().init();
        return ret;
    }

    /**
     * Initialises the SDK layers in a fixed chain: each step runs only if the one before it
     * succeeded, and sdkIntialized becomes true only when the whole chain, including the clock
     * set, returns 0.
     */
    public int initSdk() {
        int ret = 0;
        SystemApi.setMacAddr(macAddress);
        ret = CommonApi.Common_Init_Api();
        // Common_Init_Api may return some negative codes and still let EMV init go ahead. For
        // example, -1024 continues, while -1025 or lower stops the chain, since ret is then
        // nonzero and no later step runs.
        if (ret > -1025)
            ret = EmvApi.EMV_Init_Api();
        if (ret == 0)
            ret = PaypassApi.PayPass_Init_Api();
        if (ret == 0)
            ret = PaywaveApi.PayWave_Init_Api();
        if (ret == 0) {
            SystemApi.SetPowerStandTime_Api(120);
        }
        // The terminal clock is set from the phone's local time. Calendar months count from 0,
        // hence the +1; DAY_OF_WEEK is passed through unchanged, where 1 is Sunday and 7 is
        // Saturday.
        Calendar calendar = Calendar.getInstance();
        DateUser date = new DateUser();
        date.setDay((byte) calendar.get(Calendar.DAY_OF_MONTH));
        date.setMon((byte) (calendar.get(Calendar.MONTH) + 1));
        date.setYear((short) (calendar.get(Calendar.YEAR)));
        date.setDow((byte) calendar.get(Calendar.DAY_OF_WEEK));
        TimeUser time = new TimeUser();
        time.setHour((byte) calendar.get(Calendar.HOUR_OF_DAY));
        time.setMin((byte) calendar.get(Calendar.MINUTE));
        time.setSec((byte) calendar.get(Calendar.SECOND));
        // SetTime_Api is skipped if any earlier step failed, so a failed init leaves the terminal
        // clock unchanged.
        if (ret == 0)
            ret = SystemApi.SetTime_Api(date, time);
        if (ret == 0) {
            sdkIntialized = true;
        }
        return ret;
    }


    /**
     * Lazy singleton: the first call constructs the instance, and all later calls share its
     * fields, including the transaction state.
     */
    public static PaymentManager getInstance() {
        if (instance == null)
            instance = new PaymentManager();
        return instance;
    }


    /**
     * Read-modify-write of the three kernels' parameter blocks: the current values are fetched,
     * the fields this transaction needs are overwritten, and the blocks are written back. The
     * values depend on transactionType, so this runs per transaction, from ProcICCTrans and
     * ProcPICCTrans, after setTransactionType.
     */
    public void setTerminalSettings() {
        EMV_TERM_PARAM emv_term_param = new EMV_TERM_PARAM();
        PAYPASS_TERM_PARAM paypassParam = new PAYPASS_TERM_PARAM();
        COMMON_TERMINAL_PARAM commonParam = new COMMON_TERMINAL_PARAM();

        EmvApi.EMV_GetParam_Api(emv_term_param);
        CommonApi.Common_GetParam_Api(commonParam);

        // The same two bytes are copied into both the country code and the transaction currency
        // code.
        byte[] TERMISO = new byte[]{3, 86};
        com.melmerio.vm20sdk.utils.ByteUtils.memcpy(commonParam.CountryCode, TERMISO);
        com.melmerio.vm20sdk.utils.ByteUtils.memcpy(commonParam.TransCurrCode, TERMISO);

        // Types 5 and 8 use their own merchant category code, terminal type and capability bytes.
        // Every other type uses terminal type 0x22 and the second capability value.
        if (transactionType == 5 || transactionType == 8) {
            commonParam.MerchCateCode = Utils.hexString2Bytes("6012");
            commonParam.TerminalType = 0x11;
            com.melmerio.vm20sdk.utils.ByteUtils.memcpy(emv_term_param.Capability, CommonConvert.ascStringToBCD("604000"));
        } else {
            commonParam.TerminalType = 0x22;
            com.melmerio.vm20sdk.utils.ByteUtils.memcpy(emv_term_param.Capability, CommonConvert.ascStringToBCD("E0F8C8"));
        }
        emv_term_param.SupportPSESel = 0x01;
        emv_term_param.GetDataPIN = 0x01;

        // The PaypassApi block is fetched only now, but written back first of the three at the
        // end.
        PaypassApi.PayPass_GetParam_Api(paypassParam);
        paypassParam.CardDataInputCapability = (byte) 0xE0;
        paypassParam.SecurityCapability = 0x08;

        // Maps the app's transactionType to the TransType byte sent to the kernels. Types 1 and 2
        // share 0x09, type 5 gives 0x01, type 4 gives 0x20, type 8 gives 0x31, and any other type,
        // including 3, falls back to 0.
        if (transactionType == 2 || transactionType == 1) {
            commonParam.TransType = 0x09;
        } else if (transactionType == 5) {
            commonParam.TransType = 0x01;
        } else if (transactionType == 4) {
            commonParam.TransType = 0x20;
        } else if (transactionType == 8) {
            commonParam.TransType = 0x31;
        } else {
            commonParam.TransType = 0;
        }
        PaypassApi.PayPass_SetParam_Api(paypassParam);
        CommonApi.Common_SetParam_Api(commonParam);
        EmvApi.EMV_SetParam_Api(emv_term_param);
    }


    /**
     * Must be called before startTransaction, because the worker thread and setTerminalSettings
     * read transactionType, not a value stored in the session.
     */
    public void setTransactionType(int type) {
        transactionType = type;
    }

    /**
     * Returns immediately: all card reading and processing happens on ReadCardThread, and listener
     * failure callbacks made there run on that thread. Amounts are in minor units; a new
     * TransactionSession replaces the previous one.
     */
    public void startTransaction(long amount, long otherAmount, String mobileNumber, Activity activity, TransactionListener listener, boolean isFallbackTransaction) {
        // The KSN is advanced before it is read, so this transaction's session records a KSN that
        // no earlier transaction used. A successful chip completion advances it again afterwards.
        KeyManager.getInstance().increaseKSN();
        String ksn = Utils.bytes2HexString(KeyManager.getInstance().getKSN());
        currentActivity = activity;
        errorMsg = "Transaction Failed!";
        mTransactionListener = listener;
        transactionSession = new TransactionSession();
        // Allows up to three retries of the serial-number read, four attempts in total, before an
        // empty serial is stored.
        transactionSession.device_serial_no = getDeviceSerialNumber(3);
        transactionSession.mpos = true;
        transactionSession.transactionType = transactionType;
        transactionSession.mobileNumber = mobileNumber;
        transactionSession.amount = amount;
        transactionSession.otherAmount = otherAmount;
        transactionSession.isFallback = isFallbackTransaction;
        transactionSession.ksn = ksn;
        // Resets the terminal's LEDs, beeps and clears the screen before showing the prompt for
        // the chosen type.
        LcdApi.LedLightOff_Api(15);
        LcdApi.LedLightOn_Api(1);
        SystemApi.Beep_Api(0);
        LcdApi.ScrCls_Api();
        if (transactionType == 8) {
            LcdApi.ScrDisp_Api(0, 0, "Balance Enquiry:", 8);
            LcdApi.ScrDisp_Api(1, 0, "Swipe/Insert/Tap card", 8);
        } else if (transactionType == 3) {
            LcdApi.ScrDisp_Api(0, 0, "VOID Transaction:", 8);
            LcdApi.ScrDisp_Api(1, 0, "Swipe/Insert/Tap card", 8);
        } else {
            LcdApi.ScrDisp_Api(0, 0, "Transaction Amount:", 8);
            // Shows the amount in major units. For example, 123456 becomes 1234.56 and is
            // formatted as "1,234.56" in a locale that uses those separators.
            LcdApi.ScrDisp_Api(1, 0, String.format("%,.2f", (float) amount / 100), 8);
            LcdApi.ScrDisp_Api(2, 0, "Swipe/Insert/Tap card", 8);
        }
        // Each call starts a new reader thread and overwrites this reference.
        mReadCardThread = new ReadCardThread();
        mReadCardThread.start();
    }


    /**
     * Reference to the most recently started reader thread.
     */
    private ReadCardThread mReadCardThread;

    /**
     * Waits up to 60 seconds for a card, maps the detected interface to cardType, and runs that
     * interface's processing. It then either goes online and reports the outcome, or turns the
     * failure code into a message. Any exception is reported as a generic failure.
     */
    class ReadCardThread extends Thread {
        @Override
        public void run() {
            try {
                // Both the magnetic and contactless readers are opened before detection; the
                // contactless one is closed again below unless a tap was detected.
                MagCardApi.MagOpen_Api();
                PiccApi.PiccOpen_Api();
                byte[] outBuf = new byte[128];
                // contactless is not offered for fallback and for transaction types 5 and 8
                int cardEvents = 14;
                if (transactionSession.isFallback || transactionType == 5 || transactionType == 8) {
                    cardEvents = 6;
                }
                // The 60 * 1000 timeout is in milliseconds. The detect result is remapped: 2 to 0
                // (magnetic, ProcMagTrans), 4 to 1 (chip, ProcICCTrans), 8 to 2 (contactless,
                // ProcPICCTrans). Anything else, such as a timeout, becomes -1, so no handler
                // runs, ret stays -1 and the user sees "Transaction Canceled!".
                int cardType = CardApi.DetectCardEvent_Api(cardEvents, 60 * 1000, outBuf);
                if (cardType == 2) {
                    cardType = 0;
                } else if (cardType == 4) {
                    cardType = 1;
                } else if (cardType == 8) {
                    cardType = 2;
                } else {
                    cardType = -1;
                }

                if (cardType != 2) {
                    PiccApi.PiccClose_Api();
                }

                int ret = -1;
                // The mapped type is stored on the manager and in the session so that later steps
                // and the host request can read which interface was used.
                PaymentManager.this.cardType = (byte) cardType;
                transactionSession.cardType = PaymentManager.this.cardType;
                if (cardType == 0) {
                    ret = ProcMagTrans();
                } else if (cardType == 1) {
                    ret = ProcICCTrans();
                } else if (cardType == 2) {
                    ret = ProcPICCTrans();
                }

                Log.d(TAG, "Card Detect ret:" + ret + " Card Type:" + cardType);

                // Type 3 (void) only needs the card number: once a handler has stored a PAN, the
                // thread looks up today's transactions and stops, with no online authorisation.
                if (transactionType == 3) {
                    if (!TextUtils.isEmpty(transactionSession.cardNumber)) {
                        getTodayTransactions();
                    } else {
                        if (ret == -1) {
                            mTransactionListener.onTransactionFailure("Transaction Canceled!");
                        } else {
                            mTransactionListener.onTransactionFailure("Something went wrong");
                        }
                    }
                    return;
                }


                // A handler result of 0 means card data and any PIN are ready; processTransaction
                // blocks this thread until the host exchange signals completion.
                if (ret == 0) {
                    processTransaction();
                    if (cardType == 1) {
                        // For chip cards, after host approval the card is given the host result.
                        // Only a 0 from that second step completes the sale. Otherwise a reversal
                        // is sent with code E1 when the card returns -9 and E2 for other failures,
                        // except for type 8, which sends none.
                        if (transactionSession.isHostApproved) {
                            ret = EMVICCOnlineTransComplete();
                            if (ret == 0) {
                                // Reads tag 9B into tsi and tag 98 into tc from the finished card
                                // dialogue before doComplete records the completion.
                                transactionSession.tsi = OnlineTransactionData.getEmvTagValue(0x9B);
                                transactionSession.tc = OnlineTransactionData.getEmvTagValue(0x98);
                                doComplete(3);
                                KeyManager.getInstance().increaseKSN();
                            } else {
                                if (ret == -9 && transactionType != 8) {
                                    transactionSession.reversalResponseCode = "E1";
                                    doReversal();
                                } else {
                                    if (transactionType != 8) {
                                        transactionSession.reversalResponseCode = "E2";
                                        doReversal();
                                    }
                                }
                            }
                        } else {
                            // On a decline the card is still told the result (onlineRet 3 in
                            // EMVICCOnlineTransComplete), so the chip ends its dialogue before the
                            // failure is reported.
                            EMVICCOnlineTransComplete();
                            if (transactionSession.responseDescription != null) {
                                mTransactionListener.onTransactionFailure(transactionSession.responseDescription);
                            } else {
                                mTransactionListener.onTransactionFailure("Transaction Failed!");
                            }
                        }
                    } else {
                        if (transactionSession.isHostApproved) {
                            mTransactionListener.onTransactionSuccess(transactionSession.getResultData(), "Approved");
                        } else {
                            // For magnetic and contactless cards the host answer alone decides the
                            // result. Response code "65" asks the cardholder to use the contact
                            // interface; otherwise the host's description replaces the default
                            // message when present.
                            if (transactionSession.responseCode != null && transactionSession.responseCode.equals("65")) {
                                errorMsg = "Transaction failed, Switch to Contact Interface";
                            } else if (transactionSession.responseDescription != null) {
                                errorMsg = transactionSession.responseDescription;
                            }
                            mTransactionListener.onTransactionFailure(errorMsg);
                        }
                    }
                } else {
                    // Maps handler failure codes to user messages; codes not listed keep the
                    // current errorMsg, which may be a message a handler set.
                    if (ret == -1) {
                        errorMsg = "Transaction Canceled!";
                    } else if (ret == -112 || ret == -105) {
                        errorMsg = "Please refer to your mobile device.";
                    } else if (ret == -25) {
                        errorMsg = "Switch to Contact Interface";
                    } else if (ret == -22) {
                        errorMsg = "Transaction is not allowed, Card is blocked";
                    } else if (ret == -3) {
                        errorMsg = "APPLICATION BLOCKED";
                    } else if (ret == -26) {
                        errorMsg = "APP EXPIRED";
                    } else if (ret == -9 && PaymentManager.this.cardType == 1) {
                        checkServiceNotAllowed();
                    }

                    // A fallback session overrides every other message, including the one set when
                    // ProcICCTrans switches to fallback on -21 or -4, so the user is told to
                    // swipe.
                    if (transactionSession.isFallback) {
                        errorMsg = "Please use Mag Stripe";
                    }
                    mTransactionListener.onTransactionFailure(errorMsg);
                }

            } catch (Exception e) {
                e.printStackTrace();
                mTransactionListener.onTransactionFailure("Something went  wrong");

            }
        }
    }


    /**
     * Reads the TVR (tag 95) as a hex string and sets errorMsg to "NOT ACCEPTED" when
     * Utils.isBitSet(TVR, 2, 5) is true. A missing TVR leaves the message unchanged.
     */
    public void checkServiceNotAllowed() {
        String TVR = OnlineTransactionData.getEmvTagValue(0x95);
        if (TVR != null && Utils.isBitSet(TVR, 2, 5)) {
            errorMsg = "NOT ACCEPTED";
        }
    }


    /**
     * Runs doTransaction on its own thread and blocks the caller, the reader thread, until the
     * latch passed to it is counted down. If the latch is never counted down, await blocks
     * indefinitely; an interrupt is caught and printed, and the caller then goes on.
     */
    public void processTransaction() {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                doTransaction(countDownLatch);
            }
        };

        Thread processTransactionThread = new Thread(runnable);
        processTransactionThread.start();

        try {
            countDownLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the host's answer back to the chip and returns the EMV_Complete_Api result.
     * ReadCardThread treats 0 as a completed sale and -9 as the E1 reversal case.
     */
    public int EMVICCOnlineTransComplete() {
        int ret = 0;
        byte onlineRet = 0;

        // Response code bytes default to ASCII "00" when the host gave no response code.
        byte[] rspCode = {0x30, 0x30};
        byte[] AuthCode = new byte[6];
        int AuthCodeLen = 0;

        byte[] AuthData = new byte[16];
        int AuthDataLen = 0;
        byte[] Script = new byte[400];
        int ScriptLen = 0;
        // onlineRet stays 0 for an approval and becomes 3 for any non-approval.
        if (!transactionSession.isHostApproved) {
            onlineRet = 3;
        }
        if (transactionSession.approvalCode != null) {
            // The approval and response codes are sent to the kernel as their ASCII bytes. For
            // example, response code "05" becomes {0x30, 0x35}.
            AuthCode = Utils.hexString2Bytes(Utils.asciiToHex(transactionSession.approvalCode));
            AuthCodeLen = AuthCode.length;
        }
        if (transactionSession.responseCode != null) {
            Log.d(TAG, "DE39: " + transactionSession.responseCode);
            rspCode = Utils.hexString2Bytes(Utils.asciiToHex(transactionSession.responseCode));
        }

        // issuerScripts is a hex string of BER-TLV data from the host. Tag 91 supplies the issuer
        // authentication data, and tags 71 and 72 are rebuilt into the script buffer. Without
        // issuerScripts, Script remains 400 zero bytes with ScriptLen 0.
        if (transactionSession.issuerScripts != null) {
            byte[] bytes = HexUtil.parseHex(transactionSession.issuerScripts);
            BerTlvParser parser = new BerTlvParser();
            BerTlvs tlvs = parser.parse(bytes, 0, bytes.length);
            BerTlv iAuth = tlvs.find(new BerTag(0x91));
            if (iAuth != null) {
                AuthData = iAuth.getBytesValue();
                Log.d(TAG, "IAuthData value:" + iAuth.getHexValue());
                AuthDataLen = AuthData.length;
            } else if ((transactionSession.network.equals("master") || transactionSession.network.equals("rupay")) && transactionSession.isHostApproved) {
                AuthDataLen = 10;
            } else {
                AuthData = new byte[0];
                AuthDataLen = 0;
            }

            // Each template is rebuilt by re-adding every child TLV by its tag and value and then
            // wrapping the result in the same outer tag. The tag 71 template, if present, is
            // placed before tag 72.
            BerTlv result1 = tlvs.find(new BerTag(0x71));
            BerTlv result2 = tlvs.find(new BerTag(0x72));
            BerTlvBuilder builder = new BerTlvBuilder();
            if (result1 != null) {
                List<BerTlv> tagValues = result1.getValues();
                BerTlvBuilder tagValueBuilder = new BerTlvBuilder();
                for (int i = 0; i < tagValues.size(); i++) {
                    BerTlv berTlv = tagValues.get(i);
                    tagValueBuilder.addBytes(berTlv.getTag(), berTlv.getBytesValue());
                }
                builder.addBytes(new BerTag(0x71), tagValueBuilder.buildArray());
            }
            if (result2 != null) {
                List<BerTlv> tagValues = result2.getValues();
                BerTlvBuilder tagValueBuilder = new BerTlvBuilder();
                for (int i = 0; i < tagValues.size(); i++) {
                    BerTlv berTlv = tagValues.get(i);
                    tagValueBuilder.addBytes(berTlv.getTag(), berTlv.getBytesValue());
                }
                builder.addBytes(new BerTag(0x72), tagValueBuilder.buildArray());
            }
            // Script is resized to the exact rebuilt length, so ScriptLen and the array length
            // match.
            byte[] newTagValues = builder.buildArray();
            Script = new byte[newTagValues.length];
            System.arraycopy(newTagValues, 0, Script, 0, newTagValues.length);
            Log.d(TAG, "Issuer Scripts: " + Utils.bytes2HexString(Script));
            Log.d(TAG, "Issuer Scripts Length: " + newTagValues.length);
            ScriptLen = newTagValues.length;
        }
        Log.d(TAG, "onlineResult: " + onlineRet);
        Log.d(TAG, "RspCode: " + Utils.bytes2HexString(rspCode));
        Log.d(TAG, "AuthCode: " + Utils.bytes2HexString(AuthCode));
        Log.d(TAG, "AuthCodeLen: " + AuthCodeLen);
        Log.d(TAG, "IAuthData: " + Utils.bytes2HexString(AuthData));
        Log.d(TAG, "IAuthDataLen: " + AuthDataLen);
        Log.d(TAG, "Script: " + Utils.bytes2HexString(Script));
        Log.d(TAG, "ScriptLen: " + ScriptLen);

        ret = EmvApi.EMV_Complete_Api(onlineRet, rspCode, AuthCode, AuthCodeLen, AuthData, AuthDataLen, Script, ScriptLen);
        Log.d(TAG, "EMV_Complete_Api ret:" + ret);
        // Script results are fetched only when scripts were sent to the card.
        if (ScriptLen != 0) {
            SaveScriptResult();
        }
        return ret;

    }

    /**
     * Copies the kernel's script results, at most the 128-byte buffer, into the session for the
     * host. A nonzero return leaves the session field unchanged.
     */
    public int SaveScriptResult() {
        byte[] pBuf = new byte[128];
        int[] pLen = new int[1];
        int ret = EmvApi.EMV_GetScriptResult_Api(pBuf, pLen);
        if (ret == 0) {
            transactionSession.scriptResults = new byte[pLen[0]];
            ByteUtils.memcpy(transactionSession.scriptResults, pBuf, pLen[0]);
            Log.d(TAG, "Script Results: " + Utils.bytes2HexString(transactionSession.scriptResults));
        }
        return ret;
    }


    /**
     * Formats len bytes starting at cBcdPos as two uppercase hex digits each. For example, {0x12,
     * 0x3D} becomes "123D", so a track separator nibble D and pad nibble F appear as letters.
     */
    public static String Bcd2Asc(byte[] cBcd, int cBcdPos, int len) {
        String asc = "";
        for (int i = 0; i < len; i++) {
            asc += String.format("%02X", cBcd[i + cBcdPos]);
        }
        return asc;
    }


    /**
     * Reads the swiped track data, fills expiry, service code, track2 and PAN into the session,
     * and then asks for a PIN for every type except 3. The return values are -2 for a read
     * failure, a chip card swiped without fallback, or a PIN failure, and 0 when a PIN was taken.
     */
    public int ProcMagTrans() {
        short[] outLens = new short[2];
        byte[] outTrackData = new byte[256];
        LcdApi.ScrCls_Api();
        LcdApi.ScrDisp_Api(1, 0, "Processing...", 8);

        int ret = MagCardApi.MagRead_Api(outTrackData, outLens);
        // Any MagRead_Api result other than 49 is treated as a failed swipe.
        if (ret != 49) {
            return -2;
        }
        // The track bytes start at offset 1, and outLens[0] gives how many bytes to format as hex.
        String hexAscStr = Bcd2Asc(outTrackData, 1, outLens[0]);
        // The PAN is the text before the first D separator, and track2 is the text before the
        // first F pad nibble.
        String[] temp1 = hexAscStr.split("D");
        String[] temp2 = hexAscStr.split("F");
        String track2 = temp2[0];
        String track1Data;
        if (track2.indexOf("?") > 0) {
            track1Data = hexAscStr.replace(track2 + "F", "");
            byte[] track1BytesData = Utils.hexString2Bytes(track1Data);
            track1Data = Utils.bytesToAscii(track1BytesData, 2, track1BytesData.length - 3);
            track1Data = track1Data.replace("?", "");
            transactionSession.track1 = track1Data;
        }
        // D is replaced by "=" to get the track 2 text. For example,
        // "1234567890123456D25122011234" splits into expiry "2512" and service code "201". The
        // first service digit 2 then rejects the swipe with "Please insert chip card" unless this
        // is a fallback.
        track2 = track2.replace("D", "=");
        String[] track2Arr = track2.split("=");
        String expiryDate = track2Arr[1].substring(0, 4);
        transactionSession.expiryDate = expiryDate;
        String serviceCode = track2Arr[1].substring(4, 7);
        transactionSession.serviceCodeCondition = serviceCode;
        int service = Integer.parseInt(serviceCode.substring(0, 1));
        //Service code 2 or 6 marks a chip card, which must be inserted unless falling back
        if ((service == 2 || service == 6) && !transactionSession.isFallback) {
            errorMsg = "Please insert chip card";
            return -2;
        }
        transactionSession.track2 = track2;
        transactionSession.cardNumber = temp1[0];
        int result = ret;
        // For type 3 the swipe result is returned unchanged, with no PIN prompt; otherwise GetPIN
        // decides the result.
        if (transactionType == 3) {
            result = ret;
        } else {
            result = GetPIN();
        }
        return result;
    }

    /**
     * Shows the amount and prompts for an online PIN, encrypted under the DUKPT key group that
     * KeyManager selects, for the session PAN. A PED result of 1 or 2 returns -2. Any other result
     * stores the 8-byte PIN block, marks the PIN as entered and returns 0.
     */
    private int GetPIN() {
        int ret;
        int result;
        String pan = transactionSession.cardNumber;
        byte[] outBuf = new byte[8];
        byte[] pEntBuf = new byte[10];
        String amountStr = String.format("%,.2f", (float) transactionSession.amount / 100);
        LcdApi.ScrCls_Api();
        LcdApi.ScrDisp_Api(0, 0, amountStr, 8);
        LcdApi.ScrDisp_Api(1, 0, "Enter PIN:", 8);
        ret = PedApi.PedGetPinDukpt_Api(KeyManager.getInstance().getGroupIndex(), 0, 0x04, 0x0C, pan, pEntBuf, outBuf);
        if (ret == 1 || ret == 2) {
            result = -2;
        } else {
            transactionSession.pinBlockData = outBuf;
            transactionSession.isPinEntered = true;
            result = 0;
        }
        return result;
    }


    /**
     * Drives the contact chip through the EMV steps from card power-up to terminal action
     * analysis. It returns 0 when the card is ready to go online, -2 on power-up or PAN failure,
     * or a forced fallback, and otherwise the failing kernel code. Type 3 stops right after the
     * PAN is read.
     */
    public int ProcICCTrans() {
        int ret = 0;
        byte[] TermVerNo = new byte[11];
        byte[] m_Result = new byte[256];
        int[] Len = new int[2];
        LcdApi.ScrCls_Api();
        LcdApi.ScrDisp_Api(1, 0, "Processing...", 8);
        CommonApi.Common_SetIcCardType_Api((byte) 1, (byte) 0);
        SystemApi.GetMisAppVersion_Api(TermVerNo);
        // The first three ASCII bytes of the application version decide the second IccInit_Api
        // argument: 0 when they are "MIS", and 1 otherwise.
        String newTerminalVersion = Utils.bytesToAscii(TermVerNo, 0, 3);
        Log.d(TAG, "GetMisAppVersion_Api:" + Utils.bytesToAscii(TermVerNo, 0, 3));
        boolean isMisVersion = false;
        if (newTerminalVersion.equals("MIS")) {
            isMisVersion = true;
        }
        if (isMisVersion) {
            ret = IcApi.IccInit_Api(0, 0, new byte[256], new short[4]);
        } else {
            ret = IcApi.IccInit_Api(0, 1, new byte[256], new short[4]);
        }
        Log.d(TAG, "IccInit_Api ret:" + ret);
        if (ret != 0) {
            return -2;
        }
        EmvApi.EMV_Clear_Api();
        // Types 8 and 3 carry no amount, so two 6-byte zero amounts are set.
        if (transactionType == 8 || transactionType == 3) {
            EmvApi.EMV_SetTradeAmt_Api(new byte[6], new byte[6]);
        } else {
            long amount = transactionSession.amount;
            long cashBackAmt = transactionSession.otherAmount;
            if (transactionType == 2) {
                // For type 2 the amount sent to the card includes otherAmount.
                amount = amount + cashBackAmt;
            }
            // Amounts become 12 digits packed two per byte. For example, 1500 gives
            // "000000001500", which becomes the six bytes 00 00 00 00 15 00.
            EmvApi.EMV_SetTradeAmt_Api(Utils.hexString2Bytes(String.format("%012d", amount)), Utils.hexString2Bytes(String.format("%012d", cashBackAmt)));
        }
        // Parameters are written after EMV_Clear_Api and before application selection, so the
        // selection and later steps see this transaction's settings.
        setTerminalSettings();
        // The first argument is 0 for the first selection and 1 for the reselection after -114.
        ret = EmvApi.EMV_SelectApp_Api(0, getTransactionCount());
        Log.d(TAG, "EMV_SelectApp_Api ret:" + ret);
        byte Flag = 0;
        EmvApi.EMV_SetPINbyPass_API(Flag);
        if (ret == 0) {
            ret = EmvApi.EMV_InitApp_Api();
        }
        Log.d(TAG, "EMV_InitApp_Api ret:" + ret);
        if (ret == 0) {
            ret = EmvApi.EMV_ReadAppData_Api();
        }
        Log.d(TAG, "EMV_ReadAppData_Api ret:" + ret);
        if (ret == 0) {
            ret = EmvApi.EMV_OfflineDataAuth_Api();
        }
        Log.d(TAG, "EMV_OfflineDataAuth_Api ret:" + ret);
        if (ret != 0) {
            // Error -114 triggers a reselection of the next application, which then repeats
            // initiation, data reading and data authentication before restrictions.
            if (ret == -114) {
                ret = EmvApi.EMV_SelectApp_Api(1, getTransactionCount()); //Select the application again
                Log.d(TAG, "EMV_SelectApp_Api ret:" + ret);
                if (ret == 0) {
                    ret = EmvApi.EMV_InitApp_Api();
                }
                if (ret == 0) {
                    ret = EmvApi.EMV_ReadAppData_Api();
                }
                if (ret == 0) {
                    ret = EmvApi.EMV_OfflineDataAuth_Api();
                }
            } else if (ret == -21 || ret == -4) { //fall back to the magnetic stripe
                // These codes mark the session as fallback and return -2. ReadCardThread then
                // reports "Please use Mag Stripe" because isFallback is set.
                transactionSession.isFallback = true;
                return -2;
            }
        }
        if (ret == 0) {
            ret = EmvApi.EMV_ProcRestrictions_Api();
        }
        Log.d(TAG, "EMV_ProcRestrictions_Api ret:" + ret);

        // The PAN comes from tag 5A, with a trailing F pad cut at its first F, or else from tag 57
        // before the D separator. For example, "1234567890123456789F" becomes
        // "1234567890123456789". If neither tag is present, -2 is returned.
        if (ret == 0) {
            String pan = null;
            ret = CommonApi.Common_GetTLV_Api(0x5A, m_Result, Len);
            if (ret == 0) {
                pan = Bcd2Asc(m_Result, 0, Len[0]);
                if (pan.charAt(pan.length() - 1) == 'F') {
                    pan = pan.substring(0, pan.indexOf("F"));
                }
            } else {
                ret = CommonApi.Common_GetTLV_Api(0x57, m_Result, Len);
                if (ret == 0) {
                    pan = Bcd2Asc(m_Result, 0, Len[0]);
                    String temp[] = pan.split("D");
                    pan = temp[0];
                } else {
                    return -2;
                }
            }

            transactionSession.cardNumber = pan;

            // A void only needs the PAN, so it returns before cardholder verification.
            if (transactionType == 3) {
                return ret;
            }

            byte[] pEntBuf = new byte[10];
            byte[] outBuf = new byte[8];
            if (ret == 0) {
                // Cardholder verification may produce an online PIN block in outBuf. An all-zero
                // buffer means no PIN block was returned, so checkCvmResults decides from tag
                // 9F34.
                ret = EmvApi.EMV_VerifyCardholderDukpt_Api(KeyManager.getInstance().getGroupIndex(), 0, 0x04, 0x0C, pan.getBytes(), pEntBuf, outBuf);
                Log.d(TAG, "EMV_VerifyCardholderDukpt_Api ret:" + ret);
                if (!ByteUtils.isByteEmpty(outBuf)) {
                    transactionSession.isPinEntered = true;
                    transactionSession.pinBlockData = outBuf;
                } else {
                    checkCvmResults();
                }
            }

            if (ret == 0) {
                ret = EmvApi.EMV_RiskManagement_Api();
            }
            Log.d(TAG, "EMV_RiskManagement_Api ret:" + ret);
            int[] status1 = new int[1];
            if (ret == 0) {
                // For type 8 the top bit of the fourth TVR byte is cleared before terminal action
                // analysis. For example, 0x80 becomes 0x00.
                if (transactionType == 8) {
                    String TVR = OnlineTransactionData.getEmvTagValue(0x95);
                    if (TVR != null && !TVR.isEmpty()) {
                        byte[] data = Utils.hexString2Bytes(TVR);
                        Log.d(TAG, "TVR:" + TVR);
                        data[3] = (byte) (data[3] & 0xFF & 0x7F);
                        CommonApi.Common_SetTLV_Api(0x95, data, data.length);
                    }
                }
                ret = EmvApi.EMV_TermActAnalyse_Api(status1);
            }
            Log.d(TAG, "EMV_TermActAnalyse_Api ret:" + ret);
        }
        return ret;
    }

    /**
     * Reads the first byte of tag 9F34. A listed offline value marks the PIN as entered offline,
     * and 0x42 or 0x02 does nothing. Any other value triggers GetPIN only for types 5 and 8, whose
     * result is not checked. If the tag cannot be read, nothing changes.
     */
    public void checkCvmResults() {
        byte[] results = new byte[256];
        int[] getLen = new int[2];
        int status = CommonApi.Common_GetTLV_Api(0x9F34, results, getLen);
        if (status == 0) {
            // offline PIN methods
            if (results[0] == 0x41 ||
                    results[0] == 0x43 ||
                    results[0] == 0x44 ||
                    results[0] == 0x45 ||
                    results[0] == 0x01 ||
                    results[0] == 0x03 ||
                    results[0] == 0x04 ||
                    results[0] == 0x05
            ) {
                transactionSession.isOfflinePin = true;
                transactionSession.isPinEntered = true;
            } else if (results[0] == 0x42 || results[0] == 0x02) {
                //online PIN, nothing to do here
            } else {
                if (transactionType == 5 || transactionType == 8) {
                    GetPIN();
                }
            }
        }
    }


    /**
     * Prepares both contactless kernels with the same amounts, selects the application over PPSE,
     * and then runs the PaypassApi path when findPayPassOrPayWave returns 0 or the PaywaveApi path
     * when it returns 1. Any other code closes the reader and is returned as the failure.
     */
    public int ProcPICCTrans() {
        int ret;
        LcdApi.ScrCls_Api();
        LcdApi.ScrDisp_Api(1, 0, "Processing...", 8);
        // The PaypassApi application data is registered per type before parameters are set: "00"
        // for type 0, "04" for type 2 and "09" for type 4, and none for other types.
        setPaypassApp();
        setTerminalSettings();
        // As on the contact path, type 2 adds otherAmount to the amount, and both values use the
        // 12-digit packed form.
        byte[] amountBytes = Utils.hexString2Bytes(String.format("%012d", transactionType == 2 ? transactionSession.amount + transactionSession.otherAmount : transactionSession.amount));
        byte[] cashbackBytes = Utils.hexString2Bytes(String.format("%012d", transactionSession.otherAmount));
        ret = PaypassApi.PayPass_PreProcess_Api(amountBytes, cashbackBytes);
        ret = PaywaveApi.PayWave_PreProcess_Api(amountBytes, cashbackBytes);
        CommonApi.Common_SetIcCardType_Api((byte) 3, (byte) 0);
        // The selection result replaces any pre-processing result and decides which kernel runs.
        ret = findPayPassOrPayWave();
        if (ret == 0) {
            ret = processPayPass();
        } else if (ret == 1) {
            ret = processPayWave();
        } else {
            PiccApi.PiccClose_Api();
        }
        return ret;
    }

    /**
     * Adds PaypassApi application data through KeyManager with a code chosen by transactionType;
     * other types add nothing.
     */
    void setPaypassApp() {
        if (transactionType == 0) {
            KeyManager.getInstance().addPaypassAidData("00");
        } else if (transactionType == 2) {
            KeyManager.getInstance().addPaypassAidData("04");
        } else if (transactionType == 4) {
            KeyManager.getInstance().addPaypassAidData("09");
        }
    }

    /**
     * Runs the PaypassApi steps. A failed init or read closes the reader and returns the kernel
     * code. After a successful read it stores the PAN, returns 0 at once for type 3, then goes
     * through restrictions, cardholder verification, the two action analyses and completion. It
     * ends with a PIN prompt when completion asked for one.
     */
    public int processPayPass() {
        int[] pnOutLen = new int[2];
        int[] TermAAC = new int[1];
        int[] pnStatus = new int[1];
        int[] pParam = new int[1];


        int ret = PaypassApi.PayPass_InitApp_Api(pnOutLen);
        Log.d(TAG, "PayPass_InitApp_Api ret:" + ret);
        if (ret == 0) {
            ret = PaypassApi.PayPass_ReadAppData_Api();
        }
        Log.d(TAG, "PayPass_ReadAppData_Api ret:" + ret);
        SystemApi.Beep_Api(0);
        if (ret == 0) {
            String pan = getPICCPan();
            if (pan == null) {
                return -2;
            }
            transactionSession.cardNumber = pan;
        } else {
            PiccApi.PiccClose_Api();
            return ret;
        }

        if (transactionType == 3) {
            return 0;
        }

        // An init output value of 0x02 aborts with -2 before restrictions.
        if (pnOutLen[0] == 0x02) {
            return -2;
        }
        ret = PaypassApi.PayPass_ProcRestrictions_Api();
        Log.d(TAG, "PayPass_ProcRestrictions_Api ret:" + ret);
        if (ret == 0) {
            ret = PaypassApi.PayPass_VerifyCardholder_Api(pnStatus);
        }
        Log.d(TAG, "PayPass_VerifyCardholder_Api ret:" + ret);

        if (ret == 0) {
            ret = PaypassApi.PayPass_TermActAnalyse_Api();
        }
        Log.d(TAG, "PayPass_TermActAnalyse_Api ret:" + ret);
        if (ret == 0) {
            ret = PaypassApi.PayPass_CardActAnalyse_Api(TermAAC);
        }
        Log.d(TAG, "PayPass_CardActAnalyse_Api ret:" + ret);
        // TermAAC equal to 1 prompts the cardholder to remove the card; the steps that follow
        // still run on the kernel's result.
        if (TermAAC[0] == 0x01) {
            SystemApi.Beep_Api(0);
            LcdApi.ScrCls_Api();
            LcdApi.ScrDisp_Api(1, 0, "Please remove your card", 8);
        }
        if (ret == 0) {
            ret = PaypassApi.PayPass_CompleteTrans_Api(pParam);
        }
        Log.d(TAG, "PayPass_CompleteTrans_Api ret:" + ret);

        if ((ret == 0) && (pnStatus[0] == 0x02)) { //Perform cardholder verification
            ret = GetPIN();
        }
        // The contactless reader is closed once processing is over, whatever the result.
        PiccApi.PiccClose_Api();
        return ret;
    }


    /**
     * Runs the PaywaveApi steps. After a successful read it stores the PAN and returns 0 at once
     * for type 3, then goes through restrictions, offline data authentication and cardholder
     * verification. If no signature is requested, completion runs and the reader is closed;
     * otherwise a PIN is taken when CvmResult is 0x02.
     */
    public int processPayWave() {
        int[] pnoutlen = new int[2];
        int[] CvmResult = new int[1];
        int[] SigReq = new int[1];
        int ret;

        ret = PaywaveApi.PayWave_InitApp_Api(pnoutlen);

        Log.d(TAG, "PayWave_InitApp_Api ret:" + ret);
        Log.d(TAG, "PayWave PATH:" + pnoutlen[0]);

        if (ret == 0) {
            ret = PaywaveApi.PayWave_ReadAppData_Api();
        }
        Log.d(TAG, "PayWave_ReadAppData_Api ret:" + ret);
        SystemApi.Beep_Api(0);

        if (ret == 0) {
            String pan = getPICCPan();
            if (pan == null) {
                return -2;
            }
            transactionSession.cardNumber = pan;
        } else {
            return ret;
        }

        if (transactionType == 3) {
            return 0;
        }
        ret = PaywaveApi.PayWave_ProcRestrictions_Api();

        Log.d(TAG, "PayWave_ProcRestrictions_Api ret:" + ret);

        if (ret == 0) {
            ret = PaywaveApi.PayWave_OfflineDataAuth_Api();
        }
        Log.d(TAG, "PayWave_OfflineDataAuth_Api ret:" + ret);

        if (ret == 0) {
            ret = PaywaveApi.PayWave_VerifyCardholder_Api(CvmResult, SigReq);
        }
        Log.d(TAG, "PayWave_VerifyCardholder_Api ret:" + ret);

        if (ret == 0) {
            if (SigReq[0] != 1) {
                int[] Isr = new int[1];
                ret = PaywaveApi.PayWave_Completion_Api(0, 0, 0, Isr);
                Log.d(TAG, "PayWave_Completion_Api ret:" + ret);
                PiccApi.PiccClose_Api();
            } else if ((ret == 0) && (CvmResult[0] == 0x02)) { //Perform cardholder verification
                ret = GetPIN();
            }
        }
        return ret;
    }


    /**
     * Same PAN extraction as the contact path, except that only one trailing F is dropped from tag
     * 5A. Returns null when neither tag 5A nor 57 can be read, and callers turn that into -2.
     */
    public String getPICCPan() {
        byte[] outBuf = new byte[256];
        int[] getLen = new int[2];
        String pan = null;
        //Check for PAN
        int ret = CommonApi.Common_GetTLV_Api(0x5A, outBuf, getLen);
        if (ret == 0) {
            pan = Bcd2Asc(outBuf, 0, getLen[0]);
            if (pan.charAt(pan.length() - 1) == 'F') {
                pan = pan.substring(0, pan.length() - 1);
            }
        } else {
            //If not found, check for Track_2_Equiv_Data
            ret = CommonApi.Common_GetTLV_Api(0x57, outBuf, getLen);
            if (ret == 0) {
                pan = Bcd2Asc(outBuf, 0, getLen[0]);
                String temp[] = pan.split("D");
                pan = temp[0];
            }
        }
        return pan;
    }

    /**
     * Selects through PPSE and tries PaypassApi first and then PaywaveApi, returning 0 or 1 for
     * whichever accepts. If PPSE fails or both kernels decline, it returns the last nonzero code.
     */
    public int findPayPassOrPayWave() {
        int ret = 0;
        COMMON_PPSE_STATUS AppStatus = new COMMON_PPSE_STATUS();
        ret = CommonApi.Common_SelectPPSE_Api(AppStatus);
        Log.d(TAG, "Common_SelectPPSE_Api ret:" + ret);
        if (ret == 0) {
            ret = PaypassApi.PayPass_SelectApp_Api(AppStatus);
            Log.d(TAG, "PayPass_SelectApp_Api ret:" + ret);
            if (ret == 0) {
                return ret; //PAYPASS
            }
            ret = PaywaveApi.PayWave_SelectApp_Api(AppStatus);
            Log.d(TAG, "PayWave_SelectApp_Api ret:" + ret);
            if (ret == 0) {
                return 1; //PAYWAVE
            }
        }
        return ret;
    }


    /**
     * The first two bytes of the PIN-pad serial hold its length as ASCII digits. For example, "12"
     * reads 12 characters from offset 2. Non-alphanumeric characters are stripped before parsing,
     * and an empty length leaves the result as "".
     */
    @Override
    public String getDeviceSerialNumber(int count) {
        String returnSerial = "";
        byte[] serial = new byte[20];
        byte[] serialLen = new byte[2];
        if (PedApi.PEDReadPinPadSn_Api(serial) == 0) {
            serialLen[0] = serial[0];
            serialLen[1] = serial[1];
            String testAscii = Utils.bytesToAscii(serialLen, 0, 2);
            if (testAscii != null) {
                String shortenedVal = testAscii.replaceAll("[^a-zA-Z0-9]", "");
                if (!TextUtils.isEmpty(shortenedVal)) {
                    returnSerial = Utils.bytesToAscii(serial, 2, Integer.parseInt(shortenedVal));
                }
            }
        } else if (count != 0) {
            returnSerial = getDeviceSerialNumber(count - 1);
        }
        return returnSerial;
    }
}
