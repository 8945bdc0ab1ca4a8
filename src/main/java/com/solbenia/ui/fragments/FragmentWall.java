/*
 * A paged, pull-to-refresh wall of community rules that can be ordered by "hot" or "recents" and
 * filtered by tags. loadRules is the single entry point for fetching: the first load,
 * pull-to-refresh, the order toggles, the tag dialog and the scroll listener all call it. It
 * appends supported rules to mRules and keeps a cursor for the next page. A sequence counter drops
 * stale responses. Tapping a rule's creator opens a dialog whose list is filled by loadUsers,
 * either from creators already cached on the rule or from a server request.
 */
package com.solbenia.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solbenia.Constants;
import com.solbenia.R;
import com.solbenia.analytics.Analytics;
import com.solbenia.rest.RESTRule;
import com.solbenia.rest.RESTCreator;
import com.solbenia.rest.RestCallback;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.RuleJsonParser;
import com.solbenia.rest.RuleTextFormatter;
import com.solbenia.rest.UsersCallback;
import com.solbenia.ruledef.srd.RuleSerializationException;
import com.solbenia.storage.TagStorage;
import com.solbenia.storage.rule.RuleStorageException;
import com.solbenia.ui.TagListLoader;
import com.solbenia.ui.adapters.CreatorClickListener;
import com.solbenia.ui.adapters.CreatorListAdapter;
import com.solbenia.ui.adapters.RuleListAdapter;
import com.solbenia.util.RuleActivationManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Log;

