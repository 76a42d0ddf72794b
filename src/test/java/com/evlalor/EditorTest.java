package com.evlalor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	@Test
	public void editorShowsTheChosenPhoto() throws Exception {
		File photo = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A 40x30 PNG. The final assertion checks the width 40, which proves the file was
			// decoded.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Editor.class).putExtra("selectedImagePath", photo.getPath());
		// setup() runs onCreate through onResume, so the photo is already set when the view is
		// read.
		Editor editor = Robolectric.buildActivity(Editor.class, intent).setup().get();
		ImageView view = editor.findViewById(R.id.image_photo);
		assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}
}
