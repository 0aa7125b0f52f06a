package com.mellalin.saveballs.crazygame;

import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void showsTheGameView() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(MainActivity.rlLayout, content.getChildAt(0));
		assertSame(MainActivity.gameView, MainActivity.rlLayout.getChildAt(0));
	}
}
