// Stand-in for io.realm.RealmQuery: equalTo conditions joined by AND, or() starts an OR group; sort; findAll/findFirst.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final List<E> rows;
    private final List<List<Object[]>> groups = new ArrayList<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(List<E> rows) {
        this.rows = rows;
        groups.add(new ArrayList<>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        groups.get(groups.size() - 1).add(new Object[]{fieldName, value});
        return this;
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    /**
     * Gives a list fixed when where() was called, unlike Realm's live results, which follow later
     * changes to the store.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        for (E row : rows) {
            for (List<Object[]> group : groups) {
                boolean match = true;
                for (Object[] c : group) match &= Objects.equals(Realm.get(row, (String) c[0]), c[1]);
                if (match) {
                    results.add(row);
                    break;
                }
            }
        }
        if (sortField != null) {
            int sign = sortOrder == Sort.DESCENDING ? -1 : 1;
            results.sort((a, b) -> {
                Comparable x = (Comparable) Realm.get(a, sortField), y = (Comparable) Realm.get(b, sortField);
                return sign * (x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y));
            });
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
