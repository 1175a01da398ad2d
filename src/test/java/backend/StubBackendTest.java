package backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The backend stand-in alone, over HTTP: sign-up, sign-in, 401 on an expired token, refresh, and the
 * casting payment flow down to the artist's balance.
 */
public class StubBackendTest {

	private static StubBackend backend;
	private static final HttpClient http = HttpClient.newHttpClient();

	@BeforeClass
	public static void startBackend() throws Exception {
		backend = StubBackend.start(0);
	}

	@AfterClass
	public static void stopBackend() {
		backend.stop();
	}

	private static HttpResponse<String> call(String method, String path, String token, String... form) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2)
			body.append(body.length() == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(backend.url() + path))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.method(method, HttpRequest.BodyPublishers.ofString(body.toString()));
		if (token != null) request.header("Authorization", "Bearer " + token);
		return http.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	private static String value(HttpResponse<String> response, String key) {
		Matcher m = Pattern.compile("\"" + key + "\":\"?([^\"{,}][^\",}]*)").matcher(response.body());
		assertTrue(key + " in " + response.body(), m.find());
		return m.group(1);
	}

	@Test
	public void signUpSignInExpireRefresh() throws Exception {
		HttpResponse<String> signup = call("POST", "signup", null, "status", "lover", "email", "lea@example.org", "password", "secret-pass", "first_name", "Lea");
		assertEquals(200, signup.statusCode());
		assertEquals("Lea", value(signup, "display_name"));
		assertEquals(422, call("POST", "signup", null, "status", "lover", "email", "lea@example.org", "password", "secret-pass").statusCode());
		assertTrue(call("POST", "signup", null, "status", "lover", "email", "lea@example.org", "password", "secret-pass").body().contains("user.email.duplicated"));

		assertEquals(422, call("POST", "login", null, "email", "lea@example.org", "password", "wrong").statusCode());
		HttpResponse<String> login = call("POST", "login", null, "email", "lea@example.org", "password", "secret-pass");
		assertEquals(200, login.statusCode());
		String token = value(login, "access_token"), refresh = value(login, "refresh_token");

		HttpResponse<String> me = call("GET", "users/me?fields=id,email,counters%7Bfollowers%7D", token);
		assertEquals(200, me.statusCode());
		assertEquals("lea@example.org", value(me, "email"));

		backend.expireTokens();
		assertEquals(401, call("GET", "users/me", token).statusCode());
		assertEquals(401, call("GET", "users/me", "unknown").statusCode());
		assertEquals(401, call("GET", "users/me", null).statusCode());

		HttpResponse<String> refreshed = call("POST", "access_tokens/", token, "refresh_token", refresh);
		assertEquals(200, refreshed.statusCode());
		String newToken = value(refreshed, "access_token");
		assertNotEquals(token, newToken);
		assertNotEquals(refresh, value(refreshed, "refresh_token"));
		assertEquals(200, call("GET", "users/me", newToken).statusCode());
		assertEquals(400, call("POST", "access_tokens/", null, "refresh_token", refresh).statusCode());

		HttpResponse<String> facebook = call("POST", "login", null, "facebook_user_id", "4242", "facebook_token", "fb-token-4242");
		assertEquals("true", value(facebook, "signup"));
		assertEquals("false", value(call("POST", "login", null, "facebook_user_id", "4242", "facebook_token", "fb-token-4242"), "signup"));
		assertEquals(422, call("POST", "login", null, "facebook_user_id", "4242", "facebook_token", "other").statusCode());
	}

	@Test
	public void castingIsPaidWithTheBookingCode() throws Exception {
		String owner = value(call("POST", "signup", null, "status", "organizer", "email", "org@example.org", "password", "secret-pass"), "access_token");
		String artist = value(call("POST", "signup", null, "status", "artist", "email", "art@example.org", "password", "secret-pass"), "access_token");
		call("POST", "users/me/payment_methods", owner, "system", "stripe", "system_token", "tok_visa4242");
		String method = value(call("GET", "users/me/payment_methods", owner), "id");
		String casting = value(call("POST", "castings/", owner, "title", "Gig", "budget", "250", "publish", "true",
				"ends_at", "2099-01-01T20:00:00.000+01:00", "performance_starts_at", "2099-02-01T20:00:00.000+01:00",
				"performance_ends_at", "2099-02-01T23:00:00.000+01:00"), "id");
		String media = value(call("POST", "medias", artist, "title", "Song", "discoverable", "true"), "id");
		String application = value(call("POST", "castings/" + casting + "/applications", artist, "media_id", media, "message", "me"), "id");

		assertEquals("decided", value(call("PATCH", "castings/" + casting + "/selection", owner, "application_id", application, "payment_method_id", method), "state"));
		assertEquals("confirmed", value(call("PATCH", "applications/" + application + "/confirm", artist), "state"));
		String code = value(call("GET", "castings/" + casting, owner), "booking_code");
		assertEquals(422, call("PATCH", "applications/" + application + "/pay", artist, "booking_code", "wrong").statusCode());
		assertEquals("success", value(call("PATCH", "applications/" + application + "/pay", artist, "booking_code", code), "state"));
		assertEquals("250.0", value(call("GET", "users/me?fields=bank_balance", artist), "bank_balance"));
	}
}
