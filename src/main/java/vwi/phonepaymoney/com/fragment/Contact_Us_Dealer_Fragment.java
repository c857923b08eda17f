/*
 * Shows recent complaints as a chat list and sends new ones. loadChat has ComplaintReportTask fill
 * chatList for a window that ends tomorrow. SendComplaintTask posts the typed text through
 * ComplaintReportFragment.request, shows the server's Message, clears the field and reloads the
 * list so the new complaint can appear.
 */
package vwi.phonepaymoney.com.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONObject;

import vwi.phonepaymoney.com.AsyncTask.ComplaintReportTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Contact-us chat of the dealer and master homes: the complaints of the last 30 days with their
 * replies, and a field to send a new complaint.
 */
public class Contact_Us_Dealer_Fragment extends Fragment {
    ListView chatList;
    EditText chatText;
    ImageButton buttonSend;

    public Contact_Us_Dealer_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us_dealer, container, false);
        chatList = (ListView) view.findViewById(R.id.chat_list);
        chatText = (EditText) view.findViewById(R.id.chat_text);
        buttonSend = (ImageButton) view.findViewById(R.id.buttonSend);
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so a message of only spaces counts as empty and is
                // not sent.
                String complaint = chatText.getText().toString().trim();
                if (complaint.isEmpty()) {
                    chatText.setError("Please enter your message");
                } else {
                    new SendComplaintTask().execute(complaint);
                }
            }
        });
        loadChat();
        return view;
    }

    private void loadChat() {
        Calendar calendar = Calendar.getInstance();
        // The range ends tomorrow so complaints made today fall inside it; going back 31 days from
        // there gives a start 30 days before today (if today is day D, the range runs from D-30 to
        // D+1).
        calendar.add(Calendar.DATE, 1);
        String to = DisputeReportFragment.FORMAT.format(calendar.getTime());
        calendar.add(Calendar.DATE, -31);
        new ComplaintReportTask(getActivity(), DisputeReportFragment.FORMAT.format(calendar.getTime()), to, chatList, buttonSend).execute();
    }

    class SendComplaintTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                // The complaint is URL-encoded as UTF-8 so that spaces and & do not break the
                // query; the encoder's checked exception is caught here and also gives null.
                return ComplaintReportFragment.request(ServerUtils.ApiRootUrl + ServerUtils.SendComplainRequestUrl
                        + "Complaint=" + URLEncoder.encode(strings[0], "UTF-8"), "POST");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (result == null) {
                Toast.makeText(getActivity(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // If the reply is not JSON or has no Message, the catch skips clearing and
                // reloading, so the typed text stays in place for another try.
                Toast.makeText(getActivity(), new JSONObject(result).getString("Message"), Toast.LENGTH_SHORT).show();
                chatText.setText("");
                loadChat();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
