// Stand-in for the raltevan card-reader SDK's com.raltevan.sdk.payment.PaymentInitialization: runs card and cash
// transactions on the reader (CardReader) and answers on the Handler the app passes. A reader that is not paired or
// not switched on, or an account not activated (AccountValidator), is refused; an approved card transaction takes its
// amount from the card's balance (an amount of 0 for MICROATM is a balance enquiry). Each transaction is recorded
// (SharedPreferenceDataUtil) for initiateTransactionDetails.
package com.raltevan.sdk.payment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import com.raltevan.sdk.interfaces.DeviceCommunicationMode;
import com.raltevan.sdk.interfaces.PaymentTransactionConstants;
import com.raltevan.sdk.util.SharedPreferenceDataUtil;
import com.raltevan.sdk.vo.request.EMI;
import com.raltevan.sdk.vo.response.ICCTransactionResponse;
import com.raltevan.sdk.vo.response.TransactionStatusResponse;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class PaymentInitialization implements PaymentTransactionConstants, DeviceCommunicationMode {
    private final Context context;
    private final SharedPreferenceDataUtil data;
    /** The card transaction waiting for the cardholder's choice of application. */
    private Handler handler;
    private String paymentType, merchantRefNo;
    private double value;

    public PaymentInitialization(Context context) {
        this.context = context;
        data = new SharedPreferenceDataUtil(context);
    }

    public ArrayList<String> getUSBDeviceList() {
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        return usb == null ? new ArrayList<String>() : new ArrayList<>(usb.getDeviceList().keySet());
    }

    public void initiateTransaction(Handler handler, String deviceType, String reader, String amount, String paymentType,
                                    String mode, String s1, String s2, double lat, double lon, String merchantRefNo,
                                    String s3, int commMode, String refNo, String s4, String s5) {
        cardTransaction(handler, deviceType, reader, amount, paymentType, commMode, merchantRefNo);
    }

    public void initiateTransaction(Handler handler, String deviceType, String reader, String amount, String paymentType,
                                    String mode, String s1, String s2, double lat, double lon, String merchantRefNo,
                                    String s3, EMI emi, int commMode, String refNo, String s4, String s5) {
        if (emi == null) send(handler, ERROR_MESSAGE, "No EMI plan chosen");
        else cardTransaction(handler, deviceType, reader, amount, paymentType, commMode, merchantRefNo);
    }

    public void initiateEMITransactionWithPaymentOptionCode(Handler handler, String deviceType, String reader,
                                                            String amount, String paymentType, String mode, String s1,
                                                            String s2, double lat, double lon, String merchantRefNo,
                                                            String s3, String paymentOptionCode, int commMode) {
        if (paymentOptionCode == null || paymentOptionCode.trim().isEmpty()) send(handler, ERROR_MESSAGE, "No EMI payment option code");
        else cardTransaction(handler, deviceType, reader, amount, paymentType, commMode, merchantRefNo);
    }

    /** A sale paid in cash: no reader, only recorded. */
    public void initiateCashTransaction(Handler handler, String amount, String paymentType, String mode, String s1,
                                        String s2, double lat, double lon, String merchantRefNo, String s3, String s4) {
        double value = parse(amount);
        String refused = data.getMerchantKey() == null ? "Account is not activated" : value <= 0 ? "Invalid amount " + amount : null;
        if (refused != null) send(handler, ERROR_MESSAGE, refused);
        else record(handler, value, paymentType, merchantRefNo, null, null, "00");
    }

    public void isQPOSCardReaderAvailable(Handler handler, int commMode, String reader) {
        String refused = refusal(commMode, reader);
        send(handler, refused == null ? TOAST_MESSAGE : ERROR_MESSAGE, refused == null ? "Card reader " + reader + " is available" : refused);
    }

    public void getDeviceeserialNumber(Handler handler, String deviceType, int commMode, String reader) {
        String refused = refusal(commMode, reader);
        send(handler, refused == null ? TOAST_MESSAGE : ERROR_MESSAGE, refused == null ? deviceType + " serial number " + CardReader.serial : refused);
    }

    /** REQUEST_SUCCESS with the records of txnId (the SDK's reference number) or of the merchant's refNo. */
    public void initiateTransactionDetails(Handler handler, String txnId, String refNo, String s1, String s2) {
        List<TransactionStatusResponse> list = data.findTransactions(txnId, refNo);
        if (data.getMerchantKey() == null) send(handler, REQUEST_FAILED, "Account is not activated");
        else if (list.isEmpty()) send(handler, REQUEST_FAILED, "No transaction found");
        else send(handler, REQUEST_SUCCESS, list);
    }

    /** Loads the reader's key, derived from the activation keys and the reader's serial number. */
    public void initiateRemoteKeyInjection(Handler handler, String reader) {
        String refused = refusal(BLUETOOTH_COMMUNICATION, reader);
        if (refused != null) {
            send(handler, REQUEST_FAILED, refused);
            return;
        }
        send(handler, PROGRESS_MESSAGE, "Injecting keys into " + CardReader.serial);
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest((data.getMerchantKey() + data.getPartnerKey() + CardReader.serial).getBytes("UTF-8"));
            CardReader.keyCheckValue = String.format("%02X%02X%02X", key[0], key[1], key[2]);
            send(handler, REQUEST_SUCCESS, "Keys injected, check value " + CardReader.keyCheckValue);
        } catch (Exception e) {
            send(handler, REQUEST_FAILED, e.toString());
        }
    }

    public PaymentInitialization getQposListener() {
        return this;
    }

    private void cardTransaction(Handler handler, String deviceType, String reader, String amount, String paymentType,
                                 int commMode, String merchantRefNo) {
        double value = parse(amount);
        CardReader.Card card = CardReader.card;
        String refused = refusal(commMode, reader);
        if (refused == null && value <= 0 && !(value == 0 && "MICROATM".equalsIgnoreCase(paymentType))) refused = "Invalid amount " + amount;
        if (refused == null && card == null) refused = "No card presented";
        if (refused != null) {
            send(handler, ERROR_MESSAGE, refused);
            return;
        }
        send(handler, PROGRESS_MESSAGE, deviceType + " " + reader + " connected");
        send(handler, PROGRESS_MESSAGE, paymentType + " of " + amount + " started");
        this.handler = handler;
        this.value = value;
        this.paymentType = paymentType;
        this.merchantRefNo = merchantRefNo;
        if (card.applications.length > 1) send(handler, EMV_APPLICATION_LIST, new ArrayList<>(Arrays.asList(card.applications)));
        else executeSelectedEMVApplication(0);
    }

    /** Goes on with the pending card transaction on the card's application at index. */
    public void executeSelectedEMVApplication(int index) {
        CardReader.Card card = CardReader.card;
        if (handler == null) return;
        if (card == null || index < 0 || index >= card.applications.length) {
            send(handler, ERROR_MESSAGE, card == null ? "Card removed" : "No such card application");
        } else {
            boolean pinOk = card.pin == null || card.pin.equals(CardReader.pin);
            if (card.pin != null) send(handler, PIN_MESSAGE, pinOk ? "PIN verified" : "Incorrect PIN");
            String code = !pinOk ? "55" : card.balance < value ? "51" : "00";
            if (code.equals("00")) card.balance = Math.round((card.balance - value) * 100) / 100.0;
            record(handler, value, paymentType, merchantRefNo, card, card.applications[index], code);
        }
        handler = null;
    }

    private void record(Handler handler, double value, String paymentType, String merchantRefNo, CardReader.Card card,
                        String brand, String code) {
        boolean ok = code.equals("00");
        String status = ok ? "Approved" : "Declined";
        String message = ok ? "Success" : code.equals("51") ? "Insufficient funds" : "Incorrect PIN";
        long now = System.currentTimeMillis();
        String id = UUID.randomUUID().toString();
        StringBuilder pan = new StringBuilder(card == null ? "" : card.pan);
        for (int i = 6; i < pan.length() - 4; i++) pan.setCharAt(i, 'X');
        data.saveTransaction(new TransactionStatusResponse(now, code, message, value, id,
                String.format(Locale.US, "%012d", now % 1000000000000L), status, brand,
                card == null ? null : card.holderName, card == null ? null : pan.toString(),
                card == null ? null : card.type, card == null ? 0 : card.balance, data.getMerchantKey(), merchantRefNo,
                paymentType, card == null ? null : CardReader.serial,
                new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date(now))));
        send(handler, STATUS_MESSAGE, "Transaction " + status + ": " + message);
        send(handler, ok ? TRANSACTION_APPROVED : TRANSACTION_DECLINED, new ICCTransactionResponse(id, status));
    }

    private String refusal(int commMode, String reader) {
        if (data.getMerchantKey() == null) return "Account is not activated";
        if (!(commMode == BLUETOOTH_COMMUNICATION ? bonded(reader) : getUSBDeviceList().contains(reader)))
            return "Card reader " + reader + " is not paired";
        if (reader == null || !reader.equalsIgnoreCase(CardReader.address)) return "Card reader " + reader + " is not switched on";
        return null;
    }

    private static boolean bonded(String reader) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) return false;
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (device.getAddress().equalsIgnoreCase(reader)) return true;
        }
        return false;
    }

    private static double parse(String amount) {
        try {
            return Double.parseDouble(amount.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static void send(Handler handler, int what, Object obj) {
        handler.obtainMessage(what, obj).sendToTarget();
    }
}
