/*
 * Implements a Realm object that reads its fields by column straight from its row in proxyState,
 * with no generated accessors. The constructor stores the Realm and the row into proxyState. The
 * field list, class name, hashing, equality and toString all read that row, and each first calls
 * proxyState.a().e(). Equality and hashing use the Realm path, the table name and the row index,
 * so two wrappers over the same row are equal.
 */
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.Arrays;

/**
 * Realm object whose fields are looked up by name on its row instead of through a typed proxy.
 */
public class DynamicRealmObject extends RealmObject implements RealmObjectProxy {

    /**
     * Created with this object as owner and never reassigned, so a() has nothing to set up.
     */
    private final ProxyState proxyState = new ProxyState<>(this);

    DynamicRealmObject(BaseRealm realm, Row row) {
        // Stores the Realm and then the row before calling g().
        proxyState.a(realm);
        proxyState.a(row);
        proxyState.g();
    }

    /**
     * Returns the names of all fields in this Realm object.
     *
     * @return String array of field names.
     */
    public String[] b() {
        proxyState.a().e();
        // The array length is the row's a() cast to int, and slot i gets d(i), so names follow the
        // column order.
        String[] fieldNames = new String[(int) proxyState.b().a()];
        for (int i = 0; i < fieldNames.length; i++) {
            fieldNames[i] = proxyState.b().d(i);
        }
        return fieldNames;
    }

    /**
     * Returns the class name of this object as the schema knows it.
     *
     * @return The class name of this object.
     */
    public String d() {
        proxyState.a().e();
        // Derives the name from the row's table through RealmSchema.a rather than storing it.
        return RealmSchema.a(proxyState.b().b());
    }

    @Override
    public int hashCode() {
        // Unlike the typed proxy's hashCode, this runs proxyState.a().e() before reading any
        // value.
        proxyState.a().e();
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().j();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Runs e() before the identity check, so even comparing an object with itself goes through
        // it.
        proxyState.a().e();
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DynamicRealmObject other = (DynamicRealmObject) o;

        String path = proxyState.a().f();
        String otherPath = other.proxyState.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = other.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != other.proxyState.b().c()) return false;

        return true;
    }

    @Override
    public String toString() {
        proxyState.a().e();

        // When the row's d() is false the result is "Invalid object" and no column is read.
        if (!proxyState.b().d()) {
            return "Invalid object";
        }
        String className = Table.d(proxyState.b().b().j());
        StringBuilder stringBuilder = new StringBuilder(className + " = [");

        // Each field is appended as "{name:value}, " using the column index and type looked up by
        // name.
        for (String column : b()) {
            long columnIndex = proxyState.b().a(column);
            RealmFieldType type = proxyState.b().e(columnIndex);
            stringBuilder.append("{");
            stringBuilder.append(column).append(":");
            // Nullable scalars print null when b(columnIndex) is true; STRING and BINARY print
            // what their getters return; OBJECT checks a(columnIndex) and prints the linked
            // table's class name; LIST prints the target class and n(columnIndex).b(); any other
            // type prints a question mark.
            switch (type) {
                case BOOLEAN:
                    stringBuilder.append(proxyState.b().b(columnIndex) ? "null" : proxyState.b().g(columnIndex));
                    break;
                case INTEGER:
                    stringBuilder.append(proxyState.b().b(columnIndex) ? "null" : proxyState.b().f(columnIndex));
                    break;
                case FLOAT:
                    stringBuilder.append(proxyState.b().b(columnIndex) ? "null" : proxyState.b().h(columnIndex));
                    break;
                case DOUBLE:
                    stringBuilder.append(proxyState.b().b(columnIndex) ? "null" : proxyState.b().i(columnIndex));
                    break;
                case STRING:
                    stringBuilder.append(proxyState.b().k(columnIndex));
                    break;
                case BINARY:
                    stringBuilder.append(Arrays.toString(proxyState.b().l(columnIndex)));
                    break;
                case DATE:
                    stringBuilder.append(proxyState.b().b(columnIndex) ? "null" : proxyState.b().j(columnIndex));
                    break;
                case OBJECT:
                    stringBuilder.append(proxyState.b().a(columnIndex) ? "null" : Table.d(proxyState.b().b().e(columnIndex).j()));
                    break;
                case LIST:
                    stringBuilder.append(String.format("RealmList<%s>[%s]",
                            Table.d(proxyState.b().b().e(columnIndex).j()),
                            proxyState.b().n(columnIndex).b()));
                    break;
                default:
                    stringBuilder.append("?");
                    break;
            }
            stringBuilder.append("}, ");
        }

        // Removes the ", " left after the last field, so "{a:1}, " ends as "{a:1}" before the
        // closing bracket.
        stringBuilder.replace(stringBuilder.length() - 2, stringBuilder.length(), "");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public void a() { }

    @Override
    public ProxyState c() {
        return proxyState;
    }
}
