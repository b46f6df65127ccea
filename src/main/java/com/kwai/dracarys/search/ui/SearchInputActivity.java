/*
 * Hosts the search screen: a text box over a container that shows either the history fragment or
 * the result fragment. onCreate records startTime, which serves as the analytics task id and as an
 * argument to both fragments. It then shows history, binds SearchInputHeaderPresenter to the input
 * layout and wires up the text box. search shows results, and showHistory switches back when the
 * box is emptied. Both go through hideFragments, so only one fragment is visible after each
 * transaction.
 */
package com.kwai.dracarys.search.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.database.entity.SearchHistoryItem;
import com.kwai.dracarys.search.SearchManager;
import com.kwai.dracarys.search.presenter.SearchInputHeaderPresenter;
import com.kwai.dracarys.swipe.SwipeBaseActivity;
import com.kwai.kanas.Kanas;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.utility.ViewUtils;

public class SearchInputActivity extends SwipeBaseActivity {

    EditText editText;
    long startTime;
    private SearchResultFragment resultFragment;
    private SearchHistoryFragment historyFragment;
    private PresenterBase presenterManager;
    /**
     * Set to true by the first search and not reset in this class, so every later search reuses
     * the existing result fragment through refresh.
     */
    private boolean resultShown;
    private ImageView btnClear;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_search);

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(0);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Must run before showHistory, because the history fragment's arguments carry this value.
        startTime = System.currentTimeMillis();
        // Passed false, so no refresh call is made on the fragment just created.
        showHistory(false);

        presenterManager = new PresenterBase();
        presenterManager.add(new SearchInputHeaderPresenter());
        presenterManager.create(findViewById(R.id.input_layout));
        presenterManager.bind(this);

        editText = (EditText) findViewById(R.id.et_search);
        btnClear = (ImageView) findViewById(R.id.btn_clear);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box brings history back with a refresh, so queries saved by earlier
                // searches appear, and it hides the clear button.
                if (s.length() == 0) {
                    showHistory(true);
                    btnClear.setVisibility(View.GONE);
                    return;
                }
                btnClear.setVisibility(View.VISIBLE);
            }
        });
        // 需要注册一个事件
        editText.setOnEditorActionListener(new SearchEditorActionListener(this));
        // Reports this screen as the current page, with startTime as the task id.
        Bundle bundle = new ParamsBuilder().putValue("url_package", new ParamsBuilder.Builder().put("task_id", String.valueOf(startTime)).build()).toBundle();
        Kanas.get().setCurrentPage("USER_TAG_SEARCH", bundle);
    }

    /**
     * Acts only on the search action with non-blank trimmed text: it searches and saves that text,
     * hides the keyboard and logs the search click. Returning false in every case leaves the event
     * unconsumed.
     */
    private boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(editText.getText().toString().trim())) {
            search(editText.getText().toString().trim(), false);
            ViewUtils.hideSoftInput(this);
            String searchContent = editText.getText().toString().trim();
            Bundle bundle = new ParamsBuilder().putValue("url_package", new ParamsBuilder.Builder().put("task_id", String.valueOf(startTime)).build()).putValue("content_package", new ParamsBuilder.Builder().put("content", searchContent).build()).toBundle();
            Kanas.get().addTaskEvent("CLICK_INPUT_BOX_SEARCH_BUTTON", bundle);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // hide the keyboard when a touch starts outside the focused EditText
        boolean shouldHideKeyboard = true;
        // Only ACTION_DOWN is inspected. Other events of the gesture go straight to the window and
        // then to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // With no focused EditText, the keyboard is left as it is.
            if (v != null && (v instanceof EditText)) {
                int[] leftTop = {0, 0};
                v.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = v.getHeight() + top;
                // Keeps the keyboard only for touches strictly inside the field's window bounds.
                // For example, with left 40, top 100, width 600 and height 80, x must lie between
                // 40 and 640 and y between 100 and 180, so a touch at y 200 hides it.
                if (!((ev.getX() <= ((float) left) || ev.getX() >= ((float) (v.getWidth() + left))) || (ev.getY() <= ((float) top) || ev.getY() >= ((float) bottom)))) {
                    shouldHideKeyboard = false;
                }
            } else {
                shouldHideKeyboard = false;
            }
            if (shouldHideKeyboard) {
                ViewUtils.hideSoftInput(this);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Logs the same CLICK_INPUT_BOX_SEARCH_BUTTON event as onEditorAction, for the given text.
     */
    private void reportSearch(String searchContent) {
        Bundle bundle = new ParamsBuilder().putValue("url_package", new ParamsBuilder.Builder().put("task_id", String.valueOf(startTime)).build()).putValue("content_package", new ParamsBuilder.Builder().put("content", searchContent).build()).toBundle();
        Kanas.get().addTaskEvent("CLICK_INPUT_BOX_SEARCH_BUTTON", bundle);
    }

    /**
     * When replaceHistory is true, the text came from history: it goes into the box with the
     * cursor at the end and is not saved again. When false, the text is saved as a new
     * SearchHistoryItem.
     */
    public final void search(String searchText, boolean replaceHistory) {
        if (replaceHistory) {
            editText.setText(searchText);
            editText.setSelection(searchText.length());
            ViewUtils.hideSoftInput(this);
        } else {
            SearchHistoryItem item = new SearchHistoryItem();
            item.content = searchText;
            SearchManager.getInstance().saveHistory(item);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding first also empties the result list, so the refresh below starts from no rows.
        hideFragments(transaction);
        if (resultShown) {
            SearchResultFragment fragment = resultFragment;
            // The result fragment already exists, so only its keyword changes and it reloads; its
            // arguments still hold the first search's text.
            fragment.userDataSource.keyword = searchText;
            fragment.refresh();
            transaction.show(resultFragment);
            transaction.commitAllowingStateLoss();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("search_text", searchText);
        bundle.putLong("current_time", startTime);
        // The first search builds the fragment with the text and startTime as arguments. Otherwise
        // an existing fragment gets new arguments and is shown again.
        if (resultFragment == null) {
            resultFragment = new SearchResultFragment();
            resultFragment.setArguments(bundle);
            transaction.add(R.id.fragment_container, resultFragment);
        } else {
            resultFragment.setArguments(bundle);
            transaction.show(resultFragment);
        }

        transaction.commitAllowingStateLoss();
        resultShown = true;
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (resultFragment != null) {
            SearchResultFragment fragment = resultFragment;
            // The adapter is null until the result fragment's view exists, so the data is cleared
            // only after that.
            if (fragment.adapter != null) {
                fragment.userDataSource.clear();
                fragment.adapter.setList(fragment.userDataSource.getItems());
                fragment.adapter.notifyDataSetChanged();
            }
            transaction.hide(resultFragment);
        }
        if (historyFragment != null) {
            transaction.hide(historyFragment);
        }
    }

    public final void showHistory(boolean refresh) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        // Created once with startTime as "current_time"; later calls just show it.
        if (historyFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putLong("current_time", startTime);
            historyFragment = new SearchHistoryFragment();
            historyFragment.setArguments(bundle);
            transaction.add(R.id.fragment_container, historyFragment);
        } else {
            transaction.show(historyFragment);
        }
        transaction.commitAllowingStateLoss();
        // refresh is called on the held instance right after the commit is requested.
        if (refresh) {
            historyFragment.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenterManager != null) {
            presenterManager.destroy();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default close transition with slide_in_from_top and slide_out_to_bottom,
        // while start uses its own pair when opening.
        overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SearchInputActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
    }

    /**
     * Sets this page as current with startTime as the task id, the same report onCreate makes.
     */
    private void reportCurrentPage() {
        Bundle bundle = new ParamsBuilder().putValue("url_package", new ParamsBuilder.Builder().put("task_id", String.valueOf(startTime)).build()).toBundle();
        Kanas.get().setCurrentPage("USER_TAG_SEARCH", bundle);
    }
}
