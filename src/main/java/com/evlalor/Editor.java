package com.evlalor;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the photo that Home hands over in the extra "selectedImagePath".
 */
public class Editor extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor);
		ImageView photo = (ImageView) findViewById(R.id.image_photo);
		// A missing or undecodable file gives a null bitmap, which leaves the view empty.
		photo.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("selectedImagePath")));
	}
}
