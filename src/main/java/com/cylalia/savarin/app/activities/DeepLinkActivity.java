/*
 * Turns app-scheme and website links into Intents aimed at the matching screen, and marks such
 * links inside text as clickable spans. onCreate handles an incoming ACTION_VIEW by routing its
 * URI through uriToIntent and finishing at once. applyLinkSpans finds URLs with urlPattern and
 * attaches a LinkSpan whose click runs the same uriToIntent routing, so both entry points share
 * one mapping from path to activity.
 */
package com.cylalia.savarin.app.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.cylalia.savarin.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeepLinkActivity extends WipApplicationActivity {

    /**
     * Matches a stagebook, http or https scheme followed by every character up to the next
     * whitespace, so punctuation stuck to the end of a URL in text becomes part of the link.
     */
    public static final Pattern urlPattern = Pattern.compile("(stagebook|http(s)?)://[^\\s]+");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Only a VIEW action carrying a URI is routed; the launched screen replaces this one,
        // which finishes so back navigation skips it.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            Intent openIntent = uriToIntent(intent.getData(), this, null);
            startActivity(openIntent);
            finish();
        } else {
            // Without a link the activity stays open behind a dialog saying there is nothing to
            // open.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.error_no_link_available)
                    .create()
                    .show();
        }
    }

    /**
     * When the caller passes an Intent, its action and extras are kept and only data, component
     * and the routing extras are set; otherwise a new ACTION_VIEW Intent is made. URIs that are
     * neither the site host nor the custom scheme come back with only the data set and no
     * component chosen here.
     */
    public static Intent uriToIntent(Uri uri, Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
        }
        intent.setData(uri);

        // Both the bare and the www host count as the site; the custom scheme is routed whatever
        // its host, because its host is treated as the first path segment.
        if ("www.stagebook.example".equals(uri.getHost())
                || "stagebook.example".equals(uri.getHost())
                || uri.getScheme().equals("stagebook")) {

            String path = uri.getPath();

            if (uri.getScheme().equals("stagebook")) {
                // Map the custom-scheme link onto the equivalent web URL; the host becomes the first path segment.
                path = String.format("/%s%s", uri.getHost(), path);
                intent.setData(
                        uri.buildUpon()
                                .path(path)
                                .scheme("https")
                                .authority("www.stagebook.example")
                                .build());
            }

            // Routing is by path prefix; remain is what follows the prefix minus one leading
            // slash, so /events and /events/ both give an empty remain and open the list.
            if (path.startsWith("/events")) {
                String remain = path.substring("/events".length());
                if (remain.startsWith("/")) remain = remain.substring(1);
                if (remain.length() == 0) {
                    // Requested the entire events list
                    intent.setComponent(new ComponentName(context, MainActivity.class));
                } else if (remain.startsWith("new")) {
                    // Requested to create a new event
                    intent.setComponent(new ComponentName(context, EditEventActivity.class));
                } else {
                    // Requested a specific event id => open it
                    intent.setComponent(new ComponentName(context, EventActivity.class));
                }
            } else if (path.startsWith("/users")) {
                String remain = path.substring("/users".length());
                if (remain.startsWith("/")) remain = remain.substring(1);
                if (remain.length() == 0) {
                    // Requested the entire users list
                    intent.setComponent(new ComponentName(context, MainActivity.class));
                } else if (remain.startsWith("me/edit")) {
                    // Requested to edit own user
                    intent.setComponent(new ComponentName(context, EditUserActivity.class));
                } else if (remain.endsWith("/subscriptions")) {
                    // For remain 7/subscriptions the first slash-separated segment gives userId 7,
                    // passed on as a string.
                    String userId = remain.split("/")[0];
                    intent.putExtra("SubscriptionsActivity$ComeFromDeepLink", true);
                    intent.putExtra("SubscriptionsActivity$Intent.userId", userId);
                    intent.putExtra("SubscriptionsActivity$Intent.direction", -1);
                    intent.setComponent(new ComponentName(context, SubscriptionsActivity.class));
                } else {
                    // Requested a user
                    intent.setComponent(new ComponentName(context, UserActivity.class));
                }
            } else if (path.startsWith("/medias")) {
                String remain = path.substring("/medias".length());
                if (remain.startsWith("/")) remain = remain.substring(1);
                if (remain.length() == 0) {
                    // Requested the entire medias list
                    intent.setComponent(new ComponentName(context, MainActivity.class));
                } else if (remain.startsWith("new")) {
                    // Requested to create a new media
                    intent.setComponent(new ComponentName(context, EditMediaActivity.class));
                } else if (remain.startsWith("session")) {
                    // A media path starting with session also opens the media screen, but with the
                    // whole original URI attached under the media id extra.
                    intent.setComponent(new ComponentName(context, MediaActivity.class));
                    intent.putExtra("MediaActivity$Intent.media_id", uri);
                } else {
                    // Requested to view a single media
                    intent.setComponent(new ComponentName(context, MediaActivity.class));
                }
            }

            // A custom-scheme link whose path matched no prefix would otherwise have no component,
            // so it falls back to the main screen; web links with unknown paths get no such
            // fallback.
            if (uri.getScheme().equals("stagebook")
                    && intent.getComponent() == null) {
                intent.setComponent(new ComponentName(context, MainActivity.class));
            }
        }
        return intent;
    }

    public static void linkifyText(Context context, SpannableString s, int startAt) {
        // Only the text color of the app's link appearance is used by applyLinkSpans, not its size
        // or typeface.
        applyLinkSpans(s, new TextAppearanceSpan(context, R.style.AppTextAppearance_Link), startAt);
    }

    public static void applyLinkSpans(SpannableString s, TextAppearanceSpan linkStyle, int startAt) {
        String expressionString = s.toString();
        Matcher matcher = urlPattern.matcher(expressionString);

        // Each match is handled on its own; a match starting before startAt is skipped, leaving
        // the text before that offset without link spans.
        while (matcher.find()) {
            int startIndex = matcher.start();
            int endIndex = matcher.end();
            if (startIndex < startAt) {
                continue;
            }
            // The color span is what makes the link visible, since LinkSpan draws without the
            // default link color; both spans cover exactly the matched range.
            s.setSpan(new ForegroundColorSpan(linkStyle.getTextColor().getDefaultColor()), startIndex, endIndex, 0);
            s.setSpan(new LinkSpan(matcher.group()), startIndex, endIndex, 0);
        }
    }

    /**
     * Click target for one matched URL; the text is parsed into a Uri once, when the span is
     * created.
     */
    private static class LinkSpan extends ClickableSpan {
        private Uri uri;

        LinkSpan(String uri) {
            this.uri = Uri.parse(uri);
        }

        @Override
        public void onClick(View widget) {
            // Routes through uriToIntent with the clicked view's context, so a link in text opens
            // the same screen an external deep link would.
            widget.getContext().startActivity(uriToIntent(uri, widget.getContext(), null));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The superclass is not called, so the paint keeps the color from the
            // ForegroundColorSpan instead of the link color, and no underline is drawn.
            ds.setUnderlineText(false);
        }
    }
}
