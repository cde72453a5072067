/** Stand-in data for AMap's search and location servers: the places of /amap/places.tsv, read once. */
package com.amap.api.services.help;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceList {

    public static final class Place {
        public final String name, province, city, district, street, number, cityCode, adCode;
        public final double lat, lng;

        Place(String[] c) {
            name = c[0];
            province = c[1];
            city = c[2];
            district = c[3];
            street = c[4];
            number = c[5];
            cityCode = c[6];
            adCode = c[7];
            lat = Double.parseDouble(c[8]);
            lng = Double.parseDouble(c[9]);
        }

        /** Region as AMap writes it: "北京市丰台区", "广东省深圳市南山区". */
        public String region() {
            return (province.equals(city) ? province : province + city) + district;
        }
    }

    private static List<Place> places;

    private PlaceList() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    PlaceList.class.getResourceAsStream("/amap/places.tsv"), StandardCharsets.UTF_8))) {
                in.readLine(); // header
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    if (!line.trim().isEmpty()) list.add(new Place(line.split("\t")));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** The place closest to the point (equirectangular distance). */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestD = Double.MAX_VALUE;
        for (Place p : all()) {
            double dx = (p.lng - lng) * Math.cos(Math.toRadians((p.lat + lat) / 2));
            double dy = p.lat - lat;
            double d = dx * dx + dy * dy;
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }
}
