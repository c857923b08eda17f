/*
 * Holds one hotel search result: index and code strings, name, address and picture reference, plus
 * star rating and price as floats.
 */
package vwi.phonepaymoney.com.model.HotelModel;

public class HotelSearchResponseMdel {

    public String resultIndex;
    public String hotelCode;
    public String hotelName;
    public String hotelAddress;
    public String hotelPicture;
    public float starRating;
    public float price;

    /**
     * Argument order matters here: starRating comes before price and both are floats, so swapping
     * them still compiles without any warning.
     */
    public HotelSearchResponseMdel(String resultIndex,String hotelCode, String hotelName,String hotelAddress,String hotelPicture,float starRating,float price){
        this.resultIndex=resultIndex;
        this.hotelCode=hotelCode;
        this.hotelName=hotelName;
        this.hotelAddress=hotelAddress;
        this.hotelPicture=hotelPicture;
        this.starRating=starRating;
        this.price=price;
        this.starRating=starRating;
    }
}
