/*
 * Shows an about page with the version text, an optional rate-the-app item, links to a market
 * listing, a website and the service protocol, an upgrade check, and a test-configuration dialog
 * opened from repeated logo taps. createView inflates and binds the layout, creates or reuses an
 * AboutUsPresenter, attaches this fragment as its view and wires the click listeners. The static
 * helpers take the fragment as a parameter and mostly reach the screen through presenter.view. The
 * test dialog reads ApiConfig into spinners and edit fields, and saveConfig writes the fields and
 * the web-app choice back. onDestroyView detaches the presenter, hides the loading dialog and
 * unbinds, which nulls the bound fields; asynchronous callbacks check mTitleRoot to detect that.
 */
package com.kwai.cosmicvideo.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.activity.BaseActivity;
import com.kwai.cosmicvideo.config.ApiConfig;
import com.kwai.cosmicvideo.mvp.presenter.ActionListener;
import com.kwai.cosmicvideo.mvp.presenter.AboutUsPresenter;
import com.kwai.cosmicvideo.mvp.presenter.BasePresenter;
import com.kwai.cosmicvideo.mvp.view.AboutUsView;
import com.kwai.cosmicvideo.retrofit.consumer.ErrorObserver;
import com.kwai.cosmicvideo.router.IntentRouter;
import com.kwai.cosmicvideo.util.DeviceUtil;
import com.kwai.cosmicvideo.util.ColorUtils;
import com.kwai.cosmicvideo.util.ToastUtil;
import com.kwai.cosmicvideo.view.EmojiTextView;
import com.kwai.cosmicvideo.view.LoadingDialog;
import com.kwai.cosmicvideo.view.SettingItemView;
import com.kwai.cosmicvideo.webview.WebViewActivity;
import com.kwai.cosmicvideo.widget.ClickHandler;
import com.kwai.cosmicvideo.widget.KwaiActionBar;
import com.kwai.cosmicvideo.widget.SimpleClickListener;
import com.velbeno.retrofit.function.ResponseMapper;

/**
 * Acts both as the fragment and as the AboutUsView it attaches to the presenter, so the view calls
 * made through presenter.view land in the overrides at the bottom of this class.
 */
public class AboutUsFragment extends BaseViewFragment implements AboutUsView {

    @BindView(R.id.title_root)
    KwaiActionBar mTitleRoot;
    @BindView(R.id.about_us_logo)
    View mAboutUsLogo;
    @BindView(R.id.version_view)
    EmojiTextView mVersionView;
    @BindView(R.id.check_upgrade_view)
    SettingItemView mCheckUpgradeView;
    @BindView(R.id.rating_me_view)
    SettingItemView mRatingMeView;
    @BindView(R.id.read_official_website_view)
    SettingItemView mReadOfficialWebsiteView;
    @BindView(R.id.user_service_protocol_view)
    SettingItemView mUserServiceProtocolView;

    /**
     * Most recent loading dialog; the reference is kept after dismissal and replaced only when a
     * new one has to be shown.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set by ButterKnife.bind in createView and used in onDestroyView; stays null if the view was
     * never created.
     */
    private Unbinder unbinder;

    /**
     * Package-private so the static helpers can reach it; it is kept across view recreation and
     * reused when createView runs again.
     */
    AboutUsPresenter presenter;

