/*
 * Serves as the entry screen. It loads a banner and one interstitial, and when the network check
 * passes it wires two buttons that open Activity_VPN and VPNSettingActivity; when offline it shows
 * the no-internet dialog instead. Each button shows the interstitial and, if that ad was loaded,
 * delays navigation until the ad closes; otherwise it navigates at once. One interstitial
 * instance, loaded in onCreate, serves both buttons.
 */
package com.quadenex.all_website_vpnproxy.vpnunblocker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends Activity implements View.OnClickListener {

    private ImageView startVpnButton, vpnSettingButton;
    private boolean isOnline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        MobileAds.initialize(MainActivity.this, this.getString(R.string.app_id));
        initAds();
        isOnline=false;
        isOnline=ConnectionUtils.isNetworkAvailable(this);
        // When offline, initViews is skipped, so the buttons get no click listeners behind the
        // dialog.
        if(isOnline){
            initViews();
        }
        else{
            ConnectionUtils.showNoInternetDialog(this);
        }

    }

    /**
     * Must run after setContentView so adViewNative can be found; it assigns the ad fields that
     * onClick uses.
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

    private void initViews() {
        startVpnButton = findViewById(R.id.startvpn);
        vpnSettingButton = findViewById(R.id.vpnsetting);
        startVpnButton.setOnClickListener(this);
        vpnSettingButton.setOnClickListener(this);
    }

    InterstitialAd interstitialAd;
    AdView adView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startvpn:
                interstitialAd.show();
                // The close listener is attached only when an ad was loaded; otherwise no close
                // event will come, so the next screen starts immediately.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(new Intent(MainActivity.this, Activity_VPN.class));
                        }
                    });
                } else {
                    startActivity(new Intent(MainActivity.this, Activity_VPN.class));
                }

                break;
            // Same flow as startvpn, targeting the settings screen.
            case R.id.vpnsetting:
                interstitialAd.show();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(new Intent(MainActivity.this, VPNSettingActivity.class));
                        }
                    });
                } else {
                    startActivity(new Intent(MainActivity.this, VPNSettingActivity.class));
                }

                break;

            default:
                break;
        }
    }

}
