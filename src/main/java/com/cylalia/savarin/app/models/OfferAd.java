/*
 * Plain holder for an offer ad's id, link URL and banner image URL.
 */
package com.cylalia.savarin.app.models;

public class OfferAd {
    public String id;
    public String url;
    public String banner_url;
}
