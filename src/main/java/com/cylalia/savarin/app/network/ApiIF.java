/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface: each method names one
 * verb and relative path, and its annotated parameters become path segments, query parameters,
 * form fields, multipart parts or a header. Retrofit generates the implementation at runtime, and
 * calling a method only builds an unexecuted Call, which the caller runs once with execute or
 * enqueue. The response body is converted into the declared type, usually a Wrapper around a model
 * class, a Gson JsonObject or JsonArray, or Void. Many resources are declared more than once on
 * the same path, once converting to typed models and once, in methods whose names end in Realm,
 * keeping raw Gson trees. Many methods take a fields string sent as the fields query parameter;
 * like any nullable query or form value, passing null leaves it out of the request.
 */
package com.cylalia.savarin.app.network;

import okhttp3.RequestBody;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cylalia.savarin.app.models.AccessToken;
import com.cylalia.savarin.app.models.AccessTokenClientWrapper;
import com.cylalia.savarin.app.models.Application;
import com.cylalia.savarin.app.models.Casting;
import com.cylalia.savarin.app.models.Comment;
import com.cylalia.savarin.app.models.Event;
import com.cylalia.savarin.app.models.LocationW;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.Message;
import com.cylalia.savarin.app.models.OfferAd;
import com.cylalia.savarin.app.models.OldUserEndpointWrapper;
import com.cylalia.savarin.app.models.PaymentMethod;
import com.cylalia.savarin.app.models.SponsoredSession;
import com.cylalia.savarin.app.models.Story;
import com.cylalia.savarin.app.models.Tip;
import com.cylalia.savarin.app.models.Transaction;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.UserEndpointWrapperRealm;
import com.cylalia.savarin.app.models.Wrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit's create method supplies the implementation, and by default it checks each method's
 * annotations when that method is first called, so a bad combination such as FormUrlEncoded with
 * no Field or FieldMap fails at that first call rather than at startup.
 */
public interface ApiIF {

    /*
    Location
     */
    @GET("location/address")
    Call<Wrapper<LocationW>> getAddressedLocation(@Query("latitude") double latitude, @Query("longitude") double
      longitude);


    /*
    User self
     */
    @FormUrlEncoded
    @POST("register/")
    Call<Wrapper<User>> createUser(@Field("email") String email, @Field("first_name") String firstName, @Field
      ("last_name") String lastName, @Field("password") String password, @Field("role") String role, @Query("fields")
      String fields);

    /**
     * The role field is written alongside whatever the map holds, so a map that also has a role
     * key puts two role pairs in the body. Retrofit throws while building the request if the map,
     * or any key or value in it, is null.
     */
    @FormUrlEncoded
    @POST("users")
    Call<Wrapper<JsonObject>> createPhantomUser(@Field("role") String role, @FieldMap Map<String, String> fieldMap, @Query
      ("fields") String fields);

    /**
     * Sends only the email as a form field; the payload type is Void, so no data object is read
     * back.
     */
    @FormUrlEncoded
    @POST("recover/")
    Call<Wrapper<Void>> recover(@Field("email") String email);

    /**
     * The email goes into the URL path, where Retrofit URL-encodes it, while the new password, its
     * confirmation and the recover code travel in the form body; a null email makes Retrofit throw
     * because path values must not be null.
     */
    @FormUrlEncoded
    @PATCH("recover/{email}/")
    Call<Wrapper<Void>> updatePassword(@Path("email") String email, @Field("password") String password, @Field
      ("password_confirmation") String passwordConfirmation, @Field("recover_code") String recoverCode, @Query
                                         ("fields") String fields);

    /**
     * Deprecated, so callers get a compiler warning. Unlike the other methods it takes the
     * Authorization header value as an argument; passing null leaves the header out.
     */
    @Deprecated
    @GET("me/")
    Call<Wrapper<User>> getMe(@Query("fields") String fields, @Header("Authorization") String authorizationToken);


    /**
     * Posts the push token as the fcm_token form field; a null token is skipped, leaving an empty
     * form body.
     */
    @FormUrlEncoded
    @POST("users/me/push_clients/")
    Call<Wrapper<Void>> registerPushClient(@Field("fcm_token") String fcmToken);

    /**
     * A PATCH with no body parameter; Retrofit sends an empty request body for it.
     */
    @PATCH("users/me/inbox_seen")
    Call<Wrapper<Void>> inboxSeen();

    /**
     * Same empty-body PATCH as inboxSeen, on the notifications path.
     */
    @PATCH("users/me/notifications/seen")
    Call<Wrapper<Void>> notificationsSeen();

    /**
     * notificationId is a Long and reaches the path through its string form, for example 15 gives
     * notifications/15/visited.
     */
    @PATCH("notifications/{id}/visited")
    Call<Wrapper<Void>> visitNotification(@Path("id") Long notificationId, @Query("fields") String fields);

    /**
     * The filters map is appended after fields as extra query pairs, for example a map holding
     * page to 2 adds page=2 after fields.
     */
    @GET("users/me/news")
    Call<Wrapper<JsonArray>> getNewsfeed(@Query("fields") String fields, @QueryMap Map<String, String> filters);

    //  Media

    @GET("medias")
    Call<Wrapper<List<Media>>> getMedias(@Query("filter_hashtag") String filterHashtag, @Query("fields") String
      fields, @QueryMap Map<String, String> filters);

