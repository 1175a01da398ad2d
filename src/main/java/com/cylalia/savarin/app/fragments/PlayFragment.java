/*
 * Shows one media suggestion for a session, plus an optional offer banner, with pull-to-refresh.
 * refresh cancels any media request still running and starts a new one using the geo, genres and
 * contexts filters. It also requests an offer ad. Each response stores its result in a field, and
 * updateViews renders both fields. tryLoad holds the first refresh back until the view exists,
 * using the viewReady and reloadPending flags, and loaded2 lets it fire only once. Clicking the
 * media opens a session screen with the current filters; clicking the banner reports a visit and
 * follows the banner's link.
 */
package com.cylalia.savarin.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import be.zalbefen.android.utils.os.OsUtils;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.DeepLinkActivity;
import com.cylalia.savarin.app.activities.MediaActivity;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.FiltersBundle;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.OfferAd;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.MediaCardHome;

import retrofit2.Call;

public class PlayFragment extends WipApplicationFragment implements FiltersHolder, Reloadable {

	/**
	 * Realm object currently shown; null shows the placeholder instead of the card.
	 */
	private Media media;
	private OfferAd offerAd;
	private MediaCardHome mediaCard;
	private View placeholder;
	private View offerAdGroup;
	private ImageView offerAdImage;
	private FiltersBundle filters;
	/**
	 * Set when tryLoad is called before the view exists, so that onCreateView can run the load
	 * later.
	 */
	private boolean reloadPending = false;
	/**
	 * Becomes true after the first refresh started by tryLoad; later tryLoad calls then do
	 * nothing.
	 */
	private boolean loaded2 = false;
	private boolean viewReady = false;
	/**
	 * Kept so that a newer refresh can cancel the previous media request.
	 */
	private Call<Wrapper<com.google.gson.JsonObject>> mediaCall;
	private SwipeRefreshLayout refreshLayout;

