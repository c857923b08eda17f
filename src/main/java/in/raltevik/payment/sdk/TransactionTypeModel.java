package in.raltevik.payment.sdk;

/**
 * One tile of the transaction-type grid: its label, its type key and its icon.
 */
public class TransactionTypeModel {
    String name;
    String type;
    /**
     * image is a drawable resource id; type has no getter, so only package code reads it.
     */
    int image;

    public TransactionTypeModel(String name, String type, int image) {
        this.name = name;
        this.type = type;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
