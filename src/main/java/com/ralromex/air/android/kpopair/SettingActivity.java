/*
 * Builds a settings page with four rows (push alerts, account, language, 3G/4G for media) and a
 * banner ad. Each row has a status label and an image that reacts to taps. The push and 3G rows
 * flip the shared flags in Common from dialog buttons and update their labels. They then call
 * updateSetting, and for push alarmOnOff, on the parent's parent, cast to index. The account row
 * either opens a sign-in dialog or offers logout through SmartPlatform. Dialogs and back handling
 * go through the parent activity, so this page must run hosted inside another activity.
 */
package com.ralromex.air.android.kpopair;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.nomadconnection.util.sns.OAuthUtil;
import com.ralromex.air.android.kpopair.common.Common;
import com.ralromex.air.core.SmartPlatform;
import com.ralromex.air.data.SPUser;
import com.ralromex.air.internal.SPLoginManager;
import com.ralromex.air.internal.dialog.SPShareDialog;

public class SettingActivity extends Activity{
	/**
	 * Set once in onCreate. Every account check reads its current user again at the moment of the
	 * tap, so there is no cached user on this page.
	 */
	SPLoginManager mLoginManager;
	String setting1YN = "N";
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.settingpage);
	    mLoginManager = SPLoginManager.get( getBaseContext() );

	    TextView settingtit =(TextView)findViewById(R.id.settingtit);
	    // Texts come from Common.menu, whose row is picked by the current language index
	    // Common.lang_to_i. Column 3 supplies the page title.
	    settingtit.setText( Common.menu[Common.lang_to_i][3] );
	    
	    ImageView image = (ImageView) findViewById(R.id.settingstext1_i);
	    // The label shows Common.push as of onCreate. After that, only the dialog handlers below
	    // keep it in sync.
	    if(Common.push) {
	    	TextView textarea= (TextView)findViewById(R.id.settingstext1);
	    	textarea.setText("(ON)");
		}else {
			TextView textarea= (TextView)findViewById(R.id.settingstext1);
	    	textarea.setText("(OFF)");
	    }
	    
	    image.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v) {
				// The dialog is built on the parent activity rather than this embedded page.
				AlertDialog.Builder d = new AlertDialog.Builder(SettingActivity.this.getParent());
				String yes = Common.menu[Common.lang_to_i][13];
				String no = Common.menu[Common.lang_to_i][14];
				// When push is off, the message is column 17 and the buttons keep their order.
				// When push is on, column 18 is shown and the labels are swapped: the positive
				// button carries column 14's text and keeps push on, and the negative one carries
				// column 13's text and turns push off.
				if(Common.push==false) {
					d.setMessage(Common.menu[Common.lang_to_i][17]
						);
				}else {
					d.setMessage(Common.menu[Common.lang_to_i][18]);
					yes = Common.menu[Common.lang_to_i][14];
					no = Common.menu[Common.lang_to_i][13];
				}
				d.setPositiveButton(yes, new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	// The result depends on the state at tap time. If push is on, the dialog
		            	// closes and only updateSetting runs. If it is off, the label becomes
		            	// (ON), the flag is set, and alarmOnOff(true) runs before updateSetting.
		            	if(Common.push) { 
		            		//no
			            	dialog.cancel(); 
			            	((index)(SettingActivity.this.getParent().getParent())).updateSetting();
		            	}else {
		            		//off.
		            		TextView textarea= (TextView)findViewById(R.id.settingstext1);
			            	textarea.setText("(ON)");
			            	Common.push = true;
			            	 
			            	((index)(SettingActivity.this.getParent().getParent())).alarmOnOff(true);
			            	((index)(SettingActivity.this.getParent().getParent())).updateSetting();
		            	}
		            }
		        });
				d.setNegativeButton(no, new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	// This always turns push off and calls alarmOnOff(false), whatever the
		            	// earlier state. Pressing it while push is already off repeats the off
		            	// calls.
		            	TextView textarea= (TextView)findViewById(R.id.settingstext1);
		            	textarea.setText("(OFF)");
		            	dialog.cancel();
		            	Common.push = false;
		            	((index)(SettingActivity.this.getParent().getParent())).alarmOnOff(false);
		            	((index)(SettingActivity.this.getParent().getParent())).updateSetting();
		            }
		        });
				d.show();
			}
		});
	    
	    ImageView image2 = (ImageView) findViewById(R.id.settingstext2_i);
	    TextView textarea2= (TextView)findViewById(R.id.settingstext2);
	    textarea2.setText("");

	    // The label shows the signed-in email in parentheses, or stays empty when there is no
	    // user.
	    if(mLoginManager.getCurrentUser() != null){
	    	textarea2.setText("(" + mLoginManager.getCurrentUser().getEmail() + ")");
	    }	    
	    image2.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// With no user, the tap opens the sign-in dialog through ShareDialog with a
				// single-space id. With a user, it asks (column 19) whether to log out.
				if(mLoginManager.getCurrentUser() == null){
					ShareDialog(SettingActivity.this.getParent(), " ");
				}else{
					AlertDialog.Builder d = new AlertDialog.Builder(SettingActivity.this.getParent());
					String yes = Common.menu[Common.lang_to_i][13];
					String no = Common.menu[Common.lang_to_i][14];
					d.setMessage( Common.menu[Common.lang_to_i][19] );
					d.setPositiveButton(yes, new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			            	TextView textarea2= (TextView)findViewById(R.id.settingstext2);
			                // The label is cleared before logout, and this page does not re-read
			                // the login manager afterwards.
			                textarea2.setText("");
			                SmartPlatform.get().logout();
			            }
			        });
					d.setNegativeButton(no, new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			            	dialog.cancel();
			            }
			        });
					d.show();
				}
			}
		});
	    
	    TextView settingtext3 =(TextView)findViewById(R.id.settingtext3);
	    settingtext3.setText( Common.menu[Common.lang_to_i][15] );
	    
	    TextView textarea3= (TextView)findViewById(R.id.settingstext3);
	    // Shows Common.lang_to as is.
	    textarea3.setText(  Common.lang_to );

	    ImageView image3 = (ImageView) findViewById(R.id.settingstext3_i);
	    image3.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
                ((index)(SettingActivity.this.getParent().getParent())).spinPerformClick();
			}
		});
	    
	    TextView settingtext4 =(TextView)findViewById(R.id.settingtext4);
	    // This title is fixed text, not taken from Common.menu like the other rows.
	    settingtext4.setText("3G/4G FOR MEDIA");
	    
	    ImageView image4 = (ImageView) findViewById(R.id.settingstext4_i);
	    if(Common.use3g) {
	    	TextView textarea4= (TextView)findViewById(R.id.settingstext4);
	    	textarea4.setText("(ON)");
		}else {
			TextView textarea4= (TextView)findViewById(R.id.settingstext4);
	    	textarea4.setText("(OFF)");
	    }
	    image4.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v) {
				AlertDialog.Builder d = new AlertDialog.Builder(SettingActivity.this.getParent());
				String yes = Common.menu[Common.lang_to_i][13];
				String no = Common.menu[Common.lang_to_i][14];
				// Uses the same swapped-button scheme as push, with columns 21 and 22 as the
				// messages.
				if(Common.use3g==false) {
					d.setMessage(Common.menu[Common.lang_to_i][21]
						);
				}else {
					d.setMessage(Common.menu[Common.lang_to_i][22]);
					yes = Common.menu[Common.lang_to_i][14];
					no = Common.menu[Common.lang_to_i][13];
				}
				d.setPositiveButton(yes, new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	// Unlike push, keeping 3G on does not call updateSetting, and neither
		            	// button calls alarmOnOff.
		            	if(Common.use3g) { //no
			            	dialog.cancel(); 
		            	}else {
		            		//OFF.
		            		TextView textarea4= (TextView)findViewById(R.id.settingstext4);
			            	textarea4.setText("(ON)");
			            	Common.use3g = true;
			            	((index)(SettingActivity.this.getParent().getParent())).updateSetting();
		            	}
		            }
		        });
				d.setNegativeButton(no, new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	dialog.cancel();
		            	TextView textarea4= (TextView)findViewById(R.id.settingstext4);
		            	textarea4.setText("(OFF)");
		            	// This always sets use3g to false and calls updateSetting, even when 3G
		            	// was already off.
		            	Common.use3g = false; 
		            	 
		            	((index)(SettingActivity.this.getParent().getParent())).updateSetting();
		            }
		        });
				d.show();
			}
		});
	    LinearLayout adsLL =  (LinearLayout)this.findViewById(R.id.adsView);
        // The banner is created in code and added to the adsView container. loadAd with a new
        // AdRequest starts the request.
        AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        adsLL.addView(adView);
        adView.loadAd(new AdRequest());
	}

	@Override
	public void onResume() {
	    super.onResume();
	}
	
	/**
	 * OAuthUtil picks the dialog by the user's account type. This is reached only from
	 * ShareDialog's non-null branch, so currentUser is never null here.
	 */
	private void showShareDialog( Context mContext, String videoId, SPUser currentUser ){
		Dialog dialog = OAuthUtil.getDialaog( currentUser.getType(), mContext, videoId );
		dialog.show();
	}
	
	private void ShareDialog(Context context, String id){
		
		// The current user is read again here. With no user, SPShareDialog is shown; otherwise the
		// type-specific dialog opens.
		SPUser currentUser = mLoginManager.getCurrentUser();
		if(currentUser == null){
			SPShareDialog dialog = new SPShareDialog(context, id);
			// Looked up now and declared final so the anonymous dismiss listener can capture it.
			final TextView textarea2= (TextView)findViewById(R.id.settingstext2);
			// show() returns at once, so the login state is read when the user closes the dialog,
			// after signing in there.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface d) {
					if(mLoginManager.getCurrentUser() != null){
						// If there is still no user on dismiss, for example when the dialog is
						// closed without signing in, the label keeps its old text.
						textarea2.setText("(" + mLoginManager.getCurrentUser().getEmail() + ")");
					}
				}
			});
			dialog.show();
		}else{
			 showShareDialog(context,id, currentUser);		
		}
	}
	/**
	 * Back is handed to the enclosing TabForm4 instead of finishing this page.
	 */
	@Override
    public void onBackPressed() {
        ((TabForm4)SettingActivity.this.getParent()).back();
    }
}
