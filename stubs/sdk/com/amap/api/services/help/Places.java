package com.amap.api.services.help;

import java.util.Arrays;
import java.util.List;

/**
 * Data of the stand-ins for AMap's search and geocoding services: the small list of places that
 * Inputtips searches and AMapLocationClient names addresses from (GCJ-02 coordinates).
 */
public final class Places {

    public static final class Place {
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final double lat;
        public final double lng;

        Place(String name, String address, String province, String city, String district,
              double lat, double lng) {
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.district = district;
            this.lat = lat;
            this.lng = lng;
        }
    }

    private static final String ZJ = "浙江省";
    private static final String HZ = "杭州市";

    public static final List<Place> ALL = Arrays.asList(
            new Place("武林广场", "体育场路与延安路交叉口", ZJ, HZ, "拱墅区", 30.2716, 120.1642),
            new Place("湖滨银泰in77", "延安路258号", ZJ, HZ, "上城区", 30.2573, 120.1636),
            new Place("西湖风景名胜区", "龙井路1号", ZJ, HZ, "西湖区", 30.2424, 120.1500),
            new Place("断桥残雪", "北山街", ZJ, HZ, "西湖区", 30.2600, 120.1523),
            new Place("雷峰塔", "南山路15号", ZJ, HZ, "西湖区", 30.2312, 120.1488),
            new Place("灵隐寺", "法云弄1号", ZJ, HZ, "西湖区", 30.2408, 120.1011),
            new Place("黄龙体育中心", "黄龙路1号", ZJ, HZ, "西湖区", 30.2718, 120.1370),
            new Place("浙江大学(玉泉校区)", "浙大路38号", ZJ, HZ, "西湖区", 30.2640, 120.1243),
            new Place("西溪国家湿地公园", "天目山路518号", ZJ, HZ, "西湖区", 30.2708, 120.0654),
            new Place("河坊街", "河坊街", ZJ, HZ, "上城区", 30.2436, 120.1696),
            new Place("杭州站", "环城东路1号", ZJ, HZ, "上城区", 30.2437, 120.1822),
            new Place("杭州东站", "天城路1号", ZJ, HZ, "上城区", 30.2909, 120.2126),
            new Place("杭州市民中心", "解放东路18号", ZJ, HZ, "上城区", 30.2458, 120.2106),
            new Place("杭州图书馆", "解放东路58号", ZJ, HZ, "上城区", 30.2485, 120.2058),
            new Place("浙江省人民医院", "上塘路158号", ZJ, HZ, "拱墅区", 30.2856, 120.1604),
            new Place("杭州大厦", "武林广场1号", ZJ, HZ, "拱墅区", 30.2739, 120.1629),
            new Place("宋城", "之江路148号", ZJ, HZ, "西湖区", 30.1779, 120.1042),
            new Place("杭州萧山国际机场", "空港大道", ZJ, HZ, "萧山区", 30.2295, 120.4344),
            new Place("人民广场", "人民大道", "上海市", "上海市", "黄浦区", 31.2304, 121.4737),
            new Place("外滩", "中山东一路", "上海市", "上海市", "黄浦区", 31.2400, 121.4900),
            new Place("上海虹桥站", "申贵路1500号", "上海市", "上海市", "闵行区", 31.1944, 121.3209),
            new Place("天安门广场", "东长安街", "北京市", "北京市", "东城区", 39.9087, 116.3975),
            new Place("北京南站", "永外大街车站路12号", "北京市", "北京市", "丰台区", 39.8652, 116.3786)
    );

    private Places() {
    }

    /** The nearest place within maxMetres, or null. */
    public static Place nearest(double lat, double lng, double maxMetres) {
        Place best = null;
        double bestMetres = maxMetres;
        for (Place place : ALL) {
            double d = distance(lat, lng, place.lat, place.lng);
            if (d <= bestMetres) {
                best = place;
                bestMetres = d;
            }
        }
        return best;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
