/*
 * Fills the UpiHistory screen with manual UPI fund requests by overriding three hooks. load issues
 * the Show_UPImanual_Request_Report call for the chosen dates and passes it to the base class's
 * enqueue. row maps one JSON object to a GroupReport, and show binds the collected groups to
 * Upi_request_adapter.
 */
package vwi.phonepaymoney.com.fragment;

import org.json.JSONObject;

import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.adapter.Upi_request_adapter;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.GroupReport;

/**
 * History of the manual UPI fund requests (UpimanualrqstActivity) in the same date-range form as
 * UpiHistory.
 */
public class Upi_request_history extends UpiHistory {

    @Override
    protected void load(String fromDate, String toDate) {
        enqueue(ServiceGenerator.getClient().create(AppControler.class).Show_UPImanual_Request_Report(fromDate, toDate));
    }

    @Override
    public GroupReport row(JSONObject obj) throws Exception {
        GroupReport group = new GroupReport();
        group.setFarmName(obj.getString("FarmName"));
        group.setStatus(obj.getString("status"));
        group.setAmount(obj.getString("amount"));
        group.setBankRRN(obj.getString("bankrrn"));
        group.setSendervpa(obj.getString("sendervpa"));
        group.setUpitxnid(obj.getString("upitxnid"));
        group.setTransferdate(obj.getString("transferdate"));
        group.setRequestdate(obj.getString("requestdate"));
        group.setResponsedate(obj.getString("responsedate"));
        return group;
    }

    @Override
    protected void show() {
        listView.setAdapter(new Upi_request_adapter(getContext(), groups));
    }
}
