package com.evlalor;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class Helper {

	/**
	 * Creates a new, uniquely named .jpg file in the public Pictures folder, making the folder
	 * when missing. The camera writes its photo there.
	 */
	public static File createImageFile(){
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The result is ignored: if the folder still does not exist, createTempFile throws.
		dir.mkdirs();
		try {
			// Creates the empty file now, under a name no existing file has.
			return File.createTempFile("IMG_", ".jpg", dir);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
