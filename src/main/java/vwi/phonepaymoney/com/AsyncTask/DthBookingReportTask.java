/*
 * Fetches booking records from the DTH connection view endpoint using CommonUtils' token and shows
 * them as an expandable list. Each group holds order number, amount and status, with payment and
 * bank details as child rows. doInBackground performs an authorized GET and returns the raw body
 * or null. onPostExecute expects a JSON object with a Report array, builds a SparseArray of
 * GroupReport and attaches a new DthBookingReportAdapter. An empty Report or a null body makes the
 * ErrorView visible. Only one group stays expanded at a time, and tapping a child row repeats its
 * text in a toast.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.adapter.DthBookingReportAdapter;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class DthBookingReportTask extends AsyncTask<String, Void, String>
{
	Context context;
	Activity activity;
	ProgressDialog progressDialog;
	ExpandableListView listView;
	ErrorView historyError;
	DthBookingReportAdapter adapter;
	SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
	String status;

	public DthBookingReportTask(Context context, Activity activity, DthBookingReportAdapter adapter, ExpandableListView listView, ProgressDialog progressDialog, ErrorView historyError)
	{
		this.context = context;
		this.activity = activity;
		this.adapter = adapter;
		this.listView = listView;
		this.progressDialog = progressDialog;
		this.historyError = historyError;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// The dialog is configured here only when one was passed in.
		if (progressDialog != null)
		{

			progressDialog.setMessage("Please wait..");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
		}
	}

	@Override
	protected String doInBackground(String... params)
	{
		StringBuffer buffer = new StringBuffer();
		String JSONString = null, dataURL = null;
		HttpURLConnection conn = null;
		try
		{
			// The request carries no query parameters of its own, only the authorization header
			// set below.
			dataURL = ServerUtils.ApiRootUrl + ServerUtils.DTHConnectionVIewUrl;
			URL urlHTTPServer = new URL(dataURL);
			conn = (HttpURLConnection) urlHTTPServer.openConnection();


			conn.setRequestProperty("Authorization", CommonUtils.type+" "+CommonUtils.access_token);

			InputStream is = new BufferedInputStream(conn.getInputStream());

			BufferedReader br = new BufferedReader(new InputStreamReader(is));

			String inputLine;
			while ((inputLine = br.readLine()) != null)
			{

				buffer.append(inputLine);
			}
			JSONString = buffer.toString();


			// drain whatever is left on the response stream
			InputStream inputStream = conn.getInputStream();
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			int inp = inputStreamReader.read();
			while (inp != -1)
			{
				inp = inputStreamReader.read();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}
		// Null if any step in the try block threw; onPostExecute then shows the error view rather
		// than a toast.
		return JSONString;
	}

	@Override
	protected void onPostExecute(String result)
	{
		if (result != null)
		{
			// Dismissed before parsing, so a JSONException below cannot leave the dialog on
			// screen.
			progressDialog.dismiss();
			try
			{
				JSONObject jsonObject = new JSONObject(result);
				// Throws JSONException when Report is missing or not an array, which skips the
				// adapter setup and leaves the list unchanged.
				JSONArray jsonArray = jsonObject.getJSONArray("Report");

				if (jsonArray.length() != 0)
				{
					// Hiding the error view here clears the notice left by an earlier empty or
					// failed load.
					if (historyError.getVisibility() == View.VISIBLE)
					{
						historyError.setVisibility(View.GONE);
					}
					for (int i = 0; i < jsonArray.length(); i++)
					{
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						GroupReport group = new GroupReport();
						group.setId(jsonObject1.getString("OrderNo"));
						// getInt coerces the numeric Amount to an int, so a decimal such as 150.75
						// is shown as "150".
						group.setAmount(Integer.toString(jsonObject1.getInt("Amount")));
						group.setStatus(jsonObject1.getString("Status"));
						group.children.add("From : "+jsonObject1.getString("From"));
						group.children.add("Payment Mode : "+jsonObject1.getString("PayMentMode"));
						group.children.add("UtrNo/SlipNo : "+jsonObject1.getString("UtrNo_SlipNo"));
						group.children.add("To Acc No : "+jsonObject1.getString("ToAccNo"));
						group.children.add("From Acc No : "+jsonObject1.getString("FromAccNo"));
						group.children.add("Bank Name : "+jsonObject1.getString("BankName"));
						group.children.add("Branch Name : "+jsonObject1.getString("BranchName"));
						group.children.add("Details : "+jsonObject1.getString("Details"));
						group.children.add("Request Date : "+jsonObject1.getString("RequestDate"));

						// Every element is added, so keys run 0 to n-1 in array order.
						groups.append(i, group);
					}
				}
				else
				{
					historyError.setVisibility(View.VISIBLE);
				}
				adapter = new DthBookingReportAdapter(activity, groups);
				adapter.notifyDataSetChanged();
				listView.setAdapter(adapter);
				listView.setGroupIndicator(null);

				listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
				{
					// Starts at -1. Expanding group 3 after group 0 collapses group 0, so at most
					// one group is open.
					int previousItem = -1;

					@Override
					public void onGroupExpand(int groupPosition)
					{
						if (groupPosition != previousItem)
							listView.collapseGroup(previousItem);
						previousItem = groupPosition;
					}
				});

				listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
				{

					@Override
					public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
					{

						// Children are the label-prefixed strings built above, so tapping a row
						// shows text like "Bank Name : ..."; returning true marks the click as
						// handled.
						String value = (String)adapter.getChild(groupPosition, childPosition);
						Toast.makeText(activity,value,Toast.LENGTH_LONG).show();
						return true;
					}
				});
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			progressDialog.dismiss();
			historyError.setVisibility(View.VISIBLE);
		}
	}
}
