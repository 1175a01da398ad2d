/*
 * Shows the news feed from the local Realm store, newest first, and lets the feed's loaders
 * rewrite that store. The refresher checks connectivity and fetches the first page. It then
 * deletes every stored News row and saves the new ones. The page provider appends the next pages
 * through loadPage, using the nextPage cursor. Both loaders return null, so the list changes only
 * through the stored results. Each item becomes a media card, an event story card, or an empty
 * Space, and the item decoration adds bottom spacing to every view that is not a Space.
 */
package com.cylalia.savarin.app.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmLoadAdapter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.News;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.MediaStoryCard;
import com.cylalia.savarin.app.views.widgets.StoryCard;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Map;

import retrofit2.Call;

public class NewsFragment extends FeedFragment implements Reloadable {

	@Override
	protected LoadAdapter createAdapter() {
		Realm realm = RealmManager.getRealm();
		RealmResults<News> results = realm.where(News.class).findAllSorted("created_at", Sort.DESCENDING);
		RealmManager.closeRealm(realm);
		return new NewsAdapter(results);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// Space rows, meaning stories with neither a media nor an event subject, get no
				// bottom gap, so they take up no room.
				if (!(view instanceof Space))
					outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dp8);
			}
		});
		setNoContentIcon(R.drawable.ico_empty_user);
		setNoContentText(R.string.feed_empty_newsfeed);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Adapter over the stored News results; both loaders write to Realm and share nextPage.
	 */
	public class NewsAdapter extends RealmLoadAdapter<News, RecyclerView.ViewHolder> {

		NewsAdapter(RealmResults<News> results) {
			super(results);
			addLoader(newsLoader);
			addLoader(pageLoader);
		}

		@Override
		protected String getKey(News item) {
			// News ids are already strings and serve directly as row keys.
			return item.realmGet$id();
		}

		/**
		 * Cursor for the next page from the last response; null stops paging.
		 */
		private Map<String, String> nextPage;

		RealmLoadAdapter<News, RecyclerView.ViewHolder>.Refresher newsLoader = new Refresher() {
			@Override
			protected Object doLoad() {
				ConnectivityManager cm = (ConnectivityManager) NewsFragment.this.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				// Fails the load before any request or deletion when there is no connectivity
				// service, no active network, or no connection in progress, so going offline does
				// not wipe the stored feed.
				if (cm == null || cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnectedOrConnecting())
					throw new LoadAdapter.LoadException();
				Wrapper<com.google.gson.JsonArray> wrapper = ApiCallback
					  .executeSync(WipApi.getApi().getNewsfeed("story{subject,event_user}", null), NewsFragment.this.getContext());
				nextPage = wrapper.pagination().getNext();

				// Drop the stored news before saving the first page
				Realm realm = RealmManager.getRealm();
				realm.beginTransaction();
				// The deletion runs inside its own transaction, and the new page is stored only
				// after that transaction is committed.
				realm.where(News.class).findAll().deleteAllFromRealm();
				realm.commitTransaction();
				RealmManager.closeRealm(realm);
				RealmManager.storeAll(News.class, wrapper.data());

				// Returns nothing, because the adapter's results already reflect the rewritten
				// store.
				return null;
			}
		};

		RealmLoadAdapter<News, RecyclerView.ViewHolder>.Provider pageLoader = new Provider() {
			@Override
			protected Object doLoad() {
				// No cursor means the last page has been reached, so paging is marked finished
				// without a request.
				if (nextPage == null)
					setHasNoMore(true);
				else {
					ConnectivityManager cm = (ConnectivityManager) NewsFragment.this.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
					if (cm == null || cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnectedOrConnecting())
						throw new LoadAdapter.LoadException();
					// Uses the same connectivity guard as the refresher; loadPage appends without
					// deleting anything.
					loadPage(WipApi.getApi().getNewsfeed("story{subject,event_user}", nextPage));
				}
				return null;
			}

		};

		/**
		 * Runs the call synchronously, advances the cursor, and adds the page to the stored news.
		 */
		private void loadPage(Call<Wrapper<com.google.gson.JsonArray>> apiCall) {
			Wrapper<com.google.gson.JsonArray> wrapper = ApiCallback.executeSync(apiCall, NewsFragment.this.getContext());
			nextPage = wrapper.pagination().getNext();
			RealmManager.storeAll(News.class, wrapper.data());
		}

		/**
		 * View types, with 0 as the fallback for stories that have neither subject.
		 */
		final int typeMedia = 1;
		final int typeEvent = 2;

		@Override
		public int getItemViewType(int position) {
			News news = super.getItem(position);
			// A media subject takes priority: a story with both a media and an event subject gets
			// typeMedia.
			return (news.realmGet$story().getSubjectMedia() != null) ? typeMedia : (news.realmGet$story().getSubjectEvent() != null) ? typeEvent : 0;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v;
			switch (viewType) {
				case typeMedia:
					v = new MediaStoryCard(parent.getContext());
					break;
				case typeEvent:
					v = new StoryCard(parent.getContext());
					break;
				default:
					// Type 0 gets an empty Space, which onBindViewHolder leaves unbound.
					v = new Space(parent.getContext());
			}
			v.setLayoutParams(new FrameLayout.LayoutParams(
				  FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			return new RecyclerView.ViewHolder(v) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			News item = getItem(position);
			switch (holder.getItemViewType()) {
				case typeMedia:
					((MediaStoryCard) holder.itemView).setStory(item.realmGet$story());
					break;
				case typeEvent:
					((StoryCard) holder.itemView).setStory(item.realmGet$story());
					break;
			}
		}
	}




}
