/**
 * Stand-in for AMap's input-tip search, which asks AMap's servers: here the places of the stand-in
 * place list whose name holds the keyword, the query city's first; answered on the main thread.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> inCity = new ArrayList<>();
        List<Tip> others = new ArrayList<>();
        for (PlaceList.Place p : PlaceList.all()) {
            if (!p.name.contains(query.getKeyword())) continue;
            Tip tip = new Tip(p.name, p.region(), p.street + p.number, new LatLonPoint(p.lat, p.lng));
            (p.cityCode.equals(query.getCity()) ? inCity : others).add(tip);
        }
        inCity.addAll(others);
        final InputtipsListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onGetInputtips(inCity, 1000);
            }
        });
    }
}
