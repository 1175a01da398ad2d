package com.cylalia.savarin.app.models;

import com.google.a.a.c_2;
import com.google.a.o;

/**
 * Holds user and two token fields; only user is unannotated.
 */
public class OldUserEndpointWrapper {
    public o user;

    @c_2(a = "access_token")
    public String access_token;
    @c_2(a = "access_token_o")
    public o access_token_o;

}