    /**
     * discoverable is a boxed Boolean, so null leaves it out and true or false is sent as that
     * text; every other field here is a String and is dropped when null.
     */
    @FormUrlEncoded
    @POST("medias")
    Call<Wrapper<Media>> createMedia(@Field("title") String title, @Field("description") String description, @Field
      ("genre") String genre, @Field("context") String context, @Field("discoverable") Boolean discoverable, @Field
      ("artist_id") String artistId, @Query("fields") String fields);

    /**
     * Keeps the response for the upload_endpoint path as a raw JsonObject, so callers read its
     * keys themselves.
     */
    @GET("medias/{id}/upload_endpoint")
    Call<Wrapper<JsonObject>> getMediaUploadEndpoint(@Path("id") String id, @Query("fields") String fields);

    /**
     * POST with no body parameters, so an empty body is sent; createMediaTranscode hits the same
     * path with a Long id.
     */
    @POST("medias/{id}/transcode")
    Call<Wrapper<Media>> transcodeMedia(@Path("id") String id, @Query("fields") String fields);

    /**
     * Every parameter is boxed or a String, so any subset can be null and only the rest appear in
     * the query; the media to leave out goes as exclude_media_id, while the deprecated session
     * calls send excludeMediaId.
     */
    @GET("medias/session")
    Call<Wrapper<JsonObject>> getMediaInSession(@Query("latitude") Double latitude, @Query("longitude") Double longitude,
                                      @Query("filter_flag") String filterFlag, @Query("filter_distance") Integer
                                              filterDistance, @Query("filter_genres") String genres, @Query
                                              ("filter_contexts") String contexts, @Query("filter_hashtag") String hashtag, @Query("exclude_media_id") String mediaId, @Query
        ("fields") String fields);

    /**
     * GET counterpart of createMediaPanel on the same panels path, taking a Long id.
     */
    @GET("medias/{id}/panels")
    Call<Wrapper<Media>> getMediaPanels(@Path("id") Long id, @Query("fields") String fields);

    /**
     * Records a view through an empty-body POST; the id is a String here while getMediaPanels
     * takes a Long.
     */
    @POST("medias/{id}/views")
    Call<Wrapper<Media>> createMediaView(@Path("id") String id, @Query("fields") String fields);

    /**
     * amount is a primitive double and always sent, converted with its string form, for example
     * 2.5 becomes amount=2.5.
     */
    @POST("medias/{id}/panels")
    @FormUrlEncoded
    Call<Wrapper<Media>> createMediaPanel(@Path("id") Long id, @Field("amount") double amount, @Query("fields")
      String fields);

    /**
     * feeling is a boxed Integer and sponsored_session_id a String, so either is left out of the
     * body when null.
     */
    @FormUrlEncoded
    @POST("medias/{media_id}/feelings/")
    Call<Wrapper<JsonObject>> createMediaFeeling(@Path("media_id") String mediaId, @Field("feeling") Integer feeling,
                                       @Field("sponsored_session_id") String sponsoredSessionId, @Query("fields") String fields);

    /**
     * The feeling filter goes as filter_feeling, then the filters map adds further query pairs.
     */
    @GET("users/me/feelings")
    Call<Wrapper<JsonArray>> getMyFeelings(@Query("filter_feeling") String feeling, @Query
      ("fields") String fields, @QueryMap Map<String, String> filters);

    /**
     * filterDistance is a boxed Integer, so null omits filter_distance; the id segment is followed
     * by the trailing slash written in the path.
     */
    @GET("sponsored_sessions/{id}/")
    Call<Wrapper<SponsoredSession>> getSponsoredSession(@Path("id") String id, @Query("filter_flag") String
            filterFlag, @Query("filter_hashtag") String hashtag, @Query("filter_distance") Integer filterDistance, @Query("fields") String
            fields);


    /**
     * The part name carries embedded quotes: Retrofit writes it inside name="..." of the part's
     * Content-Disposition header, so the quote after file closes the name and the rest adds a
     * filename attribute of avatar.png. The part's content type comes from the RequestBody passed
     * in.
     */
    @PATCH("users/me/avatar")
    @Multipart
    Call<Wrapper<User>> updateMyAvatar(@Part("file\"; filename=\"avatar.png\" ") RequestBody file, @Query("fields") String
      fields);

    /**
     * Same embedded-filename part name as updateMyAvatar, here naming the file cover.png on the
     * cover path.
     */
    @PATCH("users/me/cover")
    @Multipart
    Call<Wrapper<User>> updateMyCover(@Part("file\"; filename=\"cover.png\" ") RequestBody file, @Query("fields") String
      fields);

    /**
     * Each of the four profile fields may be null and is then left out, so a partial update sends
     * only the non-null ones.
     */
    @PATCH("me")
    @FormUrlEncoded
    Call<Wrapper<JsonObject>> updateUser(@Field("first_name") String firstName, @Field("last_name") String lastName, @Field
      ("display_name") String displayName, @Field("biography") String biography, @Query("fields") String fields);

    /**
     * Same me path as updateUser, but status is its own field and the rest come from the map,
     * whose null keys or values make Retrofit throw.
     */
    @PATCH("me")
    @FormUrlEncoded
    Call<Wrapper<JsonObject>> updateUserWithHashMap(@Field("status") String status, @FieldMap Map<String, String> fieldMap,
      @Query("fields") String fields);

    /**
     * Sends contact fields for a user by numeric id; updatePhantomUser hits the same path with a
     * String id and a free-form map.
     */
    @PATCH("users/{id}/contact")
    @FormUrlEncoded
    Call<Wrapper<User>> updateUserContact(@Path("id") Long userId, @Field("email") String email, @Field("phone")
      String phone, @Field("last_name") String lastName, @Field("first_name") String firstName, @Query("fields") String
      fields);