    public static AboutUsFragment newInstance(Bundle args) {
        AboutUsFragment fragment = new AboutUsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View layout = inflater.inflate(R.layout.about_us_fragment, container, false);
        // Touches that reach the page root are consumed here instead of falling through to views
        // behind the fragment.
        layout.setOnTouchListener(TouchBlocker.getListener());
        // Binding has to happen before any bound field is used below; the returned Unbinder is
        // what later nulls those fields.
        unbinder = ButterKnife.bind(this, layout);
        mTitleRoot.setRightButtonAndTitle(-1, R.string.app_about_us);
        // The presenter is created only once and attached only if not already attached, so a
        // recreated view reuses it without attaching twice.
        if (presenter == null) {
            presenter = new AboutUsPresenter();
        }
        if (!presenter.isViewAttached()) {
            presenter.attachView(this);
        }
        // These calls go through the presenter's view, which is why attachView must come first;
        // with versionName 1.4.0 the version text is cosmic_version formatted with that value, and
        // the rating item shows only when DeviceUtil.canRateApp() is true.
        BasePresenter basePresenter = presenter;
        ((AboutUsView) basePresenter.view)
                .setVersionText(ColorUtils.format(R.string.cosmic_version,
                new Object[]{CosmicVideoApp.versionName}));
        ((AboutUsView) basePresenter.view).setRatingMeVisible(DeviceUtil.canRateApp());

        mRatingMeView.setOnClickListener(RatingMeListenerFactory.create(this));

        mReadOfficialWebsiteView.setOnClickListener(OfficialWebsiteListenerFactory.create(this));

        mUserServiceProtocolView.setOnClickListener(ServiceProtocolListenerFactory.create(this));

        mTitleRoot.setLeftClickListener(ActionBarListenerFactory.create(this));

        // Local alias so the anonymous listener can refer to the fragment, since this inside it
        // means the listener.
        AboutUsFragment fragment = this;
        // Tapping the logo eight times opens the test config dialog when it is enabled
        final ClickHandler clickHandler = new ClickHandler(new ClickHandler.Listener() {
            @Override
            public void onStateChanged(int mClickCount) {
                // Below eight taps, or with ApiConfig.isDebugEnabled() false, nothing happens;
                // otherwise a fresh dialog view is inflated on each qualifying callback.
                if (mClickCount >= 8 && ApiConfig.isDebugEnabled()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    builder.setTitle("Config");
                    View v = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.test_config, null);

                    EditText seriesIdEditText = (EditText) v.findViewById(R.id.series_id_edit_text);
                    // The search button's listener is handed the id field, matching the parameters
                    // of searchSeries.
                    v.findViewById(R.id.series_search_button).setOnClickListener(SeriesSearchListenerFactory.create(fragment, seriesIdEditText));
                    Spinner apiSpinner = (Spinner) ButterKnife.findById(v, R.id.api_spinner);
                    EditText inputApiAddress = (EditText) ButterKnife.findById(v, R.id.input_api_address);
                    ArrayAdapter adapter = new ArrayAdapter<>(fragment.getContext(),
                            android.R.layout.simple_list_item_1, ApiConfig.apiAddresses);
                    // The spinner is preselected only when the stored address is an entry of the
                    // list; a custom address leaves it at its default position.
                    String apiAddress = ApiConfig.getApiAddress();
                    apiSpinner.setAdapter(adapter);
                    if (ApiConfig.apiAddresses.indexOf(apiAddress) != -1) {
                        apiSpinner.setSelection(ApiConfig.apiAddresses.indexOf(apiAddress));
                    }
                    // The selection listener is attached in a runnable posted to the spinner, and
                    // the field is seeded with the stored address, so a custom address still shows
                    // and can be edited.
                    apiSpinner.post(ApiSpinnerRunnableFactory.create(fragment, apiSpinner, inputApiAddress));
                    inputApiAddress.setText(apiAddress);

                    // Same pattern as the api block, against ApiConfig.loginApiAddresses and
                    // getLoginApiAddress.
                    Spinner loginApiSpinner = (Spinner) ButterKnife.findById(v, R.id.login_api_spinner);
                    EditText loginInputApiAddress = (EditText) ButterKnife.findById(v, R.id.login_input_api_address);
                    ArrayAdapter loginAdapter = new ArrayAdapter<>(fragment.getContext(),
                            android.R.layout.simple_list_item_1, ApiConfig.loginApiAddresses);
                    String loginApiAddress = ApiConfig.getLoginApiAddress();
                    loginApiSpinner.setAdapter(loginAdapter);
                    if (ApiConfig.loginApiAddresses.indexOf(loginApiAddress) != -1) {
                        loginApiSpinner.setSelection(ApiConfig.loginApiAddresses.indexOf(loginApiAddress));
                    }
                    loginApiSpinner.post(LoginApiSpinnerRunnableFactory.create(fragment, loginApiSpinner, loginInputApiAddress));
                    loginInputApiAddress.setText(loginApiAddress);

                    // The web-app choice has no text field; saveConfig reads the spinner selection
                    // directly.
                    Spinner webAppSpinner = (Spinner) ButterKnife.findById(v, R.id.webapp_spinner);
                    ArrayAdapter webAppAdapter = new ArrayAdapter<>(fragment.getContext(),
                            android.R.layout.simple_list_item_1, ApiConfig.webAppAddresses);
                    webAppSpinner.setAdapter(webAppAdapter);
                    if (ApiConfig.webAppAddresses.indexOf(ApiConfig.getWebAppAddress()) != -1) {
                        webAppSpinner.setSelection(ApiConfig.webAppAddresses.indexOf(ApiConfig.getWebAppAddress()));
                    }

                    builder.setView(v);
                    builder.setCancelable(true);
                    // Nothing is written to ApiConfig by this dialog until the OK button's
                    // listener runs; cancelling just closes it.
                    builder.setPositiveButton(R.string.ok, ConfirmListenerFactory.create(fragment, v));
                    builder.show();
                }
            }
        });
        mAboutUsLogo.setOnClickListener(clickHandler);

