/*
 * Shows lock-screen diagnostics in three ways: a logcat dump filtered to lines containing
 * "LockScreen" or "pointplus", a send button that writes that dump to the manager's log file and
 * offers it through a share chooser, and a list built in onCreate with one button per line of the
 * manager's read-log file. Both logcat paths refill the shared logBuffer and then scroll the
 * ScrollView to the bottom. Tapping a list button loads that entry's URL into the hidden WebView.
 * Errors are logged; only a failure while reading the read-log file is also shown to the user in a
 * dialog.
 */
package com.renvadex.lockscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;

public class LockScreenLogActivity extends Activity{
	
	long startTime = System.currentTimeMillis();
	SimpleDateFormat timeFormat = new SimpleDateFormat("H:m");
	SimpleDateFormat koreanDateFormat = new SimpleDateFormat("yyyy년 MM월 dd일 H시m분");
	
	/**
	 * Filters the dump twice: first by the tag words, then by the search box text, compared
	 * case-insensitively. An empty search box matches every line that passed the tag test.
	 */
	public void onClickLogSearch(View v) {
		try {
			String searchTerm = ((EditText) findViewById(R.id.searchWord)).getText().toString().trim();
			
			// With -d logcat prints the buffered log and exits, so the read loop below ends when
			// the stream closes instead of waiting for new lines.
			Process process = Runtime.getRuntime().exec("logcat -d -v time");
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			String line;
	    	// A fresh builder per search, so earlier results are not kept; the send button reuses
	    	// this same field.
	    	logBuffer = new StringBuilder();
			while((line = bufferedReader.readLine()) != null) {
				if(line.contains("LockScreen") || line.contains("pointplus")) {
					if(line.toLowerCase().contains(searchTerm.toLowerCase())) {
						// Each kept line is followed by one empty line to space entries apart in
						// the TextView.
						logBuffer.append(line+"\n\n");
					}
				}
	    	} 
			((TextView)findViewById(R.id.text)).setText(logBuffer);
	    	final ScrollView scrollView = (ScrollView) findViewById(R.id.sv);
	        // Posting defers the scroll until the new text has been laid out; scrolling at once
	        // would use the old content height and stop short of the bottom.
	        scrollView.post(new Runnable() {
	            public void run() {
	                scrollView.fullScroll(View.FOCUS_DOWN);              
	            }
	        });
    	} catch(Exception e) {
			AppLog.logException(e);
		}
	}
	StringBuilder logBuffer = new StringBuilder();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockscreen_log);
        String path = LockScreenManager.getInstance().getLogPath();
        
        ((TextView)findViewById(R.id.logPath)).setText(path);
        // Recreates the log file, fills it with the tag-filtered logcat dump (the search box is
        // ignored here) and hands it to a share chooser.
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ClickTracker.logClick(v);
				try{
					
					String path = LockScreenManager.getInstance().getLogPath();
					File file = new File(path);
					// Deleting and recreating leaves the file empty before the new dump is
					// written.
					if(file.exists())
						file.delete();
					file.createNewFile();
					
					Process process = Runtime.getRuntime().exec("logcat -d -v time");
					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(process.getInputStream()));
					String line;
			    	logBuffer = new StringBuilder();
					while((line = bufferedReader.readLine()) != null) {
						if(line.contains("LockScreen") || line.contains("pointplus")) {
							logBuffer.append(line+"\n\n");
						}
			    	} 
					((TextView)findViewById(R.id.text)).setText(logBuffer);
			    	final ScrollView scrollView = (ScrollView) findViewById(R.id.sv);
			        scrollView.post(new Runnable() {
			            public void run() {
			                scrollView.fullScroll(View.FOCUS_DOWN);              
			            }
			        });
					
			        FileOutputStream fous = new FileOutputStream(file);
			        // Writes the same text shown on screen, encoded as UTF-8.
			        fous.write(logBuffer.toString().getBytes("utf-8"));
			        fous.close();
					Uri uri = Uri.fromFile(file);

			        Intent emailIntent = new Intent(Intent.ACTION_SEND);
		            emailIntent.setType("*/*");
		            String[] to = {"dev1@mail.example", "dev2@mail.example"};
		            emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
		            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		            // Put the message in the intent
		            emailIntent.putExtra(Intent.EXTRA_TEXT, "예시몰아이디 : \n발생 일시 : 월 일 시 분\n재현경로 :\n비고:");
		            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "로그" + System.currentTimeMillis());
		            // Request code 1 reaches onActivityResult, which only calls the superclass.
		            startActivityForResult(Intent.createChooser(emailIntent, "Send email"), 1);
		            

				}catch(Exception e){
					AppLog.logException(e);
				}
			}});
        
        try{
    		// Each line of the read-log file is colon-separated; fields 0, 2 and 4 are used and
    		// the rest are ignored.
    		String logPath = LockScreenManager.getInstance().getReadLogPath();
    		BufferedReader bufferedReader = new BufferedReader(new FileReader(logPath));
    		String line;
    		StringBuilder buff = new StringBuilder();
    		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    		
    		startTime = System.currentTimeMillis();
    		long lastTime = -1;
    		long stepStartTime = 0;
    		long stepTerm = 60 * 60;
    		int dayChanged = 0;
    		int daySum = 0;
    		int maxDaySum = -1;
    		LinearLayout container = (LinearLayout)findViewById(R.id.container);
    		
    		while((line = bufferedReader.readLine()) != null) {
    			// fields separated by ':' - [0] epoch seconds, [2] bytes, [4] url
    			String[] entry = line.split(":");
    			// Appending "000" turns epoch seconds into milliseconds without arithmetic, e.g.
    			// "1700000000" becomes 1700000000000.
    			long epochTime = Long.parseLong(entry[0]+"000");
    			int time = (int)(epochTime / (long)1000);
    			// Integer division to thousands, so 2048999 bytes gives 2048 rather than 2049.
    			int bytes = Integer.parseInt(entry[2]) / 1000;
    			
    			if(stepStartTime == 0)
    				stepStartTime = time;
    			
    			// Dividing seconds by 60*60*24 gives the UTC day number. With stepStartTime 80000
    			// (day 0) and time 90000 (day 1) the days differ, so the else branch runs and the
    			// running sum restarts.
    			if((int)(stepStartTime / 60 / 60 / 24) == time/60/60/24) {
    				daySum += bytes;
    				dayChanged = 0;
    			} else {
    				daySum += bytes;
    				if(maxDaySum == -1 || daySum > maxDaySum) {
    					maxDaySum = daySum;
    				}
    				stepStartTime = 0;
    				daySum = 0;
    				dayChanged = 1;
    			}
    			
    			if(lastTime == -1) {
    				lastTime = time + stepTerm;
    			} else {
    				time = (int) lastTime;
    			}
    			// The label shows the formatted local time, the size in thousands of bytes with a
    			// "KB" suffix and field 4. Text after any further ':' in a line falls into later
    			// fields and is not shown.
    			String entryText = f.format(Long.valueOf(epochTime)) + " : " + Integer.parseInt(entry[2])/1000 + "KB " + entry[4] +"\n";
    			buff.append(entryText);
    			Button btn = new Button(this);
    			btn.setText(entryText);
    			// Copied into a final local so the anonymous listener can capture this entry's
    			// URL.
    			final String finalUrl = "http:" + entry[4];
    			btn.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						ClickTracker.logClick(v);
						WebView wv = (WebView)findViewById(R.id.webview);
						// The WebView is made visible only on the first tap, then reused for each
						// later URL.
						wv.setVisibility(View.VISIBLE);
						wv.loadUrl(finalUrl);
						
					}});
				container.addView(btn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    			lastTime = time;
    		}
    		bufferedReader.close();

			TextView t = ((TextView)findViewById(R.id.text));
    		t.setText(buff.toString());
    		// The plain-text copy is hidden, so only the per-entry buttons stay visible.
    		t.setVisibility(View.GONE);
    		
    	}catch(Exception e){
    		// A missing file or a malformed line ends the loop here, and buttons already added
    		// stay on screen.
    		AppLog.logError("LockScreenInstance", e);
    		showDialog(e.toString());
    	}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    public void showDialog(String msg) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so back or an outside tap does not close it; only the positive button
		// dismisses it.
		builder.setCancelable(false);
		builder.setMessage(msg);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		builder.show();
    }
}