    /**
     * The gpid field is fed from the parameter named gpidLatitude; latitude and longitude are
     * primitives and always sent, while a null gpid is left out.
     */
    @PATCH("me/location")
    @FormUrlEncoded
    Call<Wrapper<User>> updateMyLocation(@Field("latitude") double latitude, @Field("longitude") double longitude,
                                         @Field("gpid") String gpidLatitude, @Query("fields") String fields);

    /**
     * Every argument is nullable, for example setting only latitude and longitude gives a body
     * with just those two pairs.
     */
    @PATCH("me/master_location")
    @FormUrlEncoded
    Call<Wrapper<JsonObject>> updateMasterLocation(
            @Field("latitude") Double latitude,
            @Field("longitude") Double longitude,
            @Field("street") String street,
            @Field("city") String cityLocality,
            @Field("zip") String zip,
            @Field("country_code") String countryCode,
            @Query("fields") String fields);


    /**
     * A PATCH carrying its nonce as a query parameter with no body parameter, so an empty body is
     * sent; updateMyPaymentMethod sends a nonce to a similar path as a form field instead.
     */
    @PATCH("me/payment_method/")
    Call<Wrapper<User>> patchPaymentMethod(@Query("payment_method_nonce") String paymentMethodToken,
                                           @Query("fields") String fields);

    /**
     * Takes no parameters; the payload is read as a plain String inside the wrapper.
     */
    @GET("payments/client_token/")
    Call<Wrapper<String>> getBraintreeClientToken();

    /**
     * As in updateUserWithHashMap, status is a separate field and the map adds the rest; the
     * response is parsed into OldUserEndpointWrapper, not the UserEndpointWrapperRealm used by the
     * login calls.
     */
    @FormUrlEncoded
    @POST("signup")
    Call<Wrapper<OldUserEndpointWrapper>> signup(@Field("status") String status, @FieldMap Map<String, String> fieldMap
      , @Query("fields") String fields);


    /**
     * encoded = true makes Retrofit insert flags without percent-encoding, so a value holding
     * slashes such as a/b adds path segments and yields medias/session/a/b.
     */
    @Deprecated
    @GET("medias/session/{flags}")
    Call<Wrapper<Media>> getMediasInSession(
            @Path(value = "flags", encoded = true) String flags,
            @Query("excludeMediaId") Long excludeMediaId,
            @Query("fields") String fields
    );

    /**
     * radius fills a single path segment, for example 10 gives medias/session/here/10;
     * excludeMediaId is a boxed Long and is omitted when null.
     */
    @Deprecated
    @GET("medias/session/here/{radius}")
    Call<Wrapper<Media>> getMediasInSessionRadius(@Path("radius") String radius, @Query("excludeMediaId") Long
            excludeMediaId, @Query("fields") String fields);

    /**
     * Overloaded with getMedia(String); Java picks by the argument's static type, and both build
     * the same medias/{id} path.
     */
    @GET("medias/{id}")
    Call<Wrapper<Media>> getMedia(@Path("id") Long mediaId, @Query("fields") String fields);

    /**
     * pending and top are boxed Booleans, so each is sent only when not null.
     */
    @GET("users/{id}/medias")
    Call<Wrapper<List<Media>>> getUserMedias(@Path("id") String userId, @Query("pending") Boolean pending, @Query
            ("top") Boolean top, @Query("fields") String fields, @QueryMap Map<String, String> filters);


    /**
     * Search text goes as q and the result stays a raw JsonArray.
     */
    @GET("hashtags")
    Call<Wrapper<JsonArray>> findHashtags(@Query("q") String q, @Query("fields") String fields, @QueryMap Map<String, String> filters);


    /**
     * Same users path and parameters as findUserRealm; this one converts the result to a List of
     * User while findUserRealm keeps the JsonArray.
     */
    @GET("users")
    Call<Wrapper<List<User>>> findUser(@Query("q") String q, @Query("role") String role, @Query("fields") String
            fields, @QueryMap Map<String, String> filters);

    @GET("users")
    Call<Wrapper<JsonArray>> findUserRealm(@Query("q") String q, @Query("role") String role, @Query("fields") String
            fields, @QueryMap Map<String, String> filters);

    /**
     * Has no required values; with null fields and an empty filters map the request is just
     * stories/.
     */
    @GET("stories/")
    Call<Wrapper<List<Story>>> getStories(
            @Query("fields") String fields,
            @QueryMap Map<String, String> filters
    );


    /**
     * Addressed by user id, whereas sendTextToConversation posts text to a conversation id.
     */
    @FormUrlEncoded
    @POST("users/{id}/messages/")
    Call<Wrapper<Message>> createConversation(@Path("id") Long userId, @Field("text") String text, @Query("fields") String fields);

    /**
     * Returns the caller's conversations unparsed as a JsonArray.
     */
    @GET("users/me/conversations/")
    Call<Wrapper<JsonArray>> getConversations(@Query("fields") String fields);

    /**
     * Two overloads share this path: this one takes a Long id and no filters, the other a String
     * id plus a filters map.
     */
    @GET("conversations/{id}/messages/")
    Call<Wrapper<JsonArray>> getConversationMessages(@Path("id") Long conversationId, @Query("fields") String fields);

    @GET("conversations/{id}/messages/")
    Call<Wrapper<JsonArray>> getConversationMessages(@Path("id") String conversationId, @Query("fields") String fields, @QueryMap Map<String, String> filters);

