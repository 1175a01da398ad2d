/*
 * Shows one user's profile. The user id comes from an intent extra, from the path of a VIEW link,
 * or from saved state, and the saved state wins. On each authenticated resume, loadUser reads or
 * creates that user in the local Realm store and then asks the server for fresh fields.
 * fetchUserFromServer writes the reply into Realm, which fires the change listener on the user
 * object, and updateUi redraws the header and counters; it rebuilds the tabbed fragments only when
 * the status changes. The context menu behind the more button depends on whether the profile is a
 * phantom, the signed-in account or another user.
 */
package com.cylalia.savarin.app.activities;

import android.app.AlertDialog;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import be.zalbefen.android.utils.layouts.frontback.FrontBackBuilder;
import be.zalbefen.android.utils.views.SimplePagerAdapter;

import com.google.gson.JsonObject;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.fragments.ReportDialogFragment;
import com.cylalia.savarin.app.fragments.UserEventsFragment;
import com.cylalia.savarin.app.fragments.UserMediasFragment;
import com.cylalia.savarin.app.fragments.UserMentionsFragment;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.components.NumberTextCanvas;
import com.cylalia.savarin.app.views.customs.BackClickListener;
import com.cylalia.savarin.app.views.widgets.SubscriptionButton;
import com.cylalia.savarin.app.views.widgets.UserAvatarCanvas;
import com.cylalia.savarin.app.views.widgets.UserCoverCanvas;

import io.realm.Realm;
import io.realm.RealmChangeListener;