	/**
	 * Default filters, replaced in onCreate when a saved bundle exists.
	 */
	public PlayFragment() {
		filters = new FiltersBundle();
		filters.add("geo", new FiltersBundle.GeographicalFilter());
		filters.add("contexts", new FiltersBundle.ContextsFilter(null));
		filters.add("genres", new FiltersBundle.GenresFilter(null));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.containsKey("HomePlayFragment$SavedState.filters"))
			filters = (FiltersBundle) savedInstanceState.getSerializable("HomePlayFragment$SavedState.filters");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes on resume only when the shown media is still a valid Realm object and its
		// self_feeling value is set.
		if (media != null && media.isValid() && media.realmGet$self_feeling() != null)
			refresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_play, container, false);
		mediaCard = (MediaCardHome) view.findViewById(R.id.media_card);
		mediaCard.setOnClickListener(new MediaClickListener());
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
			}
		});
		placeholder = view.findViewById(R.id.placeholder);

		offerAdGroup = view.findViewById(R.id.group_offer_ad);
		offerAdImage = (ImageView) view.findViewById(R.id.image_offer_ad);

		// Marked ready before the pending check, so tryLoad now takes the refresh branch.
		viewReady = true;
		if (reloadPending)
			tryLoad();

		// Renders whatever media and offer ad the fields already hold, even before any response
		// arrives.
		updateViews();

		return view;
	}

	@Override
	public synchronized void tryLoad() {

		// The first call with a view starts a refresh; a call before the view exists only records
		// the request.
		if (!viewReady)
			reloadPending = true;
		else if (!loaded2) {
			refresh();
			loaded2 = true;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("HomePlayFragment$SavedState.filters", filters);
	}

	public synchronized void refresh() {

		// Cancels the previous request so that only the latest one is running.
		if (mediaCall != null)
			mediaCall.cancel();

		// Every step below touches views, so without a view the refresh is skipped.
		if (isViewCreated()) {

			refreshLayout.setRefreshing(true);

			placeholder.setVisibility(View.INVISIBLE);

			FiltersBundle.GeographicalFilter geo = (FiltersBundle.GeographicalFilter) filters.get("geo");
			FiltersBundle.GenresFilter genres = (FiltersBundle.GenresFilter) filters.get("genres");
			FiltersBundle.ContextsFilter contexts = (FiltersBundle.ContextsFilter) filters.get("contexts");

			// Same mode rule as the other feeds: mode 0 sends the flag; any other mode sends the
			// distance truncated to an int.
			if (geo.getMode() == 0)
				mediaCall = WipApi.getApi().getMediaInSession(null, null, geo.getFlag(), null, genres.getGenre(),
					  contexts.getStyle(), null, null, "title,thumbnail_url,owner{display_name,avatar_url,status}");
			else
				mediaCall = WipApi.getApi().getMediaInSession(null, null, null, (int) (geo.getDistanceMax()),
					  genres.getGenre(), contexts.getStyle(), null, null, "title,thumbnail_url,owner{display_name,avatar_url,status}");

			// The card stays hidden until showMedia runs.
			mediaCard.setVisibility(View.GONE);
			mediaCall.enqueue(new ApiCallback<Wrapper<com.google.gson.JsonObject>>(getContext()) {
				@Override
				public void onSuccess(Wrapper<com.google.gson.JsonObject> wrapper) {
					// Ignores the response if the context has already been destroyed.
					if (!OsUtils.isDestroyed(PlayFragment.this.getContext())) {
						if (wrapper != null && wrapper.data() != null) {
							// Realm objects can only be used on the thread that read them, so only
							// the id crosses to the main looper, where the media is queried again.
							final String idText = Formatter.longToString(RealmManager.queryFirst(Media.class, wrapper.data())
								  .realmGet$id());
							// Read the stored media again on the main thread
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									showMedia(RealmManager.getRealm().where(Media.class).equalTo("id", Formatter.parseLong(idText))
										  .findFirst());
								}
							});
						} else {
							// An empty response shows the placeholder and stops the spinner.
							showMedia(null);
						}
					}
				}

				@Override
				public boolean shouldSkipError(Call<Wrapper<com.google.gson.JsonObject>> call) {
					// On an error, the placeholder is shown and the spinner stopped before the
					// base class decides about the error.
					showMedia(null);
					return super.shouldSkipError(call);
				}

			});

			// The offer ad is requested again on every refresh, independently of the media
			// request.
			WipApi.getApi().takeOfferAd(null).enqueue(new ApiCallback<Wrapper<OfferAd>>(getContext()) {

				@Override
				public void onSuccess(Wrapper<OfferAd> wrapper) {
					showOfferAd(wrapper == null ? null : wrapper.data());
				}

				@Override
				public boolean shouldSkipError(Call<Wrapper<OfferAd>> call) {
					// A failed offer request hides the banner and skips the default error
					// handling.
					offerAdGroup.setVisibility(View.GONE);
					return true;
				}
			});

		}
	}

	private void showMedia(Media media) {
		// Every media outcome, whether success, empty or error, ends up here, so the refresh
		// indicator is always cleared.
		refreshLayout.setRefreshing(false);
		this.media = media;
		updateViews();
	}

	private void showOfferAd(OfferAd offerAd) {
		this.offerAd = offerAd;
		updateViews();
	}

	private void updateViews() {

		if (media == null) {
			mediaCard.setVisibility(View.GONE);
			placeholder.setVisibility(View.VISIBLE);
		} else {
			mediaCard.setMedia(media);
			placeholder.setVisibility(View.INVISIBLE);
			mediaCard.setVisibility(View.VISIBLE);
		}

		if (offerAd == null)
			offerAdGroup.setVisibility(View.GONE);
		else {
			offerAdGroup.setVisibility(View.VISIBLE);
			// Glide loads the banner image asynchronously into the image view.
			com.bumptech.glide.Glide.with(getContext()).load(offerAd.banner_url).into(offerAdImage);
			// A new listener is attached on each update, so clicks use the current ad's id and
			// url.
			offerAdImage.setOnClickListener(new OfferAdClickListener(offerAd.id, offerAd.url));
		}
	}

	@Override
	public FiltersBundle getFilters() {
		return filters;
	}

	@Override
	public void setFilters(FiltersBundle newFilters) {

		// Merges into the existing bundle and then reloads right away.
		this.filters.apply(newFilters);

		refresh();
	}

	private class OfferAdClickListener implements View.OnClickListener {

		OfferAdClickListener(String id, String uri) {
			this.url = uri;
			this.id = id;
		}

		private String id;
		private String url;

		@Override
		public void onClick(View v) {
			// The visit report is fire-and-forget: it has no context, and its errors are skipped.
			WipApi.getApi().postOfferAdVisit(id).enqueue(new ApiCallback<Void>(null) {
				@Override
				public void onSuccess(Void responseBody) {

				}

				@Override
				public boolean shouldSkipError(Call<Void> call) {
					return true;
				}
			});
			// uriToIntent can return null for a link it does not handle; nothing is started in
			// that case.
			Intent intent = DeepLinkActivity.uriToIntent(Uri.parse(url), getActivity(), null);
			if (intent != null)
				startActivity(intent);
		}
	}

	private class MediaClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			FiltersBundle.GeographicalFilter geo = (FiltersBundle.GeographicalFilter) filters.get("geo");
			FiltersBundle.GenresFilter genres = (FiltersBundle.GenresFilter) filters.get("genres");
			FiltersBundle.ContextsFilter contexts = (FiltersBundle.ContextsFilter) filters.get("contexts");
			// The card is visible only when media is not null (see updateViews), so media is set
			// when a click arrives. The media id is passed as a string, along with every filter
			// value.
			getContext().startActivity(MediaActivity.createSessionIntent(getContext(),
				  Formatter.longToString(media.realmGet$id()), true, geo.getMode(), geo.getFlag(), geo.getDistanceMax(),
				  genres.getGenres(), contexts.getStyles()));
		}
	}
}