    /**
     * PATCH with no body parameter, so an empty body is sent.
     */
    @PATCH("conversations/{id}/seen")
    Call<Wrapper<Void>> conversationSeen(@Path("id") Long conversationId, @Query("fields") String fields);

    /**
     * getMessageRealm reads the same path into a JsonObject; this one converts to Message.
     */
    @GET("messages/{id}")
    Call<Wrapper<Message>> getMessage(@Path("id") String messageId, @Query("fields") String fields);

    @GET("messages/{id}")
    Call<Wrapper<JsonObject>> getMessageRealm(@Path("id") String messageId, @Query("fields") String fields);


    /**
     * Coordinates and distanceMax are boxed, so a search without a location can pass null for all
     * three and none of them is sent.
     */
    @GET("castings")
    Call<Wrapper<JsonArray>> getCastings(@Query("latitude") Double latitude, @Query("longitude") Double longitude, @Query
      ("distance_max") Integer distanceMax, @Query("filter_flag") String filterFlag, @Query("budget") String budget,
                                 @Query("fields") String fields, @QueryMap Map<String, String> filters);

    /**
     * Dates are passed as preformatted Strings, so the caller decides their format; venue and
     * organizer ids are boxed Longs left out when null, and publish is sent as true or false when
     * set.
     */
    @POST("castings/")
    @FormUrlEncoded
    Call<Wrapper<Casting>> createCasting(@Field("title") String title, @Field("description") String
            description, @Field("performance_starts_at") String performanceStartsAt, @Field
            ("performance_ends_at") String performanceEndsAt, @Field("budget") String budget,
                                         @Field("ends_at") String endsAt, @Field("publish") Boolean
                                                 publish, @Field("venue_id") Long venueId, @Field("organizer_id") Long organizerId, @Query("fields") String fields);

    /**
     * Same fields as createCasting minus publish, with the casting id in the path; null arguments
     * are dropped from the body.
     */
    @FormUrlEncoded
    @PATCH("castings/{id}")
    Call<Wrapper<Casting>> updateCasting(@Path("id") Long id, @Field("title") String title, @Field("description")
      String description, @Field("performance_starts_at") String performanceStartsAt, @Field
                                               ("performance_ends_at") String performanceEndsAt, @Field("budget") String budget, @Field("ends_at")
                                         String endsAt, @Field("venue_id") Long venueId, @Field("organizer_id") Long organizerId, @Query("fields") String fields);

    /**
     * A DELETE whose only extra data is the fields query parameter.
     */
    @DELETE("castings/{id}")
    Call<Wrapper<Void>> deleteCasting(@Path("id") Long id, @Query("fields") String fields);

    @GET("castings/{id}")
    Call<Wrapper<Casting>> getCasting(@Path("id") Long id, @Query("fields") String fields);

    /**
     * Converts the applications into a List of Application models.
     */
    @GET("castings/{id}/applications")
    Call<Wrapper<List<Application>>> getCastingApplications(@Path("id") Long id, @Query("fields") String fields);

    /**
     * selectCastingApplication sets the selection with a PATCH on this same path; this DELETE
     * takes only the id.
     */
    @DELETE("castings/{id}/selection")
    Call<Wrapper<Casting>> deleteCastingSelection(@Path("id") Long id, @Query("fields") String fields);

    /**
     * Report text goes in the message form field; the payload is typed Void.
     */
    @POST("castings/{id}/report")
    @FormUrlEncoded
    Call<Wrapper<Void>> castingReport(@Path("id") Long id, @Field("message") String message);


    /**
     * The casting id goes in the path, the media id and message in the body; a null mediaId leaves
     * media_id out.
     */
    @POST("castings/{id}/applications")
    @FormUrlEncoded
    Call<Wrapper<Application>> castingApplication(@Path("id") Long castingId, @Field("media_id") Long mediaId, @Field
      ("message") String message, @Query("fields") String fields);

    /**
     * The parameter named filterFlag is sent as filter_state.
     */
    @GET("users/me/applications")
    Call<Wrapper<JsonArray>> getMyApplications(@Query("filter_state") String filterFlag, @Query("fields") String fields,
      @QueryMap Map<String, String> filters);

    /**
     * Takes no fields parameter, unlike the confirm, refuse and cancel calls on the same
     * application.
     */
    @DELETE("applications/{id}")
    Call<Wrapper<Void>> deleteApplication(@Path("id") Long applicationId);

    /**
     * Confirm, refuse and cancel each PATCH a fixed sub-path with an empty body and convert the
     * reply to Application.
     */
    @PATCH("applications/{id}/confirm")
    Call<Wrapper<Application>> applicationConfirm(@Path("id") Long applicationId, @Query("fields") String fields);

    @PATCH("applications/{id}/refuse")
    Call<Wrapper<Application>> applicationRefuse(@Path("id") Long applicationId, @Query("fields") String fields);

    @PATCH("applications/{id}/cancel")
    Call<Wrapper<Application>> applicationCancel(@Path("id") Long applicationId, @Query("fields") String fields);

    /**
     * getUserRealm reads the same path with a String id into a JsonObject.
     */
    @GET("users/{id}")
    Call<Wrapper<User>> getUser(@Path("id") Long id, @Query("fields") String fields);

    @GET("users/{id}/castings")
    Call<Wrapper<JsonArray>> getUserCastings(@Path("id") Long userId, @Query("filter_state") String filterState,
      @Query("fields") String fields, @QueryMap Map<String, String> filters);


