/*
 * Holds an operator's code, name and type as package-private Strings that other packages reach
 * only through the getters and setters.
 */
package vwi.phonepaymoney.com.model;

public class GridOperatorModel {

    String operatorCode1;
    String operatorName1;

    public String getOperatorCode1() {
        return operatorCode1;
    }

    public void setOperatorCode1(String operatorCode1) {
        this.operatorCode1 = operatorCode1;
    }

    public String getOperatorName1() {
        return operatorName1;
    }

    public void setOperatorName1(String operatorName1) {
        this.operatorName1 = operatorName1;
    }

    public String getOperatorType1() {
        return operatorType1;
    }

    public void setOperatorType1(String operatorType1) {
        this.operatorType1 = operatorType1;
    }

    /**
     * Declared after its accessors, which Java allows because field order does not limit method
     * access.
     */
    String operatorType1;

}
