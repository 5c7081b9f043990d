// Stand-in for io.realm.RealmSchema.
package io.realm;

public class RealmSchema {
}
