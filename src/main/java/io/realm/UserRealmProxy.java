/*
 * Backs the User model with rows of the class_User table: the getters read the row held by
 * proxyState at a column index taken from UserColumnInfo, and the setters write there, choosing
 * one of two paths by proxyState.f(). a() builds proxyState and the column info from
 * BaseRealm.objectContext, so the helpers that construct a proxy directly fill that context
 * through objectContext.a(...) just before new UserRealmProxy() and call f() on it in a finally
 * block. createRealmObjectSchema and validateTable describe and check the table layout, and
 * validateTable returns the column info that matches it. createOrUpdateUsingJsonObject,
 * copyOrUpdate, copyObject and updateFields bring JSON or outside User objects in, recursing into
 * LocationW, UserCounters and the subscriptions list, while createDetachedCopy walks the other way
 * into plain User objects. equals and hashCode identify a proxy by the same three values.
 */
package io.realm;

import com.cylalia.savarin.app.models.LocationW;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.UserCounters;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances keep no column values of their own: every realmGet$ and realmSet$ method goes through
 * proxyState and columnInfo, and the only extra state is the cached subscriptions list.
 */
public class UserRealmProxy extends User
        implements RealmObjectProxy, UserRealmProxyInterface
{

    // Column indices of the User table, looked up by field name.
    static final class UserColumnInfo extends ColumnInfo implements Cloneable
    {
        /**
         * Each index is set once in the constructor and is overwritten only by a(ColumnInfo); the
         * accessors of the outer class and validateTable read them as plain longs with no further
         * lookup by name.
         */
        public long idIndex;
        public long displayNameIndex;
        public long statusIndex;
        public long phantomIndex;
        public long pendingIndex;
        public long createdAtIndex;
        public long firstNameIndex;
        public long lastNameIndex;
        public long emailIndex;
        /**
         * The three link columns (live_location, master_location, counters) and the list column
         * subscriptions are read with different row calls (a, m, n) from those used for the scalar
         * columns.
         */
        public long liveLocationIndex;
        public long masterLocationIndex;
        public long avatarUrlIndex;
        public long bankBalanceIndex;
        public long passwordPresentIndex;
        public long followedBySelfIndex;
        public long biographyIndex;
        public long coverUrlIndex;
        public long websiteIndex;
        public long countersIndex;
        public long subscriptionsIndex;

        /**
         * Looks up each of the 20 column names with a(path, table, "User", name) and stores the
         * result both in its field and, boxed, in a map under the same name. HashMap rounds the
         * capacity 20 up to 32, giving a resize threshold of 24 at the default load factor, so the
         * twenty puts never trigger a rehash.
         */
        UserColumnInfo(String path, Table table)
        {
            Map<String, Long> indices = new HashMap<String, Long>(20);
            this.idIndex = a(path, table, "User", "id");
            indices.put("id", Long.valueOf(this.idIndex));
            this.displayNameIndex = a(path, table, "User", "display_name");
            indices.put("display_name", Long.valueOf(this.displayNameIndex));
            this.statusIndex = a(path, table, "User", "status");
            indices.put("status", Long.valueOf(this.statusIndex));
            this.phantomIndex = a(path, table, "User", "phantom");
            indices.put("phantom", Long.valueOf(this.phantomIndex));
            this.pendingIndex = a(path, table, "User", "pending");
            indices.put("pending", Long.valueOf(this.pendingIndex));
            this.createdAtIndex = a(path, table, "User", "created_at");
            indices.put("created_at", Long.valueOf(this.createdAtIndex));
            this.firstNameIndex = a(path, table, "User", "first_name");
            indices.put("first_name", Long.valueOf(this.firstNameIndex));
            this.lastNameIndex = a(path, table, "User", "last_name");
            indices.put("last_name", Long.valueOf(this.lastNameIndex));
            this.emailIndex = a(path, table, "User", "email");
            indices.put("email", Long.valueOf(this.emailIndex));
            this.liveLocationIndex = a(path, table, "User", "live_location");
            indices.put("live_location", Long.valueOf(this.liveLocationIndex));
            this.masterLocationIndex = a(path, table, "User", "master_location");
            indices.put("master_location", Long.valueOf(this.masterLocationIndex));
            this.avatarUrlIndex = a(path, table, "User", "avatar_url");
            indices.put("avatar_url", Long.valueOf(this.avatarUrlIndex));
            this.bankBalanceIndex = a(path, table, "User", "bank_balance");
            indices.put("bank_balance", Long.valueOf(this.bankBalanceIndex));
            this.passwordPresentIndex = a(path, table, "User", "password_present");
            indices.put("password_present", Long.valueOf(this.passwordPresentIndex));
            this.followedBySelfIndex = a(path, table, "User", "followed_by_self");
            indices.put("followed_by_self", Long.valueOf(this.followedBySelfIndex));
            this.biographyIndex = a(path, table, "User", "biography");
            indices.put("biography", Long.valueOf(this.biographyIndex));
            this.coverUrlIndex = a(path, table, "User", "cover_url");
            indices.put("cover_url", Long.valueOf(this.coverUrlIndex));
            this.websiteIndex = a(path, table, "User", "website");
            indices.put("website", Long.valueOf(this.websiteIndex));
            this.countersIndex = a(path, table, "User", "counters");
            indices.put("counters", Long.valueOf(this.countersIndex));
            this.subscriptionsIndex = a(path, table, "User", "subscriptions");
            indices.put("subscriptions", Long.valueOf(this.subscriptionsIndex));

            // Runs after the last put, so the map it receives already holds all twenty names and
            // their indices.
            a(indices);
        }

        @Override
        public final void a(ColumnInfo src)
        {
            final UserColumnInfo other = (UserColumnInfo) src;
            this.idIndex = other.idIndex;
            this.displayNameIndex = other.displayNameIndex;
            this.statusIndex = other.statusIndex;
            this.phantomIndex = other.phantomIndex;
            this.pendingIndex = other.pendingIndex;
            this.createdAtIndex = other.createdAtIndex;
            this.firstNameIndex = other.firstNameIndex;
            this.lastNameIndex = other.lastNameIndex;
            this.emailIndex = other.emailIndex;
            this.liveLocationIndex = other.liveLocationIndex;
            this.masterLocationIndex = other.masterLocationIndex;
            this.avatarUrlIndex = other.avatarUrlIndex;
            this.bankBalanceIndex = other.bankBalanceIndex;
            this.passwordPresentIndex = other.passwordPresentIndex;
            this.followedBySelfIndex = other.followedBySelfIndex;
            this.biographyIndex = other.biographyIndex;
            this.coverUrlIndex = other.coverUrlIndex;
            this.websiteIndex = other.websiteIndex;
            this.countersIndex = other.countersIndex;
            this.subscriptionsIndex = other.subscriptionsIndex;

            // Runs only after all twenty fields have been copied from other.
            a(other.c());
        }

        @Override
        public Object clone() throws CloneNotSupportedException
        {
            return cast();
        }

        @Override
        public ColumnInfo b()
        {
            return cast();
        }

        public final UserColumnInfo cast()
        {
            // Must call super.b() and not b(): b() is overridden above to call cast(), so calling
            // it here would recurse until StackOverflowError.
            return (UserColumnInfo) super.b();
        }
    }

    /**
     * Column names in the same order as the UserColumnInfo fields and the createRealmObjectSchema
     * calls; the static block wraps the list as unmodifiable, so add or remove on it throws
     * UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;

    static
    {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("display_name");
        fieldNames.add("status");
        fieldNames.add("phantom");
        fieldNames.add("pending");
        fieldNames.add("created_at");
        fieldNames.add("first_name");
        fieldNames.add("last_name");
        fieldNames.add("email");
        fieldNames.add("live_location");
        fieldNames.add("master_location");
        fieldNames.add("avatar_url");
        fieldNames.add("bank_balance");
        fieldNames.add("password_present");
        fieldNames.add("followed_by_self");
        fieldNames.add("biography");
        fieldNames.add("cover_url");
        fieldNames.add("website");
        fieldNames.add("counters");
        fieldNames.add("subscriptions");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Set by a() from the object context; the accessors dereference proxyState and columnInfo
     * without null checks, so they depend on a() having run first.
     */
    private UserColumnInfo columnInfo;
    private ProxyState<User> proxyState;
    /**
     * Filled on the first realmGet$subscriptions call and returned as is afterwards; nothing in
     * this class resets it, including realmSet$subscriptions.
     */
    private RealmList<User> subscriptionsCache;

    UserRealmProxy()
    {
        this.proxyState.g();
    }

    @Override
    public void a()
    {
        if (this.proxyState == null)
        {
            BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
            this.columnInfo = (UserColumnInfo) context.c();
            this.proxyState = new ProxyState<User>(this);
            this.proxyState.a(context.a());
            this.proxyState.a(context.b());
            this.proxyState.a(context.d());
            this.proxyState.a(context.e());
        }
    }

    public Long realmGet$id()
    {
        // Each getter begins with this call on proxyState.a(), and each setter makes it before a
        // direct row write, so it always runs before a column is touched.
        this.proxyState.a().e();
        // The value is boxed through Long.valueOf on the next line, so a null cell has to be
        // caught here and returned as null before the boxing step.
        if (this.proxyState.b().b(this.columnInfo.idIndex)) {
            return null;
        }
        return Long.valueOf(this.proxyState.b().f(this.columnInfo.idIndex));
    }

    /**
     * Never writes the value: while proxyState.f() is true the call does nothing, and while it is
     * false it throws RealmException after the usual proxyState.a().e() call. The id therefore
     * comes only from the row the proxy was created on; copyObject passes it to realm.a(...)
     * instead of calling this setter.
     */
    public void realmSet$id(Long value)
    {
        if (!this.proxyState.f())
        {
            this.proxyState.a().e();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    public String realmGet$display_name()
    {
        this.proxyState.a().e();
        // String columns skip the null test the boxed getters need, because k(...) is returned
        // directly without a boxing step.
        return this.proxyState.b().k(this.columnInfo.displayNameIndex);
    }

    /**
     * Two write paths are chosen by proxyState.f(): while it is true, the row's b() is written
     * with the row's c() and a trailing true, and only if proxyState.c() is also true; while it is
     * false, the write goes through the row itself after the proxyState.a().e() call. The same
     * shape repeats in each scalar setter below.
     */
    public void realmSet$display_name(String value)
    {
        if (this.proxyState.f())
        {
            // When proxyState.c() is false the value is dropped without any error and the method
            // still returns normally.
            if (this.proxyState.c())
            {
                Row row = this.proxyState.b();
                if (value == null)
                {
                    // A null value goes to the overload that takes no value argument, instead of
                    // passing null into the value overload.
                    row.b().a(this.columnInfo.displayNameIndex, row.c(), true);
                }
                else
                {
                    row.b().a(this.columnInfo.displayNameIndex, row.c(), value, true);
                }
            }

            // Returning here keeps the f() path from also reaching the direct write below, so one
            // call never writes twice.
            return;
        }
        this.proxyState.a().e();
        if (value == null)
        {
            // Null is written with c(index) rather than a(index, null), the same null/value split
            // the first path makes.
            this.proxyState.b().c(this.columnInfo.displayNameIndex);
        }
        else
        {
            this.proxyState.b().a(this.columnInfo.displayNameIndex, value);
        }
    }

    public String realmGet$status()
    {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.statusIndex);
    }

    public void realmSet$status(String value)
    {
        if (this.proxyState.f())
        {
            if (this.proxyState.c())
            {
                Row row = this.proxyState.b();
                if (value == null)
                {
                    // row.b() and row.c() are both taken from the one Row fetched just above, so
                    // they refer to the same row.
                    row.b().a(this.columnInfo.statusIndex, row.c(), true);
                }
                else
                {
                    row.b().a(this.columnInfo.statusIndex, row.c(), value, true);
                }
            }

            return;
        }
        this.proxyState.a().e();
        if (value == null)
        {
            this.proxyState.b().c(this.columnInfo.statusIndex);
        }
        else
        {
            this.proxyState.b().a(this.columnInfo.statusIndex, value);
        }
    }

    /**
     * Boolean columns follow the id pattern: b(index) true gives null, otherwise g(index) is
     * boxed, so callers see three states: null, TRUE and FALSE.
     */
    public Boolean realmGet$phantom()
    {
        this.proxyState.a().e();
        if (this.proxyState.b().b(this.columnInfo.phantomIndex)) {
            return null;
        }
        return Boolean.valueOf(this.proxyState.b().g(this.columnInfo.phantomIndex));
    }

    public void realmSet$phantom(Boolean value)
    {
        if (this.proxyState.f())
        {
            if (this.proxyState.c())
            {
                Row row = this.proxyState.b();
                if (value == null)
                {
                    row.b().a(this.columnInfo.phantomIndex, row.c(), true);
                }
                else
                {
                    // value.booleanValue() is reached only in the non-null branch, so a null
                    // Boolean never unboxes into a NullPointerException here.
                    row.b().a(this.columnInfo.phantomIndex, row.c(), value.booleanValue(), true);
                }
            }

            return;
        }
        this.proxyState.a().e();
        if (value == null)
        {
            this.proxyState.b().c(this.columnInfo.phantomIndex);
        }
        else
        {
            this.proxyState.b().a(this.columnInfo.phantomIndex, value.booleanValue());
        }
    }

    /**
     * Boolean.valueOf returns the shared TRUE or FALSE constants, so a read makes no new Boolean
     * object.
     */
    public Boolean realmGet$pending()
    {
        this.proxyState.a().e();
        if (this.proxyState.b().b(this.columnInfo.pendingIndex)) {
            return null;
        }
        return Boolean.valueOf(this.proxyState.b().g(this.columnInfo.pendingIndex));
    }

    public void realmSet$pending(Boolean value)
    {
        if (this.proxyState.f())
        {
            if (this.proxyState.c())
            {
                Row row = this.proxyState.b();
                if (value == null)
                {
                    row.b().a(this.columnInfo.pendingIndex, row.c(), true);
                }
                else
                {
                    row.b().a(this.columnInfo.pendingIndex, row.c(), value.booleanValue(), true);
                }
            }

            return;
        }
        this.proxyState.a().e();
        if (value == null)
        {
            this.proxyState.b().c(this.columnInfo.pendingIndex);
        }
        else
        {
            // As in the f() path, unboxing is done only after the null branch has been ruled out.
            this.proxyState.b().a(this.columnInfo.pendingIndex, value.booleanValue());
        }
    }

    /**
     * Date columns use the same b(index) null test as the boxed types before j(index) is read.
     */
    public Date realmGet$created_at()
    {
        this.proxyState.a().e();
        if (this.proxyState.b().b(this.columnInfo.createdAtIndex)) {
            return null;
        }
        return this.proxyState.b().j(this.columnInfo.createdAtIndex);
    }

    public void realmSet$created_at(Date value)
    {
        if (this.proxyState.f())
        {
            if (this.proxyState.c())
            {
                Row row = this.proxyState.b();
                if (value == null)
                {
                    row.b().a(this.columnInfo.createdAtIndex, row.c(), true);
                }
                else
                {
                    row.b().a(this.columnInfo.createdAtIndex, row.c(), value, true);
                }
            }

            return;
        }
        this.proxyState.a().e();
        if (value == null)
        {
            this.proxyState.b().c(this.columnInfo.createdAtIndex);
        }
        else
        {
            this.proxyState.b().a(this.columnInfo.createdAtIndex, value);
        }
    }

    public String realmGet$first_name()
    {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.firstNameIndex);
    }

    public void realmSet$first_name(String value)
    {
        if (this.proxyState.f())
        {
            if (this.proxyState.c())
            {
                Row row = this.proxyState.b();
                if (value == null)
                {
                    row.b().a(this.columnInfo.firstNameIndex, row.c(), true);
                }
                else
                {
                    row.b().a(this.columnInfo.firstNameIndex, row.c(), value, true);
                }
            }

            return;
        }
        this.proxyState.a().e();
        if (value == null)
        {
            this.proxyState.b().c(this.columnInfo.firstNameIndex);
        }
        else
        {
            this.proxyState.b().a(this.columnInfo.firstNameIndex, value);
        }
    }

    public String realmGet$last_name()
    {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.lastNameIndex);
    }

    public void realmSet$last_name(String value)
    {
        if (this.proxyState.f())
        {
            if (this.proxyState.c())
            {
                Row row = this.proxyState.b();
                if (value == null)
                {
                    row.b().a(this.columnInfo.lastNameIndex, row.c(), true);
                }
                else
                {
                    row.b().a(this.columnInfo.lastNameIndex, row.c(), value, true);
                }
            }

            return;
        }
        this.proxyState.a().e();
        if (value == null)
        {
            this.proxyState.b().c(this.columnInfo.lastNameIndex);
        }
        else
        {
            this.proxyState.b().a(this.columnInfo.lastNameIndex, value);
        }
    }

    public String realmGet$email()
    {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.emailIndex);
    }

    public void realmSet$email(String value)
    {
        if (this.proxyState.f())
        {
            if (this.proxyState.c())
            {
                Row row = this.proxyState.b();
                if (value == null)
                {
                    row.b().a(this.columnInfo.emailIndex, row.c(), true);
                }
                else
                {
                    row.b().a(this.columnInfo.emailIndex, row.c(), value, true);
                }
            }

            return;
        }
        this.proxyState.a().e();
        if (value == null)
        {
            this.proxyState.b().c(this.columnInfo.emailIndex);
        }
        else
        {
            this.proxyState.b().a(this.columnInfo.emailIndex, value);
        }
    }

    /**
     * Link getter: unlike the scalar getters, the result is an object fetched from proxyState.a(),
     * not a value from the row.
     */
    public LocationW realmGet$live_location()
    {
        this.proxyState.a().e();
        // Link columns are tested with a(index) rather than the b(index) used for scalars; when it
        // is true the getter returns null without building a LocationW.
        if (this.proxyState.b().a(this.columnInfo.liveLocationIndex)) {
            return null;
        }
        // Otherwise a LocationW is requested from proxyState.a() for the value m(index) gives,
        // with false and an empty list; nothing here caches the result, unlike the subscriptions
        // list.
        return (LocationW) this.proxyState.a().a(LocationW.class, this.proxyState.b().m(this.columnInfo.liveLocationIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setters differ by path: on the f() path an unmanaged value is first passed through
     * realm.a(value) and the write is skipped when the field name appears in proxyState.d(), while
     * on the direct path an unmanaged value is rejected outright. Both paths then require a valid
     * value whose proxyState.a() is this proxy's before storing.
     */
    public void realmSet$live_location(LocationW value)
    {
        if (this.proxyState.f())
        {
            if (this.proxyState.c())
            {
                // Field names listed in proxyState.d() are skipped here, so a link named there
                // keeps whatever the row already holds.
                if (!this.proxyState.d().contains("live_location"))
                {
                    // Only non-null unmanaged values are converted; a value that is already
                    // managed is used as given and then checked below.
                    if ((value != null) && (!RealmObject.isManaged(value))) {
                        // The cast to Realm means this path needs proxyState.a() to be a Realm;
                        // any other kind makes it throw ClassCastException.
                        value = (LocationW) ((Realm) this.proxyState.a()).a(value);
                    }
                    Row row = this.proxyState.b();
                    if (value == null)
                    {
                        // Null goes to row.o(index) directly rather than through row.b() with a
                        // trailing flag as the non-null write does.
                        row.o(this.columnInfo.liveLocationIndex);
                    }
                    else
                    {
                        if (!RealmObject.isValid(value)) {
                            throw new IllegalArgumentException("'value' is not a valid managed object.");
                        }
                        // Compared with != by reference, so the value's proxyState.a() must be the
                        // very same object as this proxy's, not merely an equal one.
                        if (((RealmObjectProxy) value).c().a() != this.proxyState.a()) {
                            throw new IllegalArgumentException("'value' belongs to a different Realm.");
                        }
                        // Stores the c() value of the value's own row in this row's column,
                        // passing this row's c() and the trailing true.
                        row.b().b(this.columnInfo.liveLocationIndex, row.c(), ((RealmObjectProxy) value).c().b().c(), true);
                    }
                }
            }
            return;
        }
        this.proxyState.a().e();
        if (value == null)
        {
            this.proxyState.b().o(this.columnInfo.liveLocationIndex);
        }
        else
        {
            // The direct path has no conversion step, so a plain new LocationW() is rejected here;
            // both checks use the same message, so the text alone does not tell an unmanaged value
            // from an invalid one.
            if (!RealmObject.isManaged(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).c().a() != this.proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            // Only the c() value of the value's row is stored; the LocationW object itself is not
            // kept by this proxy.
            this.proxyState.b().b(this.columnInfo.liveLocationIndex, ((RealmObjectProxy) value).c().b().c());
        }
    }

    public LocationW realmGet$master_location()
    {
        this.proxyState.a().e();
        if (this.proxyState.b().a(this.columnInfo.masterLocationIndex)) {
            return null;
        }
        return (LocationW) this.proxyState.a().a(LocationW.class, this.proxyState.b().m(this.columnInfo.masterLocationIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$live_location, applied to masterLocationIndex and to the name
     * master_location in proxyState.d().
     */
    public void realmSet$master_location(LocationW value)
    {
        if (this.proxyState.f())
        {
            if (this.proxyState.c())
            {
                if (!this.proxyState.d().contains("master_location"))
                {
                    if ((value != null) && (!RealmObject.isManaged(value))) {
                        value = (LocationW) ((Realm) this.proxyState.a()).a(value);
                    }
                    Row row = this.proxyState.b();
                    if (value == null)
                    {
                        row.o(this.columnInfo.masterLocationIndex);
                    }
                    else
                    {
                        if (!RealmObject.isValid(value)) {
                            throw new IllegalArgumentException("'value' is not a valid managed object.");
                        }
                        if (((RealmObjectProxy) value).c().a() != this.proxyState.a()) {
                            throw new IllegalArgumentException("'value' belongs to a different Realm.");
                        }
                        row.b().b(this.columnInfo.masterLocationIndex, row.c(), ((RealmObjectProxy) value).c().b().c(), true);
                    }
                }
            }
            return;
        }
        this.proxyState.a().e();
        if (value == null)
        {
            this.proxyState.b().o(this.columnInfo.masterLocationIndex);
        }
        else
        {
            if (!RealmObject.isManaged(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).c().a() != this.proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            this.proxyState.b().b(this.columnInfo.masterLocationIndex, ((RealmObjectProxy) value).c().b().c());
        }
    }

    public String realmGet$avatar_url()
    {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.avatarUrlIndex);
    }

    public void realmSet$avatar_url(String value)
    {
        if (this.proxyState.f())
        {
            if (this.proxyState.c())
            {
                Row row = this.proxyState.b();
                if (value == null)
                {
                    row.b().a(this.columnInfo.avatarUrlIndex, row.c(), true);
                }
                else
                {
                    row.b().a(this.columnInfo.avatarUrlIndex, row.c(), value, true);
                }
            }

            return;
        }
        this.proxyState.a().e();
        if (value == null)
        {
            this.proxyState.b().c(this.columnInfo.avatarUrlIndex);
        }
        else
        {
            this.proxyState.b().a(this.columnInfo.avatarUrlIndex, value);
        }
    }

    /**
     * Read with the same b(index) test, then i(index) boxed with Double.valueOf; a stored 12.5
     * comes back as Double 12.5, and a null cell returns null before i(index) is called.
     */
    public Double realmGet$bank_balance()
    {
        this.proxyState.a().e();
        if (this.proxyState.b().b(this.columnInfo.bankBalanceIndex)) {
            return null;
        }
        return Double.valueOf(this.proxyState.b().i(this.columnInfo.bankBalanceIndex));
    }

    public void realmSet$bank_balance(Double value)
    {
        if (this.proxyState.f())
        {
            if (this.proxyState.c())
            {
                Row row = this.proxyState.b();
                if (value == null)
                {
                    row.b().a(this.columnInfo.bankBalanceIndex, row.c(), true);
                }
                else
                {
                    // doubleValue() is reached only for non-null values, so null never unboxes
                    // here.
                    row.b().a(this.columnInfo.bankBalanceIndex, row.c(), value.doubleValue(), true);
                }
            }

            return;
        }
        this.proxyState.a().e();
        if (value == null)
        {
            this.proxyState.b().c(this.columnInfo.bankBalanceIndex);
        }
        else
        {
            this.proxyState.b().a(this.columnInfo.bankBalanceIndex, value.doubleValue());
        }
    }

    public Boolean realmGet$password_present()
    {
        this.proxyState.a().e();
        if (this.proxyState.b().b(this.columnInfo.passwordPresentIndex)) {
            return null;
        }
        return Boolean.valueOf(this.proxyState.b().g(this.columnInfo.passwordPresentIndex));
    }

    /**
     * Same three-state Boolean handling as realmSet$phantom, on passwordPresentIndex.
     */
    public void realmSet$password_present(Boolean value)
    {
        if (this.proxyState.f())
        {
            if (this.proxyState.c())
            {
                Row row = this.proxyState.b();
                if (value == null)
                {
                    row.b().a(this.columnInfo.passwordPresentIndex, row.c(), true);
                }
                else
                {
                    row.b().a(this.columnInfo.passwordPresentIndex, row.c(), value.booleanValue(), true);
                }
            }

            return;
        }
        this.proxyState.a().e();
        if (value == null)
        {
            this.proxyState.b().c(this.columnInfo.passwordPresentIndex);
        }
        else
        {
            this.proxyState.b().a(this.columnInfo.passwordPresentIndex, value.booleanValue());
        }
    }

    public Boolean realmGet$followed_by_self()
    {
        this.proxyState.a().e();
        if (this.proxyState.b().b(this.columnInfo.followedBySelfIndex)) {
            return null;
        }
        return Boolean.valueOf(this.proxyState.b().g(this.columnInfo.followedBySelfIndex));
    }

    /**
     * Same three-state Boolean handling, on followedBySelfIndex.
     */
    public void realmSet$followed_by_self(Boolean value)
    {
        if (this.proxyState.f())
        {
            if (this.proxyState.c())
            {
                Row row = this.proxyState.b();
                if (value == null)
                {
                    row.b().a(this.columnInfo.followedBySelfIndex, row.c(), true);
                }
                else
                {
                    row.b().a(this.columnInfo.followedBySelfIndex, row.c(), value.booleanValue(), true);
                }
            }

            return;
        }
        this.proxyState.a().e();
        if (value == null)
        {
            this.proxyState.b().c(this.columnInfo.followedBySelfIndex);
        }
        else
        {
            this.proxyState.b().a(this.columnInfo.followedBySelfIndex, value.booleanValue());
        }
    }

    public String realmGet$biography()
    {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.biographyIndex);
    }

    public void realmSet$biography(String value)
    {
        if (this.proxyState.f())
        {
            if (this.proxyState.c())
            {
                Row row = this.proxyState.b();
                if (value == null)
                {
                    row.b().a(this.columnInfo.biographyIndex, row.c(), true);
                }
                else
                {
                    row.b().a(this.columnInfo.biographyIndex, row.c(), value, true);
                }
            }

            return;
        }
        this.proxyState.a().e();
        if (value == null)
        {
            this.proxyState.b().c(this.columnInfo.biographyIndex);
        }
        else
        {
            this.proxyState.b().a(this.columnInfo.biographyIndex, value);
        }
    }

    public String realmGet$cover_url()
    {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.coverUrlIndex);
    }

    public void realmSet$cover_url(String value)
    {
        if (this.proxyState.f())
        {
            if (this.proxyState.c())
            {
                Row row = this.proxyState.b();
                if (value == null)
                {
                    row.b().a(this.columnInfo.coverUrlIndex, row.c(), true);
                }
                else
                {
                    row.b().a(this.columnInfo.coverUrlIndex, row.c(), value, true);
                }
            }

            return;
        }
        this.proxyState.a().e();
        if (value == null)
        {
            this.proxyState.b().c(this.columnInfo.coverUrlIndex);
        }
        else
        {
            this.proxyState.b().a(this.columnInfo.coverUrlIndex, value);
        }
    }

    public String realmGet$website()
    {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.websiteIndex);
    }

    public void realmSet$website(String value)
    {
        if (this.proxyState.f())
        {
            if (this.proxyState.c())
            {
                Row row = this.proxyState.b();
                if (value == null)
                {
                    row.b().a(this.columnInfo.websiteIndex, row.c(), true);
                }
                else
                {
                    row.b().a(this.columnInfo.websiteIndex, row.c(), value, true);
                }
            }

            return;
        }
        this.proxyState.a().e();
        if (value == null)
        {
            this.proxyState.b().c(this.columnInfo.websiteIndex);
        }
        else
        {
            this.proxyState.b().a(this.columnInfo.websiteIndex, value);
        }
    }

    /**
     * Same link read as realmGet$live_location, but the object is requested as UserCounters for
     * countersIndex.
     */
    public UserCounters realmGet$counters()
    {
        this.proxyState.a().e();
        if (this.proxyState.b().a(this.columnInfo.countersIndex)) {
            return null;
        }
        return (UserCounters) this.proxyState.a().a(UserCounters.class, this.proxyState.b().m(this.columnInfo.countersIndex), false, Collections.<String>emptyList());
    }

    public void realmSet$counters(UserCounters value)
    {
        if (this.proxyState.f())
        {
            if (this.proxyState.c())
            {
                if (!this.proxyState.d().contains("counters"))
                {
                    if ((value != null) && (!RealmObject.isManaged(value))) {
                        // The converted object replaces value, so the validity and same-instance
                        // checks below run on the result of realm.a(value), not on the caller's
                        // object.
                        value = (UserCounters) ((Realm) this.proxyState.a()).a(value);
                    }
                    Row row = this.proxyState.b();
                    if (value == null)
                    {
                        row.o(this.columnInfo.countersIndex);
                    }
                    else
                    {
                        if (!RealmObject.isValid(value)) {
                            throw new IllegalArgumentException("'value' is not a valid managed object.");
                        }
                        if (((RealmObjectProxy) value).c().a() != this.proxyState.a()) {
                            throw new IllegalArgumentException("'value' belongs to a different Realm.");
                        }
                        row.b().b(this.columnInfo.countersIndex, row.c(), ((RealmObjectProxy) value).c().b().c(), true);
                    }
                }
            }
            return;
        }
        this.proxyState.a().e();
        if (value == null)
        {
            this.proxyState.b().o(this.columnInfo.countersIndex);
        }
        else
        {
            if (!RealmObject.isManaged(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).c().a() != this.proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            this.proxyState.b().b(this.columnInfo.countersIndex, ((RealmObjectProxy) value).c().b().c());
        }
    }

    /**
     * Unlike the other getters, this one keeps its result: the RealmList is built once over the
     * row's LinkView and stored in subscriptionsCache.
     */
    public RealmList<User> realmGet$subscriptions()
    {
        this.proxyState.a().e();
        // After the first call the same RealmList instance is returned, so callers that kept an
        // earlier reference and later callers share one object.
        if (this.subscriptionsCache != null) {
            return this.subscriptionsCache;
        }
        // The list is built over the LinkView that n(index) gives for the subscriptions column,
        // together with proxyState.a().
        LinkView linkView = this.proxyState.b().n(this.columnInfo.subscriptionsIndex);
        this.subscriptionsCache = new RealmList(User.class, linkView, this.proxyState.a());
        return this.subscriptionsCache;
    }

    /**
     * Unlike the scalar setters, the f() path does not return after its preparation: once it has
     * built a converted list it falls through to the shared write below, which calls linkView.a()
     * and then adds each element with linkView.b(...).
     */
    public void realmSet$subscriptions(RealmList<User> value)
    {
        if (this.proxyState.f())
        {
            // Returns early, leaving the list untouched, when proxyState.c() is false or when
            // subscriptions is named in proxyState.d().
            if (!this.proxyState.c() || this.proxyState.d().contains("subscriptions")) {
                return;
            }
            // A list for which value.a() is true is used as given; otherwise a new list is built
            // in which nulls and managed users are kept and each unmanaged User is replaced by
            // realm.a(item), so [managed A, new B] becomes [A, realm.a(B)].
            if ((value != null) && (!value.a()))
            {
                Realm realm = (Realm) this.proxyState.a();
                RealmList<User> original = value;
                value = new RealmList();
                for (User item : original)
                {
                    if ((item == null) || (RealmObject.isManaged(item))) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }
        }
        // Reached from both paths: directly when proxyState.f() is false, and after the conversion
        // above when it is true.
        this.proxyState.a().e();
        LinkView linkView = this.proxyState.b().n(this.columnInfo.subscriptionsIndex);
        // Runs before the null test, so a null value still reaches linkView.a() and then returns
        // with no element added.
        linkView.a();
        if (value == null) {
            return;
        }
        // Elements are checked inside the add loop, so a bad element at position 2 throws only
        // after positions 0 and 1 have already gone through linkView.b(...).
        for (RealmModel linkedObject : value)
        {
            if ((!RealmObject.isManaged(linkedObject)) || (!RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Reference comparison again: each element's proxyState.a() must be the same object as
            // this proxy's.
            if (((RealmObjectProxy) linkedObject).c().a() != this.proxyState.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            linkView.b(((RealmObjectProxy) linkedObject).c().b().c());
        }
    }

    /**
     * Returns the User schema from realmSchema, creating it first when realmSchema.c("User") is
     * false; an existing schema is returned unchanged, with no check of its fields.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema)
    {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.c("User"))
        {
            realmObjectSchema = realmSchema.b("User");
            // id is the only field added with the first two boolean flags set; every other scalar
            // field passes false for all three.
            realmObjectSchema.b("id", RealmFieldType.INTEGER, true, true, false);
            realmObjectSchema.b("display_name", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("status", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("phantom", RealmFieldType.BOOLEAN, false, false, false);
            realmObjectSchema.b("pending", RealmFieldType.BOOLEAN, false, false, false);
            realmObjectSchema.b("created_at", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.b("first_name", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("last_name", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("email", RealmFieldType.STRING, false, false, false);
            // A link target must exist before a link to it is added, so the LocationW schema is
            // created here when missing; the same guard precedes counters with UserCounters.
            if (!realmSchema.c("LocationW")) {
                LocationWRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("live_location", RealmFieldType.OBJECT, realmSchema.a("LocationW"));
            if (!realmSchema.c("LocationW")) {
                LocationWRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("master_location", RealmFieldType.OBJECT, realmSchema.a("LocationW"));
            realmObjectSchema.b("avatar_url", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("bank_balance", RealmFieldType.DOUBLE, false, false, false);
            realmObjectSchema.b("password_present", RealmFieldType.BOOLEAN, false, false, false);
            realmObjectSchema.b("followed_by_self", RealmFieldType.BOOLEAN, false, false, false);
            realmObjectSchema.b("biography", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("cover_url", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("website", RealmFieldType.STRING, false, false, false);
            if (!realmSchema.c("UserCounters")) {
                UserCountersRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("counters", RealmFieldType.OBJECT, realmSchema.a("UserCounters"));
            if (!realmSchema.c("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            // subscriptions links User to itself, so it relies on the User schema made by
            // b("User") at the top; the recursive call just above runs only if c("User") still
            // reports it absent.
            realmObjectSchema.b("subscriptions", RealmFieldType.LIST, realmSchema.a("User"));
        }
        else
        {
            realmObjectSchema = realmSchema.a("User");
        }
        return realmObjectSchema;
    }

    /**
     * Checks an existing class_User table against the 20 fields this proxy reads and returns the
     * column info built from it; any mismatch throws RealmMigrationNeededException, with
     * sharedRealm.h() passed to each. The only mismatch tolerated is extra columns, and only when
     * allowExtraColumns is true.
     */
    public static UserColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns)
    {
        if (!sharedRealm.a("class_User")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "The 'User' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_User");
        long columnCount = table.c();
        // Column count: exactly 20 passes, fewer throws, and more throws unless allowExtraColumns
        // is true, in which case a log line is written and checking continues; for example 23
        // columns with the flag set logs "expected 20 but was 23".
        if (columnCount != 20L)
        {
            if (columnCount < 20L) {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is less than expected - expected 20 but was " + columnCount);
            }
            if (allowExtraColumns) {
                // The log message uses the Formatter placeholder %1$d, filled from the Object
                // array with columnCount, rather than the string concatenation used in the
                // throwing branches.
                RealmLog.a("Field count is more than expected - expected 20 but was %1$d", new Object[] { Long.valueOf(columnCount) });
            } else {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is more than expected - expected 20 but was " + columnCount);
            }
        }
        // Maps each column name to its type across all columnCount columns, extras included, so
        // the per-field lookups below find a name wherever its column sits.
        Map<String, RealmFieldType> columnTypes = new HashMap();
        for (long i = 0L; i < columnCount; i += 1L) {
            columnTypes.put(table.b(i), table.c(i));
        }
        // Built before any per-field check, so the primary-key checks that follow use idIndex
        // before the presence of id in columnTypes has been confirmed.
        UserColumnInfo columnInfo = new UserColumnInfo(sharedRealm.h(), table);
        // table.f() must be true and table.e() must equal idIndex; either failure throws before
        // any field type is looked at.
        if (!table.f()) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary key not defined for field 'id' in existing Realm file. @PrimaryKey was added.");
        }
        if (table.e() != columnInfo.idIndex) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary Key annotation definition was changed, from field " + table.b(table.e()) + " to field id");
        }
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        Object columnType = columnTypes.get("id");
        if (columnType != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Long' for field 'id' in existing Realm file.");
        }
        // Besides name and type, each scalar field must pass table.a(index); the failure text
        // depends on the Java type, with Long, Boolean and Double fields mentioning primitives and
        // String and Date fields mentioning @Required.
        if (!table.a(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // id is also checked with table.j(...), using the index found by name through
        // table.a("id") rather than columnInfo.idIndex.
        if (!table.j(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("display_name")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'display_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        columnType = columnTypes.get("display_name");
        if (columnType != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'display_name' in existing Realm file.");
        }
        if (!table.a(columnInfo.displayNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'display_name' is required. Either set @Required to field 'display_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("status")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        columnType = columnTypes.get("status");
        if (columnType != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'status' in existing Realm file.");
        }
        if (!table.a(columnInfo.statusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'status' is required. Either set @Required to field 'status' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("phantom")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'phantom' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        columnType = columnTypes.get("phantom");
        if (columnType != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Boolean' for field 'phantom' in existing Realm file.");
        }
        if (!table.a(columnInfo.phantomIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'phantom' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'phantom' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("pending")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'pending' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        columnType = columnTypes.get("pending");
        if (columnType != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Boolean' for field 'pending' in existing Realm file.");
        }
        if (!table.a(columnInfo.pendingIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'pending' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'pending' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("created_at")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'created_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        columnType = columnTypes.get("created_at");
        if (columnType != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Date' for field 'created_at' in existing Realm file.");
        }
        if (!table.a(columnInfo.createdAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'created_at' is required. Either set @Required to field 'created_at' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("first_name")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'first_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        columnType = columnTypes.get("first_name");
        if (columnType != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'first_name' in existing Realm file.");
        }
        if (!table.a(columnInfo.firstNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'first_name' is required. Either set @Required to field 'first_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("last_name")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'last_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        columnType = columnTypes.get("last_name");
        if (columnType != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'last_name' in existing Realm file.");
        }
        if (!table.a(columnInfo.lastNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'last_name' is required. Either set @Required to field 'last_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("email")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'email' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        columnType = columnTypes.get("email");
        if (columnType != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'email' in existing Realm file.");
        }
        if (!table.a(columnInfo.emailIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'email' is required. Either set @Required to field 'email' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("live_location")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'live_location' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        columnType = columnTypes.get("live_location");
        if (columnType != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'LocationW' for field 'live_location'");
        }
        // For a link field the target table must exist, and the table from e(index) of this column
        // must compare true against it through a(...); the message shows the j() strings of both
        // tables.
        if (!sharedRealm.a("class_LocationW")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_LocationW' for field 'live_location'");
        }
        Table table1 = sharedRealm.b("class_LocationW");
        if (!table.e(columnInfo.liveLocationIndex).a(table1)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'live_location': '" + table.e(columnInfo.liveLocationIndex).j() + "' expected - was '" + table1.j() + "'");
        }
        if (!columnTypes.containsKey("master_location")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'master_location' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        columnType = columnTypes.get("master_location");
        if (columnType != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'LocationW' for field 'master_location'");
        }
        if (!sharedRealm.a("class_LocationW")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_LocationW' for field 'master_location'");
        }
        Table table2 = sharedRealm.b("class_LocationW");
        if (!table.e(columnInfo.masterLocationIndex).a(table2)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'master_location': '" + table.e(columnInfo.masterLocationIndex).j() + "' expected - was '" + table2.j() + "'");
        }
        if (!columnTypes.containsKey("avatar_url")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'avatar_url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        columnType = columnTypes.get("avatar_url");
        if (columnType != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'avatar_url' in existing Realm file.");
        }
        if (!table.a(columnInfo.avatarUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'avatar_url' is required. Either set @Required to field 'avatar_url' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("bank_balance")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'bank_balance' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        columnType = columnTypes.get("bank_balance");
        if (columnType != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Double' for field 'bank_balance' in existing Realm file.");
        }
        if (!table.a(columnInfo.bankBalanceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'bank_balance' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'bank_balance' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("password_present")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'password_present' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        columnType = columnTypes.get("password_present");
        if (columnType != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Boolean' for field 'password_present' in existing Realm file.");
        }
        if (!table.a(columnInfo.passwordPresentIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'password_present' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'password_present' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("followed_by_self")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'followed_by_self' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        columnType = columnTypes.get("followed_by_self");
        if (columnType != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Boolean' for field 'followed_by_self' in existing Realm file.");
        }
        if (!table.a(columnInfo.followedBySelfIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'followed_by_self' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'followed_by_self' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("biography")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'biography' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        columnType = columnTypes.get("biography");
        if (columnType != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'biography' in existing Realm file.");
        }
        if (!table.a(columnInfo.biographyIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'biography' is required. Either set @Required to field 'biography' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cover_url")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'cover_url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        columnType = columnTypes.get("cover_url");
        if (columnType != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'cover_url' in existing Realm file.");
        }
        if (!table.a(columnInfo.coverUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'cover_url' is required. Either set @Required to field 'cover_url' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("website")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'website' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        columnType = columnTypes.get("website");
        if (columnType != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'website' in existing Realm file.");
        }
        if (!table.a(columnInfo.websiteIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'website' is required. Either set @Required to field 'website' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("counters")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'counters' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        columnType = columnTypes.get("counters");
        if (columnType != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'UserCounters' for field 'counters'");
        }
        if (!sharedRealm.a("class_UserCounters")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_UserCounters' for field 'counters'");
        }
        Table table3 = sharedRealm.b("class_UserCounters");
        if (!table.e(columnInfo.countersIndex).a(table3)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'counters': '" + table.e(columnInfo.countersIndex).j() + "' expected - was '" + table3.j() + "'");
        }
        if (!columnTypes.containsKey("subscriptions")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'subscriptions'");
        }
        columnType = columnTypes.get("subscriptions");
        if (columnType != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'User' for field 'subscriptions'");
        }
        // subscriptions must link back to class_User; table4 is fetched by name again and compared
        // the same way as the other link targets.
        if (!sharedRealm.a("class_User")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_User' for field 'subscriptions'");
        }
        Table table4 = sharedRealm.b("class_User");
        if (!table.e(columnInfo.subscriptionsIndex).a(table4)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmList type for field 'subscriptions': '" + table.e(columnInfo.subscriptionsIndex).j() + "' expected - was '" + table4.j() + "'");
        }
        // Only reached when every check above has passed, so the returned indices match the table
        // as it stands.
        return columnInfo;
    }

    public static String getTableName()
    {
        // validateTable looks the table up with the same literal, so the two must change together.
        return "class_User";
    }

    /**
     * Creates or updates a User from one JSON object: with update it first looks for an existing
     * row by id, and when that is off or finds nothing it creates a new object; then only the keys
     * the JSON contains are copied. Absent keys leave a field as it was, while keys holding JSON
     * null set it to null.
     */
    public static User createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException
    {
        User obj = null;
        // Sized 4 for the four link keys (live_location, master_location, counters, subscriptions)
        // that can be added to it below.
        List<String> excludeFields = new ArrayList(4);
        if (update)
        {
            Table table = realm.c(User.class);
            // pkColumnIndex comes from table.e(), the same value validateTable requires to equal
            // idIndex.
            long pkColumnIndex = table.e();
            long rowIndex = -1L;
            // org.json's isNull is true both for a JSON null and for a missing key, so an object
            // without id takes the k(pkColumnIndex) lookup; if that finds a row the object is
            // updated, and only when it does not does the later has("id") test throw.
            if (json.isNull("id")) {
                rowIndex = table.k(pkColumnIndex);
            } else {
                rowIndex = table.b(pkColumnIndex, json.getLong("id"));
            }
            // -1 is treated as not found; any other value is passed to table.f(rowIndex) to fill
            // the object context before the proxy is constructed.
            if (rowIndex != -1L)
            {
                BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                try
                {
                    objectContext.a(realm,
                            table.f(rowIndex),
                            realm.f.d(User.class),
                            false,
                            Collections.<String>emptyList());
                    obj = new UserRealmProxy();
                }
                finally
                {
                    // Runs in finally, so f() is called on the context even when constructing the
                    // proxy throws.
                    objectContext.f();
                }
            }
        }
        // Reached when update is false or the lookup found no row; link keys present in the JSON
        // are collected into excludeFields before the object is created.
        if (obj == null)
        {
            if (json.has("live_location")) {
                excludeFields.add("live_location");
            }
            if (json.has("master_location")) {
                excludeFields.add("master_location");
            }
            if (json.has("counters")) {
                excludeFields.add("counters");
            }
            if (json.has("subscriptions")) {
                excludeFields.add("subscriptions");
            }
            // id must be present as a key even when its value is null; without it an
            // IllegalArgumentException is thrown, after any update lookup has already been tried.
            if (json.has("id"))
            {
                if (json.isNull("id")) {
                    // A JSON null id is passed on as a null primary key value.
                    obj = (UserRealmProxy) realm.a(User.class, null, true, excludeFields);
                } else {
                    // getLong throws JSONException when the value cannot be converted to a number.
                    obj = (UserRealmProxy) realm.a(User.class, Long.valueOf(json.getLong("id")), true, excludeFields);
                }
            }
            else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Each remaining key follows one rule: absent means untouched, JSON null means the setter
        // gets null, anything else is read with the typed getter, which throws JSONException for a
        // value of the wrong type.
        if (json.has("display_name"))
        {
            if (json.isNull("display_name")) {
                ((UserRealmProxyInterface) obj).realmSet$display_name(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$display_name(json.getString("display_name"));
            }
        }
        if (json.has("status"))
        {
            if (json.isNull("status")) {
                ((UserRealmProxyInterface) obj).realmSet$status(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$status(json.getString("status"));
            }
        }
        if (json.has("phantom"))
        {
            if (json.isNull("phantom")) {
                ((UserRealmProxyInterface) obj).realmSet$phantom(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$phantom(Boolean.valueOf(json.getBoolean("phantom")));
            }
        }
        if (json.has("pending"))
        {
            if (json.isNull("pending")) {
                ((UserRealmProxyInterface) obj).realmSet$pending(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$pending(Boolean.valueOf(json.getBoolean("pending")));
            }
        }
        // created_at accepts two forms: a string, handed to JsonUtils.a(...), or a number taken as
        // milliseconds since the epoch, so 1500 becomes a Date 1.5 seconds after it.
        if (json.has("created_at"))
        {
            if (json.isNull("created_at")) {
                ((UserRealmProxyInterface) obj).realmSet$created_at(null);
            } else if ((json.get("created_at") instanceof String)) {
                ((UserRealmProxyInterface) obj).realmSet$created_at(io.realm.internal.android.JsonUtils.a(json.getString("created_at")));
            } else {
                ((UserRealmProxyInterface) obj).realmSet$created_at(new Date(json.getLong("created_at")));
            }
        }
        if (json.has("first_name"))
        {
            if (json.isNull("first_name")) {
                ((UserRealmProxyInterface) obj).realmSet$first_name(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$first_name(json.getString("first_name"));
            }
        }
        if (json.has("last_name"))
        {
            if (json.isNull("last_name")) {
                ((UserRealmProxyInterface) obj).realmSet$last_name(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$last_name(json.getString("last_name"));
            }
        }
        if (json.has("email"))
        {
            if (json.isNull("email")) {
                ((UserRealmProxyInterface) obj).realmSet$email(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$email(json.getString("email"));
            }
        }
        if (json.has("live_location"))
        {
            if (json.isNull("live_location"))
            {
                ((UserRealmProxyInterface) obj).realmSet$live_location(null);
            }
            else
            {
                // Nested link objects go through their own proxy's method with the same update
                // flag, and the returned object is then set on this user.
                LocationW liveLocationObj = LocationWRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("live_location"), update);
                ((UserRealmProxyInterface) obj).realmSet$live_location(liveLocationObj);
            }
        }
        if (json.has("master_location"))
        {
            if (json.isNull("master_location"))
            {
                ((UserRealmProxyInterface) obj).realmSet$master_location(null);
            }
            else
            {
                LocationW masterLocationObj = LocationWRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("master_location"), update);
                ((UserRealmProxyInterface) obj).realmSet$master_location(masterLocationObj);
            }
        }
        if (json.has("avatar_url"))
        {
            if (json.isNull("avatar_url")) {
                ((UserRealmProxyInterface) obj).realmSet$avatar_url(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$avatar_url(json.getString("avatar_url"));
            }
        }
        if (json.has("bank_balance"))
        {
            if (json.isNull("bank_balance")) {
                ((UserRealmProxyInterface) obj).realmSet$bank_balance(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$bank_balance(Double.valueOf(json.getDouble("bank_balance")));
            }
        }
        if (json.has("password_present"))
        {
            if (json.isNull("password_present")) {
                ((UserRealmProxyInterface) obj).realmSet$password_present(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$password_present(Boolean.valueOf(json.getBoolean("password_present")));
            }
        }
        if (json.has("followed_by_self"))
        {
            if (json.isNull("followed_by_self")) {
                ((UserRealmProxyInterface) obj).realmSet$followed_by_self(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$followed_by_self(Boolean.valueOf(json.getBoolean("followed_by_self")));
            }
        }
        if (json.has("biography"))
        {
            if (json.isNull("biography")) {
                ((UserRealmProxyInterface) obj).realmSet$biography(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$biography(json.getString("biography"));
            }
        }
        if (json.has("cover_url"))
        {
            if (json.isNull("cover_url")) {
                ((UserRealmProxyInterface) obj).realmSet$cover_url(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$cover_url(json.getString("cover_url"));
            }
        }
        if (json.has("website"))
        {
            if (json.isNull("website")) {
                ((UserRealmProxyInterface) obj).realmSet$website(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$website(json.getString("website"));
            }
        }
        if (json.has("counters"))
        {
            if (json.isNull("counters"))
            {
                ((UserRealmProxyInterface) obj).realmSet$counters(null);
            }
            else
            {
                // The nested counters object is built by UserCountersRealmProxy with the same
                // update flag before being linked.
                UserCounters countersObj = UserCountersRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("counters"), update);
                ((UserRealmProxyInterface) obj).realmSet$counters(countersObj);
            }
        }
        // A non-null array replaces the list: it is cleared first, then each element is built
        // recursively with this same method and appended in array order.
        if (json.has("subscriptions"))
        {
            if (json.isNull("subscriptions"))
            {
                ((UserRealmProxyInterface) obj).realmSet$subscriptions(null);
            }
            else
            {
                ((UserRealmProxyInterface) obj).realmGet$subscriptions().clear();
                JSONArray array = json.getJSONArray("subscriptions");
                for (int i = 0; i < array.length(); i++)
                {
                    // Each array element must be a JSON object carrying an id key, since the
                    // recursive call applies the same rules; a subscription that itself lists
                    // subscriptions recurses one level deeper.
                    User item = createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((UserRealmProxyInterface) obj).realmGet$subscriptions().a(item);
                }
            }
        }
        return obj;
    }

    /**
     * Brings an outside User into realm: matching proxies are returned untouched, cached objects
     * return their earlier result, and the rest are either updated in place (when update is set
     * and a row with the same id exists) or copied as new through copyObject.
     */
    public static User copyOrUpdate(Realm realm, User object, boolean update, Map<RealmModel, RealmObjectProxy> cache)
    {
        // Only proxies whose c().a() is non-null are checked; one whose c field differs from
        // realm.c is refused with the other-thread message before anything is written.
        if (((object instanceof RealmObjectProxy)) && (((RealmObjectProxy) object).c().a() != null) &&
                (((RealmObjectProxy) object).c().a().c != realm.c)) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A proxy whose c().a().f() equals realm.f() is returned as is, with no cache entry and no
        // field copying.
        if (((object instanceof RealmObjectProxy)) && (((RealmObjectProxy) object).c().a() != null) &&
                (((RealmObjectProxy) object).c().a().f().equals(realm.f()))) {
            return object;
        }
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();

        // The cache holds objects already handled in this copy run, so a User reached twice, for
        // example through two subscription lists, maps to one result.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (User) cachedRealmObject;
        }
        User realmObject = null;
        boolean canUpdate = update;
        if (canUpdate)
        {
            Table table = realm.c(User.class);
            long pkColumnIndex = table.e();
            Number number = ((UserRealmProxyInterface) object).realmGet$id();
            long rowIndex;
            // A null id is looked up with table.k(pkColumnIndex), a non-null one with
            // table.b(pkColumnIndex, value), the same split as the JSON path.
            if (number == null) {
                rowIndex = table.k(pkColumnIndex);
            } else {
                rowIndex = table.b(pkColumnIndex, number.longValue());
            }
            if (rowIndex != -1L)
            {
                try
                {
                    objectContext.a(realm,
                            table.f(rowIndex),
                            realm.f.d(User.class),
                            false,
                            Collections.<String>emptyList());
                    realmObject = new UserRealmProxy();
                    // Cached before updateFields runs, so a subscription chain that leads back to
                    // this object finds the existing proxy instead of looping.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.f();
                }
            }
            else {
                // No matching row turns the update into a copy; copyObject still receives the
                // original update flag for the nested objects.
                canUpdate = false;
            }
        }
        return canUpdate ? updateFields(realm, realmObject, object, cache) : copyObject(realm, object, update, cache);
    }

    /**
     * Creates a new object for newObject's id with realm.a(User.class, id, false, emptyList) and
     * copies every other field into it; links and list items go through the cache or copyOrUpdate
     * with the caller's update flag.
     */
    public static User copyObject(Realm realm, User newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache)
    {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (User) cachedRealmObject;
        }
        User realmObject = (User) realm.a(User.class, ((UserRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());

        // Cached right after creation and before any link is followed: if user A subscribes to B
        // and B back to A, copying B's list finds A here and links the copy already made instead
        // of copying A again.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        ((UserRealmProxyInterface) realmObject).realmSet$display_name(((UserRealmProxyInterface) newObject).realmGet$display_name());
        ((UserRealmProxyInterface) realmObject).realmSet$status(((UserRealmProxyInterface) newObject).realmGet$status());
        ((UserRealmProxyInterface) realmObject).realmSet$phantom(((UserRealmProxyInterface) newObject).realmGet$phantom());
        ((UserRealmProxyInterface) realmObject).realmSet$pending(((UserRealmProxyInterface) newObject).realmGet$pending());
        ((UserRealmProxyInterface) realmObject).realmSet$created_at(((UserRealmProxyInterface) newObject).realmGet$created_at());
        ((UserRealmProxyInterface) realmObject).realmSet$first_name(((UserRealmProxyInterface) newObject).realmGet$first_name());
        ((UserRealmProxyInterface) realmObject).realmSet$last_name(((UserRealmProxyInterface) newObject).realmGet$last_name());
        ((UserRealmProxyInterface) realmObject).realmSet$email(((UserRealmProxyInterface) newObject).realmGet$email());

        // A cached link target is reused; otherwise LocationWRealmProxy.copyOrUpdate copies it
        // with the same cache, and a null link is set to null explicitly.
        LocationW liveLocationObj = ((UserRealmProxyInterface) newObject).realmGet$live_location();
        if (liveLocationObj != null)
        {
            LocationW cachelive_location = (LocationW) cache.get(liveLocationObj);
            if (cachelive_location != null) {
                ((UserRealmProxyInterface) realmObject).realmSet$live_location(cachelive_location);
            } else {
                ((UserRealmProxyInterface) realmObject).realmSet$live_location(LocationWRealmProxy.copyOrUpdate(realm, liveLocationObj, update, cache));
            }
        }
        else {
            ((UserRealmProxyInterface) realmObject).realmSet$live_location(null);
        }
        LocationW masterLocationObj = ((UserRealmProxyInterface) newObject).realmGet$master_location();
        if (masterLocationObj != null)
        {
            LocationW cachemaster_location = (LocationW) cache.get(masterLocationObj);
            if (cachemaster_location != null) {
                ((UserRealmProxyInterface) realmObject).realmSet$master_location(cachemaster_location);
            } else {
                ((UserRealmProxyInterface) realmObject).realmSet$master_location(LocationWRealmProxy.copyOrUpdate(realm, masterLocationObj, update, cache));
            }
        }
        else {
            ((UserRealmProxyInterface) realmObject).realmSet$master_location(null);
        }
        ((UserRealmProxyInterface) realmObject).realmSet$avatar_url(((UserRealmProxyInterface) newObject).realmGet$avatar_url());
        ((UserRealmProxyInterface) realmObject).realmSet$bank_balance(((UserRealmProxyInterface) newObject).realmGet$bank_balance());
        ((UserRealmProxyInterface) realmObject).realmSet$password_present(((UserRealmProxyInterface) newObject).realmGet$password_present());
        ((UserRealmProxyInterface) realmObject).realmSet$followed_by_self(((UserRealmProxyInterface) newObject).realmGet$followed_by_self());
        ((UserRealmProxyInterface) realmObject).realmSet$biography(((UserRealmProxyInterface) newObject).realmGet$biography());
        ((UserRealmProxyInterface) realmObject).realmSet$cover_url(((UserRealmProxyInterface) newObject).realmGet$cover_url());
        ((UserRealmProxyInterface) realmObject).realmSet$website(((UserRealmProxyInterface) newObject).realmGet$website());

        UserCounters countersObj = ((UserRealmProxyInterface) newObject).realmGet$counters();
        if (countersObj != null)
        {
            UserCounters cachecounters = (UserCounters) cache.get(countersObj);
            if (cachecounters != null) {
                ((UserRealmProxyInterface) realmObject).realmSet$counters(cachecounters);
            } else {
                ((UserRealmProxyInterface) realmObject).realmSet$counters(UserCountersRealmProxy.copyOrUpdate(realm, countersObj, update, cache));
            }
        }
        else {
            ((UserRealmProxyInterface) realmObject).realmSet$counters(null);
        }
        // Items are appended to the new object's list; a null source list adds nothing and leaves
        // the list as realm.a(...) created it.
        RealmList<User> subscriptionsList = ((UserRealmProxyInterface) newObject).realmGet$subscriptions();
        if (subscriptionsList != null)
        {
            RealmList<User> subscriptionsRealmList = ((UserRealmProxyInterface) realmObject).realmGet$subscriptions();
            for (int i = 0; i < subscriptionsList.size(); i++)
            {
                User subscriptionsItem = (User) subscriptionsList.b(i);
                User cachesubscriptions = (User) cache.get(subscriptionsItem);
                if (cachesubscriptions != null) {
                    subscriptionsRealmList.a(cachesubscriptions);
                } else {
                    // Goes through copyOrUpdate rather than copyObject, so an item already
                    // matching realm, or already cached, is handled by the checks there.
                    subscriptionsRealmList.a(UserRealmProxy.copyOrUpdate(realm, subscriptionsList.b(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    // Copies a managed object into a standalone one, following links up to maxDepth.
    public static User createDetachedCopy(User realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache)
    {
        // A depth above maxDepth ends the walk with null, the same result as a null input; with
        // maxDepth 0 the root is copied but each link becomes null, because its call arrives with
        // depth 1.
        if ((currentDepth > maxDepth) || (realmObject == null)) {
            return null;
        }
        RealmObjectProxy.CacheData cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        User standaloneObject;
        if (cachedObject != null)
        {
            // An earlier copy made at the same or a shallower depth is returned as it is; one made
            // deeper is refilled in place at this depth. With maxDepth 2, a user first met at
            // depth 2 gets a null list, and meeting it again at depth 1 refills the same object
            // with its subscriptions.
            if (currentDepth >= cachedObject.a) {
                return (User) cachedObject.b;
            }
            standaloneObject = (User) cachedObject.b;
            // The stored depth is lowered to the current one so a later visit at this depth or
            // deeper returns the object without copying again.
            cachedObject.a = currentDepth;
        }
        else
        {
            // new User() is a plain instance, so the setters below run on the User class itself,
            // not on this proxy.
            standaloneObject = new User();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, standaloneObject));
        }
        ((UserRealmProxyInterface) standaloneObject).realmSet$id(((UserRealmProxyInterface) realmObject).realmGet$id());
        ((UserRealmProxyInterface) standaloneObject).realmSet$display_name(((UserRealmProxyInterface) realmObject).realmGet$display_name());
        ((UserRealmProxyInterface) standaloneObject).realmSet$status(((UserRealmProxyInterface) realmObject).realmGet$status());
        ((UserRealmProxyInterface) standaloneObject).realmSet$phantom(((UserRealmProxyInterface) realmObject).realmGet$phantom());
        ((UserRealmProxyInterface) standaloneObject).realmSet$pending(((UserRealmProxyInterface) realmObject).realmGet$pending());
        ((UserRealmProxyInterface) standaloneObject).realmSet$created_at(((UserRealmProxyInterface) realmObject).realmGet$created_at());
        ((UserRealmProxyInterface) standaloneObject).realmSet$first_name(((UserRealmProxyInterface) realmObject).realmGet$first_name());
        ((UserRealmProxyInterface) standaloneObject).realmSet$last_name(((UserRealmProxyInterface) realmObject).realmGet$last_name());
        ((UserRealmProxyInterface) standaloneObject).realmSet$email(((UserRealmProxyInterface) realmObject).realmGet$email());
        ((UserRealmProxyInterface) standaloneObject).realmSet$live_location(LocationWRealmProxy.createDetachedCopy(((UserRealmProxyInterface) realmObject).realmGet$live_location(), currentDepth + 1, maxDepth, cache));
        ((UserRealmProxyInterface) standaloneObject).realmSet$master_location(LocationWRealmProxy.createDetachedCopy(((UserRealmProxyInterface) realmObject).realmGet$master_location(), currentDepth + 1, maxDepth, cache));
        ((UserRealmProxyInterface) standaloneObject).realmSet$avatar_url(((UserRealmProxyInterface) realmObject).realmGet$avatar_url());
        ((UserRealmProxyInterface) standaloneObject).realmSet$bank_balance(((UserRealmProxyInterface) realmObject).realmGet$bank_balance());
        ((UserRealmProxyInterface) standaloneObject).realmSet$password_present(((UserRealmProxyInterface) realmObject).realmGet$password_present());
        ((UserRealmProxyInterface) standaloneObject).realmSet$followed_by_self(((UserRealmProxyInterface) realmObject).realmGet$followed_by_self());
        ((UserRealmProxyInterface) standaloneObject).realmSet$biography(((UserRealmProxyInterface) realmObject).realmGet$biography());
        ((UserRealmProxyInterface) standaloneObject).realmSet$cover_url(((UserRealmProxyInterface) realmObject).realmGet$cover_url());
        ((UserRealmProxyInterface) standaloneObject).realmSet$website(((UserRealmProxyInterface) realmObject).realmGet$website());
        ((UserRealmProxyInterface) standaloneObject).realmSet$counters(UserCountersRealmProxy.createDetachedCopy(((UserRealmProxyInterface) realmObject).realmGet$counters(), currentDepth + 1, maxDepth, cache));
        // At maxDepth the list is set to null rather than to an empty list, so a cut-off list
        // stays distinct from a user with no subscriptions.
        if (currentDepth == maxDepth)
        {
            ((UserRealmProxyInterface) standaloneObject).realmSet$subscriptions(null);
        }
        else
        {
            RealmList<User> managedsubscriptionsList = ((UserRealmProxyInterface) realmObject).realmGet$subscriptions();
            // A fresh RealmList is attached to the standalone user before it is filled, so the
            // list the user holds is the one the loop appends to.
            RealmList<User> standalonesubscriptionsList = new RealmList();

            ((UserRealmProxyInterface) standaloneObject).realmSet$subscriptions(standalonesubscriptionsList);
            // currentDepth is raised once before the loop, so every item is copied at the parent's
            // depth plus one; with depth 0 and maxDepth 1, items are copied at depth 1 with their
            // own subscriptions set to null.
            currentDepth++;
            int nextDepth = currentDepth;
            int size = managedsubscriptionsList.size();
            for (int i = 0; i < size; i++) {
                standalonesubscriptionsList.a(UserRealmProxy.createDetachedCopy(managedsubscriptionsList.b(i), nextDepth, maxDepth, cache));
            }
        }
        return standaloneObject;
    }

    /**
     * Overwrites every field of an existing object except id with newObject's values; nested links
     * and list items use copyOrUpdate with update forced to true, whatever the caller passed.
     */
    static User updateFields(Realm realm, User realmObject, User newObject, Map<RealmModel, RealmObjectProxy> cache)
    {
        ((UserRealmProxyInterface) realmObject).realmSet$display_name(((UserRealmProxyInterface) newObject).realmGet$display_name());
        ((UserRealmProxyInterface) realmObject).realmSet$status(((UserRealmProxyInterface) newObject).realmGet$status());
        ((UserRealmProxyInterface) realmObject).realmSet$phantom(((UserRealmProxyInterface) newObject).realmGet$phantom());
        ((UserRealmProxyInterface) realmObject).realmSet$pending(((UserRealmProxyInterface) newObject).realmGet$pending());
        ((UserRealmProxyInterface) realmObject).realmSet$created_at(((UserRealmProxyInterface) newObject).realmGet$created_at());
        ((UserRealmProxyInterface) realmObject).realmSet$first_name(((UserRealmProxyInterface) newObject).realmGet$first_name());
        ((UserRealmProxyInterface) realmObject).realmSet$last_name(((UserRealmProxyInterface) newObject).realmGet$last_name());
        ((UserRealmProxyInterface) realmObject).realmSet$email(((UserRealmProxyInterface) newObject).realmGet$email());

        // Links follow the copyObject pattern, except that uncached targets are passed to
        // copyOrUpdate with update set to true.
        LocationW liveLocationObj = ((UserRealmProxyInterface) newObject).realmGet$live_location();
        if (liveLocationObj != null)
        {
            LocationW cachelive_location = (LocationW) cache.get(liveLocationObj);
            if (cachelive_location != null) {
                ((UserRealmProxyInterface) realmObject).realmSet$live_location(cachelive_location);
            } else {
                ((UserRealmProxyInterface) realmObject).realmSet$live_location(LocationWRealmProxy.copyOrUpdate(realm, liveLocationObj, true, cache));
            }
        }
        else {
            ((UserRealmProxyInterface) realmObject).realmSet$live_location(null);
        }
        LocationW masterLocationObj = ((UserRealmProxyInterface) newObject).realmGet$master_location();
        if (masterLocationObj != null)
        {
            LocationW cachemaster_location = (LocationW) cache.get(masterLocationObj);
            if (cachemaster_location != null) {
                ((UserRealmProxyInterface) realmObject).realmSet$master_location(cachemaster_location);
            } else {
                ((UserRealmProxyInterface) realmObject).realmSet$master_location(LocationWRealmProxy.copyOrUpdate(realm, masterLocationObj, true, cache));
            }
        }
        else {
            ((UserRealmProxyInterface) realmObject).realmSet$master_location(null);
        }
        ((UserRealmProxyInterface) realmObject).realmSet$avatar_url(((UserRealmProxyInterface) newObject).realmGet$avatar_url());
        ((UserRealmProxyInterface) realmObject).realmSet$bank_balance(((UserRealmProxyInterface) newObject).realmGet$bank_balance());
        ((UserRealmProxyInterface) realmObject).realmSet$password_present(((UserRealmProxyInterface) newObject).realmGet$password_present());
        ((UserRealmProxyInterface) realmObject).realmSet$followed_by_self(((UserRealmProxyInterface) newObject).realmGet$followed_by_self());
        ((UserRealmProxyInterface) realmObject).realmSet$biography(((UserRealmProxyInterface) newObject).realmGet$biography());
        ((UserRealmProxyInterface) realmObject).realmSet$cover_url(((UserRealmProxyInterface) newObject).realmGet$cover_url());
        ((UserRealmProxyInterface) realmObject).realmSet$website(((UserRealmProxyInterface) newObject).realmGet$website());

        UserCounters countersObj = ((UserRealmProxyInterface) newObject).realmGet$counters();
        if (countersObj != null)
        {
            UserCounters cachecounters = (UserCounters) cache.get(countersObj);
            if (cachecounters != null) {
                ((UserRealmProxyInterface) realmObject).realmSet$counters(cachecounters);
            } else {
                ((UserRealmProxyInterface) realmObject).realmSet$counters(UserCountersRealmProxy.copyOrUpdate(realm, countersObj, true, cache));
            }
        }
        else {
            ((UserRealmProxyInterface) realmObject).realmSet$counters(null);
        }
        RealmList<User> subscriptionsList = ((UserRealmProxyInterface) newObject).realmGet$subscriptions();
        RealmList<User> subscriptionsRealmList = ((UserRealmProxyInterface) realmObject).realmGet$subscriptions();
        // Cleared before the null test, so a null source list leaves the object with an empty
        // list, unlike copyObject, which only appends.
        subscriptionsRealmList.clear();
        if (subscriptionsList != null)
        {
            for (int i = 0; i < subscriptionsList.size(); i++)
            {
                User subscriptionsItem = (User) subscriptionsList.b(i);
                User cachesubscriptions = (User) cache.get(subscriptionsItem);
                if (cachesubscriptions != null) {
                    subscriptionsRealmList.a(cachesubscriptions);
                } else {
                    // Passing true means a subscribed user whose id already has a row is updated
                    // there by copyOrUpdate rather than added as a new object.
                    subscriptionsRealmList.a(UserRealmProxy.copyOrUpdate(realm, subscriptionsList.b(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public ProxyState<?> c()
    {
        return this.proxyState;
    }

    /**
     * Combines the string from proxyState.a().f(), the j() string of the row's table and the row's
     * c() value, starting at 17 and multiplying by 31 at each step; with both strings null and c()
     * equal to 5 the result is 31*(31*(31*17)) + 5 = 506452.
     */
    public int hashCode()
    {
        String realmName = this.proxyState.a().f();
        String tableName = this.proxyState.b().b().j();
        long objectIndex = this.proxyState.b().c();

        int result = 17;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        // The long is folded into an int by XORing its upper half onto its lower half, so
        // 4294967297 (2^32+1) becomes 4294967296 before the cast and 0 after it.
        result = 31 * result + (int) (objectIndex ^ objectIndex >>> 32);
        return result;
    }

    /**
     * Equal when the same two strings match (null matching null) and the rows' c() values match,
     * the same three values hashCode uses, so equal proxies hash alike.
     */
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        // getClass() rather than instanceof: a plain User, or any other class, is never equal to a
        // proxy even when it describes the same row.
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        UserRealmProxy aUser = (UserRealmProxy) o;

        String path = this.proxyState.a().f();
        String otherPath = aUser.proxyState.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
            return false;
        }
        String tableName = this.proxyState.b().b().j();
        String otherTableName = aUser.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }
        return this.proxyState.b().c() == aUser.proxyState.b().c();
    }
}
