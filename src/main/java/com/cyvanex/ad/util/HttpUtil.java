/*
 * Runs one ad request per call of portalLoginConnect, which records the target and starts an
 * AsyncTask. The background step POSTs an empty JSON body, passes the reply through fileDecrypt
 * and leaves the text and a timeout flag in fields. onPostExecute then hands both to the
 * subclass's taskexecute on the UI thread. The fields are written on the worker thread and read on
 * the UI thread, and the subclasses shown start exactly one request per instance.
 */
package com.cyvanex.ad.util;

import android.os.AsyncTask;
import android.util.Log;

import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public abstract class HttpUtil {

	private String mStrUrl;
	private String mStrMethodName;
	private String mStrAction;
	/**
	 * Reply text after fileDecrypt; null once any request step has failed.
	 */
	private String mStrResult = "";
	/**
	 * True only when the connect or read step timed out, letting taskexecute tell a timeout apart
	 * from other failures.
	 */
	private boolean mBTimeOut = false;

	public HttpUtil() {

	}

	public void portalLoginConnect(String url, String methodName, String action) {
		// the setting cootangad.server, when set, stands in for the server's address
		mStrUrl = System.getProperty("cootangad.server", url);
		mStrMethodName = methodName;
		mStrAction = action;
		// Must run on the UI thread, as AsyncTask requires, and be called after the fields above
		// are set, since the task reads them.
		new PortalConnectAsyncTask().execute();
	}

	private class PortalConnectAsyncTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			executePortalConnect(mStrUrl, mStrMethodName, mStrAction);
			// The outcome travels through mStrResult and mBTimeOut, not through this return value.
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				// onPostExecute runs on the UI thread, so listeners reached from taskexecute may
				// touch views.
				taskexecute(mStrResult, mBTimeOut);
				mStrResult = null;
				System.gc();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public abstract void taskexecute(String result, boolean bTimeout) throws Exception;

	private void executePortalConnect(String url, String methodName, String action) {
		DefaultHttpClient httpClient;
		HttpPost httpPost;
		HttpResponse httpResponse;
		JSONObject list = new JSONObject();
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// Both the connect and read limits are 50000 ms, i.e. 50 seconds.
			int timeoutConnection = 50000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 50000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			httpClient = new DefaultHttpClient();
			// The three parts are joined with no separator added, e.g. base plus "/cootangad/"
			// plus "getAd".
			httpPost = new HttpPost(url + methodName + action);
			httpPost.setParams(httpParameters);
			// The JSONObject has no entries, so the body is always "{}".
			StringEntity se = new StringEntity(list.toString());
			httpPost.setEntity(se);
			httpResponse = httpClient.execute(httpPost);
			// If fileDecrypt throws, the generic catch below nulls the result.
			mStrResult = fileDecrypt(EntityUtils.toString(httpResponse.getEntity()));
			Log.i("mStrResult", mStrResult);
		} catch (HttpHostConnectException e) {
			mStrResult = null;
			// A refused or unreachable host counts as a plain failure, not a timeout.
			mBTimeOut = false;
		} catch (SocketTimeoutException | ConnectTimeoutException e) {
			mStrResult = null;
			// Only socket and connect timeouts set the flag true.
			mBTimeOut = true;
		} catch (Exception e) {
			mStrResult = null;
			mBTimeOut = false;
		}
	}

	public String fileDecrypt(String result) throws Exception {
		return AesCBC.decrypt(result);
	}

}
