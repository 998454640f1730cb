/*
 * Drives the connect-and-browse screen. On creation it checks connectivity; when online it reads
 * the saved country index from PrefsHelper, picks that country's site list and wires the buttons
 * and spinner, and when offline it shows the no-internet dialog instead. Tapping the enable button
 * shows a progress bar for three seconds, then draws one of three result messages at random, and
 * only "VPN Connected" enables the site spinner and the start button. Start shows an interstitial
 * and opens VPNWebView with the entry of currentSites at the spinner's position. onResume re-reads
 * the saved index, so a country saved in VPNSettingActivity applies on return.
 */
package com.quadenex.all_website_vpnproxy.vpnunblocker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public class Activity_VPN extends Activity implements View.OnClickListener,AdapterView.OnItemSelectedListener {
	private ImageView vpnEnableButton,startButton;
	private Spinner siteSpinner;
	private ProgressBar progressBar;
	private boolean isOnline;
	SiteListAdapter siteAdapter;
	private Random random;
	private TextView indicationText;
	String[] websites;
	private String[] countries;
	private String[] currentSites;
	 private int selectedPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vpn_activity);
		// Initializes the ads SDK with the app id before initAds issues its first requests.
		MobileAds.initialize(Activity_VPN.this, this.getString(R.string.app_id));
		initAds();
		currentSites=null;
		isOnline=false;
		// isNetworkAvailable returns true when the network-state permission is not granted, so
		// this branch can run without a confirmed connection.
		isOnline=ConnectionUtils.isNetworkAvailable(this);
		
		if(isOnline){
			PrefsHelper.setup(this);
			// PrefsHelper.setup has to run before getInt; a missing "pos" key is stored as 0, so a
			// first run selects the first country.
			selectedPosition=PrefsHelper.getInt("pos");
			
			 countries=getResources().getStringArray(R.array.countries);
			// Reading index 1 needs R.array.countries to hold at least two entries.
			Log.e("country",""+countries[1]);
			initViews();
		}
		else{
			ConnectionUtils.showNoInternetDialog(this);
		}
		
	}
	/**
	 * Loads a banner into adViewNative, with the emulator registered as a test device, and the
	 * first interstitial; onClick and onBackPressed use the fields assigned here, so this must run
	 * before them.
	 */
	private void initAds() {
		adView = findViewById(R.id.adViewNative);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();
		adView.loadAd(adRequest);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(this.getString(R.string.interstitial_key));
		interstitialAd.loadAd(new AdRequest.Builder().build());

	}
	AdView adView;
	private void initViews(){
		websites=getResources().getStringArray(R.array.websites);
		
		 // The spinner shows these names, while the start button looks up the selected position in
		 // currentSites, so both arrays must be in the same order and currentSites must be at
		 // least as long.
		 siteAdapter=new SiteListAdapter(Activity_VPN.this, websites);
		
		Log.e("shared", ""+selectedPosition);
		// The compare is exact, and when the saved name matches none of these literals
		// currentSites stays null.
		if(countries[selectedPosition].equals("Canada")){
			currentSites=getResources().getStringArray(R.array.canada);	
		}
		else if(countries[selectedPosition].equals("Korea")){
			currentSites=getResources().getStringArray(R.array.korea);
		}
		else if(countries[selectedPosition].equals("USA")){
			currentSites=getResources().getStringArray(R.array.usa);
		}

		else if(countries[selectedPosition].equals("Australia")){
			currentSites=getResources().getStringArray(R.array.australia);
		}
		else if(countries[selectedPosition].equals("France")){
			currentSites=getResources().getStringArray(R.array.france);
		}
		else if(countries[selectedPosition].equals("Germany")){
			currentSites=getResources().getStringArray(R.array.germany);
		}
		else if(countries[selectedPosition].equals("Russia")){
			currentSites=getResources().getStringArray(R.array.russia);
		}
		else if(countries[selectedPosition].equals("Suid Arabia")){
			currentSites=getResources().getStringArray(R.array.sudi);
		}
		else if(countries[selectedPosition].equals("Qatar")){
			currentSites=getResources().getStringArray(R.array.qatar);
		}
	random=new Random();
	progressBar=findViewById(R.id.progressbar);
	
	vpnEnableButton=findViewById(R.id.vpnenable);
	startButton=findViewById(R.id.start);
	// Start and the site spinner stay disabled until a simulated connect reports success.
	startButton.setEnabled(false);
	indicationText=findViewById(R.id.indication);
	siteSpinner=findViewById(R.id.sitespinner);
	siteSpinner.setEnabled(false);
	vpnEnableButton.setOnClickListener(this);
	startButton.setOnClickListener(this);
	siteSpinner.setOnItemSelectedListener(this);
	}
	InterstitialAd interstitialAd;
	@Override
	public void onBackPressed() {
		// Shows the interstitial, then lets the default back handling finish the activity without
		// waiting for the ad to close.
		interstitialAd.show();
		super.onBackPressed();
	}
	@Override
	public void onClick(View v) {
	 switch (v.getId()) {
	case R.id.vpnenable:
		progressBar.setVisibility(View.VISIBLE);
		// The runnable runs on the main thread after 3000 ms, because the Handler binds to the
		// looper of the thread that creates it.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				int pos;
				progressBar.setVisibility(View.INVISIBLE);
				String[] messages={"Internet Connection Error","VPN Connected","Check Proxy Setting"};
				// Pick a simulated connection result
				pos=random.nextInt(messages.length);
				// With three messages, each result has a one-in-three chance; the error result
				// only shows a toast and leaves the enable button active for another try.
				if(messages[pos].equals("Internet Connection Error")){
					Toast.makeText(getApplicationContext(), messages[pos], Toast.LENGTH_LONG).show();
				
				}else if(messages[pos].equals("VPN Connected")){
					interstitialAd.show();
					// Replaces the interstitial just shown with a new instance and starts its
					// load, so a later show has an ad to use.
					interstitialAd = new InterstitialAd(Activity_VPN.this);
					interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
					interstitialAd.loadAd(new AdRequest.Builder().build());
					
					Toast.makeText(getApplicationContext(), messages[pos], Toast.LENGTH_LONG).show();
					indicationText.setText("VPN Enabled");
					vpnEnableButton.setEnabled(false);
					siteSpinner.setEnabled(true);
					
					// The adapter is attached only here, so the spinner has no items until a
					// connect succeeds.
					siteSpinner.setAdapter(siteAdapter);
					startButton.setEnabled(true);
				}else if(messages[pos].equals("Check Proxy Setting")){
					interstitialAd.show();
					interstitialAd = new InterstitialAd(Activity_VPN.this);
					interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
					interstitialAd.loadAd(new AdRequest.Builder().build());
					
					Toast.makeText(getApplicationContext(), messages[pos], Toast.LENGTH_LONG).show();
				}
				}

			
		}, 3000);
		
		
		break;
	case R.id.start:
		
		InterstitialAd shownAd=interstitialAd;
		interstitialAd.show();
		// A fresh instance is loaded for the next show; isLoaded below is asked of the one shown.
		interstitialAd = new InterstitialAd(Activity_VPN.this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
		interstitialAd.loadAd(new AdRequest.Builder().build());
		// When the shown ad was loaded, navigation waits for it to close; otherwise VPNWebView
		// opens at once.
		if (shownAd.isLoaded()) {
			shownAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					// Reads the spinner position when the ad closes, not when the button was
					// tapped.
					String website=currentSites[siteSpinner.getSelectedItemPosition()];
					Intent i=new Intent(Activity_VPN.this,VPNWebView.class);
					i.putExtra("website", website);
					startActivity(i);
				}
			});
		}
		else{
		// currentSites is non-null here only when the saved country matched one of the names in
		// onResume.
		String website=currentSites[siteSpinner.getSelectedItemPosition()];
		Intent i=new Intent(Activity_VPN.this,VPNWebView.class);
		i.putExtra("website", website);
		startActivity(i);
		}
		break;

	default:
		break;
	}		
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			
		
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		
			// Runs after onCreate and on every return, rebuilding currentSites from a fresh read
			// of "pos"; the spinner's adapter is left as it was.
			PrefsHelper.setup(this);
			selectedPosition=PrefsHelper.getInt("pos");
			
			 countries=getResources().getStringArray(R.array.countries);
			
			 // Reset first, so a name that matches no branch leaves null rather than the previous
			 // country's list.
			 currentSites=null;
				if(countries[selectedPosition].equals("Canada")){
					currentSites=getResources().getStringArray(R.array.canada);	
				}
				else if(countries[selectedPosition].equals("Korea")){
					currentSites=getResources().getStringArray(R.array.korea);
				}
				else if(countries[selectedPosition].equals("USA")){
					currentSites=getResources().getStringArray(R.array.usa);
				}

				else if(countries[selectedPosition].equals("Australia")){
					currentSites=getResources().getStringArray(R.array.australia);
				}
				else if(countries[selectedPosition].equals("France")){
					currentSites=getResources().getStringArray(R.array.france);
				}
				else if(countries[selectedPosition].equals("Germany")){
					currentSites=getResources().getStringArray(R.array.germany);
				}
				else if(countries[selectedPosition].equals("Russia")){
					currentSites=getResources().getStringArray(R.array.russia);
				}
				else if(countries[selectedPosition].equals("Suid Arabia")){
					currentSites=getResources().getStringArray(R.array.sudi);
				}
				else if(countries[selectedPosition].equals("Qatar")){
					currentSites=getResources().getStringArray(R.array.qatar);
				}
	}
	
	
}
