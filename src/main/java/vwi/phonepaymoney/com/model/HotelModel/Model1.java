/*
 * Holds a single name string in a public field.
 */
package vwi.phonepaymoney.com.model.HotelModel;

public class Model1 {
    public String name;
    public Model1(String name){
        this.name=name;
    }
}