    /**
     * Unlike the others, the response is not wrapped: the body is parsed straight into a Gson
     * JsonElement, which may be an object, array or primitive.
     */
    @GET("values/{field}")
    Call<JsonElement> getValues(@Path("field") String field);


    //--- CONTAS

    @GET("users/me/payment_methods")
    Call<Wrapper<List<PaymentMethod>>> getPaymentMethods(@Query("fields") String fields);

    /**
     * system and system_token are both form fields; if both are null the form body is empty.
     */
    @FormUrlEncoded
    @POST("users/me/payment_methods")
    Call<Wrapper<Void>> addPaymentMethod(@Field("system") String system, @Field("system_token") String systemToken,
                                         @Query("fields") String fields);

    /**
     * Overloaded with deletePaymentMethod(String): passing a Long calls payment_methods/{id}/,
     * while passing only a String calls users/me/payment_method/, so the argument type alone picks
     * the endpoint.
     */
    @DELETE("payment_methods/{id}/")
    Call<Wrapper<Void>> deletePaymentMethod(@Path("id") Long id);

    @GET("users/me/transactions")
    Call<Wrapper<JsonArray>> getTransactions(@Query("fields") String fields, @QueryMap Map<String, String> filters);

    /**
     * amount is a String, so its formatting is the caller's choice; the account password travels
     * with the account details as form fields in the body, and any null one is left out.
     */
    @FormUrlEncoded
    @POST("users/me/transactions/cashout")
    Call<Wrapper<Transaction>> cashOut(@Field("amount") String amount, @Field("password") String password,
                                       @Field("to_account") String toAccount, @Field("to_account_swift") String toAccountSwift,
                                       @Field("to_account_first_name") String toAccountFirstName,
                                       @Field("to_account_last_name") String toAccountLastName,
                                       @Field("to_account_country_code") String toAccountCountryCode,
                                       @Field("to_account_locality") String toAccountLocality,
                                       @Field("to_account_street") String toAccountStreet,
                                       @Query("fields") String fields);

    /**
     * Shares the access_tokens/ path with createAccessToken; only the form fields differ, here a
     * single refresh_token.
     */
    @FormUrlEncoded
    @POST("access_tokens/")
    Call<Wrapper<AccessToken>> refreshAccessToken(@Field("refresh_token") String refreshToken, @Query("fields") String fields);

    /**
     * clientId is a primitive int and always sent, for example 3 gives client_id=3; the
     * activity_name field is fed from appName.
     */
    @FormUrlEncoded
    @POST("access_tokens/")
    Call<Wrapper<AccessToken>> createAccessToken(
                                                  @Field("grant_type") String grantType,
                                                  @Field("client_id") int clientId,
                                                  @Field("scope") String scope,
                                                  @Field("package_name") String packageName,
                                                  @Field("activity_name") String appName,
                                                  @Field("signature") String signature,
                                                  @Query("fields") String fields
    );

    /**
     * Reads a client record by numeric id, passing the same scope, package, activity and signature
     * values as createAccessToken but as query parameters.
     */
    @GET("access_tokens/clients/{id}")
    Call<Wrapper<AccessTokenClientWrapper>> getAccessTokenClient( // <-- Retorna dados da aplicação
                                                                  @Path("id") int id,
                                                                  @Query("scope") String scope,
                                                                  @Query("package_name") String packageName,
                                                                  @Query("activity_name") String appName,
                                                                  @Query("signature") String signature,
                                                                  @Query("fields") String fields
    );

    /**
     * amount is sent as the string the caller built, and anonymous is a primitive boolean, so it
     * always appears as true or false.
     */
    @POST("users/{id}/tips")
    @FormUrlEncoded
    Call<Wrapper<Tip>> postTip(
            @Path("id") Long recipientId, @Field("amount") String amountString, @Field("message")
            String message, @Field("payment_method_id") Long paymentMethodId,
            @Field("anonymous") boolean anonymous,
            @Query("fields") String fields
    );

    /**
     * Typed counterpart of getEventsRealm with no location or filter parameters.
     */
    @GET("events/")
    Call<Wrapper<List<Event>>> getEvents(@Query("fields") String fields);

    /**
     * filterFlag, distanceMax and genres go as filter_flag, filter_distance_max and filter_genres;
     * each is dropped when null.
     */
    @GET("events/")
    Call<Wrapper<JsonArray>> getEventsRealm(
            @Query("latitude") Double latitude,
            @Query("longitude") Double longitude,
            @Query("filter_flag") String filterFlag,
            @Query("filter_distance_max") Integer distanceMax,
            @Query("filter_genres") String genres,
            @Query("fields") String fields,
            @QueryMap Map<String, String> filters
    );

    /**
     * getEventAttendees reads the same path into a List of User, without a filters map.
     */
    @GET("events/{event_id}/attendees")
    Call<Wrapper<JsonArray>> getEventAttendeesRealm(
            @Path("event_id") String eventId,
            @Query("fields") String fields,
            @QueryMap Map<String, String> filters
    );

    /**
     * DELETE and POST on this attendees path are each declared twice: the Realm forms return a
     * JsonObject, while deleteEventAttendance and createEventAttendance expect a Void payload.
     */
    @DELETE("events/{id}/attendees")
    Call<Wrapper<JsonObject>> deleteEventAttendeeRealm(@Path("id") Long eventId, @Query("fields") String fields);

