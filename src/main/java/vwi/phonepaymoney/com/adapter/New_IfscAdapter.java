package vwi.phonepaymoney.com.adapter;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The bank/IFSC list that New_MasterIfscTask fills; rows and filtering as in IfscAdapter.
 */
public class New_IfscAdapter extends IfscAdapter {

    /**
     * Passes the list straight to IfscAdapter and has no behaviour of its own.
     */
    public New_IfscAdapter(Activity activity, ArrayList<StatusModel1> statusModels1) {
        super(activity, statusModels1);
    }
}
