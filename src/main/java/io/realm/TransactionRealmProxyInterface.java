/*
 * Declares the get and set pairs through which a transaction record is read and written. It holds
 * an id, a creation date, amounts and fees, a hold flag and a target account. Each side of the
 * transfer has both a user id and a linked User, and the subject has both an id with a type and
 * two typed links.
 */
package io.realm;

import com.cylalia.savarin.app.models.Casting;
import com.cylalia.savarin.app.models.Tip;
import com.cylalia.savarin.app.models.User;

import java.util.Date;

/**
 * Accessors for a model with links to User, Casting and Tip. amount and hold are primitive and
 * cannot be null, unlike fee, operator_fee and the boxed id fields.
 */
public interface TransactionRealmProxyInterface {
    /**
     * The id is a String here, while the user and subject ids are Long.
     */
    public String realmGet$id();
    public void realmSet$id(String value);
    public Date realmGet$created_at();
    public void realmSet$created_at(Date value);
    public double realmGet$amount();
    public void realmSet$amount(double value);
    public Long realmGet$from_user_id();
    public void realmSet$from_user_id(Long value);
    public Long realmGet$to_user_id();
    public void realmSet$to_user_id(Long value);
    public Long realmGet$subject_id();
    public void realmSet$subject_id(Long value);
    public String realmGet$subject_type();
    public void realmSet$subject_type(String value);
    public Double realmGet$fee();
    public void realmSet$fee(Double value);
    public Double realmGet$operator_fee();
    public void realmSet$operator_fee(Double value);
    public boolean realmGet$hold();
    public void realmSet$hold(boolean value);
    public String realmGet$to_account();
    public void realmSet$to_account(String value);
    /**
     * The interface keeps these User links as accessor pairs separate from to_user_id and
     * from_user_id and does not tie them together.
     */
    public User realmGet$to_user();
    public void realmSet$to_user(User value);
    public User realmGet$from_user();
    public void realmSet$from_user(User value);
    /**
     * Casting and Tip are two separate links kept next to subject_id and subject_type.
     */
    public Casting realmGet$subject_casting();
    public void realmSet$subject_casting(Casting value);
    public Tip realmGet$subject_tip();
    public void realmSet$subject_tip(Tip value);
}
