/*
 * Shows lists of Android reference classes in a RecyclerView, driven by a navigation drawer owned
 * by MainActivity. mType, read from the "infoType" argument, picks one of four modes: classes by
 * first letter, classes by package, bookmarks, or history. fillNavigationList builds the drawer
 * rows for that mode and displayOptionList hands them to the activity. DisplayClasses then queries
 * AndroidDbReader for the chosen row and installs a new AndroidClassListAdapter. onAttach must run
 * before the lists are filled, because it supplies mActivity, the drawer and the database reader;
 * both lists' scroll states are saved when the fragment is hidden and restored by Refresh.
 */
package com.melvevik.reference.androidclass;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class AndroidClassFragment extends Fragment {

	/**
	 * Mode selector, one of the four constants below; it stays CLASS_VIEW when the arguments carry
	 * no "infoType" key.
	 */
	public int mType;
	public static final int CLASS_VIEW = 0;
	public static final int PACKAGE_VIEW = 1;
	public static final int BOOKMARK_VIEW = 2;
	public static final int HISTORY_VIEW = 3;
	/**
	 * Cleared in onCreateView after the first Refresh, so the automatic first selection happens
	 * only once per fragment instance.
	 */
	boolean firstTime = true;
	public MainActivity mActivity;
	private ListView mDrawerList;
	AndroidDbReader mDbReader;
	public RecyclerView mclassListView;
	private ArrayList<OptionList> list;
	private boolean mIsPremium;
	/**
	 * Drawer row last passed to DisplayClasses; Refresh replays a tap on this row so the same list
	 * comes back.
	 */
	int mIndex = 0;
	/**
	 * Layout manager and drawer states captured when the fragment becomes invisible; Refresh
	 * restores each one only when it is non-null.
	 */
	Parcelable listViewState;
	Parcelable optionListState;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Without arguments, mType keeps its default 0, which is CLASS_VIEW, and mIsPremium stays
		// false.
		if (getArguments() != null) {
			mType = getArguments().getInt("infoType",CLASS_VIEW);
			mIsPremium = AppInfo.Instance().getPremiumAppStatus();
		}

		list = new ArrayList<OptionList>();
		// Relies on mDbReader, which onAttach has already set, since a fragment is attached before
		// onCreate runs.
		fillNavigationList();
	}
	@Override
	public void onAttach(Activity activity) {

	   super.onAttach(activity);
	    // The host must be a MainActivity; with any other activity this cast throws
	    // ClassCastException.
	    mActivity = (MainActivity) activity;

	    mDrawerList = mActivity.getDrawerList();
	    mDbReader = AndroidDbReader.getInstance(getActivity());

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if(mActivity != null) {
			// When hidden, snapshot both scroll positions so that a later Refresh can put them
			// back.
			if(isVisibleToUser == false) {
				listViewState = mclassListView.getLayoutManager().onSaveInstanceState();
				optionListState = mDrawerList.onSaveInstanceState();
			} else {
				// Only the letter view refreshes on becoming visible, and only while firstTime is
				// still set.
				if(firstTime && mType == CLASS_VIEW) {
					Refresh();
					SlideMenuClickListener.getInstance().setTabFragment(this);
				}
			}
		}
	}

	public void Refresh() {
		displayOptionList();

		if(mDrawerList == null) {
			mDrawerList = mActivity.getDrawerList();
		}
		// Simulates a tap on drawer row mIndex, so the drawer's click listener receives the same
		// position as a real tap. It is skipped when the drawer has no such row, e.g. mIndex 5
		// when only one bookmark row exists.
		if(mDrawerList.getCount() > mIndex) {
			mDrawerList.performItemClick(
					mDrawerList.getAdapter().getView(0, null, null),
					mIndex,
					mDrawerList.getAdapter().getItemId(0));
		}
		// Restore the saved list position, if any
		if(listViewState != null) {
			mclassListView.getLayoutManager().onRestoreInstanceState(listViewState);
		}
		if(optionListState != null) {
			mDrawerList.onRestoreInstanceState(optionListState);
		}
	}

	private void displayOptionList() {
		fillNavigationList();
		mActivity.setOptionList(list);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.primary_layout, container, false);
		mclassListView = view.findViewById(R.id.custom_list);
		mclassListView.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));
		mclassListView.setHasFixedSize(true);

		// Drawer taps go to the shared SlideMenuClickListener singleton, and this fragment
		// registers itself with it through setTabFragment.
		mActivity.getDrawerList().setOnItemClickListener(SlideMenuClickListener.getInstance());
		// Only the letter view selects a row on first display; the other modes wait for a drawer
		// tap.
		if(firstTime && mType == CLASS_VIEW) {
			SlideMenuClickListener.getInstance().setTabFragment(this);
			firstTime = false;
			Refresh();
		}
		return view;
	}

	private void handlePackageView(int position) {

		// The drawer row's title is used as the package name for the query.
		OptionList item = (OptionList) mActivity.getDrawerList().getItemAtPosition(position);
		List<AndroidClassInfo> classList = mDbReader.getClassListWithPackage(item.getTitle());
		ArrayList<AndroidClassListItem> mList = new ArrayList<AndroidClassListItem>();
		for(AndroidClassInfo clsInfo: classList) {
			AndroidClassListItem tmpClsObj = new AndroidClassListItem();
			tmpClsObj.setClassName(clsInfo.getmClassName());
			tmpClsObj.setClassLink(clsInfo.getmCheckSumLink());
			tmpClsObj.setClassDescription(clsInfo.getmDesc());
			tmpClsObj.setClassApi(Integer.toString(clsInfo.getmClassApi()));
			tmpClsObj.setId(clsInfo.getmSno());
			tmpClsObj.setBookMarked(clsInfo.getmBookMark());
			tmpClsObj.setClassDepreciatedApi(clsInfo.getmDepreciatedApi());
			mList.add(tmpClsObj);
		}
		adap = new AndroidClassListAdapter(this, mList);

		mclassListView.setAdapter(adap);
	}

	private void handleClassesView(int position) {
		// Maps the drawer row index to a letter: row 0 is 'A' and row 2 is 'C', matching the 26
		// rows that fillNavigationList builds.
		char letter = (char)('A' + position);
		List<AndroidClassInfo> letterClasses = mDbReader.getClassListWithLetter(letter);
		ArrayList<AndroidClassListItem> mList = new ArrayList<AndroidClassListItem>();

		for(AndroidClassInfo clsInfo: letterClasses) {
			AndroidClassListItem tmpClsObj = new AndroidClassListItem();
			tmpClsObj.setClassName(clsInfo.getmClassName());
			tmpClsObj.setClassLink(clsInfo.getmCheckSumLink());
			tmpClsObj.setClassDescription(clsInfo.getmDesc());
			tmpClsObj.setClassApi(Integer.toString(clsInfo.getmClassApi()));
			tmpClsObj.setId(clsInfo.getmSno());
			tmpClsObj.setBookMarked(clsInfo.getmBookMark());
			tmpClsObj.setClassDepreciatedApi(clsInfo.getmDepreciatedApi());
			mList.add(tmpClsObj);
		}
		adap = new AndroidClassListAdapter(this, mList);

		mclassListView.setAdapter(adap);
	}

	private void handleBookmarkClasses() {
		// Display All Bookmarked pages

		List<AndroidClassInfo> classList = mDbReader.getClassListWithBookmark();
		ArrayList<AndroidClassListItem> mList = new ArrayList<AndroidClassListItem>();
		for(AndroidClassInfo clsInfo: classList) {
			AndroidClassListItem tmpClsObj = new AndroidClassListItem();
			tmpClsObj.setClassName(clsInfo.getmClassName());
			tmpClsObj.setClassLink(clsInfo.getmCheckSumLink());
			tmpClsObj.setClassDescription(clsInfo.getmDesc());
			tmpClsObj.setId(clsInfo.getmSno());
			tmpClsObj.setClassApi(Integer.toString(clsInfo.getmClassApi()));
			tmpClsObj.setBookMarked(clsInfo.getmBookMark());
			tmpClsObj.setClassDepreciatedApi(clsInfo.getmDepreciatedApi());
			mList.add(tmpClsObj);
		}
		adap = new AndroidClassListAdapter(this, mList);

		mclassListView.setAdapter(adap);
	}

	private void handleHistoryView() {

		// Display History of visited classes

		if (!mIsPremium) {
			// Non-premium users get only a Snackbar, and the current adapter stays in place.
			Snackbar.make(getView(), "Please Purchase Premium App to Enable this Feature.", Snackbar.LENGTH_LONG).show();
		} else {
			ArrayList<String> historyClassLinkList = HistoryClassManager.getInstance(getActivity().getBaseContext()).getClassList();

			// Build the list
			ArrayList<AndroidClassInfo> historyList = new ArrayList<AndroidClassInfo>();
			// Find the classes
			for (String classUrl : historyClassLinkList) {
				// History links with no matching database row return null and are dropped, so the
				// displayed list can be shorter than the stored history list; the stored order is
				// kept.
				AndroidClassInfo classInfo = mDbReader.getClassInfoWithUrl(classUrl);
				if (classInfo != null) {
					historyList.add(classInfo);
				}
			}

			ArrayList<AndroidClassListItem> androidClassList = new ArrayList<AndroidClassListItem>();
			for (AndroidClassInfo classInfo : historyList) {
				AndroidClassListItem clsListItem = new AndroidClassListItem();
				clsListItem.setClassName(classInfo.getmClassName());
				clsListItem.setClassLink(classInfo.getmCheckSumLink());
				clsListItem.setClassDescription(classInfo.getmDesc());
				clsListItem.setClassApi(Integer.toString(classInfo.getmClassApi()));
				clsListItem.setId(classInfo.getmSno());
				clsListItem.setBookMarked(classInfo.getmBookMark());
				clsListItem.setClassDepreciatedApi(classInfo.getmDepreciatedApi());
				androidClassList.add(clsListItem);
			}

			adap = new AndroidClassListAdapter(this, androidClassList);
			mclassListView.setAdapter(adap);
		}
	}

	AndroidClassListAdapter adap;
	/**
	 * Handles a drawer selection: it records the position in mIndex, fills the list for the
	 * current mode, then closes the drawer. Any exception is shown as a long Toast with its
	 * message, and closeDrawer is then skipped, so the drawer stays open.
	 */
	public void DisplayClasses(int position) {
		mIndex = position;

		try {
			switch(mType) {
				case CLASS_VIEW:
					handleClassesView(position);
					break;

				case PACKAGE_VIEW: {
					handlePackageView(position);
				}
				break;

				case BOOKMARK_VIEW:
					handleBookmarkClasses();
					break;

				case HISTORY_VIEW:
					handleHistoryView();
					break;
			}

			// close the drawer
			mActivity.getDrawerLayout().closeDrawer(mActivity.getDrawerList());
		} catch (Exception e) {
			Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * Puts infotype under the "infoType" key, which onCreate reads back as mType.
	 */
	public static AndroidClassFragment newInstance(int infotype, boolean AppPremimumStatus) {
		AndroidClassFragment fragment = new AndroidClassFragment();

		Bundle bundle = new Bundle();
		bundle.putInt("infoType", infotype);
		fragment.setArguments(bundle);

		return fragment;
	}

	private void fillPackageList() {
		// Clearing first keeps repeated calls from duplicating package rows.
		list.clear();
		List<PackageInfo> mList = mDbReader.getPackageList();
		for(PackageInfo pkgInfo: mList) {
			list.add(new OptionList(pkgInfo.getPackageName(), Integer.toString(pkgInfo.getPackageApi()), pkgInfo.getClassCount()));
		}
	}

	private void fillHistoryList() {

	}

	/**
	 * Rebuilds the shared list object in place; displayOptionList then hands that same object to
	 * the activity.
	 */
	private void fillNavigationList() {
		// An exception during the queries is caught here, leaving whatever rows were added before
		// it.
		try {
			list.clear();
			switch(mType) {
			case CLASS_VIEW: {
				// Adds one row for each letter from A to Z, holding its class count; for example,
				// count 3 gives 'D'.
				for (int count = 0; count < 26; count++) {
					char c = (char)('A' + count);
					int classCount = mDbReader.getClassCountWithName(c);
					list.add(new OptionList("Class List", ""+c,classCount));
				}
			} break;
			case PACKAGE_VIEW: {
				fillPackageList();
			} break;
			// Bookmark and history modes show a single summary row whose number is the total
			// count.
			case BOOKMARK_VIEW: {
				int totalBookmarks = mDbReader.getClassCountWithBookMarked();
				list.add(new OptionList("All BookMarks", "*", totalBookmarks));
			} break;
			case HISTORY_VIEW: {
				int historyCount = HistoryClassManager.getInstance(getActivity().getBaseContext()).getClassCount();
				list.add(new OptionList("History", "@", historyCount));
			} break;
			}
		} catch (Exception e) {
		}
	}



}