import eu.erikw.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentWall extends FragmentBase {
	protected static final String WALL_PREF = "WALL_DATA4";

	/**
	 * Static so getAdapter can reach it from outside; each onActivityCreated replaces it with an
	 * adapter over this instance's mRules.
	 */
	static RuleListAdapter mRulesListAdapter;
	/**
	 * Paging cursor sent with each request; empty means start from the first page.
	 */
	String nextCursor = "";

	String aCategory;

	String HOTTEST = "hot";
	String LATEST = "recents";
	/**
	 * Compared by reference in onActivityCreated, which holds because it is only ever assigned the
	 * HOTTEST or LATEST field.
	 */
	String mCurrentOrderBy = HOTTEST;

	List<RESTRule> mRules = new ArrayList<RESTRule>();

	PullToRefreshListView mListRules;
	Context mContext;

	private final List<String> mAppliedTags = new ArrayList<String>();

	private TextView mTxtFilterByTag;

	private ImageButton mBtnFilterByTag;

	RelativeLayout mBtnOrderHot, mBtnOrderLatest;

	TextView mBtnOrderHotText, mBtnOrderLatestText;

	TagListLoader mDialogManager;

	boolean singleRule;
	private View mLoadingView;

	/**
	 * Incremented per request; a callback whose captured number no longer matches is ignored, so
	 * only the latest request touches the list.
	 */
	private int mRequestSeq;
	/**
	 * Set while a request is outstanding so the scroll listener does not start a second page load
	 * on top of it.
	 */
	private boolean mLoading;
	private boolean mNoMorePages;

	public static FragmentWall newInstance() {
		return (new FragmentWall());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mContext = getActivity();
		mBtnFilterByTag = (ImageButton) getActivity().findViewById(R.id.btnFilterTag);
		mTxtFilterByTag = (TextView) getActivity().findViewById(R.id.txt_filter);

		mBtnOrderHot = (RelativeLayout) getActivity().findViewById(R.id.toggle_hot);
		mBtnOrderLatest = (RelativeLayout) getActivity().findViewById(R.id.toggle_latest);

		mBtnOrderHotText = (TextView) getActivity().findViewById(R.id.toggle_hot_text);
		mBtnOrderLatestText = (TextView) getActivity().findViewById(R.id.toggle_latest_text);

		mListRules = (PullToRefreshListView) getActivity().findViewById(R.id.lst_rules);

		filterMenu = (LinearLayout) getActivity().findViewById(R.id.top_menu);

		paddingLeftL = mBtnOrderLatest.getPaddingLeft();
		paddingRightL = mBtnOrderLatest.getPaddingRight();
		paddingTopL = mBtnOrderLatest.getPaddingTop();
		paddingBottomL = mBtnOrderLatest.getPaddingBottom();

		paddingLeftH = mBtnOrderHot.getPaddingLeft();
		paddingRightH = mBtnOrderHot.getPaddingRight();
		paddingTopH = mBtnOrderHot.getPaddingTop();
		paddingBottomH = mBtnOrderHot.getPaddingBottom();

		// The loading footer is added only in wall mode, so single-rule mode shows no trailing
		// spinner.
		if (!singleRule) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			mLoadingView = inflater.inflate(R.layout.ui_wall_section_item_loading, null);

			mListRules.addFooterView(mLoadingView);
		}

		if (singleRule) {
			filterMenu.setVisibility(View.GONE);
		}
		mRulesListAdapter = new RuleListAdapter(getActivity(), mRules);

		mListRules.setScrollbarFadingEnabled(true);
		mListRules.setOnScrollListener(new OnGrowingListViewScrollListener());

		mListRules.setAdapter(mRulesListAdapter);

		mListRules.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The list is disabled around the reload so it cannot take touches while loadRules
				// clears it.
				mListRules.setEnabled(false);
				loadRules(true);
				mListRules.onRefreshComplete();
				mListRules.setEnabled(true);

			}
		});

		// On dialog confirmation the tag filter in mAppliedTags has changed, so the list is
		// emptied and fetched again without cache.
		mDialogManager = new TagListLoader(mAppliedTags, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// NEED TO REFRESH THE LIST
				mRules.clear();
				mRulesListAdapter.notifyDataSetChanged();
				loadRules(true);
			}
		});

		// Click filter
		final View.OnClickListener filterClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				Analytics.getInstance().sendEvent(aCategory, getString(R.string.ga_event_wall_filtering));

				// Tags are reloaded from storage on every click, so the dialog reflects tags added
				// since the last time it opened.
				mDialogManager.setTags(TagStorage.getInstance().getTags(v.getContext()));
				mDialogManager.showDialog(mContext, mContext.getString(R.string.tags_dialog_filter_button));
			}
		};

		mBtnFilterByTag.setOnClickListener(filterClickListener);
		mTxtFilterByTag.setOnClickListener(filterClickListener);

		// Only the inactive order button gets a listener. The active one stays inert until the
		// other is tapped, and the two handlers swap these listeners.
		if (mCurrentOrderBy == HOTTEST) {
			aCategory = getString(R.string.ga_event_wall_hot);
			mBtnOrderLatest.setOnClickListener(latest);

		} else {
			aCategory = getString(R.string.ga_event_wall_latest);
			mBtnOrderHot.setOnClickListener(hottest);
		}

		mRulesListAdapter.setCategory(aCategory);

		mListRules.setEnabled(false);
		loadRules(false);
		mListRules.setEnabled(true);

		// loading list of users of rule
		mUsers = new ArrayList<RESTCreator>();
		mUsersAdapter = new CreatorListAdapter(mContext, mUsers);
		mUsersDialog = buildUsersDialog();

		// The tutorial listener is notified only when drawTutorial returns true and a listener is
		// attached.
		if (drawTutorial("tutorial_text_wall", R.string.tutorial_text_wall)) {
			if (getListener() != null) {
				getListener().onDisplayTutorial();
			}
		}

	}

	/**
	 * Paddings captured at creation are reapplied after every background change, because setting a
	 * new background drawable can replace a view's padding.
	 */
	int paddingLeftL, paddingRightL, paddingTopL, paddingBottomL;
	int paddingLeftH, paddingRightH, paddingTopH, paddingBottomH;

	View.OnClickListener latest = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mRules.clear();
			mRulesListAdapter.notifyDataSetChanged();

			mCurrentOrderBy = LATEST;
			mBtnOrderLatest.setBackgroundResource(R.drawable.filter_right);

			mBtnOrderLatestText.setTextColor(Color.WHITE);
			mBtnOrderLatest.setPadding(paddingLeftL, paddingTopL, paddingRightL, paddingBottomL);

			// The deselected button gets a flat background and accent text color, mirroring the
			// selected styling applied to the other button.
			mBtnOrderHot.setBackgroundColor(Color.parseColor("#414141"));

			mBtnOrderHotText.setTextColor(Color.parseColor("#669900"));
			mBtnOrderHot.setPadding(paddingLeftH, paddingTopH, paddingRightH, paddingBottomH);

			mBtnOrderHot.setOnClickListener(hottest);

			mBtnOrderLatest.setOnClickListener(null);

			Analytics.getInstance();
			String viewName = getString(R.string.ga_view_wall_latest);
			EasyTracker.getTracker().sendView(viewName);

			aCategory = getString(R.string.ga_event_wall_latest);

			mRulesListAdapter.setCategory(aCategory);

			// The cursor is reset so the new ordering starts from its first page. loadRules(true)
			// resets it too.
			removeNextCursor();
			loadRules(true);
		}
	};

	View.OnClickListener hottest = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mRules.clear();
			mRulesListAdapter.notifyDataSetChanged();

			mCurrentOrderBy = HOTTEST;
			mBtnOrderHot.setBackgroundResource(R.drawable.filter_right);
			mBtnOrderHotText.setTextColor(Color.WHITE);

			mBtnOrderHot.setPadding(paddingLeftH, paddingTopH, paddingRightH, paddingBottomH);

			mBtnOrderLatest.setBackgroundColor(Color.parseColor("#414141"));
			mBtnOrderLatestText.setTextColor(Color.parseColor("#669900"));
			mBtnOrderLatest.setPadding(paddingLeftL, paddingTopL, paddingRightL, paddingBottomL);

			mBtnOrderHot.setOnClickListener(null);

			mBtnOrderLatest.setOnClickListener(latest);

			Analytics.getInstance();
			String viewName = getString(R.string.ga_view_wall_hot);
			EasyTracker.getTracker().sendView(viewName);

			aCategory = getString(R.string.ga_event_wall_hot);

			mRulesListAdapter.setCategory(aCategory);

			removeNextCursor();
			loadRules(true);
		}
	};

	public static RuleListAdapter getAdapter() {
		return mRulesListAdapter;
	}

	public String getCurrentOrderBy() {
		return mCurrentOrderBy;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no parent container there is nothing to attach to, so no view is inflated.
		if (container == null) {
			return null;
		}

		LinearLayout viewRules = (LinearLayout) inflater.inflate(R.layout.ui_wall_section, container, false);
		return viewRules;
	}

	LinearLayout filterMenu;

	private void removeNextCursor() {
		nextCursor = "";
	}

	/**
	 * With noCache true, the list, cursor and end-of-pages flag are reset before fetching, and
	 * !noCache is passed as the client's cache flag. With false, the next page is appended after
	 * the current cursor.
	 */
	synchronized final void loadRules(boolean noCache) {
		if (noCache == true) {
			mRules.clear();
			mRulesListAdapter.notifyDataSetChanged();
			nextCursor = "";
			mNoMorePages = false;
		}

		final int request = ++mRequestSeq;
		mLoading = true;
		RestClient.getRules(mContext, !noCache, mCurrentOrderBy, mAppliedTags, nextCursor, new RestCallback() {

			@Override
			public void onSuccess(JSONObject serviceResponse) {
				// A response for an older request, say number 3 after number 4 was issued, returns
				// here before clearing mLoading, leaving the newer request in charge.
				if (request != mRequestSeq)
					return;
				mLoading = false;
				try {
					JSONArray jsonArray = serviceResponse.getJSONArray("rules");

					// Without "next_curs" there are no further pages to load. The cursor is read
					// before the rules, so it advances even if parsing throws partway through.
					if (serviceResponse.has("next_curs"))
						nextCursor = serviceResponse.getString("next_curs");
					else
						mNoMorePages = true;

					// Rules are added one by one, so if parsing fails at element 5, elements 0 to
					// 4 stay in the list and the error is toasted.
					for (int i = 0; i < jsonArray.length(); i++)
					{
						RESTRule aRule = RuleJsonParser.parse(mContext, jsonArray.getJSONObject(i));

						// Rules the device cannot activate are skipped, so a page may add fewer
						// rows than the server sent, possibly none.
						if (RuleActivationManager.getInstance().isSupported(mContext, aRule)) {
							mRules.add(aRule);
						}
					}

					// The listener is reinstalled after every successful page; each one just
					// forwards to loadUsers.
					mRulesListAdapter.setCreatorClickListener(new CreatorClickListener() {

						@Override
						public void onCreatorClick(RESTRule aRule) {
							loadUsers(aRule);
						}
					});
					mRulesListAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
				} catch (RuleSerializationException e) {
					e.printStackTrace();
					Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Throwable e, JSONObject errorResponse) {
				if (request != mRequestSeq)
					return;
				mLoading = false;
				Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});

	}

	ArrayList<RESTCreator> mUsers;
	CreatorListAdapter mUsersAdapter;
	private AlertDialog mUsersDialog;
	/**
	 * Rule whose creators the dialog currently shows; callbacks compare against it so a late
	 * response for another rule does not overwrite the dialog.
	 */
	private RESTRule mUsersRule;

	final void loadUsers(RESTRule aRule) {
		mUsersRule = aRule;
		mUsers.clear();
		// A single blank creator fills the list while the request runs and is cleared when the
		// matching response arrives.
		mUsers.add(new RESTCreator("", "", ""));
		mUsersAdapter.notifyDataSetChanged();
		mUsersDialog.show();

		// Creators are fetched only once per rule; afterwards the cached list on the rule is shown
		// directly.
		if (aRule.getCreators().size() == 0) {
			// fetching creators
			String definitionText = "";
			try {
				definitionText = RuleTextFormatter.format(mContext, aRule.getDefinition(mContext));
			} catch (RuleStorageException e) {
				// the request goes on with an empty definition
			}
			RestClient.getCreators(mContext, definitionText, new UsersCallback() {

				@Override
				public void onSuccess(JSONObject serviceResponse) {
					try {
						if (serviceResponse.has("users")) {
							JSONArray jsonArray = serviceResponse.getJSONArray("users");
							// Rechecked at response time, so if two requests for the same rule
							// complete, only the first fills the rule's creator list.
							boolean store = aRule.getCreators().size() == 0;
							boolean shown = mUsersRule == aRule;
							if (shown)
								mUsers.clear();
							for (int i = 0; i < jsonArray.length(); i++) {
								Log.d(jsonArray.getJSONObject(i).toString());

								String name = jsonArray.getJSONObject(i).getString("name");
								// Names beginning with "null" are shown as the localized anonymous
								// user.
								if (name.startsWith("null"))
									name = mContext.getString(R.string.anonymous_user);

								String id = jsonArray.getJSONObject(i).getString("id");
								String imageurl = "";

								if (jsonArray.getJSONObject(i).has("imageurl")) {
									imageurl = jsonArray.getJSONObject(i).getString("imageurl");
									// Relative image paths are made absolute with IMAGE_BASE_URL.
									// Values starting with "http" or "null" are left as they are.
									if (!imageurl.startsWith("http") && !imageurl.startsWith("null"))
										imageurl = Constants.IMAGE_BASE_URL + imageurl;

								}

								RESTCreator creator = new RESTCreator(id, name, imageurl);
								if (store)
									aRule.addCreator(creator);

								if (shown) {
									mUsers.add(creator);
									// The adapter is notified per added creator, so rows appear
									// one at a time as the loop runs.
									mUsersAdapter.notifyDataSetChanged();
								}
							}
						}
					} catch (Exception e) {
						Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onError(Throwable e, JSONObject errorResponse) {
					Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();

				}
			});
		} else {
			mUsers.clear();
			mUsers.addAll(aRule.getCreators());
			mUsersAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * The dialog is built once and reused by loadUsers; its list always reads mUsers through
	 * mUsersAdapter.
	 */
	private AlertDialog buildUsersDialog() {
		AlertDialog.Builder lBuilder = new AlertDialog.Builder(mContext);
		lBuilder.setTitle(mContext.getString(R.string.creators_title));

		ListView lvListaUsers = new ListView(mContext);
		lvListaUsers.setAdapter(mUsersAdapter);

		lBuilder.setView(lvListaUsers);

		return lBuilder.create();
	}

	@Override
	public void onPause() {
		super.onPause();

		if (mContext != null) {
		}
	}

	class OnGrowingListViewScrollListener implements AbsListView.OnScrollListener {

		private int mCurrentScrollState;
		private int mCurrentVisibleItemCount;
		private int mCurrentFirstVisibleItem;
		private int mCurrentTotalItemCount;

		/**
		 * True while the filter menu is showing; it stops slideToBottom from running again on
		 * every scroll event until the list returns to the top.
		 */
		private boolean slideDown = true;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			this.mCurrentVisibleItemCount = visibleItemCount;
			this.mCurrentFirstVisibleItem = firstVisibleItem;
			this.mCurrentTotalItemCount = totalItemCount;

			// Reaching the first row brings the menu back and allows the next slide-out.
			if (mCurrentFirstVisibleItem == 0 && !singleRule) {
				filterMenu.setVisibility(View.VISIBLE);
				slideDown = true;
			}

			else if (slideDown && !singleRule) {
				slideToBottom(filterMenu);
			}

		}

		public void slideToBottom(View view) {

			TranslateAnimation animate = null;

			// Moves the view down by its own height; with fill-after off and visibility set to
			// GONE, the menu is hidden once the animation ends.
			animate = new TranslateAnimation(0, 0, 0, view.getHeight());

			animate.setDuration(500);
			animate.setFillAfter(false);

			view.startAnimation(animate);
			view.setVisibility(View.GONE);

			slideDown = false;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			this.mCurrentScrollState = scrollState;
			// Paging starts only when scrolling stops at the end, no request is pending and the
			// last response carried a cursor.
			if (isScrollCompleted() && !mLoading && !mNoMorePages) {

				loadRules(false);

			}
		}

		/**
		 * True when the list is idle and scrolled to its last item.
		 */
		private boolean isScrollCompleted() {
			// The total includes the loading footer. For example, first=10, visible=5, total=15
			// gives 15 >= 15, so the end is reached. An empty visible count never triggers.
			return (this.mCurrentScrollState == SCROLL_STATE_IDLE) && (this.mCurrentVisibleItemCount > 0)
					&& ((this.mCurrentFirstVisibleItem + this.mCurrentVisibleItemCount) >= this.mCurrentTotalItemCount);
		}
	}

	@Override
	public String getTitle() {
		return getString(R.string.wall_comunity);
	}

}
