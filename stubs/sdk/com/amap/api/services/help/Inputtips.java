package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's Inputtips (a server call). Searches the place list in {@link Places} for
 * names or addresses containing the keyword; places in the query's city come first (only they,
 * with setCityLimit(true)); at most 10 tips, answered on the main looper with code 1000.
 */
public class Inputtips {
    static final int CODE_SUCCESS = 1000;
    static final int MAX_TIPS = 10;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private InputtipsQuery query;
    private InputtipsListener listener;

    /**
     * The context is ignored here, as no network request is made.
     */
    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final InputtipsQuery q = query;
        main.post(new Runnable() {
            @Override
            public void run() {
                // The search itself runs on the main thread, not in the background as the real
                // asynchronous request does.
                List<Tip> tips = requestInputtips(q);
                if (listener != null) {
                    listener.onGetInputtips(tips, CODE_SUCCESS);
                }
            }
        });
    }

    static List<Tip> requestInputtips(InputtipsQuery q) {
        List<Tip> inCity = new ArrayList<>();
        List<Tip> elsewhere = new ArrayList<>();
        String keyword = q.getKeyword() == null ? "" : q.getKeyword().trim().toLowerCase();
        if (keyword.isEmpty()) {
            return inCity;
        }
        for (Places.Place p : Places.ALL) {
            if (!p.name.toLowerCase().contains(keyword) && !p.address.toLowerCase().contains(keyword)) {
                continue;
            }
            Tip tip = new Tip(p.name, p.address, p.province + p.city + p.district, new LatLonPoint(p.lat, p.lng));
            if (inCity(p, q.getCity())) {
                inCity.add(tip);
            } else if (!q.getCityLimit()) {
                elsewhere.add(tip);
            }
        }
        inCity.addAll(elsewhere);
        return inCity.size() > MAX_TIPS ? new ArrayList<>(inCity.subList(0, MAX_TIPS)) : inCity;
    }

    /** "杭州" and "杭州市" both name Hangzhou. */
    private static boolean inCity(Places.Place p, String city) {
        if (city == null || city.trim().isEmpty()) {
            return false;
        }
        String c = city.trim();
        return p.city.startsWith(c) || c.startsWith(p.city);
    }
}
