/*
 * Translates free text between Chinese and English through a remote service. The button hides the
 * keyboard and picks the direction from whether Utils.isChinese accepts the text. It then posts
 * the text with from/to language codes through HttpHelper. The JSON reply is parsed with Gson into
 * a ResultModel, and only status 0 with non-empty content replaces the text in the result view.
 */
package com.gardavan.app.ecdict.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gardavan.app.ecdict.R;
import com.gardavan.app.ecdict.model.ResultModel;
import com.gardavan.app.ecdict.util.HttpHelper;
import com.gardavan.app.ecdict.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class TransFrag extends Fragment {
	/**
	 * Endpoint used both by the HttpHelper request and by testPost.
	 */
	private String url = "http://dict.hjenglish.com/services/Translate.ashx";
	private TextView trans;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_trans, container, false);

		final EditText input = (EditText) view.findViewById(R.id.input);
		trans = (TextView) view.findViewById(R.id.trans);
		view.findViewById(R.id.btn_trans).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftInput();
				String text = input.getText().toString();
				// Empty text sends nothing and leaves the previous translation showing.
				if(!TextUtils.isEmpty(text)){
					// Type 1 means Chinese to English and 2 means English to Chinese; doTransTask
					// treats any value other than 1 as the latter.
					if(Utils.isChinese(text)){
						//向EN翻译
						doTransTask(1, text);						
					}else{
						//向ZH翻译
						doTransTask(2, text);	
					}
				}
			}
		});
		return view;
	}
	
	 private void hideSoftInput() {
	            InputMethodManager imm =
	                    (InputMethodManager)
	                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	            // The result view's window token names the window whose keyboard is hidden, with
	            // no extra flags.
	            imm.hideSoftInputFromWindow(trans.getWindowToken(), 0);

	    }

	private void doTransTask(int type,String text){
		
		RequestParams params = new RequestParams();
		// Only 1 gives zh-CN to en; every other type, including 2, gives en to zh-CN.
		if(type == 1){
			params.put("from", "zh-CN");
			params.put("to", "en");
		}else{
			params.put("from", "en");
			params.put("to", "zh-CN");
		}
		params.put("text", text);
		HttpHelper.doPost(url, params, new JsonHttpResponseHandler(){

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				// A failed request only runs the default handling, so the result view keeps its
				// last text.
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				// A reply is shown only when it parses to status 0 with non-empty content; any
				// other status or empty content leaves the view untouched.
				if(!TextUtils.isEmpty(response.toString())){
					Gson gson = new Gson();
					ResultModel model  = gson.fromJson(response.toString(), ResultModel.class);
					if(model.getStatus() == 0){
						String content = model.getContent();
						if(!TextUtils.isEmpty(content)){
							trans.setText(content);
						}
					}
				}
			}
			
		});
		
	}
	private void doTask(final int type, final String text) {
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				return testPost(type, text);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				System.out.print(result);
				if (!TextUtils.isEmpty(result)) {
					Gson gson = new Gson();
					ResultModel model  = gson.fromJson(result, ResultModel.class);
					if(model.getStatus() == 0){
						String content = model.getContent();
						if(!TextUtils.isEmpty(content)){
							trans.setText(content);
						}
					}
				}

			}

		}.execute();

	}

	/**
	 * Posts the same three fields as a UTF-8 form with a new Apache client and returns the body
	 * only for HTTP 200. Any other status, or a protocol or I/O error, returns null. The client's
	 * connection manager is shut down in finally on every path, so each call works with its own
	 * connections.
	 */
	public String testPost(int type, String text) {

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);

		try {
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			if (type == 1) {
				nameValuePairs.add(new BasicNameValuePair("from", "zh-CN"));
				nameValuePairs.add(new BasicNameValuePair("to", "en"));
			} else {
				nameValuePairs.add(new BasicNameValuePair("from", "en"));
				nameValuePairs.add(new BasicNameValuePair("to", "zh-CN"));

			}
			nameValuePairs.add(new BasicNameValuePair("text", text));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			if (response.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(response.getEntity());
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}
}
