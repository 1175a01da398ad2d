/*
 * A Realm-stored record of a money movement from one User to another. It holds the amount, fee,
 * operator fee, a hold flag, the destination account and the creation time. It also holds a
 * subject that links either to a Casting or to a Tip. Every field is public, and each
 * realmGet$/realmSet$ accessor reads or writes its field directly. When the instance is a
 * RealmObjectProxy, the constructor injects its object context before anything else.
 */
package com.cylalia.savarin.app.models;

import io.realm.RealmObject;
import io.realm.TransactionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Transaction extends RealmObject implements TransactionRealmProxyInterface {

    /**
     * Named string values for subject_type. Their texts, Casting and Tip, match the types of the
     * subject_casting and subject_tip links.
     */
    public interface Subject_Types {
        String CASTING = "Casting";
        String TIP = "Tip";
    }


    /**
     * Primary key, so a realm holds at most one Transaction for each id string.
     */
    @PrimaryKey
    public String id;

    /**
     * A boxed Double, so fee and operator_fee can be null. By contrast, amount further down is a
     * primitive double that reads 0.0 when never set.
     */
    public Double fee;

    public Double operator_fee;

    /**
     * The linked User is stored next to its numeric id in from_user_id, and the two are set
     * independently. The same pairing applies to to_user and to_user_id.
     */
    public User from_user;
    public Long from_user_id;

    public User to_user;
    public Long to_user_id;


    /**
     * subject_casting, subject_tip, subject_id and subject_type together describe the subject.
     * subject_type takes the Subject_Types strings.
     */
    public Casting subject_casting;
    public Tip subject_tip;
    public Long subject_id;
    public String subject_type;

    public boolean hold;

    public double amount;

    public String to_account;

    public Date created_at;


    /**
     * A field selection string in which braces select nested fields, here owner inside subject. It
     * names fee, operator_fee, both users and subject, but not amount, hold, to_account or id.
     */
    public static final String FIELDS = "fee,operator_fee,from_user,to_user,subject{owner}";



    /**
     * Context injection runs only when the instance is a RealmObjectProxy. Plain instances created
     * with new skip it.
     */
    public Transaction() {
        super();
        // managed proxies need their Realm object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Accessors required by TransactionRealmProxyInterface. On this class, each getter and setter
     * reads or writes the matching public field with no checks.
     */
    @Override
    public double realmGet$amount() {
        return amount;
    }

    @Override
    public Date realmGet$created_at() {
        return created_at;
    }

    @Override
    public Double realmGet$fee() {
        return fee;
    }

    @Override
    public User realmGet$from_user() {
        return from_user;
    }

    @Override
    public Long realmGet$from_user_id() {
        return from_user_id;
    }

    @Override
    public boolean realmGet$hold() {
        return hold;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Double realmGet$operator_fee() {
        return operator_fee;
    }

    @Override
    public Casting realmGet$subject_casting() {
        return subject_casting;
    }

    @Override
    public Long realmGet$subject_id() {
        return subject_id;
    }

    @Override
    public Tip realmGet$subject_tip() {
        return subject_tip;
    }

    @Override
    public String realmGet$subject_type() {
        return subject_type;
    }

    @Override
    public String realmGet$to_account() {
        return to_account;
    }

    @Override
    public User realmGet$to_user() {
        return to_user;
    }

    @Override
    public Long realmGet$to_user_id() {
        return to_user_id;
    }

    @Override
    public void realmSet$amount(double amount) {
        this.amount = amount;
    }

    @Override
    public void realmSet$created_at(Date created_at) {
        this.created_at = created_at;
    }

    @Override
    public void realmSet$fee(Double fee) {
        this.fee = fee;
    }

    @Override
    public void realmSet$from_user(User from_user) {
        this.from_user = from_user;
    }

    @Override
    public void realmSet$from_user_id(Long from_user_id) {
        this.from_user_id = from_user_id;
    }

    @Override
    public void realmSet$hold(boolean hold) {
        this.hold = hold;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$operator_fee(Double operator_fee) {
        this.operator_fee = operator_fee;
    }

    @Override
    public void realmSet$subject_casting(Casting subject_casting) {
        this.subject_casting = subject_casting;
    }

    @Override
    public void realmSet$subject_id(Long subject_id) {
        this.subject_id = subject_id;
    }

    @Override
    public void realmSet$subject_tip(Tip subject_tip) {
        this.subject_tip = subject_tip;
    }

    @Override
    public void realmSet$subject_type(String subject_type) {
        this.subject_type = subject_type;
    }

    @Override
    public void realmSet$to_account(String to_account) {
        this.to_account = to_account;
    }

    @Override
    public void realmSet$to_user(User to_user) {
        this.to_user = to_user;
    }

    @Override
    public void realmSet$to_user_id(Long to_user_id) {
        this.to_user_id = to_user_id;
    }
}
