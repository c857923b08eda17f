package vwi.phonepaymoney.com.fragment;

/**
 * The dealer's credit history (DealerAccountsActivity, DealerActivity): the same screen and
 * request as the retailer's, as the server answers with the report of the user the token names; a
 * dealer's credit comes from the admin or from its master distributor.
 */
public class CreditReportFragment extends RetailerCreditReportFragment {

    {
        // Credit source filters, "ALL" first; a dealer's credit comes from the admin or its
        // master.
        type = new String[]{"ALL", "Admin", "Master"};
    }
}
