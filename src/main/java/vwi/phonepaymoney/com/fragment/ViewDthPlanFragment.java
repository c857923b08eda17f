/*
 * Shows a title-less dialog whose close button dismisses it. On view creation it shows a progress
 * dialog and starts DthBookingReportTask with the activity, the expandable list, that progress
 * dialog and an error view. Loading and displaying the bookings are left to the task.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.DthBookingReportTask;
import vwi.phonepaymoney.com.R;

/**
 * Dialog of the new DTH connection screen listing the user's DTH connection bookings, each order
 * with its payment details.
 */
public class ViewDthPlanFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here in onCreate, before the dialog is built; a later call would not
        // affect this dialog's window.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MY_DIALOG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_dth_plan, container, false);
        ((ImageButton) view.findViewById(R.id.button_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.show();
        new DthBookingReportTask(getActivity(), getActivity(), null, (ExpandableListView) view.findViewById(R.id.dth_booking_list),
                progressDialog, (ErrorView) view.findViewById(R.id.dth_booking_error)).execute();
        return view;
    }
}
