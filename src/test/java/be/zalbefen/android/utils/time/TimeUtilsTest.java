package be.zalbefen.android.utils.time;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

	@Test
	public void gmtOffsetIsSignedAndPadded() {
		assertEquals("GMT-05:30", TimeUtils.createGmtOffsetString(true, true, -19800000));
		assertEquals("+0100", TimeUtils.createGmtOffsetString(false, false, 3600000));
	}
}
