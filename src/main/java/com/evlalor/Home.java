package com.evlalor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

import jgn.gay.rna;

public class Home extends Activity implements View.OnClickListener{

	private ImageView _CameraButton;
	private ImageView _GalleryButton;
	private ImageView _MoreAppsButton; 
	private ImageView _LogoImageView;
	private ImageView _AppTitleImageView;
	private String _SelectedImagePath;
	private Uri _ChosenImageUri;
	private Animation _AnimationPop1, 
	_AnimationPop2, 
	_AnimationPop3, 
	_AnimationPopLogo,
	_AnimationPopLogo1;
	AdView adView;
	
	com.facebook.ads.AdView fbBanner;
	InterstitialAd fbInterstitialOnExit, fbInterstitialOnStart;
	boolean finish = false;
	boolean fbInterstitialLoading = false;
	boolean backPressed = false;
	
	public static int _Counter = 0;
	

	/**
	 * Maps AdMob error codes 0 to 3 to text for logging. Any other code returns an empty string.
	 */
	public static String getErrorReason(int errorCode){
		String errorReason = "";
		switch (errorCode) {
		case 0: 
			errorReason = "Internal error";
			break;
		case 1:
			errorReason = "Invalid request";
			break;
		case 2:
			errorReason = "Network Error";
			break;
		case 3:
			errorReason = "No fill";
			break;		
		}
		return errorReason;
	}
	
	
	/**
	 * Computes the diagonal in inches from pixel size and density. For example, 1080x1920 at 480
	 * dpi gives 2.25 by 4 inches, so sqrt(5.0625 + 16) is about 4.59.
	 */
	public static double getScreenSizeInInch(Context context)
	{
	    WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
	    DisplayMetrics dm = new DisplayMetrics();
	    windowManager.getDefaultDisplay().getMetrics(dm);

	    final int width = dm.widthPixels;
	    final int height = dm.heightPixels;
	    final int dens = dm.densityDpi;

	    double wi = (double) width / (double) dens;
	    double hi = (double) height / (double) dens;
	    double x = Math.pow(wi, 2);
	    double y = Math.pow(hi, 2);
	    double screenInches = Math.sqrt(x + y);
	    return screenInches;
	}
	
