/*
 * Plain holder for a sponsored session's id, hashtag, colour, conditions and brand logo.
 */
package com.cylalia.savarin.app.models;

public class SponsoredSession {
    public String id;
    public String hashtag;
    public String primary_color;
    public String conditions;
    public String brand_logo_url;
}
