/*
 * Backs the Transaction model with a row of a Realm table, so every getter and setter reads or
 * writes one column of that row through the shared proxyState. Column positions come from a
 * TransactionColumnInfo. A proxy takes its realm, row, column info, accept-default flag and
 * excluded fields from the object context the first time realm$injectObjectContext runs, and each
 * setter behaves differently while the proxy is still under construction. Static helpers build the
 * schema, check an existing file's table against the 15 expected fields, and create, copy, update
 * or detach objects. They pass one identity cache through the linked User, Casting and Tip
 * objects, so each source object is handled once per call.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a subclass of the model, an instance can be used wherever a Transaction is expected, while
 * the realmGet$ and realmSet$ methods of TransactionRealmProxyInterface send each field to the
 * backing row instead of to plain Java fields.
 */
public class TransactionRealmProxy extends com.cylalia.savarin.app.models.Transaction
    implements RealmObjectProxy, TransactionRealmProxyInterface {

    /**
     * Holds the column position of each of the 15 Transaction fields. Every accessor of the proxy
     * reads its index from here, so these values must describe the same table the proxy's row
     * belongs to.
     */
    static final class TransactionColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * idIndex is the primary key column; validateColumnInfo rejects a file whose primary key
         * column position differs from this value.
         */
        public long idIndex;
        public long from_user_idIndex;
        public long from_userIndex;
        public long to_userIndex;
        public long to_user_idIndex;
        public long holdIndex;
        public long amountIndex;
        public long to_accountIndex;
        public long subject_typeIndex;
        public long subject_idIndex;
        public long feeIndex;
        public long operator_feeIndex;
        public long subject_castingIndex;
        public long subject_tipIndex;
        public long created_atIndex;

        /**
         * Resolves the index of each field in FIELD_NAMES order and keeps each one twice: in its
         * own field and in indicesMap under the field name. The map is sized for the 15 entries
         * and is handed to a(...) only once all of them are filled.
         */
        TransactionColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(15);
            this.idIndex = a(path, table, "Transaction", "id");
            indicesMap.put("id", this.idIndex);
            this.from_user_idIndex = a(path, table, "Transaction", "from_user_id");
            indicesMap.put("from_user_id", this.from_user_idIndex);
            this.from_userIndex = a(path, table, "Transaction", "from_user");
            indicesMap.put("from_user", this.from_userIndex);
            this.to_userIndex = a(path, table, "Transaction", "to_user");
            indicesMap.put("to_user", this.to_userIndex);
            this.to_user_idIndex = a(path, table, "Transaction", "to_user_id");
            indicesMap.put("to_user_id", this.to_user_idIndex);
            this.holdIndex = a(path, table, "Transaction", "hold");
            indicesMap.put("hold", this.holdIndex);
            this.amountIndex = a(path, table, "Transaction", "amount");
            indicesMap.put("amount", this.amountIndex);
            this.to_accountIndex = a(path, table, "Transaction", "to_account");
            indicesMap.put("to_account", this.to_accountIndex);
            this.subject_typeIndex = a(path, table, "Transaction", "subject_type");
            indicesMap.put("subject_type", this.subject_typeIndex);
            this.subject_idIndex = a(path, table, "Transaction", "subject_id");
            indicesMap.put("subject_id", this.subject_idIndex);
            this.feeIndex = a(path, table, "Transaction", "fee");
            indicesMap.put("fee", this.feeIndex);
            this.operator_feeIndex = a(path, table, "Transaction", "operator_fee");
            indicesMap.put("operator_fee", this.operator_feeIndex);
            this.subject_castingIndex = a(path, table, "Transaction", "subject_casting");
            indicesMap.put("subject_casting", this.subject_castingIndex);
            this.subject_tipIndex = a(path, table, "Transaction", "subject_tip");
            indicesMap.put("subject_tip", this.subject_tipIndex);
            this.created_atIndex = a(path, table, "Transaction", "created_at");
            indicesMap.put("created_at", this.created_atIndex);

            // Called after the last index is stored, so the map passed on is complete.
            a(indicesMap);
        }

        /**
         * Overwrites all 15 index fields of this instance with those of src, then calls a(...)
         * with src_.c(), as the constructor calls a(...) with its own map. src must be a
         * TransactionColumnInfo, or the cast throws ClassCastException before any field changes.
         */
        @Override
        public final void a(ColumnInfo src) {
            final TransactionColumnInfo src_ = (TransactionColumnInfo) src;
            this.idIndex = src_.idIndex;
            this.from_user_idIndex = src_.from_user_idIndex;
            this.from_userIndex = src_.from_userIndex;
            this.to_userIndex = src_.to_userIndex;
            this.to_user_idIndex = src_.to_user_idIndex;
            this.holdIndex = src_.holdIndex;
            this.amountIndex = src_.amountIndex;
            this.to_accountIndex = src_.to_accountIndex;
            this.subject_typeIndex = src_.subject_typeIndex;
            this.subject_idIndex = src_.subject_idIndex;
            this.feeIndex = src_.feeIndex;
            this.operator_feeIndex = src_.operator_feeIndex;
            this.subject_castingIndex = src_.subject_castingIndex;
            this.subject_tipIndex = src_.subject_tipIndex;
            this.created_atIndex = src_.created_atIndex;

            a(src_.c());
        }

        /**
         * Delegates to getSelf, so the result keeps the TransactionColumnInfo type that callers
         * cast to.
         */
        @Override
        public ColumnInfo b() {
            return getSelf();
        }

        /**
         * Does not use Object.clone but returns the same result as b(). It cannot throw
         * CloneNotSupportedException, because getSelf declares no checked exception.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return getSelf();
        }

        /**
         * Casts the superclass's b() result back to this subclass; both b() and clone rely on it.
         */
        public final TransactionColumnInfo getSelf() {
            return (TransactionColumnInfo) super.b();
        }
    }

    /**
     * Assigned together with proxyState in realm$injectObjectContext. Every getter and setter
     * reads its column index from here, so it stays null until that injection has happened.
     */
    private TransactionColumnInfo columnInfo;
    /**
     * Carries the realm, row, construction state, accept-default flag and excluded fields for this
     * object. realm$injectObjectContext is the only place in this class that assigns it.
     */
    private ProxyState<com.cylalia.savarin.app.models.Transaction> proxyState;
    /**
     * The 15 field names, in the same order as the index fields and the schema, wrapped as
     * unmodifiable so holders cannot change it. A field added to the model needs a matching entry
     * here, in TransactionColumnInfo, in createSchema, in validateColumnInfo's count of 15, and in
     * each copy method.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("from_user_id");
        fieldNames.add("from_user");
        fieldNames.add("to_user");
        fieldNames.add("to_user_id");
        fieldNames.add("hold");
        fieldNames.add("amount");
        fieldNames.add("to_account");
        fieldNames.add("subject_type");
        fieldNames.add("subject_id");
        fieldNames.add("fee");
        fieldNames.add("operator_fee");
        fieldNames.add("subject_casting");
        fieldNames.add("subject_tip");
        fieldNames.add("created_at");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState must already be non-null when this body runs, since the call goes straight to it.
     * Marking construction finished is what the setters test through isUnderConstruction to choose
     * between their two branches.
     */
    TransactionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Runs its body only while proxyState is null, so a second call keeps the first context. It
     * copies the column info, realm, row, accept-default flag and excluded fields from the current
     * object context. createOrUpdateFromJson and copyOrUpdate set that context just before
     * constructing a proxy and clear it right after.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState == null) {
            final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
            columnInfo = (TransactionColumnInfo) objectContext.getColumnInfo();
            proxyState = new ProxyState<com.cylalia.savarin.app.models.Transaction>(this);
            proxyState.setRealm$realm(objectContext.getRealm());
            proxyState.setRow$realm(objectContext.getRow());
            proxyState.setAcceptDefaultValue$realm(objectContext.getAcceptDefaultValue());
            proxyState.setExcludeFields$realm(objectContext.getExcludeFields());
        }
    }

    /**
     * checkIfValid runs before the row is touched, so a read on an invalid Realm fails in that
     * check rather than in the row access. The string comes straight from getString.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * Key values reach the row only through the id argument given at creation in copy and
     * createOrUpdateFromJson. This setter never writes the column itself, in either branch.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is a Primary Key. It cannot be changed after it has been set.
        proxyState.getRealm$realm().checkIfValid();
        // On a valid Realm every post-construction call ends here, even when value equals the
        // current id.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * getLong yields a primitive, so isNull is tested first. An empty cell then comes back as null
     * instead of a boxed 0.
     */
    @Override
    @SuppressWarnings("cast")
    public Long realmGet$from_user_id() {
        proxyState.getRealm$realm().checkIfValid();
        return !proxyState.getRow$realm().isNull(columnInfo.from_user_idIndex) ? (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.from_user_idIndex) : null;
    }

    /**
     * Two paths. While under construction, it writes only if the context accepted default values,
     * and it writes through the row's table with the row index and a trailing true. Afterwards, it
     * checks the realm and writes through the row itself. In both paths a null value stores null
     * rather than 0.
     */
    @Override
    public void realmSet$from_user_id(Long value) {
        if (proxyState.isUnderConstruction()) {
            // When the context passed false, as objectContext.set does in copyOrUpdate and in the
            // update path of createOrUpdateFromJson, calls made during construction leave the
            // existing row unchanged.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.from_user_idIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.from_user_idIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.from_user_idIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.from_user_idIndex, value);
        }
    }

    /**
     * An empty link gives null. Otherwise the realm supplies the User at the row index stored in
     * the link, with false and an empty exclusion list as further arguments.
     */
    @Override
    @SuppressWarnings("cast")
    public com.cylalia.savarin.app.models.User realmGet$from_user() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.from_userIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.cylalia.savarin.app.models.User.class, proxyState.getRow$realm().getLink(columnInfo.from_userIndex), false, Collections.<String>emptyList());
    }

    /**
     * Null clears the link. During construction, an unmanaged User is first copied into this
     * proxy's Realm and that copy is linked. After construction, an unmanaged value is rejected
     * instead. In both paths the linked object must be valid and belong to the very same Realm
     * instance, or IllegalArgumentException is thrown.
     */
    @Override
    public void realmSet$from_user(com.cylalia.savarin.app.models.User value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Link names in excludeFields are skipped at construction. createOrUpdateFromJson
            // lists the links its JSON carries, so each one is written once, later, from the
            // nested object.
            if (proxyState.getExcludeFields$realm().contains("from_user")) {
                return;
            }
            com.cylalia.savarin.app.models.User proxyObject = null;
            if (value != null) {
                if (!RealmObject.isManaged(value)) {
                    // The managed object returned by copyToRealm is what gets linked, never the
                    // unmanaged argument.
                    proxyObject = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                } else {
                    proxyObject = value;
                }
            }
            final Row row = proxyState.getRow$realm();
            if (proxyObject == null) {
                row.nullifyLink(columnInfo.from_userIndex);
            } else {
                if (!RealmObject.isValid(proxyObject)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                // A reference comparison, so two different Realm instances opened on the same file
                // still count as different here.
                if (((RealmObjectProxy) proxyObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.getTable().setLink(columnInfo.from_userIndex, row.getIndex(), ((RealmObjectProxy) proxyObject).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.from_userIndex);
            return;
        }
        // Unlike the construction path, an unmanaged value is not copied here. Callers copy it
        // first, as copy and update do through the linked proxy's copyOrUpdate.
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // The link stores only the target's row index, read from the target's own proxy state.
        proxyState.getRow$realm().setLink(columnInfo.from_userIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same pattern as realmGet$from_user, applied to the to_user column: an empty link gives null,
     * and otherwise the realm supplies the User at the linked row.
     */
    @Override
    @SuppressWarnings("cast")
    public com.cylalia.savarin.app.models.User realmGet$to_user() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.to_userIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.cylalia.savarin.app.models.User.class, proxyState.getRow$realm().getLink(columnInfo.to_userIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$from_user, applied to the to_user column and the 'to_user' exclusion
     * name. Unmanaged values are copied only during construction, and the target must be valid and
     * in this Realm instance.
     */
    @Override
    public void realmSet$to_user(com.cylalia.savarin.app.models.User value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("to_user")) {
                return;
            }
            com.cylalia.savarin.app.models.User proxyObject = null;
            if (value != null) {
                if (!RealmObject.isManaged(value)) {
                    proxyObject = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                } else {
                    proxyObject = value;
                }
            }
            final Row row = proxyState.getRow$realm();
            if (proxyObject == null) {
                row.nullifyLink(columnInfo.to_userIndex);
            } else {
                if (!RealmObject.isValid(proxyObject)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) proxyObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.getTable().setLink(columnInfo.to_userIndex, row.getIndex(), ((RealmObjectProxy) proxyObject).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.to_userIndex);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.to_userIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same null handling as from_user_id: isNull is tested before getLong, so an empty cell gives
     * null, not 0.
     */
    @Override
    @SuppressWarnings("cast")
    public Long realmGet$to_user_id() {
        proxyState.getRealm$realm().checkIfValid();
        return !proxyState.getRow$realm().isNull(columnInfo.to_user_idIndex) ? (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.to_user_idIndex) : null;
    }

    /**
     * Mirrors realmSet$from_user_id for the to_user_id column. Null goes to setNull in both the
     * construction and post-construction paths, and a number goes to setLong.
     */
    @Override
    public void realmSet$to_user_id(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.to_user_idIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.to_user_idIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.to_user_idIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.to_user_idIndex, value);
        }
    }

    /**
     * A primitive boolean, so there is no isNull test. validateColumnInfo rejects a file where
     * this column is reported as supporting null.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$hold() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.holdIndex);
    }

    /**
     * Takes a primitive, so there is no null branch. During construction it writes through the
     * table only when default values are accepted.
     */
    @Override
    public void realmSet$hold(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.holdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.holdIndex, value);
    }

    /**
     * amount is a primitive double, while fee and operator_fee are boxed Double, so only amount
     * lacks an isNull branch.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$amount() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.amountIndex);
    }

    /**
     * No null branch, because the parameter is a primitive double. The construction path again
     * depends on the accept-default flag alone, since this is not a link field and excludeFields
     * is not consulted.
     */
    @Override
    public void realmSet$amount(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.amountIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.amountIndex, value);
    }

    /**
     * String columns need no separate isNull test; whatever getString returns is passed back.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$to_account() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.to_accountIndex);
    }

    /**
     * A null value goes to setNull, and any other string, including an empty one, goes to
     * setString. The construction branch writes only when default values are accepted.
     */
    @Override
    public void realmSet$to_account(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.to_accountIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.to_accountIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.to_accountIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.to_accountIndex, value);
        }
    }

    /**
     * Read like to_account: the value from getString is returned as is.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$subject_type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.subject_typeIndex);
    }

    /**
     * Same branches as realmSet$to_account, applied to the subject_type column.
     */
    @Override
    public void realmSet$subject_type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subject_typeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.subject_typeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subject_typeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.subject_typeIndex, value);
        }
    }

    /**
     * Nullable Long: isNull is tested before getLong so an empty cell gives null.
     */
    @Override
    @SuppressWarnings("cast")
    public Long realmGet$subject_id() {
        proxyState.getRealm$realm().checkIfValid();
        return !proxyState.getRow$realm().isNull(columnInfo.subject_idIndex) ? (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.subject_idIndex) : null;
    }

    /**
     * Same branches as realmSet$from_user_id, applied to the subject_id column.
     */
    @Override
    public void realmSet$subject_id(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subject_idIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.subject_idIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subject_idIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.subject_idIndex, value);
        }
    }

    /**
     * Boxed Double: an empty cell comes back as null, not 0.0, because isNull is checked before
     * getDouble.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$fee() {
        proxyState.getRealm$realm().checkIfValid();
        return !proxyState.getRow$realm().isNull(columnInfo.feeIndex) ? (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.feeIndex) : null;
    }

    /**
     * Auto-unboxing of value happens only in the else branches, after the null test, so a null
     * never reaches setDouble.
     */
    @Override
    public void realmSet$fee(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.feeIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.feeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.feeIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.feeIndex, value);
        }
    }

    /**
     * Same handling as fee: null for an empty cell, otherwise the boxed double.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$operator_fee() {
        proxyState.getRealm$realm().checkIfValid();
        return !proxyState.getRow$realm().isNull(columnInfo.operator_feeIndex) ? (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.operator_feeIndex) : null;
    }

    /**
     * Same branches as realmSet$fee, applied to the operator_fee column.
     */
    @Override
    public void realmSet$operator_fee(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.operator_feeIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.operator_feeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.operator_feeIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.operator_feeIndex, value);
        }
    }

    /**
     * An empty link gives null; otherwise the realm supplies the Casting at the linked row index.
     */
    @Override
    @SuppressWarnings("cast")
    public com.cylalia.savarin.app.models.Casting realmGet$subject_casting() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.subject_castingIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.cylalia.savarin.app.models.Casting.class, proxyState.getRow$realm().getLink(columnInfo.subject_castingIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$from_user, with Casting as the target type and 'subject_casting' as
     * the exclusion name.
     */
    @Override
    public void realmSet$subject_casting(com.cylalia.savarin.app.models.Casting value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("subject_casting")) {
                return;
            }
            com.cylalia.savarin.app.models.Casting proxyObject = null;
            if (value != null) {
                if (!RealmObject.isManaged(value)) {
                    proxyObject = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                } else {
                    proxyObject = value;
                }
            }
            final Row row = proxyState.getRow$realm();
            if (proxyObject == null) {
                row.nullifyLink(columnInfo.subject_castingIndex);
            } else {
                if (!RealmObject.isValid(proxyObject)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) proxyObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.getTable().setLink(columnInfo.subject_castingIndex, row.getIndex(), ((RealmObjectProxy) proxyObject).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.subject_castingIndex);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.subject_castingIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * An empty link gives null; otherwise the realm supplies the Tip at the linked row index.
     */
    @Override
    @SuppressWarnings("cast")
    public com.cylalia.savarin.app.models.Tip realmGet$subject_tip() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.subject_tipIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.cylalia.savarin.app.models.Tip.class, proxyState.getRow$realm().getLink(columnInfo.subject_tipIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$from_user, with Tip as the target type and 'subject_tip' as the
     * exclusion name.
     */
    @Override
    public void realmSet$subject_tip(com.cylalia.savarin.app.models.Tip value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("subject_tip")) {
                return;
            }
            com.cylalia.savarin.app.models.Tip proxyObject = null;
            if (value != null) {
                if (!RealmObject.isManaged(value)) {
                    proxyObject = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                } else {
                    proxyObject = value;
                }
            }
            final Row row = proxyState.getRow$realm();
            if (proxyObject == null) {
                row.nullifyLink(columnInfo.subject_tipIndex);
            } else {
                if (!RealmObject.isValid(proxyObject)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) proxyObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.getTable().setLink(columnInfo.subject_tipIndex, row.getIndex(), ((RealmObjectProxy) proxyObject).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.subject_tipIndex);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.subject_tipIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Nullable Date column: an empty cell gives null, otherwise the Date from getDate.
     */
    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$created_at() {
        proxyState.getRealm$realm().checkIfValid();
        return !proxyState.getRow$realm().isNull(columnInfo.created_atIndex) ? (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.created_atIndex) : null;
    }

    /**
     * Null goes to setNull and any Date to setDate, in both the construction and post-construction
     * paths.
     */
    @Override
    public void realmSet$created_at(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.created_atIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.created_atIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.created_atIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.created_atIndex, value);
        }
    }

    /**
     * Returns the existing Transaction object schema if there is one. Otherwise it creates the
     * schema and adds the 15 fields in FIELD_NAMES order. A link field is added only after its
     * target class schema exists, creating User, Casting or Tip through their proxies when absent,
     * because each add takes the target from realmSchema.get.
     */
    public static RealmObjectSchema createSchema(RealmSchema realmSchema) {
        final RealmObjectSchema realmObjectSchema;
        if (!realmSchema.contains("Transaction")) {
            realmObjectSchema = realmSchema.create("Transaction");
            // id is the only field with its first two flags set. hold and amount are the only
            // fields with the last flag set, matching their primitive getters.
            realmObjectSchema.add("id", RealmFieldType.STRING, true, true, false);
            realmObjectSchema.add("from_user_id", RealmFieldType.INTEGER, false, false, false);
            if (!realmSchema.contains("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add("from_user", RealmFieldType.OBJECT, realmSchema.get("User"));
            if (!realmSchema.contains("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add("to_user", RealmFieldType.OBJECT, realmSchema.get("User"));
            realmObjectSchema.add("to_user_id", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.add("hold", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("amount", RealmFieldType.DOUBLE, false, false, true);
            realmObjectSchema.add("to_account", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("subject_type", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("subject_id", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.add("fee", RealmFieldType.DOUBLE, false, false, false);
            realmObjectSchema.add("operator_fee", RealmFieldType.DOUBLE, false, false, false);
            if (!realmSchema.contains("Casting")) {
                CastingRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add("subject_casting", RealmFieldType.OBJECT, realmSchema.get("Casting"));
            if (!realmSchema.contains("Tip")) {
                TipRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add("subject_tip", RealmFieldType.OBJECT, realmSchema.get("Tip"));
            realmObjectSchema.add("created_at", RealmFieldType.DATE, false, false, false);
        } else {
            realmObjectSchema = realmSchema.get("Transaction");
        }
        return realmObjectSchema;
    }

    /**
     * Checks an existing file's Transaction table against what the accessors expect, and returns
     * the column info they will use. Each mismatch throws RealmMigrationNeededException with
     * shared.h() and a message naming the field. The order is fixed: table present, column count,
     * primary key, then each field's presence, type and null rule, with link fields also checking
     * their target table.
     */
    public static TransactionColumnInfo validateColumnInfo(SharedRealm shared, boolean allowExtraColumns) {
        if (!shared.a("class_Transaction")) {
            throw new RealmMigrationNeededException(shared.h(), "The 'Transaction' class is missing from the schema for this Realm.");
        }
        Table table = shared.b("class_Transaction");
        final long columnCount = table.c();
        // Exactly 15 columns pass silently. With 12 the call throws. With 17 it logs 'expected 15
        // but was 17' and continues only when allowExtraColumns is true, and throws otherwise.
        if (columnCount != 15) {
            if (columnCount < 15) {
                throw new RealmMigrationNeededException(shared.h(), "Field count is less than expected - expected 15 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 15 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(shared.h(), "Field count is more than expected - expected 15 but was " + columnCount);
            }
        }
        // columnTypes is keyed by the String each column position yields and queried by field name
        // below, so the presence and type checks do not depend on column order.
        final Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the field checks so each check can refer to that field's resolved index.
        final TransactionColumnInfo columnInfo = new TransactionColumnInfo(shared.h(), table);

        // The primary-key checks come before any field check, so a file whose key is undefined or
        // on another column fails with one of these messages first.
        if (!table.f()) {
            throw new RealmMigrationNeededException(shared.h(), "Primary key not defined for field 'id' in existing Realm file. @PrimaryKey was added.");
        }
        // The key column must be the same position as idIndex. The message names the column the
        // file uses instead.
        if (table.e() != columnInfo.idIndex) {
            throw new RealmMigrationNeededException(shared.h(), "Primary Key annotation definition was changed, from field " + table.b(table.e()) + " to field id");
        }
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(shared.h(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(shared.h(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        // For id this check must pass, as it must for every String, boxed or Date field below. For
        // hold and amount the same check must fail.
        if (!table.a(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(shared.h(), "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        if (!table.j(table.a("id"))) {
            throw new RealmMigrationNeededException(shared.h(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("from_user_id")) {
            throw new RealmMigrationNeededException(shared.h(), "Missing field 'from_user_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("from_user_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(shared.h(), "Invalid type 'Long' for field 'from_user_id' in existing Realm file.");
        }
        if (!table.a(columnInfo.from_user_idIndex)) {
            throw new RealmMigrationNeededException(shared.h(), "Field 'from_user_id' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'from_user_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("from_user")) {
            throw new RealmMigrationNeededException(shared.h(), "Missing field 'from_user' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("from_user") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(shared.h(), "Invalid type 'User' for field 'from_user'");
        }
        // A link column also needs its target class table in the file, and the link's target must
        // match that table. The same pair of checks repeats for to_user, subject_casting and
        // subject_tip.
        if (!shared.a("class_User")) {
            throw new RealmMigrationNeededException(shared.h(), "Missing class 'class_User' for field 'from_user'");
        }
        Table fromUserTable = shared.b("class_User");
        if (!table.e(columnInfo.from_userIndex).a(fromUserTable)) {
            throw new RealmMigrationNeededException(shared.h(), "Invalid RealmObject for field 'from_user': '" + table.e(columnInfo.from_userIndex).getName() + "' expected - was '" + fromUserTable.getName() + "'");
        }
        if (!columnTypes.containsKey("to_user")) {
            throw new RealmMigrationNeededException(shared.h(), "Missing field 'to_user' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("to_user") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(shared.h(), "Invalid type 'User' for field 'to_user'");
        }
        if (!shared.a("class_User")) {
            throw new RealmMigrationNeededException(shared.h(), "Missing class 'class_User' for field 'to_user'");
        }
        Table toUserTable = shared.b("class_User");
        if (!table.e(columnInfo.to_userIndex).a(toUserTable)) {
            throw new RealmMigrationNeededException(shared.h(), "Invalid RealmObject for field 'to_user': '" + table.e(columnInfo.to_userIndex).getName() + "' expected - was '" + toUserTable.getName() + "'");
        }
        if (!columnTypes.containsKey("to_user_id")) {
            throw new RealmMigrationNeededException(shared.h(), "Missing field 'to_user_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("to_user_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(shared.h(), "Invalid type 'Long' for field 'to_user_id' in existing Realm file.");
        }
        if (!table.a(columnInfo.to_user_idIndex)) {
            throw new RealmMigrationNeededException(shared.h(), "Field 'to_user_id' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'to_user_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("hold")) {
            throw new RealmMigrationNeededException(shared.h(), "Missing field 'hold' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hold") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(shared.h(), "Invalid type 'boolean' for field 'hold' in existing Realm file.");
        }
        // The inverse of the check used for boxed fields: hold is a primitive boolean, so the file
        // must not report this column as supporting null.
        if (table.a(columnInfo.holdIndex)) {
            throw new RealmMigrationNeededException(shared.h(), "Field 'hold' does support null values in the existing Realm file. Use corresponding boxed type for field 'hold' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("amount")) {
            throw new RealmMigrationNeededException(shared.h(), "Missing field 'amount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("amount") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(shared.h(), "Invalid type 'double' for field 'amount' in existing Realm file.");
        }
        // Same inverse check as hold, because amount is a primitive double.
        if (table.a(columnInfo.amountIndex)) {
            throw new RealmMigrationNeededException(shared.h(), "Field 'amount' does support null values in the existing Realm file. Use corresponding boxed type for field 'amount' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("to_account")) {
            throw new RealmMigrationNeededException(shared.h(), "Missing field 'to_account' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("to_account") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(shared.h(), "Invalid type 'String' for field 'to_account' in existing Realm file.");
        }
        if (!table.a(columnInfo.to_accountIndex)) {
            throw new RealmMigrationNeededException(shared.h(), "Field 'to_account' is required. Either set @Required to field 'to_account' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("subject_type")) {
            throw new RealmMigrationNeededException(shared.h(), "Missing field 'subject_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subject_type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(shared.h(), "Invalid type 'String' for field 'subject_type' in existing Realm file.");
        }
        if (!table.a(columnInfo.subject_typeIndex)) {
            throw new RealmMigrationNeededException(shared.h(), "Field 'subject_type' is required. Either set @Required to field 'subject_type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("subject_id")) {
            throw new RealmMigrationNeededException(shared.h(), "Missing field 'subject_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subject_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(shared.h(), "Invalid type 'Long' for field 'subject_id' in existing Realm file.");
        }
        if (!table.a(columnInfo.subject_idIndex)) {
            throw new RealmMigrationNeededException(shared.h(), "Field 'subject_id' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'subject_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("fee")) {
            throw new RealmMigrationNeededException(shared.h(), "Missing field 'fee' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fee") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(shared.h(), "Invalid type 'Double' for field 'fee' in existing Realm file.");
        }
        if (!table.a(columnInfo.feeIndex)) {
            throw new RealmMigrationNeededException(shared.h(), "Field 'fee' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'fee' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("operator_fee")) {
            throw new RealmMigrationNeededException(shared.h(), "Missing field 'operator_fee' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("operator_fee") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(shared.h(), "Invalid type 'Double' for field 'operator_fee' in existing Realm file.");
        }
        if (!table.a(columnInfo.operator_feeIndex)) {
            throw new RealmMigrationNeededException(shared.h(), "Field 'operator_fee' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'operator_fee' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("subject_casting")) {
            throw new RealmMigrationNeededException(shared.h(), "Missing field 'subject_casting' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subject_casting") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(shared.h(), "Invalid type 'Casting' for field 'subject_casting'");
        }
        if (!shared.a("class_Casting")) {
            throw new RealmMigrationNeededException(shared.h(), "Missing class 'class_Casting' for field 'subject_casting'");
        }
        Table castingTable = shared.b("class_Casting");
        if (!table.e(columnInfo.subject_castingIndex).a(castingTable)) {
            throw new RealmMigrationNeededException(shared.h(), "Invalid RealmObject for field 'subject_casting': '" + table.e(columnInfo.subject_castingIndex).getName() + "' expected - was '" + castingTable.getName() + "'");
        }
        if (!columnTypes.containsKey("subject_tip")) {
            throw new RealmMigrationNeededException(shared.h(), "Missing field 'subject_tip' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subject_tip") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(shared.h(), "Invalid type 'Tip' for field 'subject_tip'");
        }
        if (!shared.a("class_Tip")) {
            throw new RealmMigrationNeededException(shared.h(), "Missing class 'class_Tip' for field 'subject_tip'");
        }
        Table tipTable = shared.b("class_Tip");
        if (!table.e(columnInfo.subject_tipIndex).a(tipTable)) {
            throw new RealmMigrationNeededException(shared.h(), "Invalid RealmObject for field 'subject_tip': '" + table.e(columnInfo.subject_tipIndex).getName() + "' expected - was '" + tipTable.getName() + "'");
        }
        if (!columnTypes.containsKey("created_at")) {
            throw new RealmMigrationNeededException(shared.h(), "Missing field 'created_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("created_at") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(shared.h(), "Invalid type 'Date' for field 'created_at' in existing Realm file.");
        }
        if (!table.a(columnInfo.created_atIndex)) {
            throw new RealmMigrationNeededException(shared.h(), "Field 'created_at' is required. Either set @Required to field 'created_at' or migrate using RealmObjectSchema.setNullable().");
        }

        return columnInfo;
    }

    /**
     * The same name validateColumnInfo looks up: 'class_' followed by the model name.
     */
    public static String getTableName() {
        return "class_Transaction";
    }

    /**
     * With update true, it first looks up an existing row by the JSON id and wraps it. With no
     * match, or with update false, it creates a new object keyed by id. Every field present in the
     * JSON is then set through the setters, so absent keys leave the column as it was found or
     * created. Nested link objects go through the target proxy's createOrUpdateUsingJsonObject
     * with the same update flag.
     */
    @SuppressWarnings("cast")
    public static com.cylalia.savarin.app.models.Transaction createOrUpdateFromJson(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the link fields the JSON carries, so creation skips them and each one is set
        // once from its nested JSON below.
        final List<String> excludeFields = new ArrayList<String>(4);
        com.cylalia.savarin.app.models.Transaction obj = null;
        if (update) {
            Table table = realm.c(com.cylalia.savarin.app.models.Transaction.class);
            long pkColumnIndex = table.e();
            long rowIndex;
            // A JSON null id is looked up with table.k, and any other value as a string with
            // table.a; both give a row index.
            if (json.isNull("id")) {
                rowIndex = table.k(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, json.getString("id"));
            }
            // -1 means no row with this primary key exists yet
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The false is the accept-default flag for the new proxy, so setter calls
                    // during its construction leave the found row unchanged. clear runs in
                    // finally, so a failed construction does not leave this context behind for the
                    // next object.
                    objectContext.set(realm, table.f(rowIndex), realm.f.d(com.cylalia.savarin.app.models.Transaction.class), false, Collections.<String> emptyList());
                    obj = new TransactionRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. The id key must be present even here,
        // and a JSON null id is passed on as a null key.
        if (obj == null) {
            if (json.has("from_user")) {
            excludeFields.add("from_user");
        }
        if (json.has("to_user")) {
            excludeFields.add("to_user");
        }
        if (json.has("subject_casting")) {
            excludeFields.add("subject_casting");
        }
        if (json.has("subject_tip")) {
            excludeFields.add("subject_tip");
        }
        // Checked only on this create path; the update path already used the id for its lookup.
        if (!json.has("id")) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        if (json.isNull("id")) {
            // Unlike copy, creation here passes true and the collected excludeFields, so setters
            // called during construction write everything except the listed links.
            obj = realm.a(com.cylalia.savarin.app.models.Transaction.class, null, true, excludeFields);
        } else {
            obj = realm.a(com.cylalia.savarin.app.models.Transaction.class, json.getString("id"), true, excludeFields);
        }
        }

        // Each key is applied only when present. For nullable fields a JSON null becomes a null
        // setter call, which stores null in the column.
        if (json.has("from_user_id")) {
            if (json.isNull("from_user_id")) {
                ((TransactionRealmProxyInterface) obj).realmSet$from_user_id(null);
            } else {
                ((TransactionRealmProxyInterface) obj).realmSet$from_user_id((long) json.getLong("from_user_id"));
            }
        }
        if (json.has("from_user")) {
            if (json.isNull("from_user")) {
                ((TransactionRealmProxyInterface) obj).realmSet$from_user(null);
            } else {
                // The nested User is created or updated first and its managed result is linked.
                // Since obj is already constructed, realmSet$from_user takes its post-construction
                // path, which needs exactly such a managed object.
                com.cylalia.savarin.app.models.User from_userObj = UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("from_user"), update);
                ((TransactionRealmProxyInterface) obj).realmSet$from_user(from_userObj);
            }
        }
        if (json.has("to_user")) {
            if (json.isNull("to_user")) {
                ((TransactionRealmProxyInterface) obj).realmSet$to_user(null);
            } else {
                com.cylalia.savarin.app.models.User to_userObj = UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("to_user"), update);
                ((TransactionRealmProxyInterface) obj).realmSet$to_user(to_userObj);
            }
        }
        if (json.has("to_user_id")) {
            if (json.isNull("to_user_id")) {
                ((TransactionRealmProxyInterface) obj).realmSet$to_user_id(null);
            } else {
                ((TransactionRealmProxyInterface) obj).realmSet$to_user_id((long) json.getLong("to_user_id"));
            }
        }
        // hold and amount have primitive setters, so a JSON null for either throws
        // IllegalArgumentException instead of being stored.
        if (json.has("hold")) {
            if (json.isNull("hold")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hold' to null.");
            } else {
                ((TransactionRealmProxyInterface) obj).realmSet$hold((boolean) json.getBoolean("hold"));
            }
        }
        if (json.has("amount")) {
            if (json.isNull("amount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'amount' to null.");
            } else {
                ((TransactionRealmProxyInterface) obj).realmSet$amount((double) json.getDouble("amount"));
            }
        }
        if (json.has("to_account")) {
            if (json.isNull("to_account")) {
                ((TransactionRealmProxyInterface) obj).realmSet$to_account(null);
            } else {
                ((TransactionRealmProxyInterface) obj).realmSet$to_account((java.lang.String) json.getString("to_account"));
            }
        }
        if (json.has("subject_type")) {
            if (json.isNull("subject_type")) {
                ((TransactionRealmProxyInterface) obj).realmSet$subject_type(null);
            } else {
                ((TransactionRealmProxyInterface) obj).realmSet$subject_type((java.lang.String) json.getString("subject_type"));
            }
        }
        if (json.has("subject_id")) {
            if (json.isNull("subject_id")) {
                ((TransactionRealmProxyInterface) obj).realmSet$subject_id(null);
            } else {
                ((TransactionRealmProxyInterface) obj).realmSet$subject_id((long) json.getLong("subject_id"));
            }
        }
        // fee and operator_fee accept JSON null because their setters take a boxed Double. A
        // number is read with getDouble and boxed again on the call.
        if (json.has("fee")) {
            if (json.isNull("fee")) {
                ((TransactionRealmProxyInterface) obj).realmSet$fee(null);
            } else {
                ((TransactionRealmProxyInterface) obj).realmSet$fee((double) json.getDouble("fee"));
            }
        }
        if (json.has("operator_fee")) {
            if (json.isNull("operator_fee")) {
                ((TransactionRealmProxyInterface) obj).realmSet$operator_fee(null);
            } else {
                ((TransactionRealmProxyInterface) obj).realmSet$operator_fee((double) json.getDouble("operator_fee"));
            }
        }
        // Handled like from_user, but the nested object goes through CastingRealmProxy;
        // subject_tip below uses TipRealmProxy in the same way.
        if (json.has("subject_casting")) {
            if (json.isNull("subject_casting")) {
                ((TransactionRealmProxyInterface) obj).realmSet$subject_casting(null);
            } else {
                com.cylalia.savarin.app.models.Casting subject_castingObj = CastingRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("subject_casting"), update);
                ((TransactionRealmProxyInterface) obj).realmSet$subject_casting(subject_castingObj);
            }
        }
        if (json.has("subject_tip")) {
            if (json.isNull("subject_tip")) {
                ((TransactionRealmProxyInterface) obj).realmSet$subject_tip(null);
            } else {
                com.cylalia.savarin.app.models.Tip subject_tipObj = TipRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("subject_tip"), update);
                ((TransactionRealmProxyInterface) obj).realmSet$subject_tip(subject_tipObj);
            }
        }
        if (json.has("created_at")) {
            if (json.isNull("created_at")) {
                ((TransactionRealmProxyInterface) obj).realmSet$created_at(null);
            } else {
                // A string timestamp goes to JsonUtils.stringToDate. Any other value is read again with getLong and
                // taken as milliseconds since the epoch, so 1500 becomes 1.5 seconds past it, and
                // a fractional number is truncated first.
                Object timestamp = json.get("created_at");
                if (timestamp instanceof String) {
                    ((TransactionRealmProxyInterface) obj).realmSet$created_at(io.realm.internal.android.JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((TransactionRealmProxyInterface) obj).realmSet$created_at(new Date(json.getLong("created_at")));
                }
            }
        }
        // obj is managed, and each setter call above has already written to its row.
        return obj;
    }

    /**
     * Returns a managed Transaction for object in realm. It rejects objects managed by a Realm on
     * another thread, and returns the object itself when its Realm has the same path. It returns
     * the cached result when this call tree has already seen the object. Otherwise it updates the
     * row with the same id, when update is true and such a row exists, or copies into a new row.
     */
    public static com.cylalia.savarin.app.models.Transaction copyOrUpdate(Realm realm, com.cylalia.savarin.app.models.Transaction object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Applies only to proxies whose state holds a realm; plain unmanaged Transactions skip
        // both this check and the next.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A matching path means the same file, so an object from another Realm instance on this
        // thread over the same file is returned unchanged rather than copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results across one whole copy, nested
        // links included, so an object reached twice is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.cylalia.savarin.app.models.Transaction) cachedRealmObject;
        } else {
            com.cylalia.savarin.app.models.Transaction realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.c(com.cylalia.savarin.app.models.Transaction.class);
                long pkColumnIndex = table.e();
                String value = ((TransactionRealmProxyInterface) object).realmGet$id();
                long rowIndex;
                if (value == null) {
                    rowIndex = table.k(pkColumnIndex);
                } else {
                    rowIndex = table.a(pkColumnIndex, value);
                }
                // -1 means no row has this id, so the object is copied instead and update is never
                // called for it.
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.f(rowIndex), realm.f.d(com.cylalia.savarin.app.models.Transaction.class), false, Collections.<String> emptyList());
                        realmObject = new TransactionRealmProxy();
                        // Cached before update follows the links, so a link cycle that leads back
                        // to object finds this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // copy still receives the caller's original update flag, which it passes to the
            // copyOrUpdate calls for linked objects.
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed object keyed by newObject's id and copies every other field onto it.
     * Linked objects are taken from the cache when already handled in this call, and otherwise
     * from their own proxy's copyOrUpdate with the same update flag. A newObject that is already
     * cached returns the earlier result without writing anything.
     */
    public static com.cylalia.savarin.app.models.Transaction copy(Realm realm, com.cylalia.savarin.app.models.Transaction newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.cylalia.savarin.app.models.Transaction) cachedRealmObject;
        } else {
            // Passes false and an empty list where the JSON create path passes true and its
            // excludeFields. Every field is then written explicitly by the calls below.
            com.cylalia.savarin.app.models.Transaction realmObject = realm.a(com.cylalia.savarin.app.models.Transaction.class, ((TransactionRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // Cached before any link is followed, so a cycle back to newObject reuses this object
            // instead of asking for a second row with the same id.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((TransactionRealmProxyInterface) realmObject).realmSet$from_user_id(((TransactionRealmProxyInterface) newObject).realmGet$from_user_id());

            com.cylalia.savarin.app.models.User from_userObj = ((TransactionRealmProxyInterface) newObject).realmGet$from_user();
            if (from_userObj != null) {
                // The cache is keyed by the source User. If from_user and to_user point at one
                // User object, the second lookup finds the copy made for the first, and both links
                // end up on one managed row.
                com.cylalia.savarin.app.models.User cacheuser = (com.cylalia.savarin.app.models.User) cache.get(from_userObj);
                if (cacheuser != null) {
                    ((TransactionRealmProxyInterface) realmObject).realmSet$from_user(cacheuser);
                } else {
                    ((TransactionRealmProxyInterface) realmObject).realmSet$from_user(UserRealmProxy.copyOrUpdate(realm, from_userObj, update, cache));
                }
            } else {
                ((TransactionRealmProxyInterface) realmObject).realmSet$from_user(null);
            }

            com.cylalia.savarin.app.models.User to_userObj = ((TransactionRealmProxyInterface) newObject).realmGet$to_user();
            if (to_userObj != null) {
                com.cylalia.savarin.app.models.User cacheuser = (com.cylalia.savarin.app.models.User) cache.get(to_userObj);
                if (cacheuser != null) {
                    ((TransactionRealmProxyInterface) realmObject).realmSet$to_user(cacheuser);
                } else {
                    ((TransactionRealmProxyInterface) realmObject).realmSet$to_user(UserRealmProxy.copyOrUpdate(realm, to_userObj, update, cache));
                }
            } else {
                ((TransactionRealmProxyInterface) realmObject).realmSet$to_user(null);
            }
            ((TransactionRealmProxyInterface) realmObject).realmSet$to_user_id(((TransactionRealmProxyInterface) newObject).realmGet$to_user_id());
            ((TransactionRealmProxyInterface) realmObject).realmSet$hold(((TransactionRealmProxyInterface) newObject).realmGet$hold());
            ((TransactionRealmProxyInterface) realmObject).realmSet$amount(((TransactionRealmProxyInterface) newObject).realmGet$amount());
            ((TransactionRealmProxyInterface) realmObject).realmSet$to_account(((TransactionRealmProxyInterface) newObject).realmGet$to_account());
            ((TransactionRealmProxyInterface) realmObject).realmSet$subject_type(((TransactionRealmProxyInterface) newObject).realmGet$subject_type());
            ((TransactionRealmProxyInterface) realmObject).realmSet$subject_id(((TransactionRealmProxyInterface) newObject).realmGet$subject_id());
            ((TransactionRealmProxyInterface) realmObject).realmSet$fee(((TransactionRealmProxyInterface) newObject).realmGet$fee());
            ((TransactionRealmProxyInterface) realmObject).realmSet$operator_fee(((TransactionRealmProxyInterface) newObject).realmGet$operator_fee());

            // Same order as the User links: the cache first, then CastingRealmProxy.copyOrUpdate;
            // subject_tip below does the same with TipRealmProxy.
            com.cylalia.savarin.app.models.Casting subject_castingObj = ((TransactionRealmProxyInterface) newObject).realmGet$subject_casting();
            if (subject_castingObj != null) {
                com.cylalia.savarin.app.models.Casting cacheCasting = (com.cylalia.savarin.app.models.Casting) cache.get(subject_castingObj);
                if (cacheCasting != null) {
                    ((TransactionRealmProxyInterface) realmObject).realmSet$subject_casting(cacheCasting);
                } else {
                    ((TransactionRealmProxyInterface) realmObject).realmSet$subject_casting(CastingRealmProxy.copyOrUpdate(realm, subject_castingObj, update, cache));
                }
            } else {
                ((TransactionRealmProxyInterface) realmObject).realmSet$subject_casting(null);
            }

            com.cylalia.savarin.app.models.Tip subject_tipObj = ((TransactionRealmProxyInterface) newObject).realmGet$subject_tip();
            if (subject_tipObj != null) {
                com.cylalia.savarin.app.models.Tip cacheTip = (com.cylalia.savarin.app.models.Tip) cache.get(subject_tipObj);
                if (cacheTip != null) {
                    ((TransactionRealmProxyInterface) realmObject).realmSet$subject_tip(cacheTip);
                } else {
                    ((TransactionRealmProxyInterface) realmObject).realmSet$subject_tip(TipRealmProxy.copyOrUpdate(realm, subject_tipObj, update, cache));
                }
            } else {
                ((TransactionRealmProxyInterface) realmObject).realmSet$subject_tip(null);
            }
            ((TransactionRealmProxyInterface) realmObject).realmSet$created_at(((TransactionRealmProxyInterface) newObject).realmGet$created_at());
            return realmObject;
        }
    }

    /**
     * Builds an unmanaged Transaction holding realmObject's values and follows links down to
     * maxDepth. For example, with maxDepth 1 the Transaction sits at depth 0, its Users, Casting
     * and Tip at depth 1 are copied, and their own links at depth 2 come back null. The cache,
     * keyed by the managed object, keeps one standalone copy per object and the shallowest depth
     * at which it was filled.
     */
    public static com.cylalia.savarin.app.models.Transaction createDetachedCopy(com.cylalia.savarin.app.models.Transaction realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null link, or a depth past maxDepth, yields null, which the caller stores as an empty
        // link.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.cylalia.savarin.app.models.Transaction standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.cylalia.savarin.app.models.Transaction) cachedObject.object;
            } else {
                // Reached at a shallower depth than before, so the same instance is filled again
                // and its links can now reach further. For example, an object first met at depth 2
                // with maxDepth 2 had its links cut off; met again at depth 1, its links at depth
                // 2 are copied.
                standaloneObject = (com.cylalia.savarin.app.models.Transaction) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new com.cylalia.savarin.app.models.Transaction();
            // Cached before the links are copied, so a cycle back to realmObject at the same or
            // greater depth returns this instance instead of recursing again.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        }
        ((TransactionRealmProxyInterface) standaloneObject).realmSet$id(((TransactionRealmProxyInterface) realmObject).realmGet$id());
        ((TransactionRealmProxyInterface) standaloneObject).realmSet$from_user_id(((TransactionRealmProxyInterface) realmObject).realmGet$from_user_id());

        // Deep copy of from_user
        ((TransactionRealmProxyInterface) standaloneObject).realmSet$from_user(UserRealmProxy.createDetachedCopy(((TransactionRealmProxyInterface) realmObject).realmGet$from_user(), currentDepth + 1, maxDepth, cache));

        // Deep copy of to_user
        ((TransactionRealmProxyInterface) standaloneObject).realmSet$to_user(UserRealmProxy.createDetachedCopy(((TransactionRealmProxyInterface) realmObject).realmGet$to_user(), currentDepth + 1, maxDepth, cache));
        ((TransactionRealmProxyInterface) standaloneObject).realmSet$to_user_id(((TransactionRealmProxyInterface) realmObject).realmGet$to_user_id());
        ((TransactionRealmProxyInterface) standaloneObject).realmSet$hold(((TransactionRealmProxyInterface) realmObject).realmGet$hold());
        ((TransactionRealmProxyInterface) standaloneObject).realmSet$amount(((TransactionRealmProxyInterface) realmObject).realmGet$amount());
        ((TransactionRealmProxyInterface) standaloneObject).realmSet$to_account(((TransactionRealmProxyInterface) realmObject).realmGet$to_account());
        ((TransactionRealmProxyInterface) standaloneObject).realmSet$subject_type(((TransactionRealmProxyInterface) realmObject).realmGet$subject_type());
        ((TransactionRealmProxyInterface) standaloneObject).realmSet$subject_id(((TransactionRealmProxyInterface) realmObject).realmGet$subject_id());
        ((TransactionRealmProxyInterface) standaloneObject).realmSet$fee(((TransactionRealmProxyInterface) realmObject).realmGet$fee());
        ((TransactionRealmProxyInterface) standaloneObject).realmSet$operator_fee(((TransactionRealmProxyInterface) realmObject).realmGet$operator_fee());

        // Deep copy of subject_casting
        ((TransactionRealmProxyInterface) standaloneObject).realmSet$subject_casting(CastingRealmProxy.createDetachedCopy(((TransactionRealmProxyInterface) realmObject).realmGet$subject_casting(), currentDepth + 1, maxDepth, cache));

        // Deep copy of subject_tip
        ((TransactionRealmProxyInterface) standaloneObject).realmSet$subject_tip(TipRealmProxy.createDetachedCopy(((TransactionRealmProxyInterface) realmObject).realmGet$subject_tip(), currentDepth + 1, maxDepth, cache));
        ((TransactionRealmProxyInterface) standaloneObject).realmSet$created_at(((TransactionRealmProxyInterface) realmObject).realmGet$created_at());
        return standaloneObject;
    }

    /**
     * Overwrites every field except id on the existing managed realmObject with newObject's
     * values. Links take the cache first, and otherwise the target proxy's copyOrUpdate with
     * update fixed to true, so linked objects with matching keys are updated too. A null link in
     * newObject clears the link.
     */
    static com.cylalia.savarin.app.models.Transaction update(Realm realm, com.cylalia.savarin.app.models.Transaction realmObject, com.cylalia.savarin.app.models.Transaction newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((TransactionRealmProxyInterface) realmObject).realmSet$from_user_id(((TransactionRealmProxyInterface) newObject).realmGet$from_user_id());

        // No cache entry for realmObject is made here; copyOrUpdate stores it before calling this
        // method.
        com.cylalia.savarin.app.models.User from_userObj = ((TransactionRealmProxyInterface) newObject).realmGet$from_user();
        if (from_userObj != null) {
            com.cylalia.savarin.app.models.User cacheuser = (com.cylalia.savarin.app.models.User) cache.get(from_userObj);
            if (cacheuser != null) {
                ((TransactionRealmProxyInterface) realmObject).realmSet$from_user(cacheuser);
            } else {
                ((TransactionRealmProxyInterface) realmObject).realmSet$from_user(UserRealmProxy.copyOrUpdate(realm, from_userObj, true, cache));
            }
        } else {
            ((TransactionRealmProxyInterface) realmObject).realmSet$from_user(null);
        }

        com.cylalia.savarin.app.models.User to_userObj = ((TransactionRealmProxyInterface) newObject).realmGet$to_user();
        if (to_userObj != null) {
            com.cylalia.savarin.app.models.User cacheuser = (com.cylalia.savarin.app.models.User) cache.get(to_userObj);
            if (cacheuser != null) {
                ((TransactionRealmProxyInterface) realmObject).realmSet$to_user(cacheuser);
            } else {
                ((TransactionRealmProxyInterface) realmObject).realmSet$to_user(UserRealmProxy.copyOrUpdate(realm, to_userObj, true, cache));
            }
        } else {
            ((TransactionRealmProxyInterface) realmObject).realmSet$to_user(null);
        }
        ((TransactionRealmProxyInterface) realmObject).realmSet$to_user_id(((TransactionRealmProxyInterface) newObject).realmGet$to_user_id());
        ((TransactionRealmProxyInterface) realmObject).realmSet$hold(((TransactionRealmProxyInterface) newObject).realmGet$hold());
        ((TransactionRealmProxyInterface) realmObject).realmSet$amount(((TransactionRealmProxyInterface) newObject).realmGet$amount());
        ((TransactionRealmProxyInterface) realmObject).realmSet$to_account(((TransactionRealmProxyInterface) newObject).realmGet$to_account());
        ((TransactionRealmProxyInterface) realmObject).realmSet$subject_type(((TransactionRealmProxyInterface) newObject).realmGet$subject_type());
        ((TransactionRealmProxyInterface) realmObject).realmSet$subject_id(((TransactionRealmProxyInterface) newObject).realmGet$subject_id());
        ((TransactionRealmProxyInterface) realmObject).realmSet$fee(((TransactionRealmProxyInterface) newObject).realmGet$fee());
        ((TransactionRealmProxyInterface) realmObject).realmSet$operator_fee(((TransactionRealmProxyInterface) newObject).realmGet$operator_fee());

        com.cylalia.savarin.app.models.Casting subject_castingObj = ((TransactionRealmProxyInterface) newObject).realmGet$subject_casting();
        if (subject_castingObj != null) {
            com.cylalia.savarin.app.models.Casting cacheCasting = (com.cylalia.savarin.app.models.Casting) cache.get(subject_castingObj);
            if (cacheCasting != null) {
                ((TransactionRealmProxyInterface) realmObject).realmSet$subject_casting(cacheCasting);
            } else {
                ((TransactionRealmProxyInterface) realmObject).realmSet$subject_casting(CastingRealmProxy.copyOrUpdate(realm, subject_castingObj, true, cache));
            }
        } else {
            ((TransactionRealmProxyInterface) realmObject).realmSet$subject_casting(null);
        }

        com.cylalia.savarin.app.models.Tip subject_tipObj = ((TransactionRealmProxyInterface) newObject).realmGet$subject_tip();
        if (subject_tipObj != null) {
            com.cylalia.savarin.app.models.Tip cacheTip = (com.cylalia.savarin.app.models.Tip) cache.get(subject_tipObj);
            if (cacheTip != null) {
                ((TransactionRealmProxyInterface) realmObject).realmSet$subject_tip(cacheTip);
            } else {
                ((TransactionRealmProxyInterface) realmObject).realmSet$subject_tip(TipRealmProxy.copyOrUpdate(realm, subject_tipObj, true, cache));
            }
        } else {
            ((TransactionRealmProxyInterface) realmObject).realmSet$subject_tip(null);
        }
        ((TransactionRealmProxyInterface) realmObject).realmSet$created_at(((TransactionRealmProxyInterface) newObject).realmGet$created_at());
        return realmObject;
    }

    /**
     * Linked objects appear only as their class name or as null, never expanded, so the text stays
     * flat even when links form a cycle. For example, an object with id abc and no from_user_id or
     * user links starts 'Transaction = [{id:abc},{from_user_id:null},{from_user:null},'.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Returns before any getter runs, so an object failing RealmObject.isValid never reaches
        // the realm checks in the getters.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Transaction = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{from_user_id:");
        stringBuilder.append(realmGet$from_user_id() != null ? realmGet$from_user_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{from_user:");
        stringBuilder.append(realmGet$from_user() != null ? "User" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{to_user:");
        stringBuilder.append(realmGet$to_user() != null ? "User" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{to_user_id:");
        stringBuilder.append(realmGet$to_user_id() != null ? realmGet$to_user_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hold:");
        // hold and amount are primitives and are appended directly; the other value fields print
        // 'null' when empty.
        stringBuilder.append(realmGet$hold());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{amount:");
        stringBuilder.append(realmGet$amount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{to_account:");
        stringBuilder.append(realmGet$to_account() != null ? realmGet$to_account() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subject_type:");
        stringBuilder.append(realmGet$subject_type() != null ? realmGet$subject_type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subject_id:");
        stringBuilder.append(realmGet$subject_id() != null ? realmGet$subject_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fee:");
        stringBuilder.append(realmGet$fee() != null ? realmGet$fee() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{operator_fee:");
        stringBuilder.append(realmGet$operator_fee() != null ? realmGet$operator_fee() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subject_casting:");
        stringBuilder.append(realmGet$subject_casting() != null ? "Casting" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subject_tip:");
        stringBuilder.append(realmGet$subject_tip() != null ? "Tip" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created_at:");
        stringBuilder.append(realmGet$created_at() != null ? realmGet$created_at() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Null until realm$injectObjectContext has run for this instance.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
    /**
     * Derived from the Realm path, table name and row index, so two proxies for the same row hash
     * alike whatever their field values. The row index is folded into an int by XOR of its two
     * halves: index 5 gives 5, and index 4294967299 (2^32 + 3) gives 3 ^ 1 = 2.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // A null path or table name contributes 0 at its step instead of throwing.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the same class, Realm path, table name and row index,
     * the same inputs hashCode uses. Field values are never compared. Because of the getClass
     * test, a plain unmanaged Transaction is never equal to a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TransactionRealmProxy aTransaction = (TransactionRealmProxy) o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aTransaction.proxyState.getRealm$realm().getPath();
        // Null-safe: two null paths count as equal, while one null and one non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTransaction.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and table but another row means a different object, even if every field holds
        // the same values.
        if (proxyState.getRow$realm().getIndex() != aTransaction.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