        mCheckUpgradeView.setOnClickListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                // The loading dialog with the check-upgrade tip is shown through the presenter's
                // view before the request is made.
                AboutUsPresenter aboutUsPresenter = presenter;
                aboutUsPresenter.view.showLoading(aboutUsPresenter.view.getContext().getString(R.string.check_upgrade_tips));
                String deviceId = CosmicVideoApp.DEVICE_ID;
                // With SDK level 29, version name 1.4.0 and channel store, this yields
                // check_upgrade&SDK29&1.4.0&store; the SDK tag is also sent as its own argument.
                String upgradeInfo = String.format("check_upgrade&%s&%s&%s", "SDK" + Build.VERSION.SDK_INT,
                        CosmicVideoApp.versionName, CosmicVideoApp.channel);
                // The response passes through ResponseMapper, then success goes to ActionListener
                // and failure to UpgradeCheckErrorObserver, both bound to the presenter.
                CosmicVideoApp.getApiService().checkUpdate(0, deviceId, upgradeInfo, "SDK" + Build.VERSION.SDK_INT)
                        .map(new ResponseMapper<>())
                        .subscribe(new ActionListener(aboutUsPresenter), new AboutUsPresenter.UpgradeCheckErrorObserver(aboutUsPresenter));
            }
        });
        return layout;
    }

    // Touch listener body: swallows every touch on the page
    static boolean blockTouch() {
        return true;
    }

    /**
     * Builds a market details URI from this app's package name; when no installed app can handle
     * it, the ActivityNotFoundException is caught and the tap has no visible effect.
     */
    static void openMarket(AboutUsFragment fragment) {
        BasePresenter basePresenter = fragment.presenter;
        try {
            ((AboutUsView) basePresenter.view).getContext()
                    .startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=" + CosmicVideoApp.getAppContext().getPackageName())));
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Opens the fixed website in WebViewActivity, started from the presenter view's context.
     */
    static void openOfficialWebsite(AboutUsFragment fragment) {
        Context context = fragment.presenter.view.getContext();
        context.startActivity(new WebViewActivity.IntentBuilder(context, "http://www.official-site.example").build());
    }

    static void openServiceProtocol(AboutUsFragment fragment) {
        IntentRouter.openUserProtocol(fragment.presenter.view.getContext());
    }

    /**
     * Goes through the presenter's view to finish2, which finishes the host activity.
     */
    static void finishPage(AboutUsFragment fragment) {
        fragment.presenter.view.finish2();
    }

    /**
     * An empty id only shows a toast and sends no request; otherwise the loading dialog is shown
     * and the series detail is fetched.
     */
    static void searchSeries(AboutUsFragment fragment, EditText seriesIdEditText) {
        String seriesId = seriesIdEditText.getText().toString();
        if (TextUtils.isEmpty(seriesId)) {
            ToastUtil.notify("要有seriesId");
        } else {
            fragment.showLoading("加载Story");
            CosmicVideoApp.getApiService().getSeriesDetail(seriesId).map(new ResponseMapper<>()).subscribe(response -> {
                // Unbinding in onDestroyView nulls mTitleRoot, so a response that arrives after
                // the view is gone neither hides the dialog nor opens the series.
                if (fragment.mTitleRoot != null) {
                    fragment.hideLoading();
                    IntentRouter.openSeries(fragment.getActivity(), response.mSeriesFeed);
                }
            }, new SeriesLookupErrorObserver(fragment));
        }
    }

    /**
     * Reads the values back out of the dialog view v; each text field is stored as typed, so an
     * empty field stores an empty address.
     */
    static void saveConfig(View v, DialogInterface dialog) {
        String apiAddress = ((EditText) ButterKnife.findById(v, R.id.input_api_address)).getText()
                .toString();
        ApiConfig.setApiAddress(apiAddress == null ? "" : apiAddress);
        String loginApiAddress = ((EditText) ButterKnife.findById(v, R.id.login_input_api_address)).getText()
                .toString();
        ApiConfig.setLoginApiAddress(loginApiAddress == null ? "" : loginApiAddress);
        Spinner webAppSpinner = (Spinner) ButterKnife.findById(v, R.id.webapp_spinner);
        // Position 0 and no selection (INVALID_POSITION, -1) both store an empty web-app address;
        // position 2 stores the third entry of the list.
        if (webAppSpinner.getSelectedItemPosition() > 0) {
            ApiConfig.setWebAppAddress((String) webAppSpinner.getSelectedItem());
        } else {
            ApiConfig.setWebAppAddress("");
        }
        // The dialog is dismissed only after all three values are stored.
        dialog.dismiss();
    }

    /**
     * Keeps the api field in step with the spinner: position 0 or no selection clears it, position
     * 3 copies ApiConfig.apiAddresses.get(3); the field stays editable, and saveConfig stores
     * whatever it holds.
     */
    static void bindApiSpinner(AboutUsFragment fragment, Spinner spinner, EditText addressEditText) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    addressEditText.setText("");
                } else {
                    addressEditText.setText(ApiConfig.apiAddresses.get(position));
                }
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
                addressEditText.setText("");
            }
        });
    }

    /**
     * Same as bindApiSpinner, but fills the login field from ApiConfig.loginApiAddresses.
     */
    static void bindLoginApiSpinner(AboutUsFragment fragment, Spinner spinner, EditText addressEditText) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    addressEditText.setText("");
                } else {
                    addressEditText.setText(ApiConfig.loginApiAddresses.get(position));
                }
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
                addressEditText.setText("");
            }
        });
    }

    /**
     * Detaches the presenter and closes any showing loading dialog before unbinding; the unbinder
     * check covers a view that was never bound.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Ends the whole host activity, not only this fragment.
     */
    @Override
    public final void finish2() {
        getActivity().finish();
    }

    @Override
    public final void setVersionText(String text) {
        mVersionView.setText(text);
    }

    @Override
    public final void setRatingMeVisible(boolean visible) {
        mRatingMeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A new dialog is created only when none is showing, so a call while one is visible keeps it
     * and its original tips text.
     */
    @Override
    public final void showLoading(String tips) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialog.show(getActivity(), tips, true);
        }
    }

    /**
     * Does nothing when no dialog was ever shown or it is already closed, so onDestroyView can
     * call it unconditionally.
     */
    @Override
    public final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Throws ClassCastException if the host activity is not a BaseActivity.
     */
    @Override
    public final BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Failure handler for the series lookup started in searchSeries.
     */
    static final class SeriesLookupErrorObserver extends ErrorObserver {
        final AboutUsFragment fragment;

        SeriesLookupErrorObserver(AboutUsFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * As a consumer it receives the error as Object, casts it to Throwable and hands it to
         * onError.
         */
        @Override
        public final void accept(Object obj) {
            onError((Throwable) obj);
        }

        /**
         * Runs the base handling first, hides the loading dialog only while the view is still
         * bound, and always shows the failure toast.
         */
        @Override
        public final void onError(Throwable e) {
            super.onError(e);
            if (this.fragment.mTitleRoot != null) {
                this.fragment.hideLoading();
            }
            ToastUtil.alert("story失败，看下哪里有问题吧！");
        }
    }
}
