/*
 * Checks the dealer's money-transfer report. A remitter with one beneficiary is put straight into
 * MoneyTransfer's registry, and RT3001 sends 1000 through the API. The dealer's report tile must
 * then list that transfer under the sender's mobile and drop it when the status spinner is moved.
 */
package vwi.phonepaymoney.com.distribution;

import static org.junit.Assert.assertEquals;
import static vwi.phonepaymoney.com.distribution.DealerTest.fragment;
import static vwi.phonepaymoney.com.distribution.DealerTest.group;
import static vwi.phonepaymoney.com.distribution.DealerTest.post;
import static vwi.phonepaymoney.com.distribution.DealerTest.tap;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import org.junit.Test;

import standin.MoneyTransfer;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.DealerActivity;
import vwi.phonepaymoney.com.fragment.DealerMoneyTransferReport;

public class DealerTransferReportTest extends AppTest {

    @Test
    public void dealerSeesHisRetailersTransfers() throws Exception {
        // The retailer's verified sender with one beneficiary, then a transfer as the retailer's transfer screen sends it.
        MoneyTransfer.Remitter sender = new MoneyTransfer.Remitter();
        // The remitter is marked verified and stored under its mobile, the number the posted form
        // sends in snn.
        sender.id = "RM1";
        sender.mobile = "9876543210";
        sender.name = "Anil";
        sender.verified = true;
        MoneyTransfer.Beneficiary asha = new MoneyTransfer.Beneficiary();
        asha.id = "BN1";
        asha.name = "Asha Verma";
        asha.account = "50100012345678";
        asha.ifsc = "HDFC0001234";
        asha.bank = "HDFC Bank";
        sender.beneficiaries.add(asha);
        MoneyTransfer.remitters.put(sender.mobile, sender);
        // The retailer's 5000 less the 1010 debited for a 1000 transfer leaves 3990.
        post("api/Money/yyyy2", "RT3001", "umm=RT3001&snn=9876543210&eee=BN1&nnn=1234&ttt=1000&peee=IMPS");
        assertEquals(3990, store.users.get("RT3001").balance, 0.001);

        DealerActivity home = logIn("dealer", "dealer@123", DealerActivity.class);
        // Tile 4 of the dealer grid opens the money-transfer report.
        tap(home.findViewById(R.id.dealer_grid), 4);
        View v = fragment(home, R.id.distributer_frame, DealerMoneyTransferReport.class).getView();
        ExpandableListView list = v.findViewById(R.id.report_expandable);
        assertEquals("9876543210", group(list, 1, 0));
        assertEquals("Retailer : Ravi Retailer (Ravi Retailer)", list.getExpandableListAdapter().getChild(0, 0));
        assertEquals("Receiver : Asha Verma", list.getExpandableListAdapter().getChild(0, 1));

        ((Spinner) v.findViewById(R.id.report_spinner)).setSelection(3);
        // Position 3 of the status spinner must empty the list, so that filter excludes the one
        // transfer made.
        waitFor("no failed transfers", () -> list.getExpandableListAdapter().getGroupCount() == 0);
    }
}
