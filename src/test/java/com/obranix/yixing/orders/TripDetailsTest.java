/*
 * Tests a finished trip's detail page and the fault report made from it. details logs a member in,
 * stores the nickname and face that login would leave, opens OrderDetailActivity for an order id
 * and waits until the bike code is filled. The first test checks the trip's fields, its start time
 * formatted from the backend's start_ms, the start and end markers, the two-point track and each
 * marker's address window. The second opens the report, checks that a submit with nothing ticked
 * is refused and leaves feedback_id at "0", then submits two fault types with a text. It waits for
 * the details to reload with the read link and reads the report back in TroubleFeedInfoActivity.
 */
package com.obranix.yixing.orders;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.obranix.yixing.R;
import com.obranix.yixing.activity.OrderDetailActivity;
import com.obranix.yixing.activity.TroubleFeedActivity;
import com.obranix.yixing.activity.TroubleFeedInfoActivity;
import com.obranix.yixing.ride.RideTestBase;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Issue 8, job 4: a finished trip's details (OrderDetailActivity); issue 7, job 7: reporting a
 * fault for it (TroubleFeedActivity) and reading the report (TroubleFeedInfoActivity).
 */
public class TripDetailsTest extends RideTestBase {

    /** The details as the trip list opens a finished trip, for a member logged in as LoginActivity leaves it. */
    private static OrderDetailActivity details(String member, String orderId) {
        login(member);
        prefs().edit()
                .putString("nickname", "柯" + member).putString("face", server.url() + "/img/f4a460.png").commit();
        OrderDetailActivity details = launch(OrderDetailActivity.class,
                new Intent(app(), OrderDetailActivity.class).putExtra("order_id", orderId));
        // bike_code stays empty until the order reply has been shown.
        waitUntil("the trip", () -> text(details, R.id.bike_code).length() > 0);
        return details;
    }

    @Test
    public void finishedTripWithItsTrackAndAddresses() {
        OrderDetailActivity details = details("715", "7153");
        assertEquals("柯715", text(details, R.id.nickname));
        assertEquals("车辆编号:100708", text(details, R.id.bike_code));
        assertEquals("12分钟", text(details, R.id.time));
        assertEquals("4.00", text(details, R.id.money));
        SimpleDateFormat started = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The expected text is built with the same pattern and zone from the order's start_ms, so
        // it does not depend on the test machine's time zone.
        started.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals(started.format(new Date(order("7153").get("start_ms").getAsLong())), text(details, R.id.create_time));

        AMap map = map(details);
        // The two markers are told apart by their snippet, not by their order in the map.
        Marker start = map.getMarkers().stream().filter(m -> "start_address".equals(m.getSnippet())).findFirst().get();
        Marker end = map.getMarkers().stream().filter(m -> "end_address".equals(m.getSnippet())).findFirst().get();
        assertEquals(new LatLng(30.085, 120.489), start.getPosition());
        assertEquals(new LatLng(30.095, 120.505), end.getPosition());
        // The track polyline holds just the start and end points.
        assertEquals(2, map.getPolylines().get(0).getPoints().size());
        map.clickMarker(start);
        // The address windows are looked up inside the map view, where the info window is shown.
        assertEquals("浙江省绍兴市柯桥区柯桥万达停车点附近",
                ((TextView) details.findViewById(R.id.map).findViewById(R.id.show_start_address)).getText().toString());
        // A click on empty map closes the open window, so no marker has a window before the end
        // marker is clicked.
        map.clickMap(new LatLng(30.09, 120.49));
        assertNull(map.getInfoWindowMarker());
        map.clickMarker(end);
        assertEquals("浙江省绍兴市柯桥区",
                ((TextView) details.findViewById(R.id.map).findViewById(R.id.show_end_address)).getText().toString());
        // Trip 7153 has no report, so the link to read one stays hidden.
        assertFalse(visible(details, R.id.sub_feedback_info));
    }

    @Test
    public void reportAFaultForTheTripThenReadIt() {
        OrderDetailActivity details = details("717", "7171");
        assertTrue(visible(details, R.id.sub_feedback));
        click(details, R.id.sub_feedback);
        Intent report = waitStarted(details, TroubleFeedActivity.class);
        assertEquals("7171", report.getStringExtra("mv_id"));
        TroubleFeedActivity feed = launch(TroubleFeedActivity.class, report);
        LinearLayout options = feed.findViewById(R.id.trouble_options);
        // The six fault types arrive asynchronously and become checkbox children of
        // trouble_options.
        waitUntil("the fault types", () -> options.getChildCount() == 6);

        click(feed, R.id.trouble_submit);                   // nothing ticked
        assertEquals(feed.getString(R.string.trouble_choose_type), lastToast());
        // The refused submit must not reach the backend, so the order's feedback_id is still "0".
        assertEquals("0", field(order("7171"), "feedback_id"));

        ((CheckBox) options.getChildAt(0)).setChecked(true);     // 车铃损坏
        ((CheckBox) options.getChildAt(4)).setChecked(true);     // 无法关锁
        ((EditText) feed.findViewById(R.id.trouble_content)).setText("车铃不响，锁扣卡住");
        click(feed, R.id.trouble_submit);
        waitUntil("the report sent", () -> feed.isFinishing());
        assertEquals("故障反馈已提交，感谢您的反馈", lastToast());

        // The details reload on their own after the report is sent, swapping the report button for
        // the read link.
        waitUntil("the details reloaded", () -> visible(details, R.id.sub_feedback_info));
        assertFalse(visible(details, R.id.sub_feedback));
        click(details, R.id.sub_feedback_info);
        Intent read = waitStarted(details, TroubleFeedInfoActivity.class);
        // The int extra must equal the feedback_id the backend stored on the order, compared as
        // text.
        assertEquals(field(order("7171"), "feedback_id"), String.valueOf(read.getIntExtra("feedbackId", 0)));
        TroubleFeedInfoActivity info = launch(TroubleFeedInfoActivity.class, read);
        waitUntil("the report", () -> text(info, R.id.trouble_info_name).length() > 0);
        // The two ticked type names come back joined into one line, in the order of the options.
        assertEquals("车铃损坏、无法关锁", text(info, R.id.trouble_info_name));
        assertEquals("车铃不响，锁扣卡住", text(info, R.id.trouble_info_content));
    }
}
