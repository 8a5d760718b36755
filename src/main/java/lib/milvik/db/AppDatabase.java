/*
 * Defines the app's single Room database: the entity classes it stores, the DAO accessors Room
 * implements for them, and a lazily built process-wide instance. Callers first obtain the instance
 * through getInstance(Context, AppExecutors), which builds it once with destructive migration; the
 * no-argument getInstance only returns what that call stored. Alongside the instance it keeps a
 * LiveData flag that observers can watch to learn whether the database file exists. The flag is
 * posted at build time only when the file is already on disk, or later through setDatabaseCreated.
 */
package lib.milvik.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.sqlite.db.SupportSQLiteDatabase;

import lib.milvik.db.converter.CNDiagnosisTypeConverter;
import lib.milvik.db.dao.aad.AADDao;
import lib.milvik.db.dao.consultation.CNDetailsDao;
import lib.milvik.db.dao.consultation.CNDiagnosisDao;
import lib.milvik.db.dao.consultation.CNDoctorDao;
import lib.milvik.db.dao.consultation.CNFollowUpDetailsDao;
import lib.milvik.db.dao.consultation.CNMedicalPrescriptionDao;
import lib.milvik.db.dao.consultation.CNRequestDetailsDao;
import lib.milvik.db.dao.doctorlist.DoctorListDao;
import lib.milvik.db.dao.findnearest.FNFavoritesDao;
import lib.milvik.db.dao.findnearest.FNListDao;
import lib.milvik.db.dao.findnearest.FNTopicDao;
import lib.milvik.db.dao.healthnotification.HealthNotificationListDao;
import lib.milvik.db.dao.healthquestions.HQTopicDao;
import lib.milvik.db.dao.healthquestions.HQTopicDetailsDao;
import lib.milvik.db.dao.policy_card.PolicyCardDao;
import lib.milvik.db.dao.userprofile.CustomeProfileDetailsDao;
import lib.milvik.db.dao.userprofile.CustomerCoveragePolicyDao;
import lib.milvik.db.dao.userprofile.PolicyDetailsDao;
import lib.milvik.db.entity.consultation.CNDetailsEntity;
import lib.milvik.db.entity.consultation.CNDiagnosisEntity;
import lib.milvik.db.entity.consultation.CNDoctorEntity;
import lib.milvik.db.entity.consultation.CNFollowUpDetailsEntity;
import lib.milvik.db.entity.consultation.CNMedicalPrescriptionEntity;
import lib.milvik.db.entity.consultation.CNRequestDetailsEntity;
import lib.milvik.db.entity.doctorlist.DoctorListEntity;
import lib.milvik.db.entity.findnearest.FNFavoritesEntity;
import lib.milvik.db.entity.findnearest.FNListEntity;
import lib.milvik.db.entity.findnearest.FNTopicEntity;
import lib.milvik.db.entity.healthquestions.HQTopicDetailsEntity;
import lib.milvik.db.entity.healthquestions.HQTopicEntity;
import lib.milvik.db.entity.policy_card.PolicyCard;
import lib.milvik.db.entity.policy_card.PolicyCardDependentEntity;
import lib.milvik.db.entity.userprofile.CustomerCoveragePolicyEntity;
import lib.milvik.db.entity.userprofile.CustomerProfileDetailsEntity;
import lib.milvik.db.entity.userprofile.PolicyDetailsEntity;
import lib.milvik.modal.AadInit;
import lib.milvik.retrofit.notification.HealthNotificationEntity;
import lib.milvik.utils.AppExecutors;

/**
 * The Room database of the app.
 */
@Database(entities = {HQTopicEntity.class, HQTopicDetailsEntity.class, FNListEntity.class, FNTopicEntity.class,
        FNFavoritesEntity.class, CustomerProfileDetailsEntity.class, CustomerCoveragePolicyEntity.class, PolicyDetailsEntity.class,
        CNDetailsEntity.class,
        CNDiagnosisEntity.class, CNFollowUpDetailsEntity.class, CNMedicalPrescriptionEntity.class, CNRequestDetailsEntity.class, CNDoctorEntity.class, DoctorListEntity.class,
        HealthNotificationEntity.class, PolicyCardDependentEntity.class, PolicyCard.class, AadInit.class}, exportSchema = false, version = 15)
