package com.evlalor;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;

import com.facebook.ads.AdNetwork;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * The intent a launcher sends for this package. Each test builds Home with it.
	 */
	static Intent launch() {
		return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.evlalor");
	}

	/**
	 * setup() also starts and resumes Home and runs posted ad callbacks; create() alone leaves
	 * them pending.
	 */
	static Home start() {
		return Robolectric.buildActivity(Home.class, launch()).setup().get();
	}

	/**
	 * fill is static and would carry into later tests, so it is reset after each one.
	 */
	@After
	public void noFill() {
		AdNetwork.fill = false;
	}

	@Test
	public void homeOpensLaidOutAnimatedWithMenu() {
		Home home = Robolectric.buildActivity(Home.class, launch()).create().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
		int[] ids = {R.id.image_logo, R.id.image_app_title, R.id.button_more_apps, R.id.button_gallery, R.id.button_camera};
		// Entrance start offsets in milliseconds, in the same order as ids.
		long[] offsets = {100, 200, 250, 375, 438};
		for (int i = 0; i < ids.length; i++)
			assertEquals(offsets[i], home.findViewById(ids[i]).getAnimation().getStartOffset());
		assertSame(home.findViewById(R.id.rlAdViewHolder), home.fbBanner.getParent());
		// PopupMenu only supplies a real Menu; the anchor view does not matter.
		assertTrue(home.onCreateOptionsMenu(new PopupMenu(home, home.fbBanner).getMenu()));

		// A relaunch brought to the front must finish before any layout is set, so image_logo is
		// absent.
		Home again = Robolectric.buildActivity(Home.class, launch().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).create().get();
		assertTrue(again.isFinishing());
		assertNull(again.findViewById(R.id.image_logo));
	}

	@Test
	public void bannerFallsBackToAdMobOnError() {
		Home home = start();
		// With fill false both ad stubs fail. The Facebook banner hides, the AdMob view shows, and
		// its code 3 logs as No fill.
		assertEquals(View.GONE, home.fbBanner.getVisibility());
		assertEquals(View.VISIBLE, home.adView.getVisibility());
		assertEquals("banner not loaded - No fill", ShadowLog.getLogsForTag("ADMOB_BANNER_ERROR").get(0).msg);
	}

	@Test
	public void backShowsExitInterstitialOnlyWhenLoaded() {
		// No exit ad is loaded, so back finishes at once and finish stays false.
		Home home = start();
		home.onBackPressed();
		assertFalse(home.finish);
		assertTrue(home.isFinishing());

		AdNetwork.fill = true;
		home = start();
		// The stub's show() clears loaded, so false here means the start interstitial was shown.
		assertFalse("start ad shown", home.fbInterstitialOnStart.isAdLoaded());
		home.onBackPressed();
		assertTrue(home.finish);
		assertTrue(home.isFinishing());
	}

	@Test
	public void startInterstitialNotShownAfterBack() {
		AdNetwork.fill = true;
		Home home = Robolectric.buildActivity(Home.class, launch()).create().get();
		home.onBackPressed(); // while the ads load
		// Runs the ad callbacks only after back was pressed. The start ad must then stay unshown.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.fbInterstitialOnStart.isAdLoaded());
		assertFalse(home.finish);
	}

	@Test
	public void cameraPhotoIsScannedAndEdited() {
		ActivityController<Home> controller = Robolectric.buildActivity(Home.class, launch()).setup();
		Home home = controller.get();
		// Without the camera feature the click only toasts and starts nothing.
		home.findViewById(R.id.button_camera).performClick();
		assertEquals(home.getString(R.string.noCamera), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		shadowOf(home.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		// Answers the media store calls made while the camera intent is built.
		MediaScanner scanner = Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		home.findViewById(R.id.button_camera).performClick();
		IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		assertEquals(0, capture.requestCode);
		// EXTRA_OUTPUT must be the content Uri from the provider, not the file Uri.
		assertEquals(MediaScanner.CONTENT, capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		File photo = new File(scanner.scanned);
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), photo.getParentFile());

		// The new instance must still know the photo's path, so the path has to survive
		// recreation.
		home = controller.recreate().get(); // while the camera is open
		// The camera returns no data, so the path has to come from Home itself.
		shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertEquals(home.getString(R.string.messageSaved), ShadowToast.getTextOfLatestToast());
		Intent scan = shadowOf(home).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(photo), scan.getData());
		// A camera result is passed on with request code 0.
		assertEditor(home, photo.getPath(), 0);
	}

	/** The device's media store: Android turns the camera's file Uri into a content Uri through it. */
	public static class MediaScanner extends ContentProvider {
		static final Uri CONTENT = Uri.parse("content://media/external/images/media/1");
		String scanned;

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			scanned = path;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, CONTENT);
			return out;
		}

		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * contains rather than equals, because the extra may be a longer absolute path. For example,
	 * "/Pictures/a" matches ".../Pictures/a.jpg". A missing requestCode reads as -1.
	 */
	static void assertEditor(Home home, String path, int requestCode) {
		Intent editor = shadowOf(home).getNextStartedActivity();
		assertEquals(Editor.class.getName(), editor.getComponent().getClassName());
		assertTrue(editor.getStringExtra("selectedImagePath").contains(path));
		assertEquals(requestCode, editor.getIntExtra("requestCode", -1));
	}

	@Test
	public void galleryPickIsEditedUnlessRemoteOrCancelled() {
		// The gallery opens only while external storage is mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Home home = start();
		home.findViewById(R.id.button_gallery).performClick();
		IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		assertEquals(1, pick.requestCode);
		// Clears the pick, so that assertEditor sees only the editor start.
		shadowOf(home).clearNextStartedActivities();

		receivePick(home, pick.intent, "a.jpg");
		assertEditor(home, "/Pictures/a", 1);
		// An authority that nothing serves cannot be read and gives the failure toast.
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://none/1")));
		assertEquals(home.getString(R.string.read_from_gallery_failed), ShadowToast.getTextOfLatestToast());
		// A picked name beginning with http must also end in the failure toast.
		receivePick(home, pick.intent, "http.jpg");
		assertEquals(home.getString(R.string.read_from_gallery_failed), ShadowToast.getTextOfLatestToast());
		// A cancelled pick must start nothing.
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(home).getNextStartedActivity());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		home.findViewById(R.id.button_gallery).performClick();
		// The dialog's text is the message followed by the raw storage state.
		assertEquals(home.getString(R.string.external_storage_message) + Environment.MEDIA_UNMOUNTED,
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/**
	 * Inserts a picture row so that the pick result carries a content Uri with that display name.
	 */
	static void receivePick(Home home, Intent pick, String name) {
		ContentValues picture = new ContentValues();
		picture.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		Uri picked = home.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
	}

	@Test
	public void moreAppsTriesMarketThenWebWhenOnline() {
		Home home = start();
		View moreApps = home.findViewById(R.id.button_more_apps);
		moreApps.performClick();
		// checkActivities is still off, so the market intent starts even though nothing handles
		// it.
		assertEquals("market://search?q=pub:" + home.getString(R.string.moreAppsNalog),
				shadowOf(home).getNextStartedActivity().getDataString());

		// From here, starting an intent that nothing resolves throws ActivityNotFoundException.
		shadowOf(home.getApplication()).checkActivities(true);
		moreApps.performClick();
		// Neither the market nor the web intent resolves, so only the error toast appears.
		assertEquals(home.getString(R.string.errorMoreApps), ShadowToast.getTextOfLatestToast());

		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + home.getString(R.string.moreAppsNalog)));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Main";
		// A browser for the web Uri lets the fallback start.
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
		moreApps.performClick();
		assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());

		// With no active network, Home toasts and starts nothing.
		shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		moreApps.performClick();
		assertEquals(home.getString(R.string.noNetwork), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void tapsReplayAnimations() {
		Home home = start();
		long click = AnimationUtils.loadAnimation(home, R.anim.animation_click_pop).getDuration();
		for (int id : new int[] {R.id.image_app_title, R.id.button_camera, R.id.button_gallery, R.id.button_more_apps}) {
			home.findViewById(id).performClick();
			assertEquals(click, home.findViewById(id).getAnimation().getDuration());
		}
		// A logo tap replays the entrance: the logo starts at once and the camera still starts at
		// 438 ms.
		home.findViewById(R.id.image_logo).performClick();
		assertEquals(0, home.findViewById(R.id.image_logo).getAnimation().getStartOffset());
		assertEquals(438, home.findViewById(R.id.button_camera).getAnimation().getStartOffset());
	}

	@Test
	public void screenSizeInInches() {
		// 1080x1920 px at 480 dpi: sqrt(1080²+1920²) = 2202.9, and 2202.9 / 480 = 4.59 in.
		RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
		assertEquals(4.59, Home.getScreenSizeInInch(RuntimeEnvironment.getApplication()), 0.01);
		// 800x1280 px at 160 dpi: 1509.4 / 160 = 9.43 in.
		RuntimeEnvironment.setQualifiers("w800dp-h1280dp-mdpi");
		assertEquals(9.43, Home.getScreenSizeInInch(RuntimeEnvironment.getApplication()), 0.01);
	}

	@Test
	public void errorReasons() {
		// Codes 0 to 3 have names. Code 4, outside that range, must give an empty string.
		String[] reasons = {"Internal error", "Invalid request", "Network Error", "No fill", ""};
		for (int code = 0; code < reasons.length; code++)
			assertEquals(reasons[code], Home.getErrorReason(code));
	}
}
