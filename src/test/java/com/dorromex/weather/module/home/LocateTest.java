/*
 * Tests the locate flow started from the first row of HomepageActivity's city drawer. With
 * permissions and a last-known GPS fix, the app geocodes the fix through the GeocoderAddresses
 * shadow. The result becomes both the located and the current area. Without permission, the app
 * shows a tip dialog, and on a retry a toast. LocationStatusEvent posts on EventHub are collected
 * to know when locating has finished.
 */
package com.dorromex.weather.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evbenor.yztq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.area.manager.AreaManager;
import lib.app.base.utils.EventHub;
import lib.app.weather.module.area.data.entity.AreaEntity;
import lib.app.weather.module.event.LocationStatusEvent;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = OtherVersionTest.GeocoderAddresses.class)
public class LocateTest extends OtherVersionTest {

    /**
     * Idles, then measures and lays the list out so its holders are bound. The method is called
     * again after locating, because the adapter's rows change.
     */
    private RecyclerView drawerList(HomepageActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_menu_city);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * One seeded city makes the drawer hold three rows: the locate offer, 北京 and the add row.
     */
    private HomepageActivity startWithOneCity() {
        AreaManager.getInstance().addArea(area("北京", "北京市", 39.9042, 116.4074));
        HomepageActivity activity = track(Robolectric.buildActivity(HomepageActivity.class).setup()).get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aFixBecomesTheLocatedCityListedFirst() throws Exception {
        // Both fine and coarse permissions are granted; the second test grants neither and gets
        // the tip instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        LocationManager platform = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(platform).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The located area's full name is the province, city, district and street joined without
        // spaces, and its row shows district and street separated by a space, as asserted below.
        GeocoderAddresses.addresses.add(address("上海市", "上海市", "黄浦区", "南京东路"));
        List<Integer> statuses = new ArrayList<>();
        // The subscription is keyed by this test object and removed as soon as a status arrives,
        // so later tests carry no stale listener.
        EventHub.getDefault().subscribe(this, LocationStatusEvent.class, event -> statuses.add(event.status));

        HomepageActivity activity = startWithOneCity();
        RecyclerView list = drawerList(activity);
        assertEquals(3, list.getAdapter().getItemCount());
        // the row offering to locate comes first while no city is located
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleUntil(() -> !statuses.isEmpty());
        EventHub.getDefault().unsubscribe(this);

        // The first status posted for this flow must be 1.
        assertEquals(1, (int) statuses.get(0));
        AreaEntity located = AreaManager.getInstance().getLocationArea();
        assertEquals("上海市上海市黄浦区南京东路", located.getAreaFullName());
        assertEquals(31.2304, located.getLatitude(), 1e-6);
        assertEquals("上海市上海市黄浦区南京东路", AreaManager.getInstance().getCurrentArea().getAreaFullName());
        list = drawerList(activity);
        // Still three rows: the located city takes the first row in place of the locate offer
        // rather than adding one.
        assertEquals(3, list.getAdapter().getItemCount());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_city_name);
        assertEquals("黄浦区 南京东路", first.getText().toString());
    }

    @Test
    public void withoutPermissionTheTipOffersToLocateAgainOrPickACity() {
        HomepageActivity activity = startWithOneCity();
        // No permission is granted in this test, so tapping the locate row shows the tip dialog
        // with a locate-again button and a choose-city button.
        drawerList(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("重新定位", tip.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("选择城市", tip.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // locating again still without the permission: a toast this time, not the tip again
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无定位权限", latestToast());
        // No located area is stored after the refused attempt.
        assertNull(AreaManager.getInstance().getLocationArea());
    }
}