@TypeConverters(CNDiagnosisTypeConverter.class)
public abstract class AppDatabase extends RoomDatabase {

    // Used both to open the database and to look up its file in updateDatabaseCreated. Renaming it
    // makes Room start a new empty file while the old one stays on disk.
    @VisibleForTesting
    public static final String DATABASE_NAME = "milvik-bima-db";

    // Each abstract accessor below is implemented by Room and returns a DAO bound to this
    // database.
    public abstract HQTopicDao hqTopicDao();

    public abstract HQTopicDetailsDao hqTopicDetailsDao();

    public abstract FNListDao facilityDao();

    public abstract FNTopicDao facilityTopicDao();

    public abstract FNFavoritesDao favoritesDao();

    public abstract CustomeProfileDetailsDao customerProfileDetailsDao();

    public abstract CustomerCoveragePolicyDao customerPolicyDetailsDao();

    public abstract PolicyDetailsDao policyDetailsDao();

    public abstract CNDetailsDao cnDetailsDao();

    public abstract CNDiagnosisDao cnDiagnosisDao();

    public abstract CNFollowUpDetailsDao cnFollowUpDetailsDao();

    public abstract CNMedicalPrescriptionDao cnMedicalPrescriptionDao();

    public abstract CNRequestDetailsDao cnRequestDetailsDao();

    public abstract CNDoctorDao cnDoctorDao();

    public abstract DoctorListDao doctorListDao();

    public abstract HealthNotificationListDao healthNotifficationListDao();

    public abstract PolicyCardDao policyCardDao();

    public abstract AADDao aadDao();

    // backing fields
    private static AppDatabase sInstance;

    // set to true once the database file exists
    private final MutableLiveData<Boolean> mIsDatabaseCreated = new MutableLiveData<>();


    /**
     * Returns the current instance, or null if it has not been built yet.
     */
    public static AppDatabase getInstance() {
        // Null until getInstance(Context, AppExecutors) has run once in this process.
        return sInstance;
    }

    /**
     * Builds the database, recreating it when no migration path exists.
     */
    private static AppDatabase buildDatabase(final Context appContext, final AppExecutors executors) {
        Thread.currentThread().getName();
        // With version 15 and fallbackToDestructiveMigration, Room drops and recreates every table
        // when the stored version is older and no Migration is registered, so all cached rows are
        // lost; for example, a device holding version 14 data opens with empty tables. build()
        // does not open the file; that happens on the first DAO call or transaction.
        return Room.databaseBuilder(appContext, AppDatabase.class, DATABASE_NAME)
                .addCallback(
                        new Callback() {
                            // Room calls onCreate only when the file is first created, after the
                            // tables exist, and not on later opens.
                            @Override
                            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                                super.onCreate(db);
                                executors.diskIO().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        }).fallbackToDestructiveMigration().build();
    }

    /**
     * Returns the singleton, building it on first use.
     */
    public static AppDatabase getInstance(final Context context, final AppExecutors executors) {
        // The outer check skips locking once the instance is built. The inner check, under the
        // class lock, keeps two threads that both saw null from building two instances.
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                if (sInstance == null) {
                    // initialize instance
                    Thread.currentThread().getName();
                    // The application context is used so the database does not hold on to an
                    // Activity or other short-lived context passed by the caller.
                    sInstance = buildDatabase(context.getApplicationContext(), executors);
                    // set db creation flag
                    sInstance.updateDatabaseCreated(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    // Posts true only if the file already exists. On a fresh install the builder has not opened it
    // yet, so the flag stays unset until setDatabaseCreated is called.
    private void updateDatabaseCreated(final Context context) {
        if (context.getDatabasePath(DATABASE_NAME).exists()) {
            setDatabaseCreated();
        }
    }

    public LiveData<Boolean> getDatabaseCreated() {
        // No initial value is set, so observers receive nothing until true is posted; false is
        // never posted here.
        return mIsDatabaseCreated;
    }

    public void setDatabaseCreated() {
        // postValue may be called from any thread. The value reaches observers on the main thread,
        // and repeated posts before delivery collapse to one.
        mIsDatabaseCreated.postValue(true);
    }

}
