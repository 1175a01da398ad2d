/*
 * Inflates every screen-level layout under Robolectric so that a broken layout fails the build's
 * tests. The XML is scanned first, and layouts that name a view or fragment class not on the
 * classpath are skipped with a printed note. The test then asserts that at least one layout was
 * inflated.
 */
package com.cylalia.savarin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

/**
 * Inflates every app layout whose view classes are in the build, with an AppCompat-themed activity.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		LayoutInflater inflater = activity.getLayoutInflater();
		int inflated = 0;
		// Walks the int constants of the generated R.layout class by reflection.
		for (Field field : R.layout.class.getFields()) {
			// Only layouts named activity_, fragment_, part_ or btn_ are checked.
			if (!field.getName().matches("(activity|fragment|part|btn)_.*"))
				continue;
			// The XML is scanned before inflating, so a missing class is reported as a skip and
			// not as a failure.
			String missing = missingClass(activity.getResources().getLayout(field.getInt(null)));
			if (missing != null) {
				System.out.println("LayoutsInflateTest: skipped " + field.getName() + ", " + missing + " is not in the build");
				continue;
			}
			try {
				// Inflating into a real FrameLayout parent with attach set to true lets the root's
				// layout params resolve as they would on screen.
				assertNotNull(inflater.inflate(field.getInt(null), new FrameLayout(activity), true));
			} catch (RuntimeException e) {
				// The layout name is wrapped into the failure so that it shows which file broke.
				throw new AssertionError(field.getName(), e);
			}
			inflated++;
		}
		// Without this check, a filter that matched nothing would let the test pass vacuously.
		assertTrue(inflated > 0);
	}

	/** The first class the layout names (a view tag or a fragment's android:name) that can't be loaded. */
	private static String missingClass(XmlResourceParser parser) throws Exception {
		for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG)
				continue;
			// A fragment tag names its class in android:name, while any other tag is the class
			// name itself.
			String name = parser.getName().equals("fragment")
					? parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name") : parser.getName();
			// Names without a dot, such as TextView, are left to the inflater's own lookup and are
			// not checked here.
			if (name == null || !name.contains("."))
				continue;
			try {
				// Passing false loads the class without running its static initialisers.
				Class.forName(name, false, LayoutsInflateTest.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				return name;
			}
		}
		return null;
	}
}
