/*
 * Holds one room count as a string in a public field.
 */
package vwi.phonepaymoney.com.model.HotelModel;

public class SelectedRoomList {

    public String roomcount;
    public SelectedRoomList(String roomcount){
        this.roomcount=roomcount;
    }
}
