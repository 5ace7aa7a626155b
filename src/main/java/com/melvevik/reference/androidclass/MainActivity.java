/*
 * Runs the app's main screen. On create it opens the class database and sets up Google Play
 * Billing to restore and buy the "premium" in-app product. It also hosts the tab fragment, the
 * navigation drawer and a search view, and routes deep links and picked classes to
 * HtmlViewActivity. The premium flag lives in the AppInfo singleton: billing callbacks set it,
 * while search, bookmarking, the purchase menu item and the default API-level range read it.
 * Activity results refresh settings (code 10) or may trigger the review prompt (code 11).
 */
package com.melvevik.reference.androidclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.grizzlynt.reviews.GNTReviewManager;
import com.kobakei.ratethisapp.RateThisApp;
import com.search.material.library.MaterialSearchView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity  {

	/**
	 * Preference key under which setUserStatus stores, and getUserStatus reads, the premium flag
	 * in the private preference file.
	 */
	public static final String IS_PREMIUM_USER="is_premium_user";
	static final int RC_PREMIUM_REQ = 10001;
	/**
	 * Window in milliseconds within which a second back press exits; see onBackPressed.
	 */
	private static final int TIME_INTERVAL=2000;
	SharedPreferences mPref=null;
	private SharedPreferences.Editor mEditor;
	AndroidDbReader mDb;
	/**
	 * Time of the last back press that showed the exit toast; zero until the first such press.
	 */
	private long mBackPressed;
	TabFragment mTabFragment;
	ProgressDialog mUpgradeDialog;
	private Menu mMenu;
	SharedPreferences.OnSharedPreferenceChangeListener mPrefListener;
	/**
	 * Number of classes or links opened since the last review prompt; display_inapp_review resets
	 * it.
	 */
	private int itemsClicked=0;
    private MaterialSearchView searchView;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
	private BillingClient billingClient;

	DrawerLayout mDrawerLayout;
	ListView mDrawerList;
	private OptionListAdapter adapter;
	/**
	 * XORs the message bytes with the key bytes, cycling over only the first length-1 key bytes,
	 * then Base64-encodes the result. Example: key "abc" gives extLen 2, so message bytes
	 * alternate between 'a' and 'b'. A one-byte key makes extLen zero, and the modulo throws
	 * ArithmeticException. Both strings use the platform default charset.
	 */
	public String xorEncrypt(String message, String ext) {
		byte[] msgBytes = message.getBytes();
		int length = msgBytes.length;
		byte[] extBytes = ext.getBytes();
		int extLen = extBytes.length-1;
		byte[] returnBytes = new byte[length];
		for (int i=0; i< length;i++){
			returnBytes[i] = (byte)(msgBytes[i] ^ extBytes[i % extLen]);
		}
		return new String(Base64.encode(returnBytes, Base64.DEFAULT));
	}
	/**
	 * Inverse of xorEncrypt: it Base64-decodes first, then applies the same XOR cycle, since XOR
	 * with the same byte undoes itself. It must be given the same key that was used to encrypt.
	 */
	public String xorDecrypt(String message, String ext) {
		byte[] msgBytes = message.getBytes();
		msgBytes = Base64.decode(msgBytes, Base64.DEFAULT);
		int length = msgBytes.length;
		byte[] extBytes = ext.getBytes();
		int extLen = extBytes.length-1;
		byte[] returnBytes = new byte[length];
		for (int i=0; i< length;i++){
			returnBytes[i] = (byte)(msgBytes[i] ^ extBytes[i % extLen]);
		}
		return new String(returnBytes);
	}
    
    
	@Override	
	public void onCreate(Bundle savedInstanceState) {
		// The preferences and the editor are obtained before super.onCreate. This private file
		// holds IS_PREMIUM_USER, while the settings screen values live in the default preferences.
		mPref= this.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		mEditor= mPref.edit();
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		mDb=AndroidDbReader.getInstance(this);
		// The database must be open before updatePreference and the search adapter query it.
		mDb.openDataBase();

		// This client's listener passes each updated purchase to handlePurchase; a null list or a
		// non-OK code is ignored.
		billingClient = BillingClient.newBuilder(this).enablePendingPurchases()
				.setListener((billingResult, list) -> {

					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
							&& list != null) {
						for (Purchase purchase : list) {
							handlePurchase(purchase);
						}
					}

				}).build();
		// establishConnection starts this client, then checkSubscription builds a second client
		// and stores it in billingClient. Later acknowledge and purchase-flow calls therefore go
		// through the second client.
		establishConnection();
		checkSubscription();
        GNTReviewManager.with(this)
                .setInstallDays(2)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .setDebug(true)
                .monitor();

        GNTReviewManager.showRateDialogIfMeetsConditions(this);
        createMaterialSearch();
        // Applies the stored API-level range before the tabs load. The purchase restore completes
        // asynchronously, so the premium flag read here is whatever AppInfo held before it.
        updatePreference();

		// Reacts to the settings screen writing the clear-bookmarks or clear-history keys. The
		// stored value is not inspected, so any change to those keys triggers the clear.
		mPrefListener=  new SharedPreferences.OnSharedPreferenceChangeListener() {
			public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
				if(key.equals("KeyClearAllBookMarks")) {
					ClearBookMarks();
				}
				else if(key.equals("KeyClearAllHistory")) {
					ClearHistory();
				}
			}
		};
		// Registered on the default preferences, not on mPref, because that is where the settings
		// keys are written.
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(mPrefListener);

		mDrawerLayout = findViewById(R.id.drawerLayout);


		LinearLayoutManager llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.VERTICAL);

		llm.scrollToPosition(0);
		mDrawerList = findViewById(R.id.list_slidermenu);
		mDrawerList.setSelector(R.color.transparent);
		// The drawer starts empty; setOptionList later swaps in a new adapter with real entries.
		adapter = new OptionListAdapter(getApplicationContext(), new ArrayList<OptionList>());
		mDrawerList.setAdapter(adapter);

		mTabFragment = new TabFragment();
		Bundle args=new Bundle();
		// The tab fragment receives the premium flag as it stands at this moment, under the
		// "Premium" argument.
		args.putBoolean("Premium", AppInfo.Instance().getPremiumAppStatus());
		mTabFragment.setArguments(args);
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.containerView, mTabFragment).commit();
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,toolbar, R.string.app_name, R.string.app_name);
        mDrawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        RateThisApp.Config config = new RateThisApp.Config(5, 25);
        RateThisApp.init(config);
		// Open a deep link, if the activity was started with one
		Intent intent = getIntent();
		Uri data = intent.getData();

		// A link with this prefix is cut down to the rest of its path and passed as the "link"
		// extra. Request code 11 makes the return trigger display_inapp_review.
		String deepLinkPrefix = "https://developer.android.com/";
		if (data != null && data.toString().startsWith(deepLinkPrefix)) {
			String deepLinkString = data.toString();
			deepLinkString = deepLinkString.substring(deepLinkPrefix.length());
			Intent in = new Intent(MainActivity.this, HtmlViewActivity.class);
			in.putExtra("link", deepLinkString);
			startActivityForResult(in, 11);
		}
	}

	/**
	 * Starts the connection and calls itself again whenever the service disconnects. The setup
	 * result code is read but not acted on.
	 */
	private void establishConnection() {
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				billingResult.getResponseCode();
			}
			@Override
			public void onBillingServiceDisconnected() {
				establishConnection();
			}
		});
	}

	/**
	 * Restores owned in-app purchases: it builds a fresh client, connects it, and on success
	 * queries INAPP purchases. A purchase listing "premium" sets the premium flag, and an empty
	 * list clears it. A failed connection or query, or purchases without "premium", leave the flag
	 * unchanged.
	 */
	void checkSubscription(){

		BillingClient         finalBillingClient =  BillingClient.newBuilder(this).enablePendingPurchases()
				.setListener((billingResult, list) -> {

				}).build();
		billingClient = finalBillingClient;
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				if (billingResult.getResponseCode() ==
						BillingClient.BillingResponseCode.OK) {

					//INAPP
					finalBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
							.setProductType(BillingClient.ProductType.INAPP)
									.build(),
							(billingResult1, list) -> {
								if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
								 if (list.size() > 0) {
									Log.d("TAG", "IN APP SUCCESS RESTORE: "+list.toString());
										for(int i=0; i<list.size();i++){
											if(list.get(i)
													.getProducts()
													.contains("premium")){

												AppInfo.Instance().setPremiumAppStatus(true);

											}
										}
									} else {
									 AppInfo.Instance().setPremiumAppStatus(false);
									}
								}
							});
				}
			}

			@Override
			public void onBillingServiceDisconnected() {

			}
		});



	}

	/**
	 * Acknowledges a purchase that is not yet acknowledged. When the result is OK or
	 * ITEM_ALREADY_OWNED, it sets the premium flag if any product id equals "premium" ignoring
	 * case. Purchases that are already acknowledged are skipped, including the flag update.
	 */
	void handlePurchase(Purchase purchase) {
		if (!purchase.isAcknowledged()) {
			AcknowledgePurchaseParams acknowledgePurchaseParams =
					AcknowledgePurchaseParams.newBuilder()
							.setPurchaseToken(purchase.getPurchaseToken())
							.build();
			billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ||
						billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
					for (String prod:purchase.getProducts()){
						if(prod.equalsIgnoreCase("premium")){
							AppInfo.Instance().setPremiumAppStatus(true);
						}
					}

				}
			});
		}
	}

	/**
	 * Looks up details for the "premium" INAPP product and hands the first result to
	 * LaunchPurchaseFlow. An empty details list makes get(0) throw IndexOutOfBoundsException
	 * inside the callback.
	 */
	void GetSingleInAppDetail() {

		List<QueryProductDetailsParams.Product> productsList = new ArrayList<>();
		productsList.add(QueryProductDetailsParams.Product
				.newBuilder()
				.setProductId("premium")
				.setProductType(BillingClient.ProductType.INAPP)
				.build());


		QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productsList).build();

		billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                LaunchPurchaseFlow((productDetailsList.get(0)));
            }
        });



	}

	/**
	 * Wraps the product details in flow parameters and opens the Play purchase screen. The outcome
	 * reaches the purchase listener of whichever client billingClient holds at that time.
	 */
	void LaunchPurchaseFlow(ProductDetails productDetails){

		List<BillingFlowParams.ProductDetailsParams> productList = new ArrayList<>();
		productList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
				.setProductDetails(productDetails).build()
				);
		BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productList).build();
		billingClient.launchBillingFlow(this, billingFlowParams);
	}

	@Override
	public void onStart() {
		super.onStart();	
		RateThisApp.onStart(this);
		RateThisApp.showRateDialogIfNeeded(this);		
	}

	@Override
	public void onDestroy() {
		// History is saved before super.onDestroy tears down the activity.
		HistoryClassManager.getInstance(this).saveHistory();
		super.onDestroy();
	}

	
	public void ClearBookMarks() {
		mDb.ClearBookMarks();
	}
	public void ClearHistory() {
		HistoryClassManager.getInstance(this).clearHistory();
	}
	/**
	 * Closes the search if it is open, otherwise closes the drawer if it is open; otherwise a
	 * second press within TIME_INTERVAL is needed to exit. Example: a first press at t=5000 stores
	 * 5000 and shows the toast. A press at t=6500 passes 5000+2000>6500 and exits, while one at
	 * t=7500 shows the toast again.
	 */
	@Override
	public void onBackPressed() {

        // check if the menu is open. if YES, close and do nothing else~
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            // check if the drawerlayout is open. if YES, close and do nothing else~
            if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                mDrawerLayout.closeDrawer(mDrawerList);
            } else {
                if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
                    super.onBackPressed();
                } else {

                    Toast.makeText(getBaseContext(), "Press again to exit", Toast.LENGTH_SHORT).show();
                    mBackPressed = System.currentTimeMillis();
                }
            }
        }
    }
    
    /**
     * Wires up the search view. Results come from SearchAdapter, and for non-premium users the
     * search shows the upgrade prompt and closes as soon as it opens.
     */
    private void createMaterialSearch(){
        searchView = findViewById(R.id.search_view);
         SearchAdapter sa=new SearchAdapter();
         searchView.setAdapter(sa);
         searchView.setVoiceIcon(null);
         searchView.closeSearch();
         if(!AppInfo.Instance().getPremiumAppStatus())
          	searchView.setEnabled(false);

         searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
         
         searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
			
			@Override
			public void onSearchViewShown() {
				if(!AppInfo.Instance().getPremiumAppStatus()){
                      promptForUpgrade();
                      searchView.closeSearch();
				}
				searchView.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.rotate));
				searchView.clearAnimation();
			}
			
			@Override
			public void onSearchViewClosed() {
				
			}
		});
         
        searchView.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				searchView.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.rotate));
				searchView.clearAnimation();
			}
		}); 
        
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// The row's tag holds the MyViewHolder set in SearchAdapter.getView, and its
            	// classid is the class's serial number.
            	MainActivity.MyViewHolder holder=(MyViewHolder)view.getTag();
            	openClassId(holder.classid);
            	searchView.closeSearch();
            }
        });
         
    }

   /**
    * Handles a VIEW intent whose last path segment is a class serial number. A non-numeric segment
    * throws NumberFormatException, which onNewIntent discards. If the class exists, its link opens
    * in HtmlViewActivity and the search action view collapses.
    */
   private void handleIntent(Intent intent) {
	   if (Intent.ACTION_VIEW.equals(intent.getAction())) {
	       Uri urlIntent = intent.getData();
		   AndroidClassInfo classInfo =mDb.getClassInfo(Integer.parseInt(urlIntent.getLastPathSegment()));
		   if(classInfo!=null) {
			   Intent in = new Intent(MainActivity.this,HtmlViewActivity.class);
               in.putExtra("link",classInfo.getmCheckSumLink());
               startActivityForResult(in, 11);
               if (mMenu != null)
                   mMenu.findItem(R.id.action_search).collapseActionView();
           }
        }
	}

   @Override
   public void onNewIntent(Intent intent) {
	   // Any exception raised while handling the new intent is discarded.
	   try {

		   super.onNewIntent(intent);
		   handleIntent(intent);

	   } catch (Exception exception)
	   {

	   }
       
   }

	/**
	 * Records the url in history before opening it; request code 11 feeds display_inapp_review on
	 * return.
	 */
	public void openUrl(String url) {
		itemsClicked++;
		HistoryClassManager.getInstance(this).pushClassId(url);
		Intent in = new Intent(MainActivity.this, HtmlViewActivity.class).putExtra("link", url);
		startActivityForResult(in, 11);
	}

	/**
	 * Looks up the class by serial number, records its stored link in history, then opens that
	 * link with request code 11.
	 */
	public void openClassId(int Sno) {
		itemsClicked++;
		AndroidClassInfo classInfo =mDb.getClassInfo(Sno);
		HistoryClassManager.getInstance(this).pushClassId(classInfo.getmCheckSumLink());
        Intent in = new Intent(MainActivity.this,HtmlViewActivity.class).putExtra("link",classInfo.getmCheckSumLink());
        startActivityForResult(in, 11);
    }

	/**
	 * Runs on return from HtmlViewActivity. Once more than 10 items have been opened (the 11th),
	 * it asks the review manager to show its dialog and restarts the count, whether or not the
	 * dialog appears.
	 */
	private void display_inapp_review() {

		if(itemsClicked>10) {
			GNTReviewManager.showRateDialogIfMeetsConditions(this);
			itemsClicked=0;
		}

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Settings use request code 10 so that onActivityResult reapplies preferences on return.
		switch (item.getItemId()) {
		case R.id.action_settings:{
			Intent in = new Intent(MainActivity.this, SettingsActivity.class);
			startActivityForResult(in, 10);
			return true;
		}
		case R.id.action_purchase:{
			onPurchaseRequested();
			return true;
		}
		case R.id.action_exit:{

			finish();
			return true;
		}
		case R.id.action_reffer:{
			OnReffer();
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}

	}
	
	private void onAdvanceSearch() {
        Intent in = new Intent(MainActivity.this,
                AdvanceSearchActivity.class);
        startActivityForResult(in, 12);
    }
	
	/**
	 * Starts a purchase by querying product details; an exception while starting the query shows a
	 * toast.
	 */
	private void onPurchaseRequested() {
		try{

			GetSingleInAppDetail();

		}catch(Exception e){
			mUpgradeDialog.dismiss();
			Toast.makeText(this, "Unable to Initiate purchase", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Shares a store link built from the package name through the system chooser, with the app
	 * label as the subject.
	 */
	private void OnReffer() {
		int stringId  = getApplicationInfo().labelRes;
		String packageName =getPackageName();		
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(stringId));
		intent.putExtra(android.content.Intent.EXTRA_TEXT, "Offline Android API Rerence App:  "+"https://play.google.com/store/apps/details?id="+packageName);
		startActivity(Intent.createChooser(intent, "Share link:"));
		
	}
	
	/**
	 * Row holder for search results; classid is filled in by getView and read by the search item
	 * click listener.
	 */
	private class MyViewHolder{
		TextView textView;
		TextView textDesc;
		int classid;

        public MyViewHolder(View view) 
        {
        	textView=view.findViewById(R.id.id_search_class);
        	textDesc=view.findViewById(R.id.id_search_package);
            textView.setTextColor(Color.rgb(33, 150, 243));
            textView.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
            textView.setTextSize(14);
            
        }
	}
	
	/**
	 * Search suggestions backed by database queries. performFiltering runs the query on the
	 * filter's worker thread, and publishResults swaps in the list on the UI thread.
	 */
	public class SearchAdapter extends BaseAdapter implements Filterable{

		private List<AndroidClassInfo> data;
		LayoutInflater inflater = LayoutInflater.from(MainActivity.this);


		public Filter getFilter() {
		    return new Filter() {


		        @Override
		        public FilterResults performFiltering(CharSequence searchText) {
		        	final FilterResults results = new FilterResults();
		        	// Empty or null text leaves the results at count 0 with null values.
		        	if (!TextUtils.isEmpty(searchText)) {
		        		
		        		final List<AndroidClassInfo> accountList = mDb.getClassListWithString(searchText.toString());
		        		results.values =accountList;
		        		results.count = accountList.size();
		        		
		        	}
		        	return results;

		        }

		        // Invoked in the UI thread to publish the filtering results in the user interface.
		        @Override
		        public void publishResults(CharSequence contraint, FilterResults results) {

		        	// With no matches the previous list is kept but the view is invalidated; only
		        	// a non-empty result replaces data.
		        	if (results.count == 0) {
		                notifyDataSetInvalidated();
		            } else {
		            	data = (List<AndroidClassInfo>) results.values;
		                notifyDataSetChanged();
		            }
		        }
		    };
		}
		@Override
		public int getCount() {
			// data stays null until the first non-empty result is published.
			if (data != null)
			{
				return data.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
				MainActivity.MyViewHolder holder;
	            if (convertView == null) 
	            {
	                convertView = inflater.inflate(R.layout.search_list_item, parent, false);
	                holder = new MainActivity.MyViewHolder(convertView);
	                convertView.setTag(holder);

	            }
	            else
	            {
	            	holder =(MainActivity.MyViewHolder)convertView.getTag();
	            	
	            }
	            
	            //get the view and fill data with suggestion

	            AndroidClassInfo info = data.get(position);
	            holder.textView.setText(info.getmClassName());
	            holder.textDesc.setText(info.getmPackage());
	            holder.classid=info.getmSno();

	            return convertView;
		}
	}


	public void alert(String ss){
		AlertDialog.Builder ab=new AlertDialog.Builder(this);
		ab.setMessage(ss);
		ab.setNeutralButton("OK", null);
		ab.create().show();

	}
	/**
	 * Copies the stored premium preference into AppInfo; a missing key counts as not premium.
	 */
	private void getUserStatus() {
        if(mPref.getBoolean(IS_PREMIUM_USER, false)){
            AppInfo.Instance().setPremiumAppStatus(true);
		}
		else{
			try{
			    AppInfo.Instance().setPremiumAppStatus(false);

			}catch(Exception e){
				Toast.makeText(this, "Failed to check the premium app status", Toast.LENGTH_SHORT).show();
			}
		}

	}
	
	/**
	 * Saves the current premium flag to the private preference file; apply writes it
	 * asynchronously.
	 */
	private void setUserStatus() {
		mEditor.putBoolean(IS_PREMIUM_USER, AppInfo.Instance().getPremiumAppStatus());
		mEditor.apply();
	}
	
	/**
	 * Reapplies the API-level range, then refreshes the tab fragment so it reloads with that
	 * range.
	 */
	private void showUserSettings() {
		updatePreference();
		mTabFragment.Refresh();
		
	}

	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data) {

		// Code 10 means a return from settings and 11 a return from a page in HtmlViewActivity.
		// RC_PREMIUM_REQ is forwarded to the superclass, and other codes are ignored.
		if (requestCode == 10) {
			showUserSettings();
		}
		else if(requestCode==11){
			display_inapp_review();
		}
		else if (requestCode == RC_PREMIUM_REQ) {
			
			super.onActivityResult(requestCode, resultCode, data);
			
		} 
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		mMenu=menu;
		// The search view needs the menu item so it can open from the toolbar.
		// createMaterialSearch must already have run, so that searchView exists.
		searchView.setMenuItem(menu.findItem(R.id.action_search));
		return true; 
	}

	@Override 
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Hides the purchase item once the user is premium; nothing here makes it visible again.
		MenuItem mi =menu.findItem(R.id.action_purchase);
		if(mi!=null){
			if(AppInfo.Instance().getPremiumAppStatus()) {
				mi.setVisible(false);
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}


    /**
     * Yes starts the purchase through onPurchaseRequested; No only cancels the dialog.
     */
    private void promptForUpgrade(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Upgrade?");
        builder.setMessage(Html.fromHtml("Please Upgrade to Premium Application to Enable this Feature.Do you want to upgrade?"));
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onPurchaseRequested();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
    
	/**
	 * A non-premium user gets the upgrade prompt and false. Otherwise the database toggles the
	 * bookmark and its result is returned.
	 */
	public boolean bookMarkClassAtPos(int position) {


		if(!AppInfo.Instance().getPremiumAppStatus()){
			promptForUpgrade();
			return false;
		}
		else
			return mDb.toggleBookMark(position);

	}
	// Sliding menu
	public ListView getDrawerList() {
		return findViewById(R.id.list_slidermenu);
	}
	public DrawerLayout getDrawerLayout() {
		return mDrawerLayout;
	}

	/**
	 * Replaces the adapter rather than updating the existing one, so each call rebuilds the drawer
	 * list.
	 */
	public void setOptionList(ArrayList<OptionList> optionList) {
		adapter = new OptionListAdapter(getApplicationContext(), optionList);
		mDrawerList.setAdapter(adapter);
	}
	/**
	 * Default API range as a "min-max" string; premium users get the wider range.
	 */
	public String getDefaultString() {
		if(AppInfo.Instance().getPremiumAppStatus()) {
			return "0-34";
		}
		else {
			return "0-25";
		}
	}
	/**
	 * Reads the "min-max" range from the default preferences and applies it to the database; for
	 * example "0-34" splits into 0 and 34. A value without a dash, or with non-numeric parts,
	 * throws during parsing or indexing. The catch then falls back to 0..25 and shows an error
	 * toast.
	 */
	private void updatePreference() {
		try{
			String apiLevelVal = PreferenceManager.getDefaultSharedPreferences(this).getString("KeyMinMaxApiLevel", getDefaultString());
			String[] items = apiLevelVal.split("-");
			mDb.setApiLevel(Integer.parseInt(items[0]), Integer.parseInt(items[1]));
		}catch(Exception e){
			mDb.setApiLevel( 0, 25);
			Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
		}
	}
}
