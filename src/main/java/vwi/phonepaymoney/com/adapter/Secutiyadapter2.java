/*
 * Shows security plan offers in a RecyclerView and runs the purchase flow for one of them. Binding
 * fills each card from a Securitymodel. Tapping a card's purchase button copies that plan into
 * adapter fields and opens a dialog asking for a mobile number and email. Pay checks both, then
 * AntivirusPurchase sends the plan and contact details through the Retrofit AppControler service
 * while a shared progress dialog is shown. Taps on the whole card go separately to an optional
 * MyClickListener.
 */
package vwi.phonepaymoney.com.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.model.Securitymodel;

public class Secutiyadapter2 extends RecyclerView.Adapter<Secutiyadapter2.ViewHolder> {
    Context context;
    ArrayList<Securitymodel> securitymodel;
    private MyClickListener myClickListener;
    LinearLayout cardlayout;
    SparseArray<GroupReport>groups;
    String sspcode,pprice,planame,month,offerprc,device,dev;
    /**
     * Created on the first purchase request and reused for later ones.
     */
    ProgressDialog progressDialog;
    /**
     * Static, so every adapter instance shares it, and it holds the most recently built purchase
     * dialog.
     */
    static Dialog dialog;
    String benef_name,benef_ifsc,benef_accNo;
    private ArrayList beneficiaryDetails;


    public Secutiyadapter2(Context context, ArrayList<Securitymodel> securitymodel) {
        this.context=context;
        this.securitymodel=securitymodel;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater3=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view3=inflater3.inflate(R.layout.securityadptr,parent,false);
        return new ViewHolder(view3);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Plan values are read directly from the model's public fields for this position.
        final Securitymodel smodel=securitymodel.get(position);
        holder.price.setText(smodel.price);
        holder.planname.setText(smodel.Plan_name);
        holder.offer.setText(smodel.offer_price);
        holder.device.setText(smodel.Device);
        holder.month.setText(smodel.Month);
        holder.feauter1.setText(smodel.features1);
        holder.feauter2.setText(smodel.features2);
        holder.feauter3.setText(smodel.features3);
        holder.feauter4.setText(smodel.features4);

        holder.purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked plan is copied into adapter fields because purchasedailog takes no
                // arguments and reads them from there. A later click on another card overwrites
                // them.
                sspcode=smodel.SSp_Code;
                pprice=smodel.price;
                planame=smodel.Plan_name;
                month=smodel.Month;
                offerprc=smodel.offer_price;
                device=smodel.Device;
                purchasedailog();
            }
        });
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView price,planname,month,device,feauter1,feauter2,feauter3,feauter4,feauter5,offer;
        Button purchase;
        CardView card;
        public ViewHolder(View itemView) {
            super(itemView);
            // The whole item view sends its clicks to onClick below, apart from the purchase
            // button's own listener.
            itemView.setOnClickListener(this);
            price=(TextView)itemView.findViewById(R.id.antiproductionprise);
            planname=(TextView)itemView.findViewById(R.id.planname);
            month=(TextView)itemView.findViewById(R.id.antimonth);
            device=(TextView)itemView.findViewById(R.id.antidevice);
            feauter1=(TextView)itemView.findViewById(R.id.antifeatures1);
            feauter2=(TextView)itemView.findViewById(R.id.antifeatures2);
            feauter3=(TextView)itemView.findViewById(R.id.antifeatures3);
            feauter4=(TextView)itemView.findViewById(R.id.antifeatures4);
            offer=(TextView)itemView.findViewById(R.id.antiofferprise);
            purchase=(Button)itemView.findViewById(R.id.antipurchase);
        }

        @Override
        public void onClick(View v) {
            // Nothing happens when no listener was set through setMyClickListener.
            if (myClickListener!=null){
                myClickListener.oncardClicked(card,getPosition(),v);

            }


        }
    }
    public interface MyClickListener
    {
        public void oncardClicked(CardView card1,int position2,View v);
    }


    @Override
    public int getItemCount() {
        return securitymodel.size();
    }
    public LinearLayout getParentLayout()
    {
        return cardlayout;

    }


    public void purchasedailog() {
        // A new dialog is built on each call and replaces the static reference.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.purchasedailog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView  errormsz = (TextView) dialog.findViewById(R.id.errormsz);
        final EditText mobnum = (EditText) dialog.findViewById(R.id.mobilenum);
        final EditText email = (EditText) dialog.findViewById(R.id.emailid);
        Button pay = (Button) dialog.findViewById(R.id.pay);
        Button cancle = (Button) dialog.findViewById(R.id.cancle);

        // The plan fields are copied into final locals, so the pay handler keeps the plan chosen
        // when this dialog opened even if another purchase click changes the fields later.
        final String  sspco = sspcode;
        final String pprice1 = pprice;
        final String mnt = month;
        final String dev = device;
        final String offpr = offerprc;
        final String plnme = planame;
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobilenum = mobnum.getText().toString().trim();
                String emailid = email.getText().toString().trim();
                // The number must be at least 10 characters after trimming. For example, "98765"
                // shows the mobile error, while "9876543210" moves on to the email check.
                if(!mobilenum.equalsIgnoreCase("")&&mobilenum.length()>=10){
                // The email is only checked for being empty, not for its format.
                if(emailid.equalsIgnoreCase("")){

                    errormsz.setText("Please Enter Valid Email id");

                }else {
                    // The offer price, not the list price, is passed as the price argument.
                    AntivirusPurchase(sspco, offpr, plnme, mnt, mobilenum, emailid, dev);
                }

                }
                else {
                    errormsz.setText("Please Enter Valid Mobile No.");
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancels through the static field, which points at the most recently created
                // dialog.
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private void AntivirusPurchase(String sspcode, String price, String planname, String mnth, String mobile, String emailid, String device) {
        // One progress dialog is created lazily and reused for every request this adapter makes.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.show();
        AppControler appControler= ServiceGenerator.getClient().create(AppControler.class);
        // Arguments follow the order the service method declares: code, price, plan name, month,
        // mobile, email, device.
        Call<ResponseBody> call=appControler.antiviruspurchase(sspcode, price, planname, mnth, mobile, emailid, device);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so the dialog can be dismissed there.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog is dismissed on every response and on failure.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        // The body stream can be read only once. Text that is not a JSON object
                        // raises JSONException, which is printed and otherwise ignored.
                        String data =response.body().string();
                        JSONObject jObject = new JSONObject(data);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                // Network and conversion failures are only logged.
                Log.d("onFailure", t.toString());
            }
        });
    }
}