	/**
	 * The Facebook banner is tried first with the AdMob view hidden. AdMob is loaded and shown
	 * only from the Facebook onError callback.
	 */
	void loadBanner(){
		adView = (AdView) findViewById(R.id.adView);
		adView.setVisibility(View.GONE);
		// Screens measuring 6 inches or more get the 90-pixel-high banner; smaller screens get the
		// 50-pixel one.
		fbBanner = new com.facebook.ads.AdView(Home.this, getString(R.string.fbBanner), getScreenSizeInInch(getApplicationContext()) >= 6.0  ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
		RelativeLayout rlAdViewHolder = (RelativeLayout) findViewById(R.id.rlAdViewHolder);
		rlAdViewHolder.addView(fbBanner);
		fbBanner.loadAd();
		fbBanner.setAdListener(new com.facebook.ads.AdListener(){

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onAdLoaded(Ad ad) {

			}

			@Override
			public void onError(Ad ad, AdError adError) {
				fbBanner.setVisibility(View.GONE);
				adView.setVisibility(View.VISIBLE);
				AdRequest.Builder adRequest = new AdRequest.Builder();
				adView.loadAd(adRequest.build());
				adView.setAdListener(new com.google.android.gms.ads.AdListener(){                           
					@Override
					public void onAdLoaded() {
						Log.v("ADMOB_BANNER_LOADED", "loaded.... ");
						adView.setVisibility(View.VISIBLE);
					}
					@Override
					public void onAdFailedToLoad(int errorCode) {
						Log.v("ADMOB_BANNER_ERROR", "banner not loaded - " + getErrorReason(errorCode));
						super.onAdFailedToLoad(errorCode);
					}
				});
			}
		});
	}
	
	/**
	 * fbInterstitialLoading marks an interstitial load as in flight. Each load sets it true
	 * and both onError and onAdLoaded clear it. The start ad is requested only when no load is
	 * pending and back has not been pressed.
	 */
	void loadInterstitial(){
		// On Start
		fbInterstitialOnStart = new InterstitialAd(Home.this, getString(R.string.fbInterstitial));
		if(!backPressed && !fbInterstitialLoading) {
			fbInterstitialLoading = true;
			fbInterstitialOnStart.loadAd();

			fbInterstitialOnStart.setAdListener(new InterstitialAdListener() {

				@Override
				public void onError(Ad ad, AdError adError) {
					fbInterstitialLoading = false;
				}

				@Override
				public void onInterstitialDisplayed(Ad ad) {

				}

				@Override
				public void onInterstitialDismissed(Ad ad) {

				}

				@Override
				public void onAdLoaded(Ad ad) {
					fbInterstitialLoading = false;
					// The start ad is shown only if the user has not pressed back while it was
					// loading.
					if(!backPressed && fbInterstitialOnStart.isAdLoaded())
						fbInterstitialOnStart.show();
				}

				@Override
				public void onAdClicked(Ad ad) {

				}
			});
		}
		// On Exit
		fbInterstitialOnExit = new InterstitialAd(Home.this, getString(R.string.fbInterstitial));
		fbInterstitialLoading = true;
		fbInterstitialOnExit.loadAd();

		fbInterstitialOnExit.setAdListener(new InterstitialAdListener() {

			@Override
			public void onError(Ad ad, AdError adError) {
				fbInterstitialLoading = false;
			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {

			}

			@Override
			public void onAdLoaded(Ad ad) {
				fbInterstitialLoading = false;
			}

			@Override
			public void onAdClicked(Ad ad) {

			}
		});
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			_SelectedImagePath = savedInstanceState.getString("selectedImagePath");
		// When the launcher re-delivers this activity with FLAG_ACTIVITY_BROUGHT_TO_FRONT, the
		// duplicate instance finishes at once and skips all layout and ad setup. The call below
		// still runs on both paths.
		if((getIntent().getFlags()& (Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT))!=0){
			finish();
		}
		else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.activity_home_layout);
			loadBanner();
			loadInterstitial();      
			init();
			setClickListeners();
			setAnimations(100);

			adView = (AdView) this.findViewById(R.id.adView);
	
			AdRequest.Builder adRequest = new AdRequest.Builder();
			adView.loadAd(adRequest.build());
		}
		rna.a(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("selectedImagePath", _SelectedImagePath);
	}

	private void init(){
		_CameraButton = (ImageView)findViewById(R.id.button_camera);
		_GalleryButton = (ImageView)findViewById(R.id.button_gallery);
		_MoreAppsButton = (ImageView)findViewById(R.id.button_more_apps);
		_LogoImageView = (ImageView)findViewById(R.id.image_logo);
		_AppTitleImageView = (ImageView)findViewById(R.id.image_app_title);

	}

	private void setClickListeners(){
		_CameraButton.setOnClickListener(this);
		_GalleryButton.setOnClickListener(this);
		_MoreAppsButton.setOnClickListener(this);
		_LogoImageView.setOnClickListener(this);
		_AppTitleImageView.setOnClickListener(this);
	}

	/**
	 * The entrance animations are staggered by start offsets: the logo at delay, the title at 200,
	 * more apps at 250, gallery at 375 and the camera at 438 milliseconds.
	 */
	private void setAnimations(int delay){

		_AnimationPop1 = AnimationUtils.loadAnimation(this, R.anim.animation_pop);		
		_AnimationPop2 = AnimationUtils.loadAnimation(this, R.anim.animation_pop);
		_AnimationPop3 = AnimationUtils.loadAnimation(this, R.anim.animation_pop);
		_AnimationPopLogo = AnimationUtils.loadAnimation(this, R.anim.animation_pop_logo);
		_AnimationPopLogo1 = AnimationUtils.loadAnimation(this, R.anim.animation_pop_logo);

		_AnimationPopLogo.setStartOffset(delay);
		_LogoImageView.startAnimation(_AnimationPopLogo);

		_AnimationPopLogo1.setStartOffset(200);
		_AppTitleImageView.startAnimation(_AnimationPopLogo1);

		_AnimationPop1.setStartOffset(250);
		_MoreAppsButton.startAnimation(_AnimationPop1);

		_AnimationPop2.setStartOffset(375);
		_GalleryButton.startAnimation(_AnimationPop2);

		_AnimationPop3.setStartOffset(438);
		_CameraButton.startAnimation(_AnimationPop3);


	}


	@Override
	public void onClick(View v) {
		// Loading the click animation replaces the entrance animation held in _AnimationPop1.
		// Tapping the logo reloads all animations through setAnimations(0).
		_AnimationPop1 = AnimationUtils.loadAnimation(this, R.anim.animation_click_pop);		
		String state = Environment.getExternalStorageState();

		switch(v.getId()){
		case R.id.image_app_title:  
			_AppTitleImageView.startAnimation(_AnimationPop1);	
			break;
		case R.id.image_logo:
			setAnimations(0);
			break;

		case R.id.button_gallery:
			_GalleryButton.startAnimation(_AnimationPop1);	// animation on button click
			// The gallery opens only when external storage is mounted. Otherwise a dialog shows
			// the current storage state.
			if (state.equals(Environment.MEDIA_MOUNTED))
				openGallery(this); 
			else{
				new AlertDialog.Builder(this)
				.setMessage(getString(R.string.external_storage_message) + state)
				.setCancelable(true)
				.create()
				.show();                    	
			}
			break;

		case R.id.button_camera:
			_CameraButton.startAnimation(_AnimationPop1);	// animation on button click
			if(hasCamera(this)){
				Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes its full-size image to this file. The path is kept for
				// onActivityResult.
				File f = Helper.createImageFile();
				_SelectedImagePath = f.getAbsolutePath();
				Log.v("PUTANJA", _SelectedImagePath);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
				startActivityForResult(cameraIntent,0);
			}else{
				Toast.makeText(this, getString(R.string.noCamera), Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.button_more_apps:
			_MoreAppsButton.startAnimation(_AnimationPop1);	// animation on button click
			if (isOnline(Home.this)){
				// The Play Store app URI is tried first, then the web URL. A toast appears only if
				// both fail to start.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://search?q=pub:"+getString(R.string.moreAppsNalog)));
				try{
					startActivity(intent);
				}catch(Exception e1){
					try{
						Intent intent1 = new Intent(Intent.ACTION_VIEW);
						intent1.setData(Uri.parse("http://play.google.com/store/search?q=pub:"+getString(R.string.moreAppsNalog)));
						startActivity(intent1);			
					}
					catch(Exception e){
						Toast.makeText(getApplicationContext(), getString(R.string.errorMoreApps), Toast.LENGTH_SHORT).show();
					}
				}
			}
			else{
				Toast.makeText(this, getResources().getString(R.string.noNetwork), Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_home_layout, menu);
		return true;

	}
	public void openGallery(Context con){
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent, 1);   
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 is the camera and 1 is the gallery picker; both must match the codes
		// passed to startActivityForResult. Cancelled results are ignored.
		if (resultCode == RESULT_OK) { // if no data is selected by user then data Intent's value is null
			switch(requestCode) {

			case 0: //camera result
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.messageSaved), Toast.LENGTH_LONG).show();
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				// This relies on _SelectedImagePath having been set in onClick before the camera
				// was launched, or restored in onCreate. The broadcast asks the media scanner to
				// index the new photo.
				File f = new File(_SelectedImagePath);
				Uri contentUri = Uri.fromFile(f);				
				mediaScanIntent.setData(contentUri);
				sendBroadcast(mediaScanIntent);

				Intent i = new Intent(this,Editor.class);
				i.putExtra("selectedImagePath", _SelectedImagePath);
				// In the camera case this passes whatever _ChosenImageUri currently holds, which
				// may be null or an earlier gallery pick.
				i.putExtra("imageUri", _ChosenImageUri);
				i.putExtra("requestCode", requestCode);
				startActivity(i);							
				break;

			case 1: //photoPickerResult

				_ChosenImageUri = data.getData(); 
				try {

					// The picked content URI is resolved to a file path. Any exception from the
					// lookup shows the read failure toast, and the editor is not opened.
					_SelectedImagePath = getPath(_ChosenImageUri);

					if(!checkIfImageIsURL(_SelectedImagePath)){
						Intent intent = new Intent(this,Editor.class);
						intent.putExtra("selectedImagePath", _SelectedImagePath);
						intent.putExtra("requestCode", requestCode);
						intent.putExtra("imageUri", _ChosenImageUri);
						startActivity(intent);
					}
					else {
						Toast.makeText(this, getString(R.string.read_from_gallery_failed), Toast.LENGTH_LONG).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, getString(R.string.read_from_gallery_failed), Toast.LENGTH_LONG).show();
				}							
				break;				

			}
		}
	}

	/**
	 * Reads the DATA column from the first row of the query result for the given URI.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };              
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Any path containing "http" anywhere is treated as remote and rejected by the caller.
	 */
	protected boolean checkIfImageIsURL(String path)
	{
		if(path.contains("http"))
			return true;
		else
			return false;   
	}
	//check if camera exist on device
	public static boolean hasCamera(Context context) {

		return context.getPackageManager().hasSystemFeature("android.hardware.camera");

	}
	//check if user is connected to a network
	public static boolean isOnline(Context con) {
		ConnectivityManager cm =
				(ConnectivityManager)con.getSystemService(Context.CONNECTIVITY_SERVICE);

		// With no active network this returns false.
		return cm.getActiveNetworkInfo() != null &&
				cm.getActiveNetworkInfo().isConnected();
	}


	@Override
	public void onBackPressed() {
		backPressed = true;
		// The exit interstitial is shown only when no load is pending and it reports loaded.
		// finish() runs either way, so the activity closes behind the ad.
		if(!fbInterstitialLoading && fbInterstitialOnExit != null && fbInterstitialOnExit.isAdLoaded()) {
			fbInterstitialOnExit.show();
			finish = true;
		}
		finish();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume(); 
		if (adView != null)
			adView.resume();
	}
	@Override
	protected void onPause()
	{
		super.onPause(); 
		if (adView != null)
			adView.pause();
	}
	@Override
	protected void onStop()
	{
		super.onStop(); 
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy(); 
		if (adView != null)
		adView.destroy();
	}
}
