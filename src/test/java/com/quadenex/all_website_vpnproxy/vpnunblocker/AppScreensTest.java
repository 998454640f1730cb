/*
 * Drives the app's screens under Robolectric and checks what a user would see. Taps go through
 * performClick, and the screens they start are read back as intents from the shadow activity.
 * Posted work, including the connect result, runs only when the main looper is idled or its clock
 * is advanced. Proxy choices pass between tests and screens through the "VPN_DATA" preferences:
 * tests seed them before building an activity and read them after a save. Robolectric gives each
 * test a fresh application, so nothing saved or granted in one test carries into the next.
 */
package com.quadenex.all_website_vpnproxy.vpnunblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** What the app does, each run through its screens as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
	/**
	 * Application context from Robolectric; every resource array, preference file and system
	 * service in these tests is reached through it.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	private String[] array(int id) {
		return app.getResources().getStringArray(id);
	}

	/**
	 * Same file and keys ("pos", "port") the settings and VPN screens read, as the tests show by
	 * seeding it before setup and reading it after a save.
	 */
	private SharedPreferences saved() {
		return app.getSharedPreferences("VPN_DATA", Context.MODE_PRIVATE);
	}

	/**
	 * Runs every task already due on the paused main looper, such as spinner selection callbacks
	 * that are posted rather than run inside setSelection.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * getNextStartedActivity removes the intent from the shadow's queue, so each call sees only
	 * what this click started, or null if it started nothing.
	 */
	private static Intent clickAndGetStarted(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * The permission is granted first because the last test shows that a null network counts as
	 * available while the state can't be read; with the permission granted, a null active network
	 * reads as offline.
	 */
	private void goOffline() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private static void pickCountry(VPNSettingActivity settings, int position) {
		((Spinner) settings.findViewById(R.id.country_spinner)).setSelection(position);
		idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps Connect until the simulated result is "VPN Connected", as a user retries. */
	private static void connect(Activity_VPN vpn) {
		// Connect stays enabled after any result but "VPN Connected", so tapping continues while
		// it is enabled, for up to 100 taps, each followed by three simulated seconds so its
		// result arrives before the next tap.
		View enable = vpn.findViewById(R.id.vpnenable);
		for (int i = 0; i < 100 && enable.isEnabled(); i++) {
			enable.performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
		// If all 100 taps fail, this assertion reports whichever result came last.
		assertEquals("VPN Connected", ShadowToast.getTextOfLatestToast());
	}

	/** Picks a site on a connected VPN screen, taps start and returns the URL handed to VPNWebView. */
	private static String openSite(Activity_VPN vpn, int site) {
		((Spinner) vpn.findViewById(R.id.sitespinner)).setSelection(site);
		Intent started = clickAndGetStarted(vpn, R.id.start);
		// The URL comes from the array of the saved country, as the qatar and germany tests below
		// check.
		assertEquals(VPNWebView.class.getName(), started.getComponent().getClassName());
		return started.getStringExtra("website");
	}

	@Test
	public void openingTheAppShowsBannerAndTwoButtons() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(main.findViewById(R.id.adViewNative) instanceof AdView);
		for (int id : new int[] {R.id.startvpn, R.id.vpnsetting}) {
			ImageView button = (ImageView) main.findViewById(id);
			// A positive height shows that layout actually sized each button, not just that the
			// view was inflated.
			assertTrue(button.isShown() && button.getDrawable() != null && button.getHeight() > 0);
		}
	}

	@Test
	public void withoutConnectionBothScreensAskForSettingsAndClose() {
		// Going offline before setup means both screens see no network while they are built.
		goOffline();
		Activity[] screens = {Robolectric.buildActivity(MainActivity.class).setup().get(),
				Robolectric.buildActivity(Activity_VPN.class).setup().get()};
		int[] buttons = {R.id.startvpn, R.id.vpnenable};
		int[] choices = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE};
		for (int i = 0; i < 2; i++) {
			// performClick returns false when no click listener ran, so the dialog checked next
			// was already shown during setup; both screens are built before the loop, so shown
			// dialog i belongs to screen i.
			assertFalse(screens[i].findViewById(buttons[i]).performClick());
			AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().get(i);
			assertEquals("Please Connect To Internet Connection", shadowOf(dialog).getMessage().toString());
			// The main screen is answered with the positive button and the VPN screen with the
			// negative one, and each still opens system Settings and finishes.
			dialog.getButton(choices[i]).performClick();
			idle();
			assertEquals(Settings.ACTION_SETTINGS, shadowOf(screens[i]).getNextStartedActivity().getAction());
			assertTrue(screens[i].isFinishing());
		}
	}

	@Test
	public void mainButtonsOpenTheVpnAndSettingsScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(Activity_VPN.class.getName(),
				clickAndGetStarted(main, R.id.startvpn).getComponent().getClassName());
		assertEquals(VPNSettingActivity.class.getName(),
				clickAndGetStarted(main, R.id.vpnsetting).getComponent().getClassName());
	}

	@Test
	public void settingsShowTheSavedProxy() {
		// Position 3 and port 3128 should show as the "USA" row with a flag image, the address
		// ipaddresses[3], default-proxy mode and a locked spinner.
		saved().edit().putInt("pos", 3).putString("port", "3128").commit();
		VPNSettingActivity settings = Robolectric.buildActivity(VPNSettingActivity.class).setup().get();
		Spinner spinner = (Spinner) settings.findViewById(R.id.country_spinner);
		assertEquals(3, spinner.getSelectedItemPosition());
		View row = spinner.getSelectedView();
		assertEquals("USA", ((TextView) row.findViewById(R.id.textView)).getText().toString());
		assertTrue(((ImageView) row.findViewById(R.id.imageView)).getDrawable() != null);
		assertEquals(array(R.array.ipaddresses)[3], text(settings, R.id.proxyip));
		assertEquals("3128", text(settings, R.id.proxyport));
		assertTrue(((RadioButton) settings.findViewById(R.id.defaultproxy)).isChecked());
		assertFalse(spinner.isEnabled());
	}

	@Test
	public void withNothingSavedSettingsStartAtTheFirstCountryAndPort8080() {
		VPNSettingActivity settings = Robolectric.buildActivity(VPNSettingActivity.class).setup().get();
		// With empty preferences the screen falls back to position 0 and port "8080".
		assertEquals(0, ((Spinner) settings.findViewById(R.id.country_spinner)).getSelectedItemPosition());
		assertEquals(array(R.array.ipaddresses)[0], text(settings, R.id.proxyip));
		assertEquals("8080", text(settings, R.id.proxyport));
	}

	@Test
	public void pickingACountryInManualModeFillsItsAddressAndAnyListedPort() {
		VPNSettingActivity settings = Robolectric.buildActivity(VPNSettingActivity.class).setup().get();
		// Manual mode is what unlocks the country spinner.
		settings.findViewById(R.id.manualproxy).performClick();
		assertTrue(settings.findViewById(R.id.country_spinner).isEnabled());
		Set<String> ports = new HashSet<>();
		// Countries cycle through positions 1 to 8: i = 0 picks 1, i = 7 picks 8, i = 8 picks 1
		// again. The address must always match ipaddresses[country], but the port can differ
		// between picks, so picking goes on until every entry of R.array.port has appeared, at
		// most 200 times.
		for (int i = 0; i < 200 && ports.size() < array(R.array.port).length; i++) {
			int country = 1 + i % 8;
			pickCountry(settings, country);
			assertEquals(array(R.array.ipaddresses)[country], text(settings, R.id.proxyip));
			ports.add(text(settings, R.id.proxyport));
		}
		// Set equality also fails if any port outside the array was shown.
		assertEquals(new HashSet<>(Arrays.asList(array(R.array.port))), ports);
	}

	@Test
	public void saveStoresPositionAndPortThenCloses() {
		VPNSettingActivity settings = Robolectric.buildActivity(VPNSettingActivity.class).setup().get();
		settings.findViewById(R.id.manualproxy).performClick();
		pickCountry(settings, 6);
		// The expected port is whatever the pick filled in, read before Save is tapped.
		String port = text(settings, R.id.proxyport);
		settings.findViewById(R.id.save).performClick();
		assertEquals(6, saved().getInt("pos", -1));
		assertEquals(port, saved().getString("port", null));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void leavingSettingsDropsUnsavedEdits() {
		saved().edit().putInt("pos", 2).putString("port", "3128").commit();
		ActivityController<VPNSettingActivity> controller =
				Robolectric.buildActivity(VPNSettingActivity.class).setup();
		VPNSettingActivity settings = controller.get();
		((EditText) settings.findViewById(R.id.proxyip)).setText("10.0.0.1");
		((EditText) settings.findViewById(R.id.proxyport)).setText("1");
		// Pausing discards typed text and puts back the saved address for position 2 and port
		// 3128.
		controller.pause();
		assertEquals(array(R.array.ipaddresses)[2], text(settings, R.id.proxyip));
		assertEquals("3128", text(settings, R.id.proxyport));

		controller.resume();
		settings.findViewById(R.id.manualproxy).performClick();
		pickCountry(settings, 7);
		controller.pause();
		// This round changes the country itself; idling after the pause lets the callback for the
		// restored selection run. It refills the address for position 2, but the port may be any
		// listed one rather than 3128.
		idle();
		assertEquals(2, ((Spinner) settings.findViewById(R.id.country_spinner)).getSelectedItemPosition());
		assertEquals(array(R.array.ipaddresses)[2], text(settings, R.id.proxyip));
		assertTrue(Arrays.asList(array(R.array.port)).contains(text(settings, R.id.proxyport)));
	}

	@Test
	public void connectShowsProgressThenEachOfTheThreeResults() {
		Set<String> results = new HashSet<>();
		// Results differ between attempts, so a new screen is built and tapped, up to 100 times,
		// until all three distinct toasts have been seen.
		for (int i = 0; i < 100 && results.size() < 3; i++) {
			Activity_VPN vpn = Robolectric.buildActivity(Activity_VPN.class).setup().get();
			View progress = vpn.findViewById(R.id.progressbar);
			assertEquals(View.INVISIBLE, progress.getVisibility());
			vpn.findViewById(R.id.vpnenable).performClick();
			assertEquals(View.VISIBLE, progress.getVisibility());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertEquals(View.INVISIBLE, progress.getVisibility());
			String result = ShadowToast.getTextOfLatestToast();
			results.add(result);
			Spinner sites = (Spinner) vpn.findViewById(R.id.sitespinner);
			// Only "VPN Connected" should show "VPN Enabled", disable Connect, enable the site
			// spinner and start button, and fill the spinner with R.array.websites; any other
			// result leaves the spinner empty.
			boolean connected = result.equals("VPN Connected");
			assertEquals(connected ? "VPN Enabled" : "", text(vpn, R.id.indication));
			assertEquals(!connected, vpn.findViewById(R.id.vpnenable).isEnabled());
			assertEquals(connected, sites.isEnabled());
			assertEquals(connected, vpn.findViewById(R.id.start).isEnabled());
			assertEquals(connected ? array(R.array.websites).length : 0, sites.getCount());
		}
		assertEquals(new HashSet<>(Arrays.asList("Internet Connection Error", "VPN Connected",
				"Check Proxy Setting")), results);
	}

	@Test
	public void startOpensTheSavedCountrysSiteInTheWebView() {
		// Position 5 selects the qatar array, so site 1 should open qatar[1].
		saved().edit().putInt("pos", 5).commit();
		Activity_VPN vpn = Robolectric.buildActivity(Activity_VPN.class).setup().get();
		connect(vpn);
		String url = openSite(vpn, 1);
		assertEquals(array(R.array.qatar)[1], url);

		VPNWebView web = Robolectric.buildActivity(VPNWebView.class,
				new Intent(app, VPNWebView.class).putExtra("website", url)).setup().get();
		// The WebView is the screen's only content view, so it is the first child of
		// android.R.id.content.
		WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(url, shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void aCountrySavedMeanwhileAppliesOnReturn() {
		ActivityController<Activity_VPN> controller = Robolectric.buildActivity(Activity_VPN.class).setup();
		controller.pause().stop();
		// Position 7 is saved while the screen is stopped; it must be picked up on the way back to
		// resumed, giving germany[2] for site 2.
		saved().edit().putInt("pos", 7).commit();
		controller.restart().start().resume();
		connect(controller.get());
		assertEquals(array(R.array.germany)[2], openSite(controller.get(), 2));
	}

	@Test
	public void backClosesTheVpnAndSettingsScreens() {
		Activity[] screens = {Robolectric.buildActivity(Activity_VPN.class).setup().get(),
				Robolectric.buildActivity(VPNSettingActivity.class).setup().get()};
		for (Activity screen : screens) {
			screen.onBackPressed();
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void onlyAConnectedWifiOrMobileNetworkCountsWhenTheStateCanBeRead() {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This runs before goOffline, while ACCESS_NETWORK_STATE is not granted, and the check
		// still reports a network with no active one.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertTrue(ConnectionUtils.isNetworkAvailable(app));

		goOffline();
		assertFalse(ConnectionUtils.isNetworkAvailable(app));
		// Each case is {type, connected, expected}: a connected Wi-Fi network counts, a
		// disconnected mobile one doesn't, and a connected Ethernet network doesn't either.
		Object[][] cases = {{ConnectivityManager.TYPE_WIFI, true, true},
				{ConnectivityManager.TYPE_MOBILE, false, false},
				{ConnectivityManager.TYPE_ETHERNET, true, false}};
		for (Object[] c : cases) {
			boolean up = (Boolean) c[1];
			shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
					up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
					(Integer) c[0], 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
			assertEquals(c[2], ConnectionUtils.isNetworkAvailable(app));
		}
	}
}
