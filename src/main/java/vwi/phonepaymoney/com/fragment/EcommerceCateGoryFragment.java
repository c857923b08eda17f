/*
 * Dialog that loads the shop's categories through a Volley POST and flattens every sub-category
 * into one list row labelled "Category / SubCategory". The list is filled only when the server
 * answers "Success"; otherwise the server's message is shown in a failure dialog. Tapping a row
 * starts EcommerceActivity with that row's sub-category id, closes the dialog and finishes the
 * host activity.
 */
package vwi.phonepaymoney.com.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.EcommerceActivity;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Dialog listing the shop's sub-categories by category; picking one reopens the shop with that
 * "subcatid".
 */
public class EcommerceCateGoryFragment extends DialogFragment {
    ListView listView;
    /**
     * names and ids are parallel lists, so list position i maps to ids.get(i); both are cleared
     * before each refill.
     */
    ArrayList<String> names = new ArrayList<>();
    ArrayList<String> ids = new ArrayList<>();

    public EcommerceCateGoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ecommerce_category, container, false);
        listView = view.findViewById(R.id.category_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                Intent intent = new Intent(getActivity(), EcommerceActivity.class);
                // The row position indexes straight into ids, which lines up because the adapter
                // was built from names in the same loop.
                intent.putExtra("subcatid", ids.get(i));
                startActivity(intent);
                // The dialog is dismissed and the calling activity finished, so the newly started
                // shop screen replaces it.
                dismiss();
                getActivity().finish();
            }
        });
        LoadCategory();
        return view;
    }

    private void LoadCategory() {
        // The POST sends no parameters, only the Authorization header below.
        String url = ServerUtils.ApiRootUrl + "api/ECOMM/Category";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("VOLLEY", s);
                try {
                    JSONObject obj = new JSONObject(s);
                    // On success "Message" holds the category array; otherwise it is read as a
                    // string for the failure dialog.
                    if (obj.getString("Response").equalsIgnoreCase("Success")) {
                        JSONArray categories = obj.getJSONArray("Message");
                        names.clear();
                        ids.clear();
                        for (int a = 0; a < categories.length(); a++) {
                            JSONObject category = categories.getJSONObject(a);
                            JSONArray subs = category.getJSONArray("SubCategory");
                            // Each sub-category gives one row. A category with an empty
                            // "SubCategory" array adds no rows, and a missing key throws and ends
                            // parsing.
                            for (int b = 0; b < subs.length(); b++) {
                                JSONObject sub = subs.getJSONObject(b);
                                // For example, category "Books" with sub-category "Novels" shows
                                // as "Books / Novels".
                                names.add(category.getString("CategoryName") + " / " + sub.getString("SubCategoryName"));
                                ids.add(sub.getString("SubCategoryId"));
                            }
                        }
                        // getContext() is null once the dialog has been detached, so the list is
                        // only filled while it is still attached.
                        if (getContext() != null) {
                            listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.spinner_single_item2, names));
                        }
                    } else {
                        CommonUtils.showFaliedDialog(getContext(), obj.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged; the list stays empty.
                Log.e("VOLLEY", error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return params;
            }
        };
        // The initial timeout is set to 0, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getContext()).getRequestQueue().add(request);
    }
}
