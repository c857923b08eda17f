/*
 * Wraps a list of ImpsHistoryResponse; getList returns the very list setList stored, so callers
 * share one mutable object.
 */
package vwi.phonepaymoney.com.retrofitModel;

import java.util.ArrayList;

public class ImpsArraylistresponce
{
    ArrayList<ImpsHistoryResponse> list;

    public ArrayList<ImpsHistoryResponse> getList() {
        return list;
    }

    public void setList(ArrayList<ImpsHistoryResponse> list) {
        this.list = list;
    }
}