    /**
     * POST with no body parameter, so an empty body is sent.
     */
    @POST("events/{id}/attendees")
    Call<Wrapper<JsonObject>> createEventAttendeeRealm(@Path("id") Long eventId, @Query("fields") String fields);

    /**
     * Long id and typed Event here; getEventRealm takes a String id and returns a JsonObject.
     */
    @GET("events/{id}")
    Call<Wrapper<Event>> getEvent(@Path("id") Long eventId, @Query("fields") String fields);

    @GET("events/{id}")
    Call<Wrapper<JsonObject>> getEventRealm(@Path("id") String eventId, @Query("fields") String fields);

    @GET("events/{event_id}/attendees")
    Call<Wrapper<List<User>>> getEventAttendees(@Path("event_id") String eventId, @Query("fields") String fields);

    @DELETE("events/{id}/attendees")
    Call<Wrapper<Void>> deleteEventAttendance(@Path("id") Long eventId, @Query("fields") String fields);

    @POST("events/{id}/attendees")
    Call<Wrapper<Void>> createEventAttendance(@Path("id") Long eventId, @Query("fields") String fields);

    /**
     * getUserEventsRealm on the same path takes a String id and adds a filters map.
     */
    @GET("users/{id}/events")
    Call<Wrapper<List<Event>>> getUserEvents(@Path("id") Long userId, @Query("fields") String fields);

    @GET("users/{id}/events")
    Call<Wrapper<JsonArray>> getUserEventsRealm(
            @Path("id") String userId,
            @Query("fields") String fields,
            @QueryMap Map<String, String> filters
    );

    /**
     * PATCH here and DELETE in declineEventMentionRealm act on the same mention path; the
     * parameter named candidateId fills the id segment.
     */
    @PATCH("events/{id}/mention")
    Call<Wrapper<JsonObject>> acceptEventMentionRealm(@Path("id") String candidateId, @Query("fields") String fields);

    @DELETE("events/{id}/mention")
    Call<Wrapper<JsonObject>> declineEventMentionRealm(@Path("id") String candidateId, @Query("fields") String fields);

    /**
     * filterTime goes as filter_time; when null it is omitted and only the map filters apply.
     */
    @GET("users/me/attendances/")
    Call<Wrapper<JsonArray>> getCalendar(
            @Query("filter_time") String filterTime,
            @Query("fields") String fields,
            @QueryMap Map<String, String> filters
    );

    /**
     * artistIds is an array, so Retrofit writes one artist_ids pair per element, for example two
     * ids give artist_ids=a&artist_ids=b; null elements are skipped.
     */
    @POST("events/")
    @FormUrlEncoded
    Call<Wrapper<Event>> createEvent(@Field("title") String title, @Field("description") String description, @Field("genre") String genre, @Field("starts_at") String startsAt, @Field("ends_at") String endsAt, @Field("media_id") String mediaId, @Field("venue_id") String venueId, @Field("artist_ids") String[] artistIds, @Field("organizer_id") String organizerId, @Query("fields") String fields);

    /**
     * Same fields as createEvent, sent as a PATCH with the event id in the path; null arguments
     * are left out of the body.
     */
    @PATCH("events/{id}")
    @FormUrlEncoded
    Call<Wrapper<Event>> updateEvent(@Path("id") String eventId, @Field("title") String title, @Field("description")
            String description, @Field("genre") String genre, @Field("starts_at") String startsAt, @Field
            ("ends_at") String endsAt, @Field("media_id") String mediaId, @Field("venue_id") String venueId,
                                     @Field("artist_ids") String[] artistIds, @Field("organizer_id") String organizerId, @Query
                                             ("fields") String fields);


    /**
     * Uses the same quoted part name as updateMyCover to send the file as cover.png, with the
     * event id in the path.
     */
    @PATCH("events/{id}/cover")
    @Multipart
    Call<Wrapper<Event>> updateEventCover(@Path("id") String eventId, @Part("file\"; filename=\"cover.png\" ") RequestBody file, @Query("fields") String
            fields);

    /**
     * No fields query parameter; the payload is typed Void.
     */
    @DELETE("events/{id}")
    Call<Wrapper<Void>> deleteEvent(@Path("id") String eventId);

    /**
     * The report message goes in the body and the reply is kept as a JsonObject.
     */
    @POST("events/{id}/reports")
    @FormUrlEncoded
    Call<Wrapper<JsonObject>> createEventReport(@Path("id") String eventId, @Field("message") String message,
                                      @Query("fields") String fields);

    /**
     * Subscriptions and followers each have a typed and a JsonArray form on the same path, each
     * taking a String user id and a filters map.
     */
    @GET("users/{id}/subscriptions")
    Call<Wrapper<List<User>>> getUserSubscriptions(@Path("id") String userId, @Query("fields") String fields, @QueryMap
        Map<String, String> filters);

    @GET("users/{id}/subscriptions")
    Call<Wrapper<JsonArray>> getUserSubscriptionsRealm(@Path("id") String userId, @Query("fields") String fields, @QueryMap
            Map<String, String> filters);

    @GET("users/{id}/followers")
    Call<Wrapper<List<User>>> getUserFollowers(@Path("id") String userId, @Query("fields") String fields, @QueryMap Map<String,
            String> filters);

    @GET("users/{id}/followers")
    Call<Wrapper<JsonArray>> getUserFollowersRealm(
            @Path("id") String userId,
            @Query("fields") String fields,
            @QueryMap Map<String, String> filters
    );

