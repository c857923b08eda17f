package vwi.phonepaymoney.com.accounts;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.Store;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AccountsActivity;
import vwi.phonepaymoney.com.activity.MainActivity;

public class AccountsTest extends AppTest {

    /** Logs the retailer in, opens the accounts tab and taps the grid's entry. */
    static AccountsActivity open(int entry) {
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        home.findViewById(R.id.acounts).performClick();
        AccountsActivity accounts = next(home, AccountsActivity.class);
        ((GridView) accounts.findViewById(R.id.account_grid)).performItemClick(null, entry, 0);
        waitFor("the report", () -> accounts.getSupportFragmentManager().findFragmentById(R.id.action_fram) != null);
        return accounts;
    }

    static SweetAlertDialog sweet(String title) {
        waitFor("dialog " + title, () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && title.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    static void type(AccountsActivity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /** The texts of a report list's row, joined by " | ". */
    static String row(AccountsActivity screen, int list, int position) {
        ExpandableListView view = screen.findViewById(list);
        StringBuilder text = new StringBuilder();
        collect(view.getExpandableListAdapter().getGroupView(position, false, null, view), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(text.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    static int rows(AccountsActivity screen, int list) {
        ExpandableListView view = screen.findViewById(list);
        return view.getExpandableListAdapter() == null ? -1 : view.getExpandableListAdapter().getGroupCount();
    }

    @Test
    public void retailerTransfersFundsToAnotherRetailer() {
        AccountsActivity screen = open(2);
        type(screen, R.id.edt_retailer_id, "RT3002");
        type(screen, R.id.edt_amount, "250");
        type(screen, R.id.edt_pin, "1234");
        screen.findViewById(R.id.btn_transfer).performClick();

        assertEquals("Rs 250.00 transferred to RT3002", sweet("Success!!").getContentText());
        assertEquals(4750, store.users.get("RT3001").balance, 0.001);
        assertEquals(1250, store.users.get("RT3002").balance, 0.001);
        Store.Entry sent = store.entries(store.users.get("RT3001"), "RtoR").get(0);
        assertEquals("RT3002", sent.number);
    }

    @Test
    public void retailerSendsAPurchaseOrderAndSeesItInTheHistory() {
        AccountsActivity screen = open(0);
        waitFor("admin banks", () -> ((android.widget.Spinner) screen.findViewById(R.id.Banktmode2)).getCount() == 2);
        type(screen, R.id.edtAmount, "500");
        type(screen, R.id.colledit, "Suresh");
        type(screen, R.id.edtComments, "cash deposit");
        screen.findViewById(R.id.btnTransfer).performClick();

        assertEquals("Purchase order PO1001 of Rs 500.00 sent to Admin", sweet("Success").getContentText());
        screen.findViewById(R.id.btnrcncl).performClick();
        screen.findViewById(R.id.search_button).performClick();
        waitFor("the order", () -> rows(screen, R.id.listFundReceive222) == 1);
        assertEquals("PO1001 | 500 | Pending", row(screen, R.id.listFundReceive222, 0));
        assertEquals(5000, store.users.get("RT3001").balance, 0.001);
    }
}
