/*
 * Opens as a title-less dialog whose views are wired to the PrepaidFragment that hosts it as a
 * child. It reads that fragment's mobile and operator fields to start JioPlanTask. When an offer
 * is tapped, it writes the offer's amount back into that fragment's amount field.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.JioPlanTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.PlanOfferModel;

/**
 * Best-offer dialog of the prepaid screen that opens it: lists the offers for the number and
 * operator entered there; tapping an offer puts its price into that screen's amount field.
 */
public class JioPlanFragment extends DialogFragment {
    /**
     * The plan type of the opening screen ("pre" for prepaid).
     */
    String type;

    /**
     * Fragment re-creation goes through this no-argument constructor, so a restored dialog gets
     * "pre".
     */
    public JioPlanFragment() {
        this("pre");
    }

    public JioPlanFragment(String type) {
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MY_DIALOG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jio_plan, container, false);
        // getParentFragment must return a PrepaidFragment, so this dialog has to be shown through
        // that fragment's child fragment manager; with any other host the cast throws.
        final PrepaidFragment prepaidFragment = (PrepaidFragment) getParentFragment();
        final ListView listView = (ListView) view.findViewById(R.id.jio_plan_list);
        ErrorView errorView = (ErrorView) view.findViewById(R.id.jio_plan_error);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.jio_plan_progress);
        ((ImageButton) view.findViewById(R.id.button_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                // The list's adapter must hold PlanOfferModel items. The offer's amount replaces
                // whatever was typed, then the dialog closes.
                PlanOfferModel offer = (PlanOfferModel) listView.getAdapter().getItem(i);
                prepaidFragment.edtAmount.setText(offer.getAmount());
                dismiss();
            }
        });
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait....");
        // The mobile number is trimmed but the operator name is passed as shown. The task is given
        // the list, error view and progress bar to fill.
        new JioPlanTask(getActivity(), progressDialog, null, listView, prepaidFragment.edtMobile.getText().toString().trim(),
                prepaidFragment.OpName.getText().toString(), errorView, progressBar).execute();
        return view;
    }
}
