/*
 * Holds one plan's name, amount, description and id, all strings set by the constructor and read
 * through public fields.
 */
package vwi.phonepaymoney.com.adapter;

public class StatusModel2 {
    public String jioplanName,jioplanAmount,jioplanDiscription,jioplanid;


    public StatusModel2( String jioplanName, String jioplanAmount, String jioplanDiscription, String jioplanid) {
        this.jioplanName=jioplanName;
        this.jioplanAmount=jioplanAmount;
        this.jioplanDiscription=jioplanDiscription;
        this.jioplanid = jioplanid;

    }

}
