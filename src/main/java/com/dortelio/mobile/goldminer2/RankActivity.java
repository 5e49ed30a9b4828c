/*
 * Shows the online leaderboard. It first offers the player's per-scene best scores and a nickname
 * in a dialog, then posts the player's data to a ranking server and lists the entries it returns.
 * onCreate sums the three stored scene highscores; if the sum beats the stored gscore it replaces
 * it and sets update. Submitting the dialog may also rename the player and set update, then starts
 * LoadTask. LoadTask hides the list, fetches the reply off the UI thread, feeds rows one by one
 * through publishProgress, and finally reports the record or an error.
 */
package com.dortelio.mobile.goldminer2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class RankActivity extends Activity {
	
	/**
	 * Map keys shared by the rows built in doInBackground and the SimpleAdapter's from-array, so
	 * each key lands in the matching row TextView.
	 */
	private static final String KEY_RANK = "key_rank";
	private static final String KEY_NAME = "key_name";
	private static final String KEY_SCORE = "key_score";
	private static final String KEY_DATE = "key_date";
	
	String gname;
	int gscore, grank;
	int highscore0, highscore1, highscore2;
	int totalHighscore;
	/**
	 * Sent to the server as 1 when the local best total or the nickname changed since the last
	 * stored values, otherwise 0.
	 */
	int update = 0;
	
	ListView rankLv;
	SimpleAdapter rankAdapter;
	ArrayList<HashMap<String, Object>> rankList = new ArrayList<HashMap<String, Object>>();
	
	TextView recordTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.rank);
		
		rankLv = (ListView) findViewById(R.id.lv_rank);
		rankLv.setItemsCanFocus(false);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		// The header is added before setAdapter, which older ListView versions require.
		rankLv.addHeaderView(inflater.inflate(R.layout.rank_header, null));
		
		rankAdapter = new SimpleAdapter(this, rankList, R.layout.rank_row, 
				new String[] {KEY_RANK, KEY_NAME, KEY_SCORE, KEY_DATE}, 
				new int[] {R.id.tv_rank, R.id.tv_name, R.id.tv_score, R.id.tv_date});
		
		rankLv.setAdapter(rankAdapter);
		rankLv.setFastScrollEnabled(true);
		
		recordTv = (TextView) findViewById(R.id.tv_record);
		
		SharedPreferences prefs = getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);
		grank = prefs.getInt("grank", -1);
		gname = prefs.getString("gname", "");
		gscore = prefs.getInt("gscore", 0);
		highscore0 = prefs.getInt("0_highscore", 0);
		highscore1 = prefs.getInt("1_highscore", 0);
		highscore2 = prefs.getInt("2_highscore", 0);
		// Example: scene highscores 100, 200 and 300 give a total of 600.
		totalHighscore = highscore0 + highscore1 + highscore2;
		
		// With a stored gscore of 550 the total 600 wins, so gscore becomes 600, is persisted, and
		// the server is told to update.
		if (totalHighscore > gscore) {
			update = 1;
			gscore = totalHighscore;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("gscore", totalHighscore);
			editor.commit();
		}
		
		// The dialog is non-cancelable, so the screen only moves on through its submit or cancel
		// buttons.
		showDialog(Constants.DIALOG_SUBMIT_SCORE);
	}
	
	/**
	 * Back closes the activity; any other key returns false, marking it unhandled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			handled = true;
			break;
		}
		
		return handled;
	}
	
	/**
	 * Managed dialog: built once per id, then reused, so the score texts reflect the values loaded
	 * in onCreate.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		switch (id) {
		case Constants.DIALOG_SUBMIT_SCORE:
			View editProfileView = LayoutInflater.from(this).inflate(R.layout.submit_score, null);
			
			TextView tv = (TextView) editProfileView.findViewById(R.id.tv_pyramid);
			tv.setText(String.valueOf(highscore0));
			
			tv = (TextView) editProfileView.findViewById(R.id.tv_qinshihuang);
			tv.setText(String.valueOf(highscore1));
			
			tv = (TextView) editProfileView.findViewById(R.id.tv_maya);
			tv.setText(String.valueOf(highscore2));
			
			tv = (TextView) editProfileView.findViewById(R.id.tv_total);
			tv.setText(String.valueOf(totalHighscore));
			
			final EditText nickNameEt = (EditText) editProfileView.findViewById(R.id.et_nick_name);
			
			// origName is captured when the dialog is built and is what a typed name is compared
			// against.
			final SharedPreferences prefs = getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);
			final String origName = prefs.getString("gname", "");
			nickNameEt.setText(origName);
			
			View btn = editProfileView.findViewById(R.id.btn_submit);
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String nickName = nickNameEt.getText().toString().trim();
					
					// The name is trimmed first, so a name of only spaces also triggers the toast
					// and keeps the dialog open.
					if (nickName.equals("")) {
						Toast.makeText(RankActivity.this, "Nickname can't be empty!", Toast.LENGTH_SHORT).show();
					} else {
						// A changed name is stored at once and forces update, even when the score
						// did not change.
						if (!nickName.equals(origName)) {
							gname = nickName;
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("gname", gname);
							editor.commit();
							update = 1;
						}
						
						dismissDialog(Constants.DIALOG_SUBMIT_SCORE);
						
						LoadTask loadTask = new LoadTask();
						// A weak reference is kept so the activity does not hold the task alive;
						// onPostExecute clears it.
						loadTaskRef = new WeakReference<LoadTask>(loadTask);
						loadTask.execute();
					}
				}
			});
			
			btn = editProfileView.findViewById(R.id.btn_cancel);
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismissDialog(Constants.DIALOG_SUBMIT_SCORE);
					finish();
				}
			});
			
			// Not cancelable, so back and outside touches are ignored while it shows.
			dialog = new AlertDialog.Builder(this).setView(editProfileView)
					.setCancelable(false).create();
			
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		
		return dialog;
	}
	
	WeakReference<LoadTask> loadTaskRef;
	
	/**
	 * Progress values are row maps; the Boolean result tells whether the fetch and parse fully
	 * succeeded.
	 */
	class LoadTask extends AsyncTask<Void, HashMap, Boolean> {
		ProgressDialog loadDialog;
		
		int smallestScore;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Runs on the UI thread before the request; the blocking progress dialog keeps the
			// user waiting until onPostExecute.
			loadDialog = new ProgressDialog(RankActivity.this);
			loadDialog.setMessage("Please wait while retrieving data...");
			loadDialog.setIndeterminate(true);
			loadDialog.setCancelable(false);
			loadDialog.show();
			
			rankLv.setVisibility(View.GONE);
			// The list is cleared so rows from an earlier load are not repeated.
			rankList.clear();
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
            try {
                // Dismiss can throw if the activity window is already gone; that failure is
                // ignored.
                loadDialog.dismiss();
            } catch (Exception e) { }
            recordTv.setText(gname + ", your best record is " + gscore);
			
			rankLv.setVisibility(View.VISIBLE);
			
			// On failure the activity closes after the toast.
			if (!result) {
				Toast.makeText(RankActivity.this, "Network error, please try it again later while Wi-Fi is on!", Toast.LENGTH_LONG).show();
				finish();
			} else if (totalHighscore < smallestScore) {
				Toast.makeText(RankActivity.this, "You need at least " + smallestScore + " to show your score on the leaderboard!", Toast.LENGTH_LONG).show();
			}
			
			if (loadTaskRef != null) {
				loadTaskRef.clear();
				loadTaskRef = null;
			}
		}
		
		@Override
		protected void onProgressUpdate(HashMap... values) {
			// Called on the UI thread for each published row, so the list fills in as the reply is
			// parsed.
			rankList.add(values[0]);
			
			rankAdapter.notifyDataSetChanged();
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			BufferedReader br = null;
			
			try {
					ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					// All four fields go as a UTF-8 form body; grank is -1 when this device has
					// never received a rank.
					nameValuePairs.add(new BasicNameValuePair("update", String.valueOf(update)));
					nameValuePairs.add(new BasicNameValuePair("grank", String.valueOf(grank)));
					nameValuePairs.add(new BasicNameValuePair("gname", String.valueOf(gname)));
					nameValuePairs.add(new BasicNameValuePair("gscore", String.valueOf(gscore)));
					
		    		HttpClient httpClient = new DefaultHttpClient();
		    		// The endpoint can be replaced through the mg2.rank.url system property.
		    		HttpPost httpPost = new HttpPost(System.getProperty("mg2.rank.url", "http://rank.example/gold/rank.php"));
			    	httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			    	HttpResponse response = httpClient.execute(httpPost);
			    	
		    		InputStream is = response.getEntity().getContent();
		    		// The whole reply is read line by line into one string, with newlines
		    		// restored, before parsing.
		    		br = new BufferedReader(new InputStreamReader(is, "utf-8"), 32*1024);
		    		StringBuilder sb = new StringBuilder();
		    		String line = null;
		    		while ((line = br.readLine()) != null) {
		    			sb.append(line + "\n");
		    		}
		    		
					// reply: own rank, "###", then a JSON array of the leaderboard entries
					String[] info = sb.toString().split("###");
					
		    		SharedPreferences prefs = getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);
		    		SharedPreferences.Editor editor = prefs.edit();
		    		// The server's rank is stored only the first time; the in-memory grank is not
		    		// changed for this run.
		    		if (grank == -1)
		    			editor.putInt("grank", Integer.parseInt(info[0]));
		    		editor.commit();
					
					sb = new StringBuilder();
					
					// A reply without the separator leaves no info[1], and the resulting exception
					// makes the task return false.
					JSONArray jArray = new JSONArray(info[1]);
			    	int length = jArray.length();
			    	for (int i = 0; i < length; i++) {
			    		JSONObject json_data = jArray.getJSONObject(i);
			    		HashMap<String, Object> rankMap = new HashMap<String, Object>();
			    		// Displayed rank is the position in the returned array, starting at 1, not
			    		// the server's grank field.
			    		rankMap.put(KEY_RANK, i+1);
			    		rankMap.put(KEY_NAME, json_data.getString("gname"));
			    		rankMap.put(KEY_SCORE, json_data.getInt("gscore"));
			    		rankMap.put(KEY_DATE, json_data.getString("gdate"));
			    		
						publishProgress(rankMap);
						
                        // The last entry sets the entry threshold: a last score of 500 gives
                        // smallestScore 501.
                        if (i == length - 1) {
                        	smallestScore = json_data.getInt("gscore") + 1;
                        }
						
						sb.append("grank: " + json_data.getInt("grank") + ", gname: " + 
								json_data.getString("gname") + ", gscore: " + 
								json_data.getInt("gscore") + ", gdate: " + 
								json_data.getString("gdate"));
			    	}
		    		
					return true;
			    }
		    	catch (Exception e) {
		    		// Any network, number or JSON failure lands here, and the method falls through
		    		// to return false.
		    		e.printStackTrace();
		    	}
			finally {
				// The reader is closed on both the success and failure paths.
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
		    }
			   
		    return false;
		}
	}
}
