/*
 * Formats a time-zone offset given in milliseconds as a sign, two-digit hours and two-digit
 * minutes, with an optional prefix and colon.
 */
package be.zalbefen.android.utils.time;

public class TimeUtils {
	
	/** Formats an offset in milliseconds as "[GMT]+hh[:]mm". */
	public static String createGmtOffsetString(boolean includeGmt, boolean includeMinuteSeparator, int offsetMillis) {
		// Example: -19800000 ms gives -330 minutes, so the sign is '-', the hours are 05 and the
		// minutes are 30, giving "GMT-05:30" with both flags set.
		int offsetMinutes = offsetMillis / 60000;
		int sign = '+';
		if (offsetMinutes < 0) {
			sign = '-';
			offsetMinutes = -offsetMinutes;
		}
		StringBuilder builder = new StringBuilder(9);
		if (includeGmt) {
			builder.append("GMT");
		}
		builder.append((char) sign);
		appendNumber(builder, 2, offsetMinutes / 60);
		if (includeMinuteSeparator) {
			builder.append(':');
		}
		appendNumber(builder, 2, offsetMinutes % 60);
		return builder.toString();
	}

	private static void appendNumber(StringBuilder builder, int count, int value) {
		String string = Integer.toString(value);
		// Pads with leading zeros up to count digits; longer numbers are not cut.
		for (int i = 0; i < count - string.length(); i++) {
			builder.append('0');
		}		builder.append(string);
	}
}
