/*
 * Shows the signed-in user's transactions from the local Realm store, newest first, and refreshes
 * them from the API in pages. TransactionAdapter's refresher fetches the first page and its
 * provider fetches later pages while nextPage is set. Both store the JSON through
 * RealmManager.storeAll and return null, so rows come from the sorted Realm query rather than from
 * the loaders' return values. The first refresh starts only once, in onStart, guarded by loaded.
 * onDestroy unwraps and releases the adapter. Artists see their balance and a menu with cash-out;
 * other users see a transactions title with the balance hidden and the menu button invisible.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;
import be.zalbefen.android.utils.layouts.recyclerview.ProviderAdapterWrapper;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmLoadAdapter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Transaction;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.components.FeedView;
import com.cylalia.savarin.app.views.widgets.TransactionRow;
import com.cylalia.savarin.app.views.widgets.UserCoverCanvas;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Map;

import retrofit2.Call;

public class BankActivity extends AuthActivity {
	/**
	 * Handles the up button and the more button through one listener. The more button inflates
	 * menu_bank into a popup, where the cash_out item opens CashOutActivity; every item click
	 * returns true, marking it as handled.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.button_up:
					onNavigateUp();
					break;

				case R.id.button_bank_more:
					final PopupMenu popup = new PopupMenu(BankActivity.this, v);
					MenuInflater inflater = popup.getMenuInflater();
					inflater.inflate(R.menu.menu_bank, popup.getMenu());

					popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
						public boolean onMenuItemClick(MenuItem item) {
							switch(item.getItemId()) {
								case R.id.cash_out:
									BankActivity.this.startActivity(CashOutActivity.newIntent(BankActivity.this));
									break;
								default:
									break;
							}
							return true;
						}
					});

					popup.show();

					break;
				default:
					break;
			}
		}
	};
	/**
	 * Set when the first refresh starts, so a later onStart, such as on returning from
	 * CashOutActivity, does not fetch again.
	 */
	private boolean loaded;

	public static Intent newIntent(Context context){
		return new Intent(context, BankActivity.class);
	}

	public class TransactionAdapter extends RealmLoadAdapter<Transaction, RecyclerView.ViewHolder> {

		TransactionAdapter(RealmResults<Transaction> transactions) {
			super(transactions);
			addLoader(transactionsLoader);
			addLoader(nextPageLoader);
		}

		@Override
		protected String getKey(Transaction transaction) {
			// The transaction's id string serves directly as the adapter key.
			return transaction.realmGet$id();
		}

		/**
		 * Holds the pagination map from the latest response. It is null before the first refresh
		 * and after the last page, and in both cases nextPageLoader stops.
		 */
		Map<String, String> nextPage;

		Refresher transactionsLoader = new Refresher() {
			@Override
			protected Object doLoad() {
				// Besides the listed fields, subject{owner} requests the subject together with its
				// nested owner.
				String fields = "fee,operator_fee,from_user,to_user,subject{owner}";
				Call<Wrapper<com.google.gson.JsonArray>> call = WipApi.getApi().getTransactions(fields, null);
				Wrapper<com.google.gson.JsonArray> wrapper = ApiCallback.executeSync(call, BankActivity.this);

				// set the next page
				nextPage = wrapper.pagination().getNext();
				// Returns null because stored transactions reach the list through the Realm query
				// built in onCreate.
				RealmManager.storeAll(Transaction.class, wrapper.data());
				return null;
			}
		};
		Provider nextPageLoader = new Provider() {
			@Override
			protected Object doLoad() {

				if(nextPage == null) {
					setHasNoMore(true);
					return null;
				}

				String fields = "fee,operator_fee,from_user,to_user,subject{owner}";
				Call<Wrapper<com.google.gson.JsonArray>> call = WipApi.getApi().getTransactions(fields, nextPage);
				Wrapper<com.google.gson.JsonArray> wrapper = ApiCallback.executeSync(call, BankActivity.this);

				// set the next page
				nextPage = wrapper.pagination().getNext();
				// This page is stored the same way as the first, so its rows join the sorted query
				// results.
				RealmManager.storeAll(Transaction.class, wrapper.data());
				return null;
			}
		};

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			TransactionRow transactionRow = new TransactionRow(parent.getContext());
			return new RecyclerView.ViewHolder(transactionRow) {};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// getItem returns a plain object here, so it is cast to Transaction before binding.
			Transaction transaction = (Transaction) getItem(position);
			((TransactionRow) holder.itemView).setTransaction(transaction);
		}

	}

	private FeedView feedView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transactions);

		Realm re = RealmManager.getRealm();
		// The query sorts by created_at descending, so the most recent transaction is row zero.
		RealmResults<Transaction> transactions = re.where(Transaction.class).findAllSorted("created_at", Sort.DESCENDING);
		TransactionAdapter adapter = new TransactionAdapter(transactions);
		// The adapter is hosted inside the wrapper, and onDestroy reaches it again through
		// getHostedAdapter.
		ProviderAdapterWrapper wrapper = new ProviderAdapterWrapper(adapter);
		RealmManager.closeRealm(re);

		feedView = (FeedView) findViewById(R.id.feed_view);
		feedView.setNoContentIcoRes(R.drawable.ico_empty_transaction);
		feedView.setNoContentText(R.string.feed_empty_transactions);
		feedView.setAdapter(wrapper);

		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();

		if(!loaded) {
			loaded = true;
			// Starts the loader registered as the refresher, which is transactionsLoader.
			feedView.getLoadAdapter().startLoader(LoadAdapter.RefresherIF.class);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unwraps in the reverse order of onCreate, going from the wrapper to the hosted
		// TransactionAdapter, before releasing it.
		TransactionAdapter adapter = (TransactionAdapter) ((ProviderAdapterWrapper) feedView.getAdapter()).getHostedAdapter();
		adapter.release();
	}

	private void initViews() {

		findViewById(R.id.button_up).setOnClickListener(clickListener);
		findViewById(R.id.button_bank_more).setOnClickListener(clickListener);
		User user = WipAuth.getUser();

		if(user != null) {
			UserCoverCanvas cover = (UserCoverCanvas) findViewById(R.id.cover);
			cover.setImageUrlWitBlur(WipAuth.getUser().realmGet$cover_url());

			// For artists, the balance uses two decimals in the default locale; for example, 12.5
			// shows as 12.50.
			if(user.isArtist_()) {
				((TextView) findViewById(R.id.edit_balance)).setText(String.format("%.2f", user.realmGet$bank_balance()));
			} else {
				// For non-artists, the balance block is hidden, the title switches to
				// transactions, and the more menu becomes invisible while keeping its space.
				findViewById(R.id.user_balance).setVisibility(View.GONE);
				((TextView) findViewById(R.id.activityTitle)).setText(getString(R.string.title_activity_transactions));
				findViewById(R.id.button_bank_more).setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
