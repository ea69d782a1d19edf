// Stand-in for the Baidu location SDK's fix (a device service, not rebuilt), with the members the app
// calls under the short names it calls them: a() city, b() district, t() nearby places, q() the place
// described in words, s() the fix's source type; the setters a/b/a/i for those, k(mark) and e(scene).
// A missing value is null. latitude/longitude: the fix's coordinates (degrees).
package com.baidu.location;

import java.util.List;

public class BDLocation {
    public final String type;
    public String city;
    public String district;
    public List<String> places;
    public String description;
    public int mark;
    public String scene;
    public double latitude;
    public double longitude;

    public BDLocation(String type) {
        this.type = type;
    }

    public String a() {
        return city;
    }

    public void a(String city) {
        this.city = city;
    }

    public String b() {
        return district;
    }

    public void b(String district) {
        this.district = district;
    }

    public List<String> t() {
        return places;
    }

    public void a(List<String> places) {
        this.places = places;
    }

    public String q() {
        return description;
    }

    public void i(String description) {
        this.description = description;
    }

    public String s() {
        return type;
    }

    public void k(int mark) {
        this.mark = mark;
    }

    public void e(String scene) {
        this.scene = scene;
    }
}
