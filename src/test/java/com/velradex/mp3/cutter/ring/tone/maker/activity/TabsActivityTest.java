/*
 * Checks the main tabs screen on a first start with no setup: a toolbar, four tabs in a fixed
 * order with a matching pager, and one permission request. The drawer test runs each navigation
 * item through the menu, then reads the start that Robolectric recorded or the latest dialog.
 * Store links must arrive as ACTION_VIEW, sharing as a chooser around a SEND text ending in the
 * store link, and credits as a dialog with a linked text.
 */
package com.velradex.mp3.cutter.ring.tone.maker.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.res.ids.R;

@RunWith(RobolectricTestRunner.class)
public class TabsActivityTest {

    @Test
    public void showsToolbarFourTabsAndAsksForPermissionsOnFirstStart() {
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        // Idling lets posted startup work, such as the permission request, run before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportActionBar());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = String.valueOf(tabs.getTabAt(i).getText());
        }
        assertArrayEquals(new String[]{"Library", "Folder", "Featured", "MyCreations"}, titles);
        // The pager needs one page per tab, so the titles and the page count must change together.
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 34 is the request code the activity's permission result has to match, and both
        // permissions go in a single request.
        assertEquals(34, request.requestCode);
        assertArrayEquals(new String[]{"android.permission.READ_MEDIA_AUDIO", "android.permission.RECORD_AUDIO"}, request.requestedPermissions);
    }

    @Test
    public void drawerOpensStoreLinksShareChooserAndCredits() {
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        NavigationView nav = activity.findViewById(R.id.nav_view);

        // performIdentifierAction runs the drawer's own item handler, so the drawer never needs to
        // be opened.
        nav.getMenu().performIdentifierAction(R.id.nav_rate_us, 0);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(activity.getString(R.string.app_store_url), rate.getDataString());

        nav.getMenu().performIdentifierAction(R.id.nav_more_apps, 0);
        assertEquals(activity.getString(R.string.more_apps_url), shadowOf(activity).getNextStartedActivity().getDataString());

        nav.getMenu().performIdentifierAction(R.id.nav_share_app, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the share text is fixed: it must finish with the store link, whatever
        // comes before it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getString(R.string.app_store_url)));

        nav.getMenu().performIdentifierAction(R.id.nav_credits, 0);
        Dialog credits = ShadowDialog.getLatestDialog();
        assertTrue(credits.isShowing());
        TextView link = credits.findViewById(R.id.credits_url_text);
        assertEquals("https://www.partnersinrhyme.com", link.getText().toString());
        // getUrls finds URL spans, so the link must be clickable rather than plain text.
        assertTrue(link.getUrls().length > 0);
    }
}
