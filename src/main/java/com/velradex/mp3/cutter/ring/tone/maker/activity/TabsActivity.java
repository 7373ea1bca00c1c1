/*
 * The app's main screen: a toolbar with four swipeable list tabs, a side navigation drawer, and an
 * adaptive banner ad shown only after consent. onCreate computes the banner size, starts ad
 * initialization on a background thread when storage permission is already held, queues the banner
 * load, builds the tabs and then the drawer, and checks consent last; the consent callback is a
 * second route to initializing ads and loading the banner. Storage and contacts permission results
 * are sent to whichever tab is showing, through the pager adapter's fragment list. A back press
 * closes the drawer or opens an exit screen whose result finishes this activity, and onDestroy
 * releases the ad objects and waits for the init thread.
 */
package com.velradex.mp3.cutter.ring.tone.maker.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.velradex.mp3.cutter.ring.tone.maker.application.Mp3CutterApplication;

import ads.AdInitThread;
import callbacks.AdLoadCallback;
import consent.ConsentManager;
import messaging.ConsentInfo;
import network.NetworkUtils;
import prefs.PrefsHelper;
import app.permission.PermissionHelper;
import app.res.ids.AttrIds;
import app.res.ids.ColorIds;
import app.res.ids.LayoutIds;
import app.res.ids.MiscIds;
import app.res.ids.StringIds;
import app.res.ids.TintUtils;
import app.res.ids.ViewIds;

import app.fragment.FolderListFragment;
import app.fragment.RingtoneListFragment;
import app.fragment.FeaturedListFragment;
import app.fragment.LibraryListFragment;

import java.util.ArrayList;
import java.util.List;

