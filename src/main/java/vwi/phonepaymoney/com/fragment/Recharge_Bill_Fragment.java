/*
 * Opens the recharge or bill screen for the category named in the activity's "title" extra, inside
 * frag_content. onCreateView wires the action bar back button and starts the balance request. It
 * registers a back stack listener and then calls page(title) to choose a path: the three
 * self-contained screens are placed at once with no back stack entry, and every other category
 * first loads its operators into operatorGrid. Tapping an operator pushes a new screen onto the
 * back stack, which hides the grid until it is popped again. Both requests share the one
 * progressDialog.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.retrofitModel.BalanceModel;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * Host of the recharge and bill screens. For the category in the activity's "title" extra it
 * either opens that category's screen at once (Mobile, Gas, DTH Connection, whose screens pick
 * their own operator) or lists the category's operators and opens the screen for the chosen one,
 * with its "Name", "Opcode" and "Image", in frag_content. Shows the balance in tvBalance.
 */
public class Recharge_Bill_Fragment extends Fragment {
    public TextView title_text;
    public ImageButton imageButton;
    /**
     * Static alias set to the same view as tvBalance in onCreateView, so it points at the balance
     * view of whichever instance was created last.
     */
    public static TextView tvBalance1;
    TextView tvBalance;
    GridView operatorGrid;
    String title;
    /**
     * Parallel arrays filled on each successful loadOperators: index i in both describes the same
     * operator, and grid position i maps to that index.
     */
    String[] Optname, Optcode;
    /**
     * One non-cancelable dialog, shown by GetBlance and by loadOperators; each of their callbacks
     * dismisses it.
     */
    ProgressDialog progressDialog;

    public Recharge_Bill_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_bill, container, false);
        // Null when the intent has no "title" extra; page() handles that case by falling through
        // to its default screen.
        title = getActivity().getIntent().getStringExtra("title");
        // The action bar views belong to the activity's layout, not to this fragment's view, so
        // they are looked up through getActivity().
        title_text = (TextView) getActivity().findViewById(R.id.action_bar_title);
        imageButton = (ImageButton) getActivity().findViewById(R.id.action_bar_back);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        tvBalance = (TextView) view.findViewById(R.id.tvBalance);
        tvBalance1 = tvBalance;
        operatorGrid = (GridView) view.findViewById(R.id.operator_grid);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCancelable(false);
        // Runs asynchronously; the balance text is filled in whenever the response arrives.
        GetBlance(progressDialog, tvBalance);

        // The activity's manager, the same one the operator tap uses, so this listener sees the
        // entries those taps push.
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // The operator list shows only while no chosen screen is open above it.
                operatorGrid.setVisibility(fragmentManager.getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        // Built here only to choose the path; on the operator path this instance is discarded and
        // each tap creates a fresh one.
        Fragment page = page(title);
        if (page instanceof PrepaidFragment || page instanceof GasFragment || page instanceof DthConnectionFragment) {
            title_text.setText(title);
            operatorGrid.setVisibility(View.GONE);
            // No addToBackStack, so the back stack count stays 0 and the listener never shows the
            // grid over this screen.
            fragmentManager.beginTransaction().replace(R.id.frag_content, page).commit();
        } else {
            title_text.setText("Select Operator");
            loadOperators();
        }
        return view;
    }

    /**
     * The recharge or bill screen for a category name.
     */
    static Fragment page(String title) {
        // String.valueOf turns a null title into "null", which matches no case, so it lands on the
        // default instead of throwing on a switch over null.
        switch (String.valueOf(title)) {
            case "Mobile":
                return new PrepaidFragment();
            case "Gas":
                return new GasFragment();
            case "DTH Connection":
                return new DthConnectionFragment();
            case "DTH":
                return new DTHFragment();
            case "Electricity":
                return new ElectricityFragment();
            case "FASTag":
                return new FastagFragment();
            case "Loan EMI":
                return new LoanEmiFragment();
            // Covers "Broadband" and any other category name that is not listed above.
            default:
                return new Broad_Band_Fragment();
        }
    }

    // Operators of this category; a tap opens the category's screen for that operator
    private void loadOperators() {
        progressDialog.show();
        AppControler service = ServiceGenerator.getClient().create(AppControler.class);
        // Operators are requested by the category name, for example "DTH" or "Electricity".
        service.operatorr(title).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        // Expects a bare JSON array of objects, each with "Operatorname" and
                        // "OPtCode". A missing key throws, is caught below, and leaves the grid
                        // without an adapter.
                        JSONArray jsonArray = new JSONArray(response.body().string());
                        Optname = new String[jsonArray.length()];
                        Optcode = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json_data = jsonArray.getJSONObject(i);
                            Optname[i] = json_data.getString("Operatorname");
                            Optcode[i] = json_data.getString("OPtCode");
                        }
                        operatorGrid.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_single_item1, Optname));
                        operatorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Bundle bundle = new Bundle();
                                bundle.putString("Name", Optname[i]);
                                bundle.putString("Opcode", Optcode[i]);
                                // Every operator gets the same drawable.
                                bundle.putInt("Image", R.drawable.priped12);
                                // A new instance per tap, because arguments must be set before a
                                // fragment is added and a screen already in use cannot take new
                                // ones.
                                Fragment page = page(title);
                                page.setArguments(bundle);
                                title_text.setText(Optname[i]);
                                // addToBackStack raises the count to 1, so the listener hides the
                                // grid; pressing back pops the entry and shows the grid again.
                                getActivity().getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.frag_content, page).addToBackStack(null).commit();
                            }
                        });
                    } catch (Exception e) {
                        // Parse failures are only logged; the dialog was already dismissed above.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Reads the retailer's balance and shows it in the given view.
     */
    public void GetBlance(final ProgressDialog progressDialog, final TextView tvBalance) {
        progressDialog.show();
        AppControler service = ServiceGenerator.getClient().create(AppControler.class);
        // Requested for CommonUtils.userId, which must already be set by the time this view is
        // created.
        service.getBal(CommonUtils.userId).enqueue(new Callback<BalanceModel>() {
            @Override
            public void onResponse(Call<BalanceModel> call, Response<BalanceModel> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        // A null body throws here and is caught, leaving the balance text
                        // unchanged.
                        tvBalance.setText(response.body().getBalance());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<BalanceModel> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });
    }
}
