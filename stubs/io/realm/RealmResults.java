// Stand-in for io.realm.RealmResults: the list of stored objects a query matched.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
    RealmResults() {
    }
}
