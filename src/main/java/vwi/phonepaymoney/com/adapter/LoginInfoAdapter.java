package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.util.SparseArray;

import vwi.phonepaymoney.com.model.GroupReport;

/**
 * Logins: user, IP address and login time per row; opened, the previous login and the record id.
 */
public class LoginInfoAdapter extends GroupReportExpandableAdapter {

    public LoginInfoAdapter(Activity activity, SparseArray<GroupReport> groups) {
        super(activity, groups);
    }

    @Override
    String[] columns(GroupReport g) {
        // The IP address comes from the group's remain_pre field and the user from retailerId.
        return new String[]{g.getRetailerId(), g.getRemain_pre(), g.getCurrentLogin()};
    }

    @Override
    String details(GroupReport g) {
        return "Last login: " + g.getLastLogin() + "\nID: " + g.getId();
    }
}
