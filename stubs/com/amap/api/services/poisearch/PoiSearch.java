/* Stand-in for PoiSearch of the AMap search SDK (com.amap.api.services, not served). A server: searches the
 * places of PlaceData by keyword (name, address or business area), category, city and distance from a point,
 * and answers one page of them to the OnPoiSearchListener on the main thread, with code 1000 on success. */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {

    private static final int CODE_SUCCESS = 1000;
    /**
     * A query with neither keyword, category nor bound.
     */
    private static final int CODE_INVALID_PARAMETER = 1901;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * Told the answer of searchPOIAsyn.
     */
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        /**
         * Never called in this stub, which has no searchPOIIdAsyn, unlike the AMap PoiSearch.
         */
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /**
     * What to search: keyword, category and city, and which page of how many places.
     */
    public static class Query {

        private final String keyWord;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;

        public Query(String keyWord, String category, String city) {
            this.keyWord = keyWord == null ? "" : keyWord.trim();
            this.category = category == null ? "" : category.trim();
            this.city = city == null ? "" : city.trim();
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * The page to answer, the first being 0.
         */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /**
         * true: only places of the query's city; false: the city is not a filter.
         */
        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    /**
     * Limits a search to a circle around a point, nearest first when distance-sorted.
     */
    public static class SearchBound {

        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Searches and answers the listener once the main thread is free.
     */
    public void searchPOIAsyn() {
        final SearchBound searchBound = bound;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (query.keyWord.isEmpty() && query.category.isEmpty() && searchBound == null) {
                    listener.onPoiSearched(null, CODE_INVALID_PARAMETER);
                    return;
                }
                listener.onPoiSearched(search(searchBound), CODE_SUCCESS);
            }
        });
    }

    private PoiResult search(final SearchBound searchBound) {
        List<PoiItem> found = new ArrayList<>();
        Map<String, PoiItem> otherCityPlaces = new LinkedHashMap<>();
        for (String[] row : PlaceData.PLACES) {
            PoiItem item = toItem(row);
            if (!matches(item, searchBound)) {
                continue;
            }
            if (!query.cityLimit || query.city.isEmpty() || inCity(item, query.city)) {
                found.add(item);
            } else {
                otherCityPlaces.put(item.getCityName(), item);
            }
        }
        if (searchBound != null && searchBound.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distance(searchBound.center, a.getLatLonPoint()),
                            distance(searchBound.center, b.getLatLonPoint()));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = query.pageNum * query.pageSize;
        for (int i = from; i >= 0 && i < found.size() && i < from + query.pageSize; i++) {
            page.add(found.get(i));
        }
        List<SuggestionCity> suggestions = new ArrayList<>();
        if (found.isEmpty() && !query.keyWord.isEmpty()) {
            for (PoiItem item : otherCityPlaces.values()) {
                suggestions.add(new SuggestionCity(item.getCityName(), item.getCityCode(), item.getAdCode()));
            }
        }
        return new PoiResult(query, page, suggestions);
    }

    private boolean matches(PoiItem item, SearchBound searchBound) {
        String key = query.keyWord;
        if (!key.isEmpty() && !item.getTitle().contains(key) && !item.getSnippet().contains(key)
                && !item.getBusinessArea().contains(key)) {
            return false;
        }
        // A category matches only as part of the place's type description, so a category code
        // finds nothing here, unlike the AMap search, which also takes codes.
        if (!query.category.isEmpty() && !item.getTypeDes().contains(query.category)) {
            return false;
        }
        return searchBound == null
                || distance(searchBound.center, item.getLatLonPoint()) <= searchBound.radiusInMeters;
    }

    /**
     * The city is given by name (with or without 市), city code or district code.
     */
    private static boolean inCity(PoiItem item, String city) {
        String name = item.getCityName();
        return name.equals(city) || name.equals(city + "市") || city.equals(item.getCityCode())
                || city.equals(item.getAdCode());
    }

    private static PoiItem toItem(String[] row) {
        return new PoiItem(new LatLonPoint(Double.parseDouble(row[2]), Double.parseDouble(row[3])), row[0], row[4],
                row[1], row[5], row[6], row[7], row[8], row[9], row[10], row[11]);
    }

    /**
     * Great-circle distance in metres.
     */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
