/*
 * Runs the game activity: it starts on a LoadScreen, loads shared settings and asset groups when
 * the GL surface first appears, and reloads the assets on later surface creations. On the first
 * launch, InitTask fills the database in the background; two seconds after onCreate,
 * checkUpdateAndRecom counts launches and either starts UpdateTask or reuses a stored result.
 * UpdateTask posts to a server, stores any new package and recommendation in the "prefs_mg"
 * preferences, and asks the UI thread to show the update dialog. The fields newPackName, recomName
 * and recomDesc carry those values into the dialogs built by onCreateDialog.
 */
package com.dortelio.mobile.goldminer2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.dortelio.mobile.framework.Screen;
import com.dortelio.mobile.framework.impl.GLGame;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class MineGold extends GLGame {
	/**
	 * An instance field, so a new activity instance does a full load again rather than a reload.
	 */
	boolean firstTimeCreate = true;	
	/**
	 * Both task references are cleared and set to null in each task's onPostExecute.
	 */
	WeakReference<InitTask> initTaskRef;
	WeakReference<UpdateTask> updateTaskRef;
	
	String newPackName;
	String recomName;
	String recomDesc;

	@Override
	public Screen getStartScreen() {		
		return new LoadScreen(this);
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig c) {	
		super.onSurfaceCreated(gl, c);
		
		// Settings load only on the first surface; a re-created surface reloads just the four
		// asset groups.
		if (firstTimeCreate) {			
			Settings.load(this);
			MainAssets.load(this);
			SceneAssets.load(this);
			MineAssets.load(this);
			ShopAssets.load(this);			
			firstTimeCreate = false;
		} else {			
			MainAssets.reload();
			SceneAssets.reload();
			MineAssets.reload();
			ShopAssets.reload();
		}		
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);  	
		
		/* Let the volume control buttons control only the music. */
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		/* On the first launch, fill the database in the background. */
		SharedPreferences
			prefs = this.getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);
		
		// The flag is cleared only by InitTask after a successful fill, so a failed fill is
		// retried on the next launch.
		boolean isFirstTimeLaunch = 
			prefs.getBoolean("is_first_launch_3", true);
		
		if (isFirstTimeLaunch) {			
		    InitTask initTask = new InitTask();
		    initTaskRef = new WeakReference<InitTask>(initTask); 
		    initTask.execute();
		}		
		
		/* Check update & recommendation. */
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				checkUpdateAndRecom();				
			}
		}, 2000);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		
		// Only the back key is consumed and opens the exit prompt; every other key returns false
		// without calling super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:			
			showDialog(Constants.DIALOG_CONFIRM_EXIT);
			handled = true;
			break;
		}
		
		return handled;
	}
	
	void checkUpdateAndRecom() {
		SharedPreferences
			prefs = getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);		
		int appLaunchTimes = 
			prefs.getInt("app_launch_times", 0);		
		boolean recomChecked =
			prefs.getBoolean("recom_checked", false);
		recomName = prefs.getString("new_recom_name", "");	
		recomDesc = prefs.getString("new_recom_desc", "");		
		// Example: a stored 2 becomes 3, and 3%3 == 0 shows the recommendation if it is unchecked
		// and named. The new count is saved either way.
		appLaunchTimes++;
				
		if (appLaunchTimes%3 == 0 && !recomChecked && !recomName.equals("")) {
			showDialog(Constants.DIALOG_RECOM_INFO);
		}
		
		SharedPreferences.Editor editor = prefs.edit();		
		editor.putInt("app_launch_times", appLaunchTimes);
		editor.commit();
		
		long 
			lastUpdateTime = prefs.getLong("last_update_time", 0),
			curTime = System.currentTimeMillis();	
		
		/* Ask the server for updates at most once a week. */
		if (curTime - lastUpdateTime > 604800000L) {
			UpdateTask updateTask = new UpdateTask();
			updateTaskRef = new WeakReference<UpdateTask>(updateTask);
			updateTask.execute();			
			
			editor.putLong("last_update_time", curTime);				
			editor.commit();					
		} else {
			// Between checks, the package name saved by an earlier UpdateTask is offered again
			// unless it is this app's own package.
			newPackName = prefs.getString("new_pack", "");					
			if (!newPackName.equals("") && 
				!newPackName.equals(getPackageName())) {
				showDialog(Constants.DIALOG_UPDATE_INFO);
			}
		}		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		
		// showDialog builds each id here once and then reuses it. The recommendation text is fixed
		// when its dialog is first made, but the click handlers read newPackName and recomName
		// when they are clicked.
		switch (id) {
		case Constants.DIALOG_UPDATE_INFO:
			dialog = new AlertDialog.Builder(this)					
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle(R.string.dialog_update_info_title)
					.setMessage(R.string.dialog_update_info_msg)
					.setPositiveButton(R.string.dialog_update_info_btn_install, 
							new DialogInterface.OnClickListener() {						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Uri newAppUri = Uri.parse("market://details?id=" 
									+ newPackName);
							Intent intent = 
								new Intent(Intent.ACTION_VIEW, newAppUri);
							
							// A failed market launch is swallowed and the dialog simply closes.
							try {
								startActivity(intent);
							} catch (Exception e) {								
							}
						}
					}).setNegativeButton("Not now", new DialogInterface.OnClickListener() {						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();							
						}
					}).create();
			break;
		case Constants.DIALOG_RECOM_INFO:
			dialog = new AlertDialog.Builder(this)
					.setMessage(recomDesc)
					.setPositiveButton(R.string.dialog_update_info_btn_install, 
							new DialogInterface.OnClickListener() {						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Uri newAppUri = Uri.parse("market://details?id=" 
									+ recomName);
							Intent intent = 
								new Intent(Intent.ACTION_VIEW, newAppUri);
							
							// recom_checked is set only when startActivity returns without
							// throwing, so an unopened market page leaves the recommendation
							// pending.
							try {
								startActivity(intent);
							
								/* This should be after the startActivity call. */
								SharedPreferences
									prefs = 
										getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);						
								SharedPreferences.Editor editor = prefs.edit();						
								editor.putBoolean("recom_checked", true);
								editor.commit();
							} catch (Exception e) {								
							}							
						}
					}).setNegativeButton("Not now", new DialogInterface.OnClickListener() {						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();							
						}
					}).create();
			break;
		case Constants.DIALOG_CONFIRM_EXIT:
			dialog = new AlertDialog.Builder(this)
					.setMessage(R.string.dialog_confirm_exit_msg)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Helper.exit is called directly; this dialog does not call finish
							// itself.
							Helper.exit();							
						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener() {						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();							
						}
					}).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		
		return dialog;
	}
	
	class UpdateTask extends AsyncTask<Void, HashMap, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			// Declared outside the try so that the finally block can close it after any failure.
			BufferedReader reader = null;
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = 
					new HttpPost(System.getProperty("mg2.update.url", "http://update.example/gold/update2.php"));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				InputStream is = httpEntity.getContent();			
				reader = new BufferedReader(new InputStreamReader(is, "utf-8"), 
					1024);			
							
				StringBuilder sb = new StringBuilder();
				String line = null;
				
				// Lines are joined with no separator, so a reply split over several lines becomes
				// one string.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}				
				
				/* Reply format: newPackage#recomPackage#recomDescription */
				String[] info = sb.toString().trim().split("#");							
				newPackName = info[0];
				
				// recomName was read from preferences before this task started. A changed
				// recommendation replaces the stored one and resets recom_checked so that it can
				// be shown again.
				if (info.length > 2 && !info[1].equals(recomName)) {
					SharedPreferences
						prefs = getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					
					editor.putString("new_recom_name", info[1]);
					editor.putString("new_recom_desc", info[2]);
					editor.putBoolean("recom_checked", false);
					
					editor.commit();	
				}
				
				// true asks onPostExecute to show the update dialog; any exception or a matching
				// package name yields false.
				if (newPackName != null && 
					!newPackName.equals(getPackageName())) {
					SharedPreferences
						prefs = getSharedPreferences("prefs_mg", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					
					editor.putString("new_pack", newPackName);
					editor.commit();					
					
					return true;
				}			
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			return false;			
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			// Runs on the UI thread, so showing the dialog here is allowed.
			if (result) {
				showDialog(Constants.DIALOG_UPDATE_INFO);
			} 
				
			if (null != updateTaskRef) {
				updateTaskRef.clear();
				updateTaskRef = null;
			}			
		}	
	}	

	class InitTask extends AsyncTask<Integer, Void, Boolean> {
    	@Override
		protected Boolean doInBackground(Integer... params) {		
			// Any existing rows are truncated first; the asset is read and populate is called only
			// when truncate reports success.
			if (App.dbOpenHelper.dbDao.truncate()) {
				try {
					InputStream is = fileIO.readAsset("start.mp3");
					return App.dbOpenHelper.dbDao.populate(is);
				} catch (Exception e) {						
					e.printStackTrace();
				}
			}
			
			return false;
		}
    	
    	@Override
    	protected void onPostExecute(Boolean result) {
    		super.onPostExecute(result);
    		
    		// A failed fill shows the message and closes the activity.
    		if (!result) {
    			Toast.makeText(getApplicationContext(), 
			   		       "Initialize failed, please reinstall it after uninstall it " +
			   		       "and reboot your phone!", Toast.LENGTH_LONG).show();
			   	finish();
    		} else {
    			/* Only a filled database ends the first launch. */
    			SharedPreferences.Editor editor = 
    				getSharedPreferences("prefs_mg", Context.MODE_PRIVATE).edit();
    			editor.putBoolean("is_first_launch_3", false);
    			editor.commit();
    		}
    		
    		if (null != initTaskRef) {
    			initTaskRef.clear();
    			initTaskRef = null;
    		}

    	}
    }
}
