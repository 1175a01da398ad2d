/*
 * Stores a hashtag in Realm keyed by its text, together with its counters, and turns #tags in
 * displayed text into coloured links that open a search. The two context overloads of spanHashtags
 * build a text appearance from the link style, one with a custom size, and pass it to the
 * three-argument version, which finds each tag with PATTERN and attaches a colour span and a click
 * span to it.
 */
package com.cylalia.savarin.app.models;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.SearchActivity;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.HashtagRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Hashtag extends RealmObject implements HashtagRealmProxyInterface {
    /**
     * Matches '#' followed by one or more ASCII letters or digits, with group 1 holding the tag
     * without '#': "#jazz night" matches "#jazz", and "#rock-n-roll" matches only "#rock".
     */
    public static final Pattern PATTERN = Pattern.compile("#([\\p{Alnum}&&[^#]]+)");
    public HashtagCounters counters;
    /**
     * Realm keeps at most one Hashtag per value.
     */
    @PrimaryKey
    public String value;

    public Hashtag() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    private static class GoToSearchHashtagSpan extends ClickableSpan {
        private String mHashtag;

        GoToSearchHashtagSpan(String hashtag) {
            mHashtag = hashtag;
        }

        @Override
        public void onClick(View widget) {
            // Starts the search with the tag text alone, without its '#'.
            widget.getContext().startActivity(SearchActivity.createIntentWithQuery(widget.getContext(), mHashtag));
        }

        /**
         * Not calling super skips ClickableSpan's link colour, so the colour comes only from the
         * ForegroundColorSpan added in spanHashtags.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); // set to false to remove underline
        }
    }

    public static void spanHashtags(Context context, SpannableString body, int minimumStart) {
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, R.style.AppTextAppearance_Link);
        spanHashtags(body, textAppearanceSpan, minimumStart);
    }

    public static void spanHashtags(Context context, SpannableString body, float overridenSize, int minimumStart) {
        TextAppearanceSpan ta = new TextAppearanceSpan(context, R.style.AppTextAppearance_Link);
        // Rebuilds the link appearance with the given size cast to int, so 15.8 becomes 15.
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(ta.getFamily(),
                ta.getTextStyle(),
                (int) overridenSize,
                ta.getTextColor(),
                ta.getLinkTextColor());
        spanHashtags(body, textAppearanceSpan, minimumStart);
    }

    public static void spanHashtags(SpannableString body, TextAppearanceSpan textAppearanceSpan, int minimumStart) {
        String content = body.toString();
        Matcher m = PATTERN.matcher(content);

        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // Matches starting before minimumStart are skipped: with minimumStart 3 in "#a b #c",
            // "#a" at 0 is skipped and "#c" at 5 is linked.
            if (start < minimumStart) {
                continue;
            }
            // Any ClickableSpan overlapping the match leaves the tag untouched, so existing links
            // are kept and a second call does not stack spans.
            if (body.getSpans(start, end, ClickableSpan.class).length > 0) continue;

            // Only the appearance's default text colour is applied here.
            body.setSpan(new ForegroundColorSpan(textAppearanceSpan.getTextColor().getDefaultColor()),
                    start, end, 0);
            body.setSpan(new GoToSearchHashtagSpan(m.group(1)), start, end, 0);
        }
    }

    @Override
    public HashtagCounters realmGet$counters() {
        return counters;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$counters(HashtagCounters counters) {
        this.counters = counters;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }

}