    /**
     * Subscription create and delete take a Long user id in the path and come in User and
     * JsonObject pairs; the delete path ends in a slash while the create path does not.
     */
    @POST("users/{user_id}/subscriptions")
    Call<Wrapper<User>> createUserSubscription(@Path("user_id") Long userId, @Query("fields") String fields);

    @POST("users/{user_id}/subscriptions")
    Call<Wrapper<JsonObject>> createUserSubscriptionRealm(@Path("user_id") Long userId, @Query("fields") String fields);

    @DELETE("users/{user_id}/subscriptions/")
    Call<Wrapper<User>> deleteUserSubscription(@Path("user_id") Long userId, @Query("fields") String fields);

    @DELETE("users/{user_id}/subscriptions/")
    Call<Wrapper<JsonObject>> deleteUserSubscriptionRealm(@Path("user_id") Long userId, @Query("fields") String fields);

    /**
     * Shares its name with deletePaymentMethod(Long) but targets the caller's single payment
     * method path and converts the reply to User.
     */
    @DELETE("users/me/payment_method/")
    Call<Wrapper<User>> deletePaymentMethod(@Query("fields") String fields);

    /**
     * The String id goes into the path unchanged apart from URL-encoding; the payload is converted
     * to the Comment model.
     */
    @DELETE("medias/{id}")
    Call<Wrapper<Comment>> deleteMadia(@Path("id") String mediaId);

    /**
     * Sends the nonce as a form field and reads a String payload, whereas patchPaymentMethod sends
     * it in the query and reads a User.
     */
    @PATCH("me/payment_method")
    @FormUrlEncoded
    Call<Wrapper<String>> updateMyPaymentMethod(@Field("payment_method_nonce") String paymentMethodToken, @Query
            ("fields") String fields);

    /**
     * Declared with HashMap rather than Map, so callers must pass a HashMap; each entry becomes a
     * form field, and a null key or value makes Retrofit throw.
     */
    @PATCH("medias/{id}")
    @FormUrlEncoded
    Call<Wrapper<Media>> updateMedia(@Path("id") String id, @FieldMap HashMap<String, String> fieldMap, @Query
            ("fields") String fields);

    /**
     * The parameter named candidateId is the media id in the path; the comment text goes in the
     * body.
     */
    @POST("medias/{id}/comments")
    @FormUrlEncoded
    Call<Wrapper<JsonObject>> createMediaComment(@Path("id") String candidateId, @Field("text") String text,
                                       @Query("fields") String fields);

    @GET("medias/{media_id}/comments")
    Call<Wrapper<JsonArray>> getMediaComments(
            @Path("media_id") String mediaId,
            @Query("fields") String fields,
            @QueryMap Map<String, String> filters
    );

    /**
     * String overload of getMedia; getMediaRealm reads the same path into a JsonObject.
     */
    @GET("medias/{id}")
    Call<Wrapper<Media>> getMedia(@Path("id") String mediaId, @Query("fields") String fields);

    @GET("medias/{id}")
    Call<Wrapper<JsonObject>> getMediaRealm(@Path("id") String mediaId, @Query("fields") String fields);

    /**
     * Comment ids are Longs here and in deleteMadiaComment, while media ids in the comment calls
     * are Strings.
     */
    @FormUrlEncoded
    @PATCH("comments/{id}")
    Call<Wrapper<Comment>> updateMediaComment(@Path("id") Long commentId, @Field("text") String text, @Query("fields") String fields);


    /**
     * Same path as transcodeMedia, taking a Long id instead of a String.
     */
    @POST("medias/{id}/transcode")
    Call<Wrapper<Media>> createMediaTranscode(@Path("id") Long mediaId, @Query("fields") String fields);


    @DELETE("comments/{id}")
    Call<Wrapper<Comment>> deleteMadiaComment(@Path("id") Long candidateId, @Query("fields") String fields);

    /**
     * Casting mention calls come in Long-id typed and String-id JsonObject pairs, DELETE for
     * declining and PATCH for accepting.
     */
    @DELETE("castings/{id}/mention")
    Call<Wrapper<Casting>> declineCastingMention(@Path("id") Long castingId, @Query("fields") String fields);

    @DELETE("castings/{id}/mention")
    Call<Wrapper<JsonObject>> declineCastingMentionRealm(@Path("id") String castingId, @Query("fields") String fields);

    @PATCH("castings/{id}/mention")
    Call<Wrapper<Casting>> acceptCastingMention(@Path("id") Long castingId, @Query("fields") String fields);

    @PATCH("castings/{id}/mention")
    Call<Wrapper<JsonObject>> acceptCastingMentionRealm(@Path("id") String castingId, @Query("fields") String fields);

    /**
     * Media mentions exist only in the JsonObject form, keyed by a String id.
     */
    @DELETE("medias/{id}/mention")
    Call<Wrapper<JsonObject>> declineMediaMentionRealm(@Path("id") String candidateId, @Query("fields") String fields);

    @PATCH("medias/{id}/mention")
    Call<Wrapper<JsonObject>> acceptMediaMentionRealm(@Path("id") String candidateId, @Query("fields") String fields);

    /**
     * User and media reports post the message as a form field and keep the reply as a JsonObject.
     */
    @POST("users/{id}/reports")
    @FormUrlEncoded
    Call<Wrapper<JsonObject>> createUserReport(@Path("id") String userId, @Field("message") String message,
                                     @Query("fields") String fields);

    @POST("medias/{id}/reports")
    @FormUrlEncoded
    Call<Wrapper<JsonObject>> createMediaReport(@Path("id") String mediaId, @Field("message") String message,
                                      @Query("fields") String fields);

