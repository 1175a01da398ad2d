/*
 * Lists the users that one user follows, or the users who follow them, fetching them from the API
 * page by page and showing each as a row. The intent carries the user id and the direction. The
 * adapter registers a first-page loader and a next-page loader, and both go through fetchUsers.
 * That method picks the endpoint by the sign of direction, runs the call synchronously, keeps the
 * next-page cursor and returns the users read through RealmManager. Direction also chooses the
 * empty-state text and the title, and the up button leads to the listed user's profile.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;
import be.zalbefen.android.utils.layouts.recyclerview.LoadListAdapter;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.UserRow;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * A user's followings (direction -1) or followers (direction 1), page by page.
 */
public class SubscriptionsActivity extends AdapterActivity {

	/**
	 * A negative direction lists subscriptions; zero or above lists followers, the same test that
	 * fetchUsers and onCreate apply.
	 */
	public static Intent createIntent(Context context, String userId, int direction) {
		Intent intent = new Intent(context, SubscriptionsActivity.class);
		intent.putExtra(Extra.userId, userId);
		intent.putExtra(Extra.direction, direction);
		return intent;
	}

	private static class Extra {

		private static final String userId = "SubscriptionsActivity$Intent.userId";
		private static final String direction = "SubscriptionsActivity$Intent.direction";
	}

	private class UserAdapter extends LoadListAdapter<RecyclerView.ViewHolder> {

		/**
		 * Comma-separated user fields sent with every request, whichever endpoint is used.
		 */
		private final String userFields = "display_name,id,self_followed,avatar_url,status";
		/**
		 * Cursor for the next page. It is null before the first load and after the last page.
		 */
		private Map<String, String> nextPage;

		UserAdapter() {
			// Both loaders share nextPage through fetchUsers, so a refresh also resets where the
			// next-page loader continues from.
			addLoader(firstPageLoader);
			addLoader(nextPageLoader);
		}

		Refresher firstPageLoader = new Refresher() {
			@Override
			protected Object doLoad() {
				// A null page asks for the first page, and its response replaces nextPage, so a
				// refresh restarts paging from the top.
				return fetchUsers(null);
			}
		};

		Provider nextPageLoader = new Provider() {
			@Override
			protected Object doLoad() {
				// Ends the list instead of calling fetchUsers(null), which would fetch the first
				// page again.
				if(nextPage == null) {
					setHasNoMore(true);
					return null;
				}
				return fetchUsers(nextPage);
			}
		};

		private List<User> fetchUsers(Map<String, String> page) {
			// Any negative direction calls the subscriptions endpoint; every other value calls the
			// followers one.
			Call<Wrapper<com.google.gson.JsonArray>> call = direction < 0
					? WipApi.getApi().getUserSubscriptionsRealm(userId, userFields, page)
					: WipApi.getApi().getUserFollowersRealm(userId, userFields, page);
			// Runs the call synchronously inside the loader, so pagination and data can be read
			// straight from the result.
			Wrapper<com.google.gson.JsonArray> wrapper = ApiCallback.executeSync(call, SubscriptionsActivity.this);
			// Overwritten on every page; a null next cursor makes the next-page loader flag the
			// end on its following run.
			nextPage = wrapper.pagination().getNext();
			// The list returned here is what the loader hands to the adapter, built through
			// RealmManager from the response data.
			return RealmManager.queryList(User.class, wrapper.data());
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			UserRow userRow = new UserRow(parent.getContext());
			userRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
			return new RecyclerView.ViewHolder(userRow) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			((UserRow) holder.itemView).setUser((User) get(position));
		}
	}

	private String userId = null;
	private int direction;

	@Override
	protected LoadAdapter createLoadAdapter() {
		return new UserAdapter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, which creates the adapter.
		userId = getIntent().getStringExtra(Extra.userId);
		// A missing extra gives -1, which shows subscriptions.
		direction = getIntent().getIntExtra(Extra.direction, -1);
		super.onCreate(savedInstanceState);

		setNoContentIcon(R.drawable.ico_empty_user);
		setNoContentText(direction < 0 ? R.string.feed_empty_subscriptions : R.string.feed_empty_followers);
		setTitleRes(direction < 0 ? R.string.title_activity_subscriptions : R.string.title_activity_followers);
	}

	@Override
	public Intent getParentActivityIntent() {
		// Up navigation goes to the profile of the user whose list is shown, whatever screen
		// opened this one.
		return UserActivity.createIntent(this, userId);
	}
}
