/*
 * Lets the user pick a country and proxy values and saves them for Activity_VPN. initViews reads
 * the saved country index, fills the flag spinner, IP field and port field from it, and links the
 * radio group to whether the spinner and both fields can be edited. In manual mode, picking a
 * country sets the IP from ipAddresses at the same index and a port chosen at random from
 * R.array.port. Save stores the spinner position under "pos" and the port text under "port", shows
 * the interstitial, and finishes, waiting for the ad to close when one was loaded.
 */
package com.quadenex.all_website_vpnproxy.vpnunblocker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public class VPNSettingActivity extends Activity implements AdapterView.OnItemSelectedListener{
	private RadioGroup proxyRadioGroup;
	private RadioButton manualProxyRadio,defaultProxyRadio;
	private EditText proxyIpEdit,proxyPortEdit;
	PrefsHelper prefs;
	int selectedPosition;
	String[] countries,ipAddresses;
	String[] ports;
	private Spinner countrySpinner;
	ImageView saveButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vpnsetting_activity);
		MobileAds.initialize(VPNSettingActivity.this, this.getString(R.string.app_id));
		initAds();
		// PrefsHelper's static methods are called through this instance, which holds no state of
		// its own.
		prefs=new PrefsHelper();
		initViews();
		
		
	}
	private void initAds() {
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();
		adView.loadAd(adRequest);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(this.getString(R.string.interstitial_key));
		interstitialAd.loadAd(new AdRequest.Builder().build());

	}
	private void initViews(){
		// setup has to come before the getInt call below.
		PrefsHelper.setup(this);
		selectedPosition=prefs.getInt("pos");
		countries=getResources().getStringArray(R.array.countries);	
		// Flag order must follow R.array.countries: the adapter pairs flagIds[i] with countries[i]
		// and takes its row count from flagIds.
		int[] flagIds={R.drawable.canada,R.drawable.korea,R.drawable.sudi,R.drawable.america,R.drawable.australia,R.drawable.qatter,R.drawable.france,R.drawable.germany,R.drawable.russia};
		ipAddresses=getResources().getStringArray(R.array.ipaddresses);
		ports=getResources().getStringArray(R.array.port);
		
		proxyRadioGroup=findViewById(R.id.radiogroup);
		defaultProxyRadio=findViewById(R.id.defaultproxy);
		manualProxyRadio=findViewById(R.id.manualproxy);
		countrySpinner=findViewById(R.id.country_spinner);
		
		// Sets only the spinner's starting state; the two text fields keep their layout state
		// until the radio selection changes.
		updateSpinnerForProxyMode(proxyRadioGroup);
		saveButton=findViewById(R.id.save);
		
		saveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The country index is saved in default mode too, where the disabled spinner still
				// holds the loaded position.
				prefs.putInt("pos",countrySpinner.getSelectedItemPosition());
				// The port is stored as raw text, so whatever the field holds is saved.
				prefs.putString("port", proxyPortEdit.getText().toString());
				interstitialAd.show();
				if (interstitialAd.isLoaded()) {
					interstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							super.onAdClosed();
							finish();
						}
					});
				} else {
					finish();
				}
			}
		});
		proxyIpEdit=findViewById(R.id.proxyip);
		proxyPortEdit=findViewById(R.id.proxyport);
		CountryFlagAdapter flagAdapter=new CountryFlagAdapter(getApplicationContext(), flagIds, countries);
		countrySpinner.setAdapter(flagAdapter);
		// The saved index must be valid both for the spinner rows and for ipAddresses.
		countrySpinner.setSelection(selectedPosition);
		proxyIpEdit.setText(ipAddresses[selectedPosition]);
		proxyPortEdit.setText(prefs.getPort("port"));
		proxyRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
							int selectedId = proxyRadioGroup.getCheckedRadioButtonId();
					if (selectedId==R.id.defaultproxy){
						proxyIpEdit.setEnabled(false);
						proxyPortEdit.setEnabled(false);
						setSpinnerEnabled(false);
					}else{
						proxyIpEdit.setEnabled(true);
						proxyPortEdit.setEnabled(true);
						setSpinnerEnabled(true);
						// The item listener is attached only once manual mode is chosen, so
						// spinner changes before then leave the IP and port fields unchanged.
						countrySpinner.setOnItemSelectedListener(VPNSettingActivity.this);
						
					}

				
			}
		});
		
	}
	public void updateSpinnerForProxyMode(RadioGroup radio){
    	int selectedId = radio.getCheckedRadioButtonId();
		if (selectedId==R.id.defaultproxy){
			countrySpinner.setEnabled(false);
			
		}else{
			countrySpinner.setEnabled(true);
		}
    	
    }
	public void setSpinnerEnabled(boolean enabled){
		if (enabled){
			countrySpinner.setEnabled(true);
		}else{
			countrySpinner.setEnabled(false);
		}
	}
	InterstitialAd interstitialAd;
	AdView adView;
	@Override
	public void onBackPressed() {
		interstitialAd.show();
		super.onBackPressed();
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		
		Random random=new Random();
		// The index falls in 0..ports.length-1; ports needs at least one entry, since nextInt
		// throws for a bound of 0.
		proxyPortEdit.setText(ports[random.nextInt(ports.length)]);
		// pos indexes ipAddresses directly, so that array needs an entry for every spinner row.
		proxyIpEdit.setText(ipAddresses[pos]);
		
		
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// On pause the screen resets to the saved values, discarding unsaved edits; after a save
		// this reads back what was just stored.
		selectedPosition=prefs.getInt("pos");
		countrySpinner.setSelection(selectedPosition);
		proxyIpEdit.setText(ipAddresses[selectedPosition]);
		proxyPortEdit.setText(prefs.getPort("port"));
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
}
