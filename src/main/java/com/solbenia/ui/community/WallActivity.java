/*
 * Shows one community rule list, ordered by its category, that pages in from the server. loadRules
 * sends a WallQuery with the category and the current cursor and marks a page as loading.
 * WallRulesCallback then fills the list, adds a trailing loading item, stores the next cursor and
 * clears the flag. EndlessScrollListener and RefreshListener read this state to request further or
 * fresh pages. Tapping a rule shows its creators in a dialog built once in onCreate, while a rule
 * action opens the details screen.
 */
package com.solbenia.ui.community;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.PublicRule;
import com.solbenia.rest.model.User;
import com.solbenia.rest.model.WallQuery;
import com.solbenia.ui.AnalyticsActivity;
import com.solbenia.ui.adapters.CreatorListAdapter;
import com.solbenia.ui.adapters.ListItem;
import com.solbenia.ui.adapters.RuleItem;
import com.solbenia.ui.adapters.RuleListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity that displays lists of rules created by the community.
 */
public class WallActivity extends AnalyticsActivity
{
  /**
   * Sent as the query's orderBy and compared case-insensitively with WALL_ORDER_HOT for the title;
   * it is the only value kept in the saved state.
   */
  private String            category;
  private ListView          listView;
  ImageView                 loadingIcon;
  /**
   * Holds the page's rule items followed by one LoadingItem; the adapter shows this list directly,
   * so each change needs notifyDataSetChanged.
   */
  List<ListItem>            rules;
  RuleListAdapter           adapter;
  /**
   * An empty string asks for the first page. Null, whether before the first load or when a page's
   * getNextCursor returns null, stops EndlessScrollListener from asking for more.
   */
  String                    nextCursor;
  /**
   * True from the moment loadRules sends a request until WallRulesCallback answers, which keeps
   * scrolling from starting a second page request meanwhile.
   */
  boolean                   pageLoading;
  SwipeRefreshLayout        refreshLayout;
  private AlertDialog       creatorsDialog;
  /**
   * Backs the creators dialog through creatorsAdapter. While a request runs it holds one empty
   * user; RuleCreatorsCallback later replaces it.
   */
  ArrayList<User>           creators;
  CreatorListAdapter        creatorsAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wall);
    getActionBarCompat().setDisplayHomeAsUpEnabled(true);
    /* Restore instance state */
    if (savedInstanceState != null)
    {
      // Saved state wins over the intent on recreation; category must be non-null for the title
      // check below.
      category = savedInstanceState.getString("category");
    }
    else
    {
      // TODO something more strict than that...
      category = getIntent().getStringExtra("category");
    }
    /* Resources */
    final Resources resources = getResources();
    /* Title */
    if (category.equalsIgnoreCase(RestClient.WALL_ORDER_HOT))
    {
      setTitle(R.string.wall_filter_hot);
    }
    else
    {
      // Any category other than hot, in any letter case, is titled as latest.
      setTitle(R.string.wall_filter_latest);
    }
    /* Main list */
    listView = (ListView) findViewById(R.id.lst_featured_rules);
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
    // set animation colors
    refreshLayout.setColorSchemeColors(
        resources.getColor(R.color.rule_icon_green),
        resources.getColor(R.color.rule_icon_orange),
        resources.getColor(R.color.rule_icon_pink),
        resources.getColor(R.color.rule_icon_cyan));
    refreshLayout.setOnRefreshListener(new RefreshListener(this));
    // set loading animation
    loadingIcon = (ImageView) findViewById(R.id.img_loader_featured_category);
    loadingIcon.setBackgroundResource(R.drawable.img_loader);
    loadingIcon.setVisibility(View.VISIBLE);
    // The loader background is an AnimationDrawable that has to be started explicitly.
    // WallRulesCallback hides the icon when the first reply arrives.
    AnimationDrawable loaderAnimation = (AnimationDrawable) loadingIcon.getBackground();
    loaderAnimation.start();
    // init list and adapter
    rules = new ArrayList<ListItem>();
    adapter = new RuleListAdapter(this, rules, false, true);
    adapter.setUseRuleTitle(false);
    // listen to rule actions
    adapter.setActionListener(new RuleClickListener(this, this));
    // Rule actions open the details screen, and plain clicks open the creators dialog.
    adapter.setClickListener(new RuleSelectListener(this));
    listView.setAdapter(adapter);
    // Requests following pages, using nextCursor and pageLoading to decide when.
    listView.setOnScrollListener(new EndlessScrollListener(this));
    /* Creators dialog */
    initCreatorsDialog();
    /* Load data */
    clearRules();
    // First page: clearOld resets the cursor and force stays off.
    loadRules(true, false);
  }

  private void clearRules()
  {
    rules.clear();
    adapter.notifyDataSetChanged();
  }

  /**
   * Loads the requested rules page from the server.
   */
  final void loadRules(boolean clearOld, boolean force)
  {
    // A cleared load starts from the empty cursor, and WallRulesCallback then replaces the list
    // instead of appending to it.
    if (clearOld)
    {
      nextCursor = "";
    }
    try
    {
      /* Query */
      WallQuery query = new WallQuery();
      query.setOrderBy(category);
      query.setNextCursor(nextCursor);
      // Set before the request goes out, so EndlessScrollListener cannot queue a second page while
      // this one is outstanding.
      pageLoading = true;
      RestClient.getInstance().getWallRules(this, force, query,
          new WallRulesCallback(this, clearOld));
    }
    catch (HttpClientInitializationException e)
    {
      SolbeniaLog.error("Rest", e.getMessage(), e);
    }
  }

  /**
   * Converts a rules array to a list of {@link RuleItem}.
   *
   * @param rules
   *
   * @return converted rules
   */
  List<RuleItem> convertRules(PublicRule[] rules)
  {
    // Keeps the server's order, one RuleItem per rule; an empty array gives an empty list.
    List<RuleItem> items = new ArrayList<RuleItem>();
    for (PublicRule rule : rules)
    {
      items.add(new RuleItem(rule));
    }
    return items;
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // Only the category survives recreation; onCreate fetches the rules and cursor again from the
    // first page.
    outState.putString("category", category);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      // the home item is the left arrow icon on top-left
      case android.R.id.home:
        // Up navigation closes the same way as back, and the item is still passed to the
        // superclass.
        closeActivity();
      break;
      default:
      break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed()
  {
    closeActivity();
  }

  /**
   * Closes this activity with a slide transition to the right.
   */
  private void closeActivity()
  {
    // The transition is set right after finish, so the exit slides to the right, the opposite of
    // how details screens are entered.
    finish();
    overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_to_right);
  }

  private void initCreatorsDialog()
  {
    creators = new ArrayList<User>();
    // The adapter shares the creators list, so RuleCreatorsCallback can refresh the dialog by
    // changing that list and notifying this adapter.
    creatorsAdapter = new CreatorListAdapter(this, R.id.list_item_creator_name, creators);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    ListView view = new ListView(this);
    view.setAdapter(creatorsAdapter);
    builder.setView(view);
    // Built once here, and every loadRuleCreators call reuses the same dialog.
    creatorsDialog = builder.create();
  }

  /**
   * Shows the creators of a rule inside a list.
   */
  void loadRuleCreators(String ruleId)
  {
    // cancel current creators request
    RestClient.getInstance().cancelContextRequests(this);
    // put loading spinner into view
    creators.clear();
    // The list now holds only this user with all fields null, the loading row, shown before the
    // request is sent.
    creators.add(new User(null, null, null, null, null));
    creatorsDialog.show();
    // fetch data
    try
    {
      WallQuery query = new WallQuery();
      query.setNextCursor(nextCursor);
      // On success RuleCreatorsCallback swaps the empty user for the real creators; on failure the
      // empty user stays.
      RestClient.getInstance().getRuleCreators(this, ruleId,
          new RuleCreatorsCallback(this));
    }
    catch (HttpClientInitializationException e)
    {
      SolbeniaLog.error("Rest", e.getMessage(), e);
    }
  }

  @Override
  protected String getScreenName()
  {
    // wall Hot or wall Latest
    final String category = this.category.substring(0, 1).toUpperCase() +
        this.category.substring(1);
    // Only the first letter is capitalised: for example a category of latest gives the
    // activity_wall text followed by Latest.
    return this.getString(R.string.activity_wall) + " " + category;
  }
}
