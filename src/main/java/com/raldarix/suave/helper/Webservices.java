/*
 * Sends GET requests to the backend through a static AsyncHttpClient and routes the parsed JSON
 * replies back to callers. URLs are built by appending a task name and query parameters to webUrl,
 * whose server part comes from the suave.server system property. getQuotes hands the reply to the
 * calling Feeds_Activity, getDataFrom and getData pass it to a listener, and the like and unlike
 * calls only parse it. Most handlers also store the parsed body in the static json field, which
 * therefore holds whichever of those replies finished last.
 */
package com.raldarix.suave.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.raldarix.suave.Feeds_Activity;
import com.raldarix.suave.OnTaskCompleted;
import com.raldarix.suave.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Webservices {
	/**
	 * Shared by the requests. Each method sets its own timeout before sending, since getData
	 * leaves it at 15 seconds and getDataFrom replaces the instance entirely.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	static String TAG = "Webservices ";
	private static int timeOut = 60 * 1000;
	/**
	 * Task names and parameters are appended directly after task=, so each call adds its action
	 * followed by &key=value pairs.
	 */
	public static String webUrl = System.getProperty("suave.server", "http://api.example") + "/backend/service.php?task=";

	/**
	 * With a stored user id of 12 and pageNo 3, the request goes to webUrl followed by
	 * getQuotes&userId=12&pageno=3. fromListOnRefresh is passed unchanged to the activity.
	 */
	public static void getQuotes(final Context context, int pageNo,
			final boolean fromListOnRefresh) {
		client.setTimeout(timeOut);

		String url = "";
		try {
			int user_id = User.getInt(User.ID, 0, context);
			url = webUrl
					+ "getQuotes&userId="
					+ URLEncoder.encode(String.valueOf(user_id), "UTF-8")
					+ "&pageno="
					+ URLEncoder.encode(String.valueOf(pageNo), "UTF-8");
		} catch (UnsupportedEncodingException e) {

			Log.e("" + TAG, "UnsupportedEncodingException" + "");
			e.printStackTrace();
		}

		Log.v(TAG, "url : " + url);
		client.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String response = new String(responseBody);

				try {

					// context must be a Feeds_Activity. Only JSONException is caught here, so a
					// different context type fails with ClassCastException inside the callback.
					json = new JSONObject(response);
					((Feeds_Activity) context).getQuotesResponce(json,
							fromListOnRefresh);
				} catch (JSONException e) {
					Log.e(TAG + "JSONException", "" + e);
					e.printStackTrace();
					// Closes the loading dialog when the body is not a JSON object, because the
					// activity is not called in that case.
					LoadingDialog.cancelLoadingDialog();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {

				// Any HTTP error or network failure ends here: the user sees a centered toast and
				// the loading dialog is closed.
				Toast toast = Toast
						.makeText(context,
								"Please check your internet connection",
								Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				LoadingDialog.cancelLoadingDialog();

			}
		});

	}

	static JSONObject json;

	/**
	 * Fire-and-forget: the reply is only logged and parsed into json, and failures are ignored, so
	 * the caller gets no confirmation.
	 */
	public static void quoteLike(Context context, int quoteId) {
		client.setTimeout(timeOut);
		Log.v(TAG + "quoteLike", "called");
		String url = "";
		try {
			int user_id = User.getInt(User.ID, 0, context);
			url = webUrl
					+ "quotelike&userId="
					+ URLEncoder.encode(String.valueOf(user_id), "UTF-8")
					+ "&quoteId="
					+ URLEncoder.encode(String.valueOf(quoteId), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG + "Unsupporte=", "" + "" + "");
			e.printStackTrace();

		}
		Log.v(TAG + "url", "" + url);
		client.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String response = new String(responseBody);

				try {
					Log.v(TAG + "getRegistration ", response);
					json = new JSONObject(response);

				} catch (JSONException e) {
					Log.e(TAG + "JSONException", "" + e);
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {

			}
		});

	}

	public static void quoteUnLike(Context context, int quoteId) {
		client.setTimeout(timeOut);
		Log.v(TAG + "quoteLike", "called");
		String url = "";
		try {
			int user_id = User.getInt(User.ID, 0, context);
			url = webUrl
					+ "quoteUnLike&userId="
					+ URLEncoder.encode(String.valueOf(user_id), "UTF-8")
					+ "&quoteId="
					+ URLEncoder.encode(String.valueOf(quoteId), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG + "UnsupportedEncodingExc", "" + "" + "");
			e.printStackTrace();
		}
		Log.v(TAG + "url", "" + url);
		client.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String response = new String(responseBody);

				try {
					Log.v(TAG + "getRegistration ", response);
					json = new JSONObject(response);

				} catch (JSONException e) {
					Log.e(TAG + "JSONException", "" + e);
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {

			}
		});

	}

	/**
	 * Callback contract for getDataFrom. action echoes the task that was sent, and onFailure
	 * always receives null as the response in this code.
	 */
	public interface OnPerformNetworkTask {
		void onWebserviceResponse(String action, JSONObject response);

		void onFailure(String action, JSONObject response);
	}

	public static OnPerformNetworkTask responselistner;

	/**
	 * Checks connectivity first; when offline it shows a toast and returns without calling the
	 * listener. Otherwise it requests webUrl plus action, adding &query only when query is
	 * non-empty, so action getX with query id=5 yields task=getX&id=5. The responselistner
	 * parameter hides the static field of the same name.
	 */
	public static void getDataFrom(final Context context, final String action,
			String query, final OnPerformNetworkTask responselistner) {
		if (!new ConnectionDetector(context).isConnectingToInternet()) {
			noNetwork(context);
			return;
		}
		// Replacing the shared client here means later calls from the other methods also use this
		// new instance.
		client = new AsyncHttpClient();
		client.setTimeout(timeOut);
		String url = webUrl + action;
		if (query != null && !TextUtils.isEmpty(query))
			url += "&" + query;

		Debuger.e(TAG, " URL " + url);
		client.get(url, null, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String response = new String(responseBody);
				try {
					Debuger.e(TAG, " respone " + response);
					JSONObject responseObj = new JSONObject(response);
					if (responselistner != null)
						responselistner.onWebserviceResponse(action,
								responseObj);
					else
						Debuger.e(TAG, "No response handler associated.");

				} catch (JSONException e) {
					// A reply that is not a JSON object is reported through onFailure, the same
					// way as a transport failure.
					if (responselistner != null)
						responselistner.onFailure(action, null);
					else
						Debuger.e(TAG, "No response handler associated.");
					e.printStackTrace();

				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				if (responselistner != null)
					responselistner.onFailure(action, null);
				else
					Debuger.e(TAG, "No response handler associated.");
			}
		});
	}

	/**
	 * Unlike getDataFrom, this method uses the static responselistner field rather than a listener
	 * passed in.
	 */
	static void onResponse(String action, JSONObject response) {
		if (responselistner != null)
			responselistner.onWebserviceResponse(action, response);
		else
			Debuger.e(TAG, "No response handler associated.");
	}

	/**
	 * Only an Activity context can post the toast. For any other context the cast fails and the
	 * ClassCastException is swallowed, so only the dialog is cancelled.
	 */
	private static void noNetwork(final Context context) {
		LoadingDialog.cancelLoadingDialog();
		try {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {

					HelperMethods.showToast(context,
							context.getString(R.string.no_network));
				}
			});
		} catch (ClassCastException ex) {
		}

	}

	/**
	 * The URL here is action + pUrl with no webUrl prefix, so action must hold the full base
	 * address. The same action string is handed back to onSuccessWebservice.
	 */
	public static void getData(final OnTaskCompleted listener,
			final String action, String pUrl) {

		client.setTimeout(15000);
		String url = action + pUrl;

		Log.e("webservices", "Web URL = " + url);

		client.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String response = new String(responseBody);
				try {
					Log.e("response", response);
					json = new JSONObject(response);

					listener.onSuccessWebservice(json, action);
				} catch (JSONException e) {
					e.printStackTrace();
					// Parse errors and transport failures both call onFailureWebservice(true), so
					// the listener cannot tell them apart.
					listener.onFailureWebservice(true);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				Log.e("onFailure  webservice", error.toString() + "");
				listener.onFailureWebservice(true);
			}
		});

	}

}