public class TabsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
        /**
         * Banner created in loadBannerAd's posted task. It is added to adContainer only after it
         * loads, and onDestroy destroys it and sets it to null.
         */
        protected AdView adView;

    private DrawerLayout drawerLayout;
    /**
     * Overlay shown while a consent request is pending. checkConsent hides it when the result
     * arrives or when consent is already given.
     */
    private FrameLayout loadingContainer;

    /**
     * Holds the banner. Its height is set to the banner's pixel height before loading, and it is
     * hidden when there is no network or no stored banner size.
     */
    private FrameLayout adContainer;

    private Toolbar toolbar;

    /**
     * Kept so onDestroy can dismiss the credits dialog if it is still open.
     */
    Dialog dialog;

    /**
     * Static, so a successful ad init in any instance stays visible to isAdsEnabled for the rest
     * of the process. Nothing in this class sets it back to false.
     */
    static boolean adsEnabled;

    private ViewPager viewPager;

    private TabsPagerAdapter pagerAdapter;

    /**
     * Passed to the ad init thread and set only in startAdInitThread.
     */
    private AdLoadCallback adLoadCallback;

    /**
     * Background thread started by startAdInitThread. onDestroy joins it before releasing it.
     */
    AdInitThread adInitThread;


    /**
     * The fragments and titles lists are parallel: index i of one belongs with index i of the
     * other. addFragment adds to both, and instantiateItem only replaces a fragment, so they keep
     * the same length.
     */
    class TabsPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();

        private final List<String> titles = new ArrayList<>();


        private TabsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }


        @Override
        public Fragment getItem(int position) {
            // Returns the stored fragment instead of creating a new one. FragmentPagerAdapter
            // calls this only when the fragment manager has no fragment for the position.
            return fragments.get(position);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the activity is recreated, the pager shows the fragment the fragment manager
            // restored, not the one added here. Keeping it makes getItem return the shown one.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }


        @Override
        public int getCount() {
            return fragments.size();
        }


        /**
         * The only way to add a tab. The fragment and its title go in together, so getPageTitle's
         * index always matches getItem's.
         */
        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


    /**
     * Starts the background ad init only when a network is available; otherwise nothing happens,
     * and a later storage grant calls this again. Any exception from starting the thread is
     * printed and ignored.
     */
    private void initAds() {
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            try {
                //Ad Init Thread. Ads will be initialized in this thread
                startAdInitThread();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void setBannerSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        // Converts the screen width from pixels to dp, truncating the result. For example, 1080 px
        // at density 2.75 gives 392.7, so the adaptive banner size is computed for 392 dp.
        int adWidth= (int)(displayMetrics.widthPixels / displayMetrics.density);

        // Stored in the ads manager, where loadBannerAd reads it back. loadBannerAd hides the
        // container when it gets null.
        Mp3CutterApplication.getInstance().getAdsManager().setBannerSize(AdSize.
                getCurrentOrientationAnchoredAdaptiveBannerAdSize(getApplicationContext(), adWidth));
    }


    //Setup Navigation Drawer
    private void setupNavigationDrawer() {
        // One try covers the whole setup. A failure such as a missing menu item stops the
        // remaining steps, and later items keep their default titles.
        try {
            drawerLayout = findViewById(ViewIds.drawer_layout);

            drawerLayout.setStatusBarBackgroundColor(getResources().getColor(ColorIds.colorPrimaryDark));

            // Needs the toolbar, so setupTabs must run first; onCreate calls them in that order.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, StringIds.navigation_drawer_open, StringIds.navigation_drawer_close) {
                @Override
                public void onDrawerSlide(View view, float slideOffset) {
                    // Passing 0 instead of the real offset stops the toggle icon from animating
                    // toward the arrow while the drawer slides.
                    super.onDrawerSlide(view, 0);
                }
            };

            drawerLayout.setDrawerListener(toggle);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            }

            // Makes the toggle icon match the drawer's current open or closed state.
            toggle.syncState();

            getSupportActionBar().setTitle(StringIds.toolbar_title);

            // Each of the four drawer items gets its own title colour from a span that covers the
            // whole text.
            SpannableString rateUs = new SpannableString("Rate Us");
            rateUs.setSpan(new ForegroundColorSpan(Color.GREEN), 0, rateUs.length(), 0);

            SpannableString shareApp = new SpannableString("Share App");
            shareApp.setSpan(new ForegroundColorSpan(Color.RED), 0, shareApp.length(), 0);

            SpannableString credits = new SpannableString("Credits");
            credits.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), ColorIds.colorAccent)),
                    0, credits.length(), 0);

            SpannableString moreApps = new SpannableString("More Apps");
            moreApps.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), ColorIds.colorPrimaryDark)),
                    0, moreApps.length(), 0);

            //Get Navigation View Reference
            NavigationView navigationView = findViewById(ViewIds.nav_view);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // The drawer is made as wide as the screen, in pixels.
            int navigationDrawerSize = displayMetrics.widthPixels;

            navigationView.getLayoutParams().width = navigationDrawerSize;

            // Drawer taps come back to onNavigationItemSelected.
            navigationView.setNavigationItemSelectedListener(this);

            // A null tint list draws the item icons in their own colours.
            navigationView.setItemIconTintList(null);

            Menu menu = navigationView.getMenu();

            //Set Menu Item Text Color
            MenuItem rateUsItem = menu.findItem(ViewIds.nav_rate_us);

            rateUsItem.setTitle(rateUs);

            //Set Menu Item Text Color
            MenuItem shareAppItem = menu.findItem(ViewIds.nav_share_app);

            shareAppItem.setTitle(shareApp);

            //Set Menu Item Text Color
            MenuItem creditsItem = menu.findItem(ViewIds.nav_credits);

            creditsItem.setTitle(credits);

            //Set Menu Item Text Color
            MenuItem moreAppsItem = menu.findItem(ViewIds.nav_more_apps);

            moreAppsItem.setTitle(moreApps);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //Setup Tabs
    private void setupTabs() {
        // The toolbar becomes the support action bar here, and setupNavigationDrawer relies on
        // this.
        toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);

        //Tabs
        TabLayout tabs = findViewById(ViewIds.tabs);

        viewPager = findViewById(ViewIds.viewpager);
        setupViewPager(viewPager);

        // Tab labels come from the adapter's getPageTitle, so this must follow setupViewPager.
        tabs.setupWithViewPager(viewPager);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PermissionHelper.setupPermissions(this, getString(StringIds.permission_rationale));

        setContentView(LayoutIds.activity_tabs);

        // One try wraps every step, so an exception in one step skips all the steps after it. Ad
        // init starts here only when storage permission is already held; otherwise the permission
        // result callbacks call initAds after a grant.
        try {
            //Set Banner Size
            setBannerSize();

            //Init Ads
            if (PermissionHelper.hasStoragePermission(this))
                initAds();

            // Both containers must be looked up before loadBannerAd and checkConsent, which use
            // them.
            loadingContainer = findViewById(ViewIds.loading_layout);
            adContainer = findViewById(ViewIds.ad_container);

            //Load Ad
            loadBannerAd();

            //Setup Tabs
            setupTabs();

            //Setup Navigation Drawer
            setupNavigationDrawer();

            // Runs last. If consent is first given here, its callback loads the banner, because
            // the loadBannerAd call above does nothing without consent.
            checkConsent();
        } catch(Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Teardown order: release the ads manager, wait for the init thread and release it,
            // clear the callback, detach and destroy the banner, then dismiss any open dialog.
            Mp3CutterApplication.getInstance().getAdsManager().release();

            if (adInitThread != null) {
                try {
                    // join blocks the main thread until the init thread ends, so release never
                    // runs while that thread is still working.
                    adInitThread.join();
                    adInitThread.release();
                } catch(Exception e) {
                    e.printStackTrace();
                }

                adInitThread = null;
            }

            //Release ad load callback
            if (adLoadCallback != null)
                adLoadCallback = null;

            //Release Ad Container
            if (adContainer != null)
                adContainer.removeAllViews();

            if (adView != null) {
                // The banner is removed from its container above before it is destroyed.
                adView.destroy();
                adView = null;
            }

            //Dismiss Credits Dialog
            if (dialog != null)
                dialog.dismiss();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize Ads in different thread
     */
    private void startAdInitThread() {
        // Success sets the static flag that isAdsEnabled reports. Failure leaves the flag
        // unchanged.
        adLoadCallback = new AdLoadCallback() {

            @Override
            public void onAdsLoaded() {
                adsEnabled = true;
            }


            @Override
            public void onAdsFailed() {

            }
        };

        // Given the application context rather than the activity.
        adInitThread = new AdInitThread(getApplicationContext(), adLoadCallback);
        adInitThread.start();
    }

    private void setupViewPager(ViewPager viewPager) {
        try {
            pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());

            // The order here fixes tab positions 0 to 3. onRequestPermissionsResult casts getItem(0) to
            // getItem(3) to exactly these types, so reordering makes those casts throw and the refresh
            // is skipped.
            pagerAdapter.addFragment(new LibraryListFragment(), "Library");
            pagerAdapter.addFragment(new FolderListFragment(), "Folder");
            pagerAdapter.addFragment(new FeaturedListFragment(), "Featured");
            pagerAdapter.addFragment(new RingtoneListFragment(), "MyCreations");

            // The adapter is set only after all four adds, so the pager sees the full count from
            // the start.
            viewPager.setAdapter(pagerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBannerAd() {
        try {
            // Without consent nothing happens here and the container is left as it is.
            // checkConsent's callback calls this again once consent is given.
            if (Mp3CutterApplication.getInstance().getConsentManager().isConsentGiven()) {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    // post queues the setup on the main thread instead of running it during the
                    // current call.
                    adContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            AdSize adSize = Mp3CutterApplication.getInstance().getAdsManager().getBannerSize();

                            // With no stored size, no banner is built and the container is hidden.
                            if (adSize != null) {
                                //Set Height
                                adContainer.getLayoutParams().height = adSize.getHeightInPixels(TabsActivity.this.getApplicationContext());

                                adView = new AdView(TabsActivity.this);
                                adView.setAdUnitId(getString(StringIds.banner_ad_unit_id));
                                adView.setAdSize(adSize);
                                // Blocking descendant focus stops the banner's inner views from
                                // taking focus.
                                adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                                adView.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();

                                        //Check state
                                        if (!isFinishing() && !isChangingConfigurations() && !isDestroyed()) {
                                            // Clears any earlier banner so only one is shown.
                                            adContainer.removeAllViews();

                                            // The banner is hidden while it is added, then made
                                            // visible with a fade-in that starts at once.
                                            adView.setVisibility(View.GONE);
                                            adContainer.addView(adView);

                                            //Start Animation
                                            Animation fadeInAnimation = AnimationUtils.loadAnimation(getBaseContext(), AttrIds.fade_in);
                                            fadeInAnimation.setStartOffset(0);
                                            adView.startAnimation(fadeInAnimation);

                                            //Show Banner Ad
                                            adView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });

                                AdRequest adRequest = new AdRequest.Builder().build();

                                //Load Ad
                                adView.loadAd(adRequest);
                            } else
                                adContainer.setVisibility(View.GONE);
                        }
                    });
                } else
                    adContainer.setVisibility(View.GONE);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    //Show Credits Dialog
    private void showCreditsDialog() {
        try {
            // Stored in the field so onDestroy can dismiss it. Each call makes a new dialog.
            dialog = new Dialog(this);

            // Must come before setContentView, because window features are fixed once content is
            // set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(LayoutIds.dialog_credits);

            dialog.show();

            dialog.setCancelable(true);

            dialog.setCanceledOnTouchOutside(true);

            //Initialize Url Text View
            TextView urlText = dialog.findViewById(ViewIds.credits_url_text);

            urlText.setTextColor(ContextCompat.getColor(getApplicationContext(), ColorIds.colorPrimary));
            urlText.setText("https://www.partnersinrhyme.com");

            // Turns the web address into a tappable link.
            Linkify.addLinks(urlText, Linkify.WEB_URLS);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void checkConsent() {
        try {
            // When consent is not yet given, show the loading overlay with a tinted spinner and
            // ask the consent manager.
            if (!Mp3CutterApplication.getInstance().getConsentManager().isConsentGiven()) {
                loadingContainer.setVisibility(View.VISIBLE);

                ProgressBar progressBar = findViewById(ViewIds.progress_bar);

                TintUtils.applyTint(progressBar.getIndeterminateDrawable(), getResources().getColor(ColorIds.colorPrimary));

                Mp3CutterApplication.getInstance().getConsentManager().requestConsent(this, new ConsentManager.ConsentCallback() {

                    @Override
                    public void onConsentResult(ConsentInfo consentInfo) {
                        // The overlay is hidden for every result, whether consent was given or
                        // not.
                        loadingContainer.setVisibility(View.GONE);

                        if (Mp3CutterApplication.getInstance().getConsentManager().isConsentGiven()) {
                            SharedPreferences sp = PrefsHelper.getDefaultPreferences(getApplicationContext());

                            // The flag makes this branch run only once. After it is stored as
                            // true, later consent results skip ad initialization and the banner
                            // load here.
                            if (!sp.getBoolean("can_request_ads", false)) {
                                SharedPreferences.Editor editor = sp.edit();

                                editor.putBoolean("can_request_ads", true);

                                editor.apply();

                                Mp3CutterApplication.getInstance().getAdsManager().initializeAds();

                                loadBannerAd();
                            }
                        }
                    }
                });
            } else
                loadingContainer.setVisibility(View.GONE);

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Each drawer item runs its own action inside its own try, so a failed launch only prints
        // the error.
        int itemId = menuItem.getItemId();

        if (itemId == ViewIds.nav_rate_us) {
                try {
                    // Opens the store listing in whatever app handles the URL.
                    Uri uri = Uri.parse(getString(StringIds.app_store_url));

                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    intent.setData(uri);

                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else if (itemId == ViewIds.nav_share_app) {
                try {
                    //Prepare Text
                    String subject = getString(StringIds.share_subject);

                    String body = getString(StringIds.share_text);
                    String appUrl = getString(StringIds.app_store_url);

                    //Create share intent and share the App
                    Intent intent = new Intent(Intent.ACTION_SEND);

                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    // Body and store URL are joined with no separator, so the share text must end
                    // with its own spacing.
                    intent.putExtra(Intent.EXTRA_TEXT, body + appUrl);

                    // The chooser is titled with the activity's title.
                    startActivity(Intent.createChooser(intent, getTitle()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else if (itemId == ViewIds.nav_credits) {
                try {
                    showCreditsDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else if (itemId == ViewIds.nav_more_apps) {
                try {
                    Uri uri = Uri.parse(getString(StringIds.more_apps_url));

                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    intent.setData(uri);

                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        // Returning false leaves the tapped item unselected in the drawer.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 40 is the exit screen launched from onBackPressed, and any result from it
        // finishes this activity. A result for request code 1 is passed on as this activity's own
        // result, but only when it is OK.
        switch(requestCode) {
            case 40:
                finish();

                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // An open drawer is closed first. Only a back press with the drawer closed opens the
            // exit screen. The default back handling is never called, so this activity closes only
            // through onActivityResult.
            if (drawerLayout.isDrawerOpen(Gravity.START))
                drawerLayout.closeDrawer(Gravity.START);
            else {
                try {
                    // Marks an exit ad as pending in the ads manager before the exit screen
                    // starts.
                    Mp3CutterApplication.getInstance().getAdsManager().setExitAdPending(true);

                    startActivityForResult(new Intent(getApplicationContext(), com.velradex.mp3.cutter.ring.tone.maker.exit_page_new.ExitActivity.class),
                            40);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports whether ad initialization has succeeded in this process.
     */
    public static boolean isAdsEnabled() {
        return adsEnabled;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(MiscIds.menu_tabs, menu);
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Returning true shows the inflated menu.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search needs storage access. The search screen opens only in the granted callback, and
        // the tap is consumed either way.
        if (item.getItemId() == ViewIds.action_search) {
            PermissionHelper.requestStorage(this, new PermissionHelper.PermissionCallback() {

                @Override
                public void onGranted() {
                    try {
                        Intent searchActivity = new Intent(TabsActivity.this, SongSearchActivity.class);

                        startActivity(searchActivity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // PermissionHelper turns the raw result into typed callbacks. Each storage callback
        // reloads only the tab now showing, relying on the fixed order from setupViewPager.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults,
                new PermissionHelper.PermissionResultListener() {

                    @Override
                    public void onWriteStorageGranted() {
                        try {
                            // The current position picks the cast and the method; for example,
                            // position 2 runs FeaturedListFragment's showRingtoneList. Ad init
                            // follows, because onCreate skips it when storage permission is
                            // missing.
                            if (viewPager.getCurrentItem() == 0)
                                ((LibraryListFragment) pagerAdapter.getItem(0)).showSongs();
                            else if (viewPager.getCurrentItem() == 1)
                                ((FolderListFragment) pagerAdapter.getItem(1)).refresh();
                            else if (viewPager.getCurrentItem() == 2)
                                ((FeaturedListFragment) pagerAdapter.getItem(2)).showRingtoneList();
                            else if (viewPager.getCurrentItem() == 3)
                                ((RingtoneListFragment) pagerAdapter.getItem(3)).loadMedia();

                            initAds();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onContactsWriteGranted() {}

                    @Override
                    public void onReadStorageGranted() {
                        try {
                            // Same per-tab reload and ad init as the write grant.
                            if (viewPager.getCurrentItem() == 0)
                                ((LibraryListFragment) pagerAdapter.getItem(0)).showSongs();
                            else if (viewPager.getCurrentItem() == 1)
                                ((FolderListFragment) pagerAdapter.getItem(1)).refresh();
                            else if (viewPager.getCurrentItem() == 2)
                                ((FeaturedListFragment) pagerAdapter.getItem(2)).showRingtoneList();
                            else if (viewPager.getCurrentItem() == 3)
                                ((RingtoneListFragment) pagerAdapter.getItem(3)).loadMedia();

                            initAds();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMicGranted() {}

                    @Override
                    public void onReadContactsGranted() {
                        // Unlike the storage callbacks, a contacts grant is not followed by ad
                        // init.
                        try {
                            // A contacts grant has no action for position 0.
                            if (viewPager.getCurrentItem() == 1)
                                ((FolderListFragment) pagerAdapter.getItem(1)).refresh();
                            else if (viewPager.getCurrentItem() == 2)
                                ((FeaturedListFragment) pagerAdapter.getItem(2)).openContactChooser();
                            else if (viewPager.getCurrentItem() == 3)
                                ((RingtoneListFragment) pagerAdapter.getItem(3)).assignToContact();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNotificationGranted() {}

                    @Override
                    public void onPermissionGranted(PermissionHelper.PermissionType permissionType) {
                        try {
                            // Only the storage types WRITE, READ and READ_13 act here, and any
                            // other type is ignored. It repeats the per-tab reload and ad init of
                            // the dedicated storage callbacks.
                            if (permissionType == PermissionHelper.PermissionType.WRITE
                                    || permissionType == PermissionHelper.PermissionType.READ
                                    || permissionType == PermissionHelper.PermissionType.READ_13) {
                                if (viewPager.getCurrentItem() == 0)
                                    ((LibraryListFragment) pagerAdapter.getItem(0))
                                            .showSongs();
                                else if (viewPager.getCurrentItem() == 1)
                                    ((FolderListFragment) pagerAdapter.getItem(1))
                                            .refresh();
                                else if (viewPager.getCurrentItem() == 2)
                                    ((FeaturedListFragment) pagerAdapter.getItem(2))
                                            .showRingtoneList();
                                else if (viewPager.getCurrentItem() == 3)
                                    ((RingtoneListFragment) pagerAdapter.getItem(3))
                                            .loadMedia();

                                initAds();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
