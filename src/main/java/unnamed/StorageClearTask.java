/*
 * Runnable that wipes local storage by clearing the preference manager and then all database
 * tables.
 */
package unnamed;

import lib.milvik.utils.UtilServices;

public final class StorageClearTask implements Runnable {

    public final UtilServices services;

    public StorageClearTask(UtilServices services) {
        this.services = services;
    }

    @Override
    public final void run() {
        // Each store is null-checked separately, so a missing preference manager still lets the
        // database be cleared.
        if (services.prefManager != null) {
            services.prefManager.clear();
        }

        if (services.appDatabase != null) {
            services.appDatabase.clearAllTables();
        }
    }
}
