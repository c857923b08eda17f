/*
 * Bundles thirteen public String fields, including features1 to features5, set once by the
 * constructor and otherwise read or assigned directly.
 */
package vwi.phonepaymoney.com.model;

public class Securitymodel {
    public String price,idno,Sp_Code,Month,Device,SSp_Code,offer_price,
            features1,features2,features3,features4,features5, Plan_name;

    public Securitymodel(String price, String idno, String sp_Code, String month, String device,
                         String SSp_Code, String offer_price, String features1, String features2, String features3,
                         String features4, String features5, String Plan_name) {
        this.price = price;
        this.idno = idno;
        // Sp_Code, Month and Device need no this. because the parameters differ in case; SSp_Code
        // below shares its parameter's name and does.
        Sp_Code = sp_Code;
        Month = month;
        Device = device;
        this.SSp_Code = SSp_Code;
        this.offer_price =offer_price;
        this.features1 =features1;
        this.features2 =features2;
        this.features3 =features3;
        this.features4 =features4;
        this.features5 =features5;
        this.Plan_name =Plan_name;
    }


}
