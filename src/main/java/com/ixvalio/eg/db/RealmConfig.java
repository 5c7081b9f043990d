/*
 * Builds one shared Realm configuration when the class loads: file eg.realm at schema version 1,
 * deleted and recreated whenever a migration would be needed.
 */
package com.ixvalio.eg.db;

import io.realm.DynamicRealm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;

public class RealmConfig {
    private static RealmMigration migration = new RealmMigration() {
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            realm.getSchema();
        }
    };
    /**
     * With deleteRealmIfMigrationNeeded, raising schemaVersion after a model change wipes the
     * stored data instead of migrating it.
     */
    private static RealmConfiguration RealmConfig = new RealmConfiguration.Builder()
            .name("eg.realm")
            .schemaVersion(1)
            //如果版本不一致就删除掉
            .deleteRealmIfMigrationNeeded()
            .build();

    public static RealmConfiguration getInstance() {
        return RealmConfig;
    }
}
