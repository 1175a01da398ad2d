// Stand-in for io.realm.internal.android.JsonUtils (Realm Java 3.x): dates in Realm's JSON.
package io.realm.internal.android;

import com.google.gson.internal.bind.util.ISO8601Utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsonUtils {
	private static final Pattern JSON_DATE = Pattern.compile("/Date\\((\\d*)(?:[+-]\\d*)?\\)/");
	private static final Pattern NUMBER = Pattern.compile("-?\\d+");

	/** A date as milliseconds ("1490000000000"), .NET JSON ("/Date(1490000000000)/") or ISO-8601 ("2017-03-20T09:00:00Z"). */
	public static Date stringToDate(String date) {
		if (date == null || date.length() == 0) return null;
		Matcher matcher = JSON_DATE.matcher(date);
		if (matcher.find()) return new Date(Long.parseLong(matcher.group(1)));
		if (NUMBER.matcher(date).matches()) return new Date(Long.parseLong(date));
		try {
			return ISO8601Utils.parse(date, new ParsePosition(0));
		} catch (ParseException e) {
			// Unparseable ISO-8601 text throws IllegalArgumentException in this stub, unlike
			// Realm, which wraps the ParseException in RealmException.
			throw new IllegalArgumentException(e);
		}
	}

	public static Date a(String date) {
		return stringToDate(date);
	}
}