public class UserActivity
		extends AuthActivity
{
	private View bankGroup;
	private View locationGroup;
	private TextView titleView;
	private TextView locationView;
	private TextView statusView;
	private UserAvatarCanvas avatarView;
	private UserCoverCanvas coverView;
	private NumberTextCanvas subscriptionsView;
	private NumberTextCanvas followersView;
	private SubscriptionButton subscriptionButton;
	private ViewPager pager;
	private TabLayout tabs;
	private TextView biographyView;
	private View biographyMoreView;

	private SimplePagerAdapter pagerAdapter;
	private UserMediasFragment mediasFragment;
	private UserMentionsFragment mentionsFragment;
	private UserEventsFragment eventsFragment;

	/**
	 * Requested tab position, or -1 when none was given. Page selection keeps it current so that a
	 * tab rebuild can return to the same page.
	 */
	private int pageIndex;
	private User user;
	private RealmChangeListener<User> userListener;
	/**
	 * requestedUserId is what onCreate worked out. loadedUserId is what loadUser last received,
	 * and it is the value saved, shared and reported.
	 */
	private String requestedUserId;
	private String loadedUserId;
	/**
	 * Status used for the last tab build. It starts null, so the first non-null status builds the
	 * tabs.
	 */
	@User.UserStatus
	private String status;

	/**
	 * Both prefixes keep these keys apart from other extras and saved entries held in the same
	 * bundles.
	 */
	private static final String SAVED_STATE_PREFIX = "UserActivity$SavedState$";
	private static final String INTENT_PREFIX = "UserActivity$Intent$";
	private static final String SAVED_STATE_USER_ID = SAVED_STATE_PREFIX + "user_id";
	private static final String INTENT_USER_ID = INTENT_PREFIX + "user_id";
	private static final String INTENT_PAGE = INTENT_PREFIX + "page";

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// Assigned before super.onCreate, so the field already holds false while the parent
		// class's onCreate runs.
		this.logoutOnCancel = false;

		super.onCreate(savedInstanceState);

		// Realm calls this whenever the observed user changes, including after fetchUserFromServer
		// commits the server data.
		this.userListener = new RealmChangeListener<User>()
		{
			@Override
			public void onChange(User element)
			{
				updateUi();
			}
		};

		final Intent intent = getIntent();
		// getIntExtra returns -1 when the extra is absent, which means keep the pager's default
		// page.
		this.pageIndex = intent.getIntExtra(INTENT_PAGE, -1);

		setContentView(R.layout.activity_user);

		this.avatarView = (UserAvatarCanvas) findViewById(R.id.avatar);
		this.coverView = (UserCoverCanvas) findViewById(R.id.cover);
		this.titleView = (TextView) findViewById(R.id.activityTitle);
		this.subscriptionsView = (NumberTextCanvas) findViewById(R.id.text_subscriptions);
		this.followersView = (NumberTextCanvas) findViewById(R.id.text_followers);
		this.subscriptionButton = (SubscriptionButton) findViewById(R.id.button_subscription);
		this.biographyView = (TextView) findViewById(R.id.biography);
		this.biographyMoreView = findViewById(R.id.biography_more);
		this.pager = (ViewPager) findViewById(R.id.pager);
		this.tabs = (TabLayout) findViewById(R.id.tabs);
		this.statusView = (TextView) findViewById(R.id.text_status);
		this.bankGroup = findViewById(R.id.group_bank);
		this.locationView = (TextView) findViewById(R.id.text_location);
		this.locationGroup = findViewById(R.id.group_location);

		final View upButton = findViewById(R.id.button_up);
		final View moreButton = findViewById(R.id.button_more);

		// Only page selection matters here, so the other two callbacks are left empty.
		this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageSelected(int position)
			{
				UserActivity.this.pageIndex = position;
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		});

		// One listener serves every clickable header view and tells them apart by view id.
		ButtonClickListener buttonListener = new ButtonClickListener();
		findViewById(R.id.group_subscriptions).setOnClickListener(buttonListener);
		findViewById(R.id.group_followers).setOnClickListener(buttonListener);
		moreButton.setOnClickListener(buttonListener);
		findViewById(R.id.group_bank).setOnClickListener(buttonListener);
		upButton.setOnClickListener(buttonListener);

		new FrontBackBuilder()
				.front(this)
				.back(new BackClickListener(this))
				.build();

		this.requestedUserId = intent.getStringExtra(INTENT_USER_ID);

		// Takes the segment after "users/". For example, ".../users/42/medias" gives "42/medias",
		// the slash sits at index 2, and the id becomes "42". With no later slash the whole rest
		// is kept. With no "users/" the extra value stands.
		if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null)
		{
			final String url = intent.getData().toString();

			int i = url.indexOf("users/");
			if (i >= 0)
			{
				this.requestedUserId = url.substring(i + "users/".length());
				i = this.requestedUserId.indexOf("/");

				if (i > 0)
				{
					this.requestedUserId = this.requestedUserId.substring(0, i);
				}
			}
		}

		// Saved state overrides both the extra and the link, so a recreated activity shows the
		// user it last loaded.
		if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_STATE_USER_ID))
		{
			this.requestedUserId = savedInstanceState.getString(SAVED_STATE_USER_ID);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Runs on every resume, so coming back to the screen re-reads the cache and asks the
		// server again.
		if (WipAuth.isAuthenticated())
		{
			loadUser(this.requestedUserId);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Detaches the listener so the stored user stops calling updateUi once the activity is
		// gone.
		if (this.user != null)
		{
			this.user.removeChangeListener(this.userListener);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// Stores loadedUserId, which is null if loadUser never ran.
		outState.putString(SAVED_STATE_USER_ID, this.loadedUserId);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View optionNode, ContextMenu.ContextMenuInfo menuInfo)
	{
		// Items from the inflated menu are switched on one by one below, and share is added in
		// every case.
		super.onCreateContextMenu(menu, optionNode, menuInfo);

		final MenuInflater inflater = getMenuInflater();
		menu.setHeaderTitle(R.string.section_user_context_menu_title);
		inflater.inflate(R.menu.menu_user, menu);

		// A phantom profile only gets report. Your own profile gets the medias manager and edit,
		// plus bank for artists or transactions for any other status. Other users get send message
		// and report, plus tip when they are artists.
		if (user.realmGet$phantom())
		{
			showMenuItem(menu, R.id.menu_itm_report);
		}
		else if (WipAuth.isCurrentUserId(user.realmGet$id()))
		{
			showMenuItem(menu, R.id.menu_itm_medias_manager);
			if (WipAuth.hasStatus("lover"))
			{
				showMenuItem(menu, R.id.menu_itm_edit);
				showMenuItem(menu, R.id.menu_itm_my_transactions);
			}
			else if (WipAuth.hasStatus("artist"))
			{
				showMenuItem(menu, R.id.menu_itm_edit);
				showMenuItem(menu, R.id.menu_itm_my_bank);
			}
			else
			{
				// ORGANIZER / VENUE
				showMenuItem(menu, R.id.menu_itm_edit);
				showMenuItem(menu, R.id.menu_itm_my_transactions);
			}
		}
		else
		{
			if (user.isArtist_())
			{
				showMenuItem(menu, R.id.menu_itm_send_message);
				showMenuItem(menu, R.id.menu_itm_give_tip);
				showMenuItem(menu, R.id.menu_itm_report);
			}
			else
			{
				showMenuItem(menu, R.id.menu_itm_send_message);
				showMenuItem(menu, R.id.menu_itm_report);
			}
		}

		showMenuItem(menu, R.id.menu_itm_share);
	}

	/**
	 * Ids that are missing from the inflated menu are ignored instead of throwing.
	 */
	private void showMenuItem(ContextMenu menu, int itemId)
	{
		final MenuItem menuItem = menu.findItem(itemId);
		if (menuItem != null)
		{
			menuItem.setVisible(true);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// Every id handled here counts as consumed, and other ids go to the superclass.
		boolean consumed = true;

		switch (item.getItemId())
		{
		case R.id.menu_itm_edit:
			startActivity(EditUserActivity.newIntent(this));
			break;
		case R.id.menu_itm_give_tip:
			startActivity(TipActivity.createIntent(this, this.user.realmGet$id()));

			break;
		case R.id.menu_itm_medias_manager:
			startActivity(MediasManagerActivity.createIntent(this));

			break;
		case R.id.menu_itm_report:
			ReportDialogFragment.showReport(this, "user", loadedUserId);

			break;
		case R.id.menu_itm_my_bank:
		case R.id.menu_itm_my_transactions:
			startActivity(BankActivity.newIntent(this));

			break;
		case R.id.menu_itm_send_message:
			startActivity(NewConversationActivity.newIntentWithUser(this, this.user.realmGet$id()));

			break;
		case R.id.menu_itm_share:
			// share ignores its view argument, so the item's action view may be null.
			share(item.getActionView());

			break;
		default:
			consumed = super.onContextItemSelected(item);
		}

		return consumed;
	}

	/**
	 * Builds the intent that onCreate reads back through INTENT_USER_ID.
	 */
	public static Intent createIntent(Context context, String userId)
	{
		final Intent intent = new Intent(context, UserActivity.class);
		intent.putExtra(INTENT_USER_ID, userId);

		return intent;
	}

	@Override
	public Intent getParentActivityIntent()
	{
		// Up always leads to the main screen's first tab.
		return MainActivity.createTabIntent(this, 0);
	}

	/**
	 * Records the id first, even when it is null. A null id only raises an error dialog and
	 * nothing is fetched. Otherwise the id is parsed with Formatter.parseLong and used as the
	 * Realm primary key.
	 */
	private void loadUser(String id)
	{
		this.loadedUserId = id;

		if (id == null)
		{
			new AlertDialog.Builder(this)
					.setMessage("ERROR : I don't know which user id I have to display here")
					.create()
					.show();
		}
		else
		{
			final Realm realm = RealmManager.getRealm();

			User tmpUser = realm.where(User.class)
					.equalTo("id", Formatter.parseLong(id))
					.findFirst();

			// Create a placeholder user when none is stored locally yet
			if (tmpUser == null)
			{
				realm.beginTransaction();
				tmpUser = realm.createObject(User.class, Formatter.parseLong(id));
				realm.commitTransaction();
			}

			RealmManager.closeRealm(realm);

			// Draws whatever is cached now, then starts the fetch that will fire the listener.
			setUser(tmpUser);

			fetchUserFromServer();
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * Asks only for the listed fields. On success the JSON is created or merged into Realm by
	 * primary key, which updates the record the listener is attached to.
	 */
	private void fetchUserFromServer()
	{
		WipApi.getApi().getUserRealm(this.loadedUserId,
				"counters{followers,subscriptions},biography,status,cover_url,master_location,avatar_url,display_name,pending,bank_balance")
				.enqueue(new ApiCallback<Wrapper<JsonObject>>(this)
		{
			@Override
			public void onSuccess(Wrapper<JsonObject> wrapper)
			{
				final Realm realm = RealmManager.getRealm();
				realm.beginTransaction();
				realm.createOrUpdateObjectFromJson(User.class, wrapper.data().toString());
				realm.commitTransaction();
				RealmManager.closeRealm(realm);
			}
		});
	}

	/**
	 * Attaches to the new object before detaching from the previous one, then draws at once
	 * instead of waiting for a change.
	 */
	private void setUser(User newUser)
	{
		newUser.addChangeListener(this.userListener);

		if (this.user != null)
		{
			this.user.removeChangeListener(this.userListener);
		}

		this.user = newUser;

		updateUi();
	}

	private void updateUi()
	{
		// Stops early until the object is loaded and still valid, so views never read a deleted or
		// pending record.
		if (this.user == null || !this.user.isLoaded() || !this.user.isValid())
		{
			return;
		}

		findViewById(R.id.spacer_socials_perso).setVisibility(View.VISIBLE);

		// Your own profile hides the subscription button and the social spacer. Other profiles
		// show the button bound to this user. The bank group is hidden in both cases.
		if (WipAuth.isCurrentUserId(this.user.realmGet$id()))
		{
			subscriptionButton.setVisibility(View.GONE);
			bankGroup.setVisibility(View.GONE);
			findViewById(R.id.spacer_socials_perso).setVisibility(View.GONE);
		}
		else
		{
			subscriptionButton.setVisibility(View.VISIBLE);
			bankGroup.setVisibility(View.GONE);
			subscriptionButton.setUser(this.user);
		}

		// Only venues show a location. A missing master_location shows a fixed text instead.
		if (this.user.isVenue_())
		{
			this.locationGroup.setVisibility(View.VISIBLE);

			if (this.user.realmGet$master_location() == null)
			{
				this.locationView.setText("Unknown address");
			}
			else
			{
				this.locationView.setText(this.user.realmGet$master_location().realmGet$formatted());
			}
		}
		else
		{
			this.locationGroup.setVisibility(View.GONE);
		}

		this.titleView.setText(this.user.realmGet$display_name());
		this.statusView.setText(this.user.getStatusStringRes());
		this.statusView.setVisibility(View.VISIBLE);

		this.avatarView.setImageUrl(this.user.realmGet$avatar_url());
		this.avatarView.setStatus(this.user.getStatus());

		this.coverView.setImageUrl(this.user.realmGet$cover_url());

		this.subscriptionsView.setTextNumber(this.user.getCounters_().getSubscriptions_());
		this.followersView.setTextNumber(this.user.getCounters_().getFollowers_());

		this.biographyView.setText(this.user.realmGet$biography());

		// getLayout is null until the view has been laid out, and then the more link keeps its
		// current visibility. Tapping the link lifts the line limit and hides the link.
		final Layout layout = this.biographyView.getLayout();
		if (layout != null)
		{
			if (layout.getLineCount() > this.biographyView.getMaxLines())
			{
				this.biographyMoreView.setVisibility(View.VISIBLE);
				this.biographyMoreView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						UserActivity.this.biographyView.setMaxLines(Integer.MAX_VALUE);
						UserActivity.this.biographyMoreView.setVisibility(View.GONE);
					}
				});
			}
			else
			{
				this.biographyMoreView.setVisibility(View.GONE);
			}
		}

		// Rebuilds the pager only when a known status differs from the one used last time. Artists
		// get medias, events and mentions. Organizers and venues get medias and events. Everyone
		// else gets one mentions tab with the tab strip hidden.
		if (this.user.getStatus() != null && this.status != this.user.getStatus())
		{
			// Update tabs
			this.pagerAdapter = new SimplePagerAdapter(getSupportFragmentManager());

			this.tabs.setVisibility(View.VISIBLE);
			this.tabs.setVisibility(View.VISIBLE);

			if (this.user.isArtist_())
			{
				this.mediasFragment = UserMediasFragment.newInstance(this.loadedUserId);
				this.pagerAdapter.addFragment(this.mediasFragment, getString(R.string.user_activity_tab_medias), getDrawable(R.drawable.tab_medias));
				this.eventsFragment = UserEventsFragment.newInstance(this.loadedUserId);
				this.pagerAdapter.addFragment(this.eventsFragment, getString(R.string.user_activity_tab_events), getDrawable(R.drawable.tab_events));
				this.mentionsFragment = UserMentionsFragment.newInstance(this.loadedUserId, "artist");
				this.pagerAdapter.addFragment(this.mentionsFragment, getString(R.string.user_activity_tab_mentions), getDrawable(R.drawable.tab_mentions));
			}
			else if (this.user.isOrganizer_() || this.user.isVenue_())
			{
				this.mediasFragment = UserMediasFragment.newInstance(this.loadedUserId);
				this.pagerAdapter.addFragment(this.mediasFragment, getString(R.string.user_activity_tab_medias), getDrawable(R.drawable.tab_medias));
				this.eventsFragment = UserEventsFragment.newInstance(this.loadedUserId);
				this.pagerAdapter.addFragment(this.eventsFragment, getString(R.string.user_activity_tab_events), getDrawable(R.drawable.tab_events));
			}
			else
			{
				this.tabs.setVisibility(View.GONE);
				this.mentionsFragment = UserMentionsFragment.newInstance(this.loadedUserId, "lover");
				this.pagerAdapter.addFragment(this.mentionsFragment, getString(R.string.user_activity_tab_mentions), getDrawable(R.drawable.tab_medias));
			}

			this.pager.setAdapter(this.pagerAdapter);

			this.tabs.setupWithViewPager(this.pager);
			// setupWithViewPager takes the adapter titles, and this loop then swaps each label for
			// its icon.
			for (int i = 0; i < this.tabs.getTabCount(); i++)
			{
				this.tabs.getTabAt(i).setIcon(this.pagerAdapter.getIcon(i));
				this.tabs.getTabAt(i).setText(null);
			}

			// Restores the requested or last selected page after the new adapter is attached.
			if (this.pageIndex > -1)
			{
				this.pager.setCurrentItem(this.pageIndex);
			}

			refreshFragments();
		}

		// Recorded after every drawn update, so later updates with the same status leave the
		// fragments alone.
		this.status = this.user.getStatus();
	}

	/**
	 * Calls tryLoad on each fragment that has been created. Fields still null are skipped.
	 */
	private void refreshFragments()
	{
		if (this.mediasFragment != null)
		{
			this.mediasFragment.tryLoad();
		}

		if (this.eventsFragment != null)
		{
			this.eventsFragment.tryLoad();
		}

		if (this.mentionsFragment != null)
		{
			this.mentionsFragment.tryLoad();
		}
	}

	/**
	 * Sends a plain-text profile link built from loadedUserId through a chooser. The flag removes
	 * the chosen activity from this task when the task is reset.
	 */
	public void share(View view)
	{
		final Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");

		sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sur app-host.example !");
		sendIntent.putExtra(Intent.EXTRA_TEXT, "https://www.app-host.example/users/" + this.loadedUserId);
		startActivity(Intent.createChooser(sendIntent, "Share user profile"));
	}

	/**
	 * The parent intent comes from NavUtils, and the branch depends on whether this activity runs
	 * in the app's own task.
	 */
	public void actionUp(View view)
	{
		Intent upIntent = NavUtils.getParentActivityIntent(this);

		if (NavUtils.shouldUpRecreateTask(this, upIntent))
		{
			// This activity is NOT part of the application's task, so
			// create a new task with a synthesized back stack.
			TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
		}
		else
		{
			// This activity is part of the application's task, so simply
			// navigate up to the hierarchical parent activity.
			NavUtils.navigateUpTo(this, upIntent);
		}
	}

	/**
	 * The two SubscriptionsActivity calls differ only in the -1 or 1 they pass. Both are skipped
	 * while no id has been loaded.
	 */
	private class ButtonClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.group_subscriptions:
				if (UserActivity.this.loadedUserId != null)
				{
					startActivity(SubscriptionsActivity.createIntent(UserActivity.this, UserActivity.this.loadedUserId, -1));
				}
				break;
			case R.id.group_followers:
				if (UserActivity.this.loadedUserId != null)
				{
					startActivity(SubscriptionsActivity.createIntent(UserActivity.this, UserActivity.this.loadedUserId, 1));
				}
				break;
			case R.id.button_more:
				// Needs a user because onCreateContextMenu reads it. The view is registered only
				// for the time the menu takes to open, so a long press on it does not open the
				// menu at other times.
				if (UserActivity.this.user != null)
				{
					registerForContextMenu(v);
					openContextMenu(v);
					unregisterForContextMenu(v);
				}
				break;
			case R.id.group_bank:
				startActivity(BankActivity.newIntent(UserActivity.this));

				break;
			case R.id.button_up:
				actionUp(v);
				break;
			}
		}
	}
}
