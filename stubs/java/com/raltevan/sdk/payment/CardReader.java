// Stand-in for the C-ME30S / MPOS card reader itself (no SDK class): what a test or run puts into it (the reader
// switched on, the card presented, the PIN typed) and what it holds (the key injected into it).
package com.raltevan.sdk.payment;

public class CardReader {

    /** A card with the account behind it: the balance a sale or withdrawal is taken from. */
    public static class Card {
        public final String pan, holderName, type;
        /** The card's EMV applications (brands); with more than one the cardholder picks one. */
        public final String[] applications;
        /** null: the card asks for no PIN. */
        public final String pin;
        public double balance;

        public Card(String pan, String holderName, String type, double balance, String pin, String... applications) {
            this.pan = pan;
            this.holderName = holderName;
            this.type = type;
            this.balance = balance;
            this.pin = pin;
            this.applications = applications;
        }
    }

    /** Bluetooth address (or USB device name) of the reader that is switched on; null when none is. */
    public static volatile String address;
    public static volatile String serial = "";
    public static volatile Card card;
    /** What the cardholder types on the reader's PIN pad. */
    public static volatile String pin;
    public static volatile String keyCheckValue;

    public static void switchOn(String readerAddress, String serialNo) {
        serial = serialNo;
        address = readerAddress;
    }

    public static void present(Card c) {
        card = c;
    }
}
