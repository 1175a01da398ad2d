/*
 * Realm model for one part of an address, such as a country or a locality, stored as value, code,
 * type and flag strings. TYPES fixes the order that LocationW.getOrderedComponents sorts
 * components into, from country down to neighborhood. COMPONENT_TYPES holds named type strings,
 * and some of them are not in TYPES. The deprecated getters go through the realmGet$ accessors, so
 * they read the stored values on both managed and unmanaged instances.
 */
package com.cylalia.savarin.app.models;

import io.realm.LocationComponentRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class LocationComponent extends RealmObject implements LocationComponentRealmProxyInterface {

    /**
     * Position in this array is the sort rank: country is 0 and neighborhood is 5. Types missing
     * here, such as postal_code or city, get no rank.
     */
    public final static String[] TYPES = new String[] {
            COMPONENT_TYPES.COUNTRY,
            COMPONENT_TYPES.COUNTRY_SUB_1,
            "country_sub_2",
            COMPONENT_TYPES.LOCALITY,
            COMPONENT_TYPES.LOCALITY_SUB_1,
            "neighborhood",
    };

    public interface COMPONENT_TYPES {
        String LOCALITY = "locality";
        String LOCALITY_SUB_1 = "locality_sub_1";
        String COUNTRY_SUB_1 = "country_sub_1";
        String COUNTRY = "country";
        String POSTAL_CODE = "postal_code";
        String CITY = "city";
        String STREET = "street";
        String ZIP_CODE = "zip";
    }

    public String value;
    public String code;
    /**
     * Compared against TYPES with equals, so its exact spelling decides its rank.
     */
    public String type;
    public String flag;

    @Deprecated
    public String getType() {
        return realmGet$type();
    }

    @Deprecated
    public String getCode() {
        return realmGet$code();
    }

    @Deprecated
    public String getValue() {
        return realmGet$value();
    }

    public LocationComponent() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public String realmGet$flag() {
        return flag;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$flag(String flag) {
        this.flag = flag;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
