package com.evlalor;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	static Intent launch() {
		return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.evlalor");
	}

	@Test
	public void homeOpensLaidOutAnimatedWithMenu() {
		Home home = Robolectric.buildActivity(Home.class, launch()).create().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
		int[] ids = {R.id.image_logo, R.id.image_app_title, R.id.button_more_apps, R.id.button_gallery, R.id.button_camera};
		long[] offsets = {100, 200, 250, 375, 438};
		for (int i = 0; i < ids.length; i++)
			assertEquals(offsets[i], home.findViewById(ids[i]).getAnimation().getStartOffset());
		assertSame(home.findViewById(R.id.rlAdViewHolder), home.fbBanner.getParent());
		assertTrue(home.onCreateOptionsMenu(new PopupMenu(home, home.fbBanner).getMenu()));

		Home again = Robolectric.buildActivity(Home.class, launch().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).create().get();
		assertTrue(again.isFinishing());
		assertNull(again.findViewById(R.id.image_logo));
	}
}
