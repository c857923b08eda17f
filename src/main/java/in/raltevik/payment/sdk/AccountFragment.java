/*
 * Shows the merchant name, merchant ID and terminal ID from the TerminalParameters singleton,
 * above a two-row menu and a logout control. Menu clicks call dialog methods on the host activity.
 * Logout asks for confirmation, then calls PaymentManager logout, starts PaymentActivity and
 * finishes the host. The host must be a HomeActivity, because the click handler casts
 * getActivity() to it.
 */
package in.raltevik.payment.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountFragment extends Fragment {

    TextView merchantName,merchantId,terminalId;
    LinearLayout logout;
    ListView accountNavList;

    public AccountFragment() {
        // Required empty public constructor
    }
    public static AccountFragment newInstance(String param1, String param2) {
        AccountFragment fragment = new AccountFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view =inflater.inflate(R.layout.raltevik_fragment_account, container, false);

        merchantName = view.findViewById(R.id.merchantName);
        merchantId = view.findViewById(R.id.merchantId);
        terminalId = view.findViewById(R.id.terminalId);
        logout = view.findViewById(R.id.logout);
        accountNavList = view.findViewById(R.id.accountNavList);

        // The values are read once when the view is created, so the text views do not follow later
        // changes to the parameters.
        TerminalParameters parameters = TerminalParameters.getInstance();

        merchantName.setText(parameters.getMerchantName());
        merchantId.setText(parameters.getMid());
        terminalId.setText(parameters.getTid());

        // Each row is a map: "id" is read by the click handler, "image" holds a drawable resource
        // and "text" holds the label. The list is final because the anonymous listener below
        // captures it.
        final ArrayList<HashMap<String, Object>> listItems=new ArrayList<>();
        HashMap<String, Object> supportItem=new HashMap<>();
        supportItem.put("id","support");
        supportItem.put("image",R.drawable.raltevik_ic_headset_primary);
        supportItem.put("text","Support");
        listItems.add(supportItem);

        HashMap<String, Object> aboutItem=new HashMap<>();
        aboutItem.put("id","about");
        aboutItem.put("image",R.drawable.raltevik_ic_info_primary);
        aboutItem.put("text","About Us");
        listItems.add(aboutItem);

        NavListAdapter navListAdapter =new NavListAdapter(listItems, getContext());
        accountNavList.setAdapter(navListAdapter);
        accountNavList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes listItems directly, so the row order here must
                // match the order the adapter shows. The "id" value, not the label, picks the
                // dialog.
                HashMap<String, Object> map = listItems.get(i);
                if(map.get("id").equals("support")){
                    ((HomeActivity) getActivity()).showServiceSupportDialog();
                }
                if(map.get("id").equals("about")){
                    ((HomeActivity) getActivity()).showAboutDialog();
                }
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getContext())
                        .setTitle("Logout")
                        .setMessage("Are you sure you want to logout?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Logout runs before PaymentActivity starts. Finishing the host
                                // removes it from the back stack, so Back does not return to this
                                // screen.
                                PaymentManager.getInstance().logout();
                                startActivity(new Intent(getActivity(), PaymentActivity.class));
                                getActivity().finish();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .show();

            }
        });
        return view;
    }
}
