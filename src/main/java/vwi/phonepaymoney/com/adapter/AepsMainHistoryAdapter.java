/*
 * Lists AEPS settlement rows showing the amount, settled, settled_in, settled_on and txn_date
 * values. Each row has a button that asks the server to settle that row's date. The button sends
 * the displayed date through a Retrofit service from ServiceGenerator and shows the shared
 * progress dialog while waiting. It then reports the server's message in a success or failure
 * dialog chosen by the returned status.
 */
package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.AepsMainHistoryModel;
import vwi.phonepaymoney.com.retrofitModel.BalanceModel;
import vwi.phonepaymoney.com.utils.CommonUtils;

public class AepsMainHistoryAdapter extends RecyclerView.Adapter<AepsMainHistoryAdapter.ViewHolder> {
    Activity activity;
    ArrayList<AepsMainHistoryModel> aepsMainHistoryModels;
    /**
     * Supplied by the caller; shown when a settlement request starts and dismissed in every
     * callback.
     */
    ProgressDialog progressDialog;

    public AepsMainHistoryAdapter(FragmentActivity activity, ArrayList<AepsMainHistoryModel> aepsMainHistoryModels, ProgressDialog progressDialog) {
        this.activity=activity;
        this.aepsMainHistoryModels=aepsMainHistoryModels;
        this.progressDialog = progressDialog;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=layoutInflater.inflate(R.layout.aeps_main_history,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
                    // amount and settled are converted with String.valueOf, while the other fields
                    // are set directly.
                    AepsMainHistoryModel aepsMainHistoryModel = aepsMainHistoryModels.get(position);

                    holder.txtAmount.setText(String.valueOf(aepsMainHistoryModel.amount));
                    holder.txtSettled.setText(String.valueOf(aepsMainHistoryModel.settled));
                    holder.txtsettledin.setText(aepsMainHistoryModel.settled_in);
                    holder.txtsettledon.setText(aepsMainHistoryModel.settled_on);
                    holder.txtDate.setText(aepsMainHistoryModel.txn_date);
                    // The listener is bound again on every bind, so a recycled holder always sends
                    // the date of the row it now shows.
                    holder.Action.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The date is read from the TextView at click time and trimmed, so the
                            // request carries the shown txn_date without surrounding spaces.
                            String txtdate=holder.txtDate.getText().toString().trim();
                            AepsSettlement(txtdate);
                        }
                    });
    }

    @Override
    public int getItemCount() {
        return  aepsMainHistoryModels.size();
    }

    /**
     * Holds one row's views, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView txtAmount,txtSettled,txtsettledin,txtsettledon,txtDate;
        Button Action;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtAmount=itemView.findViewById(R.id.txtAmount);
            txtSettled=itemView.findViewById(R.id.txtSettled);
            txtsettledin=itemView.findViewById(R.id.txtsettledin);
            txtsettledon=itemView.findViewById(R.id.txtsettledon);
            txtDate=itemView.findViewById(R.id.txtDate);
            Action = itemView.findViewById(R.id.txtAction);
        }
    }
    /**
     * Creates the service on each call and enqueues the request. Retrofit on Android delivers
     * these callbacks on the main thread, where the dialogs are shown.
     */
    private void AepsSettlement(String txtdate) {
        progressDialog.show();
        AppControler serviceApi = ServiceGenerator.getClient().create(AppControler.class);

        Call<BalanceModel> call = serviceApi.aepsSettlement(txtdate);

        call.enqueue(new Callback<BalanceModel>() {
            @Override
            public void onResponse(Call<BalanceModel> call, Response<BalanceModel> response) {
                // The progress dialog is dismissed for every HTTP response. A non-2xx
                // response shows a generic failure message.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        // A null body or status throws here. The catch only prints it, so no
                        // dialog is shown.
                        String status = response.body().getStatus();
                        String msg = response.body().getMessage();
                        // The status is compared ignoring case. Any other value shows the failure
                        // dialog with the server's message.
                        if (status.equalsIgnoreCase("Success")) {
                            CommonUtils.showSuccessDialog(activity, msg);
                        } else {
                            CommonUtils.showFaliedDialog(activity, msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CommonUtils.showFaliedDialog(activity, "Something went wrong!!\nPlease Try Again!!");
                }
            }

            @Override
            public void onFailure(Call<BalanceModel> call, Throwable t) {
                // Transport failures, such as no connection or a body that cannot be converted,
                // show a fixed network message.
                progressDialog.dismiss();
                CommonUtils.showFaliedDialog(activity, "Network Problem!!\nPlease Try Again!!");
                Log.d("onFailure", t.toString());
            }
        });

    }

}