    /**
     * The only call returning Call<Void> with no wrapper, so the response body is not converted;
     * the POST has no body parameters and sends an empty body.
     */
    @POST("offer_ads/{id}/visits")
    Call<Void> postOfferAdVisit(@Path("id") String offerAdId);

    /**
     * A GET that takes no id and converts the reply to a single OfferAd.
     */
    @GET("offer_ads/take/")
    Call<Wrapper<OfferAd>> takeOfferAd(@Query("fields") String fields);

    /**
     * orderByScore is a String sent as order_score; getUserMentionedMediasRealm adds
     * filter_ownership on the same path.
     */
    @GET("users/{id}/medias")
    Call<Wrapper<JsonArray>> getUserMediasRealm(
            @Path("id") String userId,
            @Query("filter_state") String filterState,
            @Query("order_score") String orderByScore,
            @Query("fields") String fields,
            @QueryMap Map<String, String> filters
    );

    @GET("users/{id}")
    Call<Wrapper<JsonObject>> getUserRealm(@Path("id") String userId, @Query("fields") String fields);

    /**
     * Same path as updateUserContact, but the id is a String and every form field comes from the
     * map, so the caller picks which keys are sent.
     */
    @PATCH("users/{id}/contact")
    @FormUrlEncoded
    Call<Wrapper<JsonObject>> updatePhantomUser(@Path("id") String userId, @FieldMap Map<String, String> fieldMap, @Query(
            "fields") String fields);

    /**
     * Shares users/{id}/medias with getUserMedias and getUserMediasRealm; ownership adds the
     * filter_ownership parameter.
     */
    @GET("users/{id}/medias")
    Call<Wrapper<JsonArray>> getUserMentionedMediasRealm(
            @Path("id") String userId,
            @Query("filter_state") String filterState,
            @Query("filter_ownership") String ownership,
            @Query("order_score") String orderByScore,
            @Query("fields") String fields,
            @QueryMap Map<String, String> filters
    );

    /**
     * booking_code goes in the body and the application id in the path.
     */
    @FormUrlEncoded
    @PATCH("applications/{id}/pay")
    Call<Wrapper<Application>> payCastingApplication(@Path("id") Long applicationId, @Field("booking_code") String
            bookingCode, @Query("fields") String fields);

    /**
     * Both login calls post to login and convert to UserEndpointWrapperRealm; this one sends an
     * external user id and token in place of email and password.
     */
    @FormUrlEncoded
    @POST("login")
    Call<Wrapper<UserEndpointWrapperRealm>> facebookLoginRealm(
            @Field("facebook_user_id") String facebookUserId,
            @Field("facebook_token") String facebookToken,
            @Query("fields") String fields
    );

    /**
     * Email and password go as form fields in the body, not in the URL.
     */
    @FormUrlEncoded
    @POST("login")
    Call<Wrapper<UserEndpointWrapperRealm>> loginRealm(
            @Field("email") String userEmail,
            @Field("password") String userPassword,
            @Query("fields") String fields
    );

    /**
     * The email and the confirmation code travel together in the body.
     */
    @FormUrlEncoded
    @PATCH("me/email/confirmation")
    Call<Wrapper<User>> updateMyEmailConfirmation(
            @Field("email") String email,
            @Field("confirmation_code") String confirmationCode,
            @Query("fields") String fields
    );

    /**
     * Changing the email also sends a password field, fed from userPassord.
     */
    @FormUrlEncoded
    @PATCH("me/email")
    Call<Wrapper<JsonObject>> updateMyEmail(@Field("email") String userEmail, @Field("password") String userPassord, @Query("fields")
      String fields);

    /**
     * All three password values are form fields, and any null one is left out.
     */
    @FormUrlEncoded
    @PATCH("me/password")
    Call<Wrapper<JsonObject>> updateMyPassword(
            @Field("password") String userPassword,
            @Field("password_confirmation") String userPasswordConfirmation,
            @Field("current_password") String userCurrentPassword,
            @Query("fields") String fields
    );

    /**
     * notificationId is a String here, while visitNotification takes a Long.
     */
    @GET("notifications/{id}/") // notifications/id/
    Call<Wrapper<JsonObject>> getNotification(
            @Path("id") String notificationId,
            @Query("fields") String fields
    );

    @GET("users/me/notifications")
    Call<Wrapper<JsonArray>> getNotifications(
            @Query("fields") String fields,
            @QueryMap Map<String, String> filters
    );

    /**
     * The role change carries a password field along in the body.
     */
    @FormUrlEncoded
    @PATCH("me/role")
    Call<Wrapper<JsonObject>> updateMyRole(
            @Field("role") String role,
            @Field("password") String password,
            @Query("fields") String fields
    );

    /**
     * application_id and payment_method_id are boxed Longs, so a null one is not sent;
     * deleteCastingSelection removes a selection on the same path.
     */
    @PATCH("castings/{id}/selection")
    @FormUrlEncoded
    Call<Wrapper<Casting>> selectCastingApplication(
            @Path("id") Long castingId,
            @Field("application_id") Long applicationId,
            @Field("payment_method_id") Long paymentMethodId,
            @Query("fields") String fields
    );

    /**
     * Posts text to an existing conversation by its Long id, whereas createConversation is
     * addressed by user id.
     */
    @POST("conversations/{id}/messages")
    @FormUrlEncoded
    Call<Wrapper<Message>> sendTextToConversation(
            @Path("id") Long conversationId,
            @Field("text") String userText,
            @Query("fields") String fields
    );

}
