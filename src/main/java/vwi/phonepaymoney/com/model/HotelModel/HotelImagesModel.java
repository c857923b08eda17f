/*
 * Holds one image name string in a public field, set once.
 */
package vwi.phonepaymoney.com.model.HotelModel;

public class HotelImagesModel {
    public String imageName;
    public HotelImagesModel(String imageName) {
        this.imageName=imageName;
    }
}
