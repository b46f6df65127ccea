// Stand-in for Realm's query results (see Realm.java): a plain list of the matching objects.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {
    RealmResults(Collection<E> items) {
        super(items);
    }
}
