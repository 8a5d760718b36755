/*
 * Defines the app's local SQLite schema through Room and hands out one shared DAO object per data
 * area. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and checks the
 * schema at version 15: nineteen tables plus Room's own room_master_table.
 * createInvalidationTracker lists the same nineteen tables so Room can tell observers when they
 * change. clearAllTables empties every table inside one transaction and then compacts the file.
 * Each DAO accessor builds its implementation lazily on first call with double-checked locking on
 * this object, so all callers afterwards share one instance per DAO type.
 */
package lib.milvik.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import lib.milvik.db.dao.aad.AADDao;
import lib.milvik.db.dao.aad.AADDao_Impl;
import lib.milvik.db.dao.consultation.CNDetailsDao;
import lib.milvik.db.dao.consultation.CNDetailsDao_Impl;
import lib.milvik.db.dao.consultation.CNDiagnosisDao;
import lib.milvik.db.dao.consultation.CNDiagnosisDao_Impl;
import lib.milvik.db.dao.consultation.CNDoctorDao;
import lib.milvik.db.dao.consultation.CNDoctorDao_Impl;
import lib.milvik.db.dao.consultation.CNFollowUpDetailsDao;
import lib.milvik.db.dao.consultation.CNFollowUpDetailsDao_Impl;
import lib.milvik.db.dao.consultation.CNMedicalPrescriptionDao;
import lib.milvik.db.dao.consultation.CNMedicalPrescriptionDao_Impl;
import lib.milvik.db.dao.consultation.CNRequestDetailsDao;
import lib.milvik.db.dao.consultation.CNRequestDetailsDao_Impl;
import lib.milvik.db.dao.doctorlist.DoctorListDao;
import lib.milvik.db.dao.doctorlist.DoctorListDao_Impl;
import lib.milvik.db.dao.findnearest.FNFavoritesDao;
import lib.milvik.db.dao.findnearest.FNFavoritesDao_Impl;
import lib.milvik.db.dao.findnearest.FNListDao;
import lib.milvik.db.dao.findnearest.FNListDao_Impl;
import lib.milvik.db.dao.findnearest.FNTopicDao;
import lib.milvik.db.dao.findnearest.FNTopicDao_Impl;
import lib.milvik.db.dao.healthnotification.HealthNotificationListDao;
import lib.milvik.db.dao.healthnotification.HealthNotificationListDao_Impl;
import lib.milvik.db.dao.healthquestions.HQTopicDao;
import lib.milvik.db.dao.healthquestions.HQTopicDao_Impl;
import lib.milvik.db.dao.healthquestions.HQTopicDetailsDao;
import lib.milvik.db.dao.healthquestions.HQTopicDetailsDao_Impl;
import lib.milvik.db.dao.policy_card.PolicyCardDao;
import lib.milvik.db.dao.policy_card.PolicyCardDao_Impl;
import lib.milvik.db.dao.userprofile.CustomeProfileDetailsDao;
import lib.milvik.db.dao.userprofile.CustomeProfileDetailsDao_Impl;
import lib.milvik.db.dao.userprofile.CustomerCoveragePolicyDao;
import lib.milvik.db.dao.userprofile.CustomerCoveragePolicyDao_Impl;
import lib.milvik.db.dao.userprofile.PolicyDetailsDao;
import lib.milvik.db.dao.userprofile.PolicyDetailsDao_Impl;

/**
 * Concrete database that the abstract AppDatabase declares. The DDL in createAllTables, the table
 * lists in dropAllTables, clearAllTables and createInvalidationTracker, and the expected TableInfo
 * objects in validateMigration all describe the same nineteen tables. If a table or column is
 * added or renamed, every one of those places has to change together, or opening the file fails
 * validation or leaves a table untracked or uncleared.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO instance, null until hqTopicDao() first runs. It is volatile so that a thread
   * taking the lock-free fast path in the accessor sees a fully built object and never a
   * half-initialised one. Every other DAO field below follows the same rule and pairs with one
   * accessor method.
   */
  private volatile HQTopicDao _hQTopicDao;

  private volatile HQTopicDetailsDao _hQTopicDetailsDao;

  private volatile FNTopicDao _fNTopicDao;

  private volatile FNListDao _fNListDao;

  private volatile FNFavoritesDao _fNFavoritesDao;

  private volatile CustomeProfileDetailsDao _customeProfileDetailsDao;

  private volatile CustomerCoveragePolicyDao _customerCoveragePolicyDao;

  private volatile PolicyDetailsDao _policyDetailsDao;

  private volatile CNDetailsDao _cNDetailsDao;

  private volatile CNDiagnosisDao _cNDiagnosisDao;

  private volatile CNFollowUpDetailsDao _cNFollowUpDetailsDao;

  private volatile CNMedicalPrescriptionDao _cNMedicalPrescriptionDao;

  private volatile CNRequestDetailsDao _cNRequestDetailsDao;

  private volatile CNDoctorDao _cNDoctorDao;

  private volatile DoctorListDao _doctorListDao;

  private volatile HealthNotificationListDao _healthNotificationListDao;

  private volatile PolicyCardDao _policyCardDao;

  /**
   * Cache for aadDao(). It is filled on first call in the same lock-guarded way as the other DAO
   * fields.
   */
  private volatile AADDao _aADDao;

  /**
   * Names the tables whose writes Room reports to change observers. These are the same nineteen
   * tables that createAllTables makes. A table left out of this list would still work for reads
   * and writes, but queries watching it would never be told it changed.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "hqtopics","hqtopicdetails","facilitylist","facility","facility_favorites","customer_profile_details","customer_policy_details","policy_details","cn_main_details","cn_diagnosis_details","cn_followup_details","cn_medical_prescription_details","cn_request_details","cn_doctor_details","doctor_list","health_notification_list","policy_card","policy_card_details","AadInit");
  }

  /**
   * Returns the single AADDao for this database. The first read of the volatile field avoids
   * taking the lock once the DAO exists. The second read inside the lock stops two threads that
   * both saw null from each building their own instance. Example: threads A and B both see null; A
   * enters the lock and builds the DAO; B then enters, sees it set, and returns A's object.
   */
  @Override
  public AADDao aadDao() {
    if (_aADDao != null) {
      return _aADDao;
    } else {
      // Every DAO accessor in this class locks on the same monitor, this database. A thread
      // building one DAO for the first time can briefly hold up the first build of another, but it
      // never slows calls once the fields are filled.
      synchronized(this) {
        if(_aADDao == null) {
          _aADDao = new AADDao_Impl(this);
        }
        return _aADDao;
      }
    }
  }

  /**
   * Builds the SupportSQLiteOpenHelper that Room opens the file through. The RoomOpenHelper
   * callback holds the schema hooks below and the schema's two identity strings. The helper
   * factory taken from the configuration then makes the actual helper. Room calls this once while
   * it sets up the database; the returned helper is what getOpenHelper() later yields to
   * clearAllTables.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 15. RoomOpenHelper compares this version with the
    // one stored in the file. On a mismatch it runs the registered migrations and then
    // validateMigration. When it falls back to rebuilding instead, it uses dropAllTables and
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(15) {
      // Table creation lives in createAllTables, so this hook only forwards the new database to
      // the callbacks registered on the builder, in list order. When no callbacks were registered,
      // mCallbacks is null and the loop is skipped.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Creates every table with IF NOT EXISTS, so running it against a file that already holds
      // some of the tables leaves those tables and their rows untouched. The last two statements
      // record the schema identity in room_master_table. That is the value RoomOpenHelper checks
      // on later opens to confirm the file matches this class.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is INTEGER PRIMARY KEY with no NOT NULL. SQLite treats such a column as an alias for
        // the rowid, so inserting a row with a null id makes SQLite assign the next rowid instead
        // of storing null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hqtopics` (`id` INTEGER, `createdDate` INTEGER NOT NULL, `createdBy` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `updatedBy` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `countryId` INTEGER, `status` INTEGER, `language` TEXT, PRIMARY KEY(`id`))");
        // Same layout as hqtopics plus answer and topicId, but here countryId and status are NOT
        // NULL while in hqtopics they may be null. validateMigration checks this difference per
        // table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hqtopicdetails` (`id` INTEGER, `createdDate` INTEGER NOT NULL, `createdBy` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `updatedBy` INTEGER NOT NULL, `name` TEXT, `answer` TEXT, `description` TEXT, `countryId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `topicId` INTEGER NOT NULL, `language` TEXT, PRIMARY KEY(`id`))");
        // The columns match facility_favorites except for the extra fnDiscountDetailsEntityList.
        // That column is a single TEXT column, so whatever the entity keeps in it is held as one
        // string per row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `facilitylist` (`id` INTEGER, `createdDate` INTEGER NOT NULL, `createdBy` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `updatedBy` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `healthFacilityTypeId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `address` TEXT, `area` TEXT, `city` TEXT, `workHours` TEXT, `contactInfo` TEXT, `discountPercentage` TEXT, `lat` TEXT, `lng` TEXT, `language` TEXT, `fnDiscountDetailsEntityList` TEXT, PRIMARY KEY(`id`))");
        // Unlike the larger facility tables, id here is declared NOT NULL. Inserting a null id
        // fails instead of falling back to a rowid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `facility` (`id` INTEGER NOT NULL, `name` TEXT, `typeId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `facility_favorites` (`id` INTEGER, `createdDate` INTEGER NOT NULL, `createdBy` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `updatedBy` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `healthFacilityTypeId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `address` TEXT, `area` TEXT, `city` TEXT, `workHours` TEXT, `contactInfo` TEXT, `discountPercentage` TEXT, `lat` TEXT, `lng` TEXT, `language` TEXT, PRIMARY KEY(`id`))");
        // Primary key id is NOT NULL. customerId, userId, parentCustomerId, dependantCustomerId
        // and age are also NOT NULL integers, so an entity must always supply them. The name,
        // msisdn, relation, gender and isPrepaid text columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customer_profile_details` (`id` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `createdBy` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `updatedBy` INTEGER NOT NULL, `customerId` INTEGER NOT NULL, `customerStrId` TEXT, `msisdn` TEXT, `firstName` TEXT, `lastName` TEXT, `userId` INTEGER NOT NULL, `parentCustomerId` INTEGER NOT NULL, `dependantCustomerId` INTEGER NOT NULL, `relation` TEXT, `status` INTEGER NOT NULL, `statusId` INTEGER NOT NULL, `fullName` TEXT, `age` INTEGER NOT NULL, `gender` TEXT, `isPrepaid` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customer_policy_details` (`id` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `createdBy` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `updatedBy` INTEGER NOT NULL, `customerId` INTEGER NOT NULL, `purchaserUserId` INTEGER NOT NULL, `policyId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `subscription_id` TEXT, `statusId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // id is declared after the audit columns, not first. Column order in the CREATE statement
        // does not matter to validation, which matches columns by name and primary-key position.
        // policyPrice is REAL NOT NULL, so it stores a floating value and can never be missing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `policy_details` (`createdDate` INTEGER NOT NULL, `createdBy` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `updatedBy` INTEGER NOT NULL, `id` INTEGER NOT NULL, `policyName` TEXT, `policyDescription` TEXT, `policyPrice` REAL NOT NULL, `status` INTEGER NOT NULL, `partnerCountryId` INTEGER NOT NULL, `hotlineNumber` TEXT, `statusId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cn_main_details` (`id` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `createdBy` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `updatedBy` INTEGER NOT NULL, `consultationRequestId` INTEGER NOT NULL, `doctorId` INTEGER NOT NULL, `forCustomerId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `forPolicyId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `onlyHealthAdvice` INTEGER NOT NULL, `consultationNotes` TEXT, `medicationNotes` TEXT, `communicationConsent` INTEGER NOT NULL, `addressability` TEXT, `consultationMessage` TEXT, `statusId` INTEGER NOT NULL, `refreshDateAndTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cn_diagnosis_details` (`id` INTEGER NOT NULL, `consultationId` INTEGER NOT NULL, `diagnosis` TEXT, `icdCode` TEXT, `icdName` TEXT, `status` INTEGER NOT NULL, `statusId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cn_followup_details` (`id` INTEGER NOT NULL, `consultationId` INTEGER NOT NULL, `followedTreatment` INTEGER NOT NULL, `conditionImproved` INTEGER NOT NULL, `recommendation` TEXT, `outcome` TEXT, `outcomeComment` TEXT, `customerSatisfactionScore` INTEGER NOT NULL, `notes` TEXT, `status` INTEGER NOT NULL, `statusId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cn_medical_prescription_details` (`id` INTEGER NOT NULL, `consultationId` INTEGER NOT NULL, `medicineName` TEXT, `duration` INTEGER NOT NULL, `durationUnit` TEXT, `dosage` REAL, `dosageUnit` TEXT, `quantity` REAL, `quantityUnit` TEXT, `quantityFreq` TEXT, `recommendation` TEXT, `status` INTEGER NOT NULL, `statusId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // declinedDoctorIds is a single TEXT column, so a set of ids is stored as one string.
        // Every numeric field, including retryCount, priority and priorityId, is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cn_request_details` (`id` INTEGER NOT NULL, `agentId` INTEGER NOT NULL, `forCustomerId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `policyId` INTEGER NOT NULL, `dispositionType` INTEGER NOT NULL, `infantAge2` INTEGER NOT NULL, `consultationReason` TEXT, `remarks` TEXT, `status` INTEGER NOT NULL, `isEmergency` INTEGER NOT NULL, `emergencyType` TEXT, `callDropReason` TEXT, `doctorId` INTEGER NOT NULL, `callOnDate` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `declinedDoctorIds` TEXT, `statusId` INTEGER NOT NULL, `priorityId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed on userId rather than id. Writing a second row with the same userId hits that key,
        // and the outcome depends on the conflict strategy used by the DAO.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cn_doctor_details` (`userId` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `createdBy` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `updatedBy` INTEGER NOT NULL, `userStatus` INTEGER NOT NULL, `userEmail` TEXT, `userName` TEXT, `userFirstName` TEXT, `userLastName` TEXT, `userAvailability` INTEGER NOT NULL, `userMobile` TEXT, `fullName` TEXT, PRIMARY KEY(`userId`))");
        // Every column, including the id key, may be null. The matching validateMigration block
        // accordingly marks every column notNull false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doctor_list` (`id` INTEGER, `createdDate` INTEGER, `createdBy` INTEGER, `updatedDate` INTEGER, `updatedBy` INTEGER, `countryId` INTEGER, `langId` INTEGER, `status` INTEGER, `doctorName` TEXT, `qualification` TEXT, `description` TEXT, `specialization` TEXT, `languagesKnown` TEXT, `imageUrl` TEXT, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite hand out ids larger than any it has used before, tracked in
        // sqlite_sequence. Ids from deleted rows are therefore not reused, even after
        // clearAllTables empties the table. lang_id and feedbackStatus are the only NOT NULL
        // columns besides the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `health_notification_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lang_id` TEXT NOT NULL, `landing_page_url` TEXT, `notification_action_desc` TEXT, `notification_desc` TEXT, `notification_image` TEXT, `notification_title` TEXT, `page_message` TEXT, `page_title` TEXT, `timestamp` INTEGER, `call_to_action` TEXT, `content_id` TEXT, `eventType` TEXT, `page_image_url` TEXT, `page_long_text` TEXT, `page_message_brief` TEXT, `page_topic_name` TEXT, `program_id` TEXT, `topic_id` TEXT, `feedbackStatus` INTEGER NOT NULL, `sentDate` TEXT, `recievedDate` TEXT, `openedDate` TEXT)");
        // policy_card_id is an AUTOINCREMENT key. Every other column is NOT NULL, including
        // lastName, which is nullable in policy_card_details.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `policy_card` (`policy_card_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `age` INTEGER NOT NULL, `createdBy` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `customerId` INTEGER NOT NULL, `customerStrId` TEXT NOT NULL, `firstName` TEXT NOT NULL, `fullName` TEXT NOT NULL, `gender` TEXT NOT NULL, `lastName` TEXT NOT NULL, `msisdn` TEXT NOT NULL, `status` INTEGER NOT NULL, `updatedBy` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `userId` INTEGER NOT NULL)");
        // Like policy_card, but dependents_list and lastName may be null while
        // customerCoveragePolicies may not. Both list-like values sit in single TEXT columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `policy_card_details` (`policy_card_details_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dependents_list` TEXT, `createdBy` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `customerId` INTEGER NOT NULL, `customerStrId` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT, `fullName` TEXT NOT NULL, `gender` TEXT NOT NULL, `age` INTEGER NOT NULL, `msisdn` TEXT NOT NULL, `status` INTEGER NOT NULL, `updatedBy` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `customerCoveragePolicies` TEXT NOT NULL)");
        // The primary key id sits in the middle of the column list, and aadEventItems is a NOT
        // NULL TEXT column. Validation matches by name and key position, so the column order here
        // is not checked.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AadInit` (`aadEventItems` TEXT NOT NULL, `chatCancelledStatus` INTEGER NOT NULL, `countryId` INTEGER NOT NULL, `customerFeedback` INTEGER NOT NULL, `customerId` INTEGER NOT NULL, `doctorReplyEta` INTEGER NOT NULL, `id` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `isEmergency` INTEGER NOT NULL, `status` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table is where Room keeps the schema identity. It is created here alongside
        // the app tables, so a fresh file always carries the record RoomOpenHelper reads back on
        // later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed row id 42 keeps exactly one identity row. Rerunning
        // createAllTables overwrites that row instead of adding another. The string written here
        // is identical to the first string passed to RoomOpenHelper below, and the two have to
        // stay equal for the file to be accepted.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c48e35b27af29efb434808fc62ac1da9\")");
      }

      // Drops every app table with IF EXISTS, so tables that are already gone do not raise errors.
      // room_master_table is not dropped here. It is rewritten when createAllTables runs again.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `hqtopics`");
        _db.execSQL("DROP TABLE IF EXISTS `hqtopicdetails`");
        _db.execSQL("DROP TABLE IF EXISTS `facilitylist`");
        _db.execSQL("DROP TABLE IF EXISTS `facility`");
        _db.execSQL("DROP TABLE IF EXISTS `facility_favorites`");
        _db.execSQL("DROP TABLE IF EXISTS `customer_profile_details`");
        _db.execSQL("DROP TABLE IF EXISTS `customer_policy_details`");
        _db.execSQL("DROP TABLE IF EXISTS `policy_details`");
        _db.execSQL("DROP TABLE IF EXISTS `cn_main_details`");
        _db.execSQL("DROP TABLE IF EXISTS `cn_diagnosis_details`");
        _db.execSQL("DROP TABLE IF EXISTS `cn_followup_details`");
        _db.execSQL("DROP TABLE IF EXISTS `cn_medical_prescription_details`");
        _db.execSQL("DROP TABLE IF EXISTS `cn_request_details`");
        _db.execSQL("DROP TABLE IF EXISTS `cn_doctor_details`");
        _db.execSQL("DROP TABLE IF EXISTS `doctor_list`");
        _db.execSQL("DROP TABLE IF EXISTS `health_notification_list`");
        _db.execSQL("DROP TABLE IF EXISTS `policy_card`");
        _db.execSQL("DROP TABLE IF EXISTS `policy_card_details`");
        _db.execSQL("DROP TABLE IF EXISTS `AadInit`");
      }

      // Runs on every open, after creation or migration has finished. It records the open
      // database, starts change tracking on it, and only then notifies the builder callbacks.
      // Callbacks therefore see a database that the tracker is already watching.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle in the base class field. The shown code does not read it again,
        // but the base class holds it from here on.
        mDatabase = _db;
        // Hands the open database to the tracker built from the table list in
        // createInvalidationTracker. Writes made after this point can be reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Checks the file after a migration by rebuilding, for each table, the expected TableInfo
      // from the column list below and comparing it with what TableInfo.read finds in the
      // database. The first mismatch throws IllegalStateException showing both layouts, which
      // stops the open. Tables are checked in the same order as createAllTables, so the exception
      // names the first table that drifted.
      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // The map's initial capacity equals the table's column count, 10 here. Each later block
        // passes its own count in the same way, for example 19 for facilitylist and 18 for
        // facility_favorites.
        final HashMap<String, TableInfo.Column> _columnsHqtopics = new HashMap<String, TableInfo.Column>(10);
        // The Column arguments are name, declared type, notNull and primary-key position. Here id
        // is INTEGER, may be null (false), and is position 1 of the key. The other columns pass 0
        // because they are not part of the primary key.
        _columnsHqtopics.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsHqtopics.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0));
        _columnsHqtopics.put("createdBy", new TableInfo.Column("createdBy", "INTEGER", true, 0));
        _columnsHqtopics.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0));
        _columnsHqtopics.put("updatedBy", new TableInfo.Column("updatedBy", "INTEGER", true, 0));
        _columnsHqtopics.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsHqtopics.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsHqtopics.put("countryId", new TableInfo.Column("countryId", "INTEGER", false, 0));
        _columnsHqtopics.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
        _columnsHqtopics.put("language", new TableInfo.Column("language", "TEXT", false, 0));
        // No foreign keys or indices are declared for any table, so every block passes empty sets.
        // A migration that added an index to the file would therefore make the read TableInfo
        // differ from these empty expectations.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHqtopics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHqtopics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHqtopics = new TableInfo("hqtopics", _columnsHqtopics, _foreignKeysHqtopics, _indicesHqtopics);
        // Reads the current layout of the named table from the open database. The result's columns
        // are keyed by name, so they compare with the map above regardless of column order in the
        // file.
        final TableInfo _existingHqtopics = TableInfo.read(_db, "hqtopics");
        // Any difference in a column's type, nullability or key position fails the check. Example:
        // a migration that left hqtopics.createdDate nullable yields notNull false against the
        // expected true, and the open throws with both layouts shown.
        if (! _infoHqtopics.equals(_existingHqtopics)) {
          throw new IllegalStateException("Migration didn't properly handle hqtopics(lib.milvik.db.entity.healthquestions.HQTopicEntity).\n"
                  + " Expected:\n" + _infoHqtopics + "\n"
                  + " Found:\n" + _existingHqtopics);
        }
        final HashMap<String, TableInfo.Column> _columnsHqtopicdetails = new HashMap<String, TableInfo.Column>(12);
        _columnsHqtopicdetails.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsHqtopicdetails.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0));
        _columnsHqtopicdetails.put("createdBy", new TableInfo.Column("createdBy", "INTEGER", true, 0));
        _columnsHqtopicdetails.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0));
        _columnsHqtopicdetails.put("updatedBy", new TableInfo.Column("updatedBy", "INTEGER", true, 0));
        _columnsHqtopicdetails.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsHqtopicdetails.put("answer", new TableInfo.Column("answer", "TEXT", false, 0));
        _columnsHqtopicdetails.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        // countryId is expected notNull true here, while hqtopics expects false. This matches the
        // two CREATE statements, so each table is validated on its own terms.
        _columnsHqtopicdetails.put("countryId", new TableInfo.Column("countryId", "INTEGER", true, 0));
        _columnsHqtopicdetails.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsHqtopicdetails.put("topicId", new TableInfo.Column("topicId", "INTEGER", true, 0));
        _columnsHqtopicdetails.put("language", new TableInfo.Column("language", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHqtopicdetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHqtopicdetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHqtopicdetails = new TableInfo("hqtopicdetails", _columnsHqtopicdetails, _foreignKeysHqtopicdetails, _indicesHqtopicdetails);
        final TableInfo _existingHqtopicdetails = TableInfo.read(_db, "hqtopicdetails");
        if (! _infoHqtopicdetails.equals(_existingHqtopicdetails)) {
          throw new IllegalStateException("Migration didn't properly handle hqtopicdetails(lib.milvik.db.entity.healthquestions.HQTopicDetailsEntity).\n"
                  + " Expected:\n" + _infoHqtopicdetails + "\n"
                  + " Found:\n" + _existingHqtopicdetails);
        }
        final HashMap<String, TableInfo.Column> _columnsFacilitylist = new HashMap<String, TableInfo.Column>(19);
        _columnsFacilitylist.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsFacilitylist.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0));
        _columnsFacilitylist.put("createdBy", new TableInfo.Column("createdBy", "INTEGER", true, 0));
        _columnsFacilitylist.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0));
        _columnsFacilitylist.put("updatedBy", new TableInfo.Column("updatedBy", "INTEGER", true, 0));
        _columnsFacilitylist.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsFacilitylist.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsFacilitylist.put("healthFacilityTypeId", new TableInfo.Column("healthFacilityTypeId", "INTEGER", true, 0));
        _columnsFacilitylist.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsFacilitylist.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsFacilitylist.put("area", new TableInfo.Column("area", "TEXT", false, 0));
        _columnsFacilitylist.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsFacilitylist.put("workHours", new TableInfo.Column("workHours", "TEXT", false, 0));
        _columnsFacilitylist.put("contactInfo", new TableInfo.Column("contactInfo", "TEXT", false, 0));
        _columnsFacilitylist.put("discountPercentage", new TableInfo.Column("discountPercentage", "TEXT", false, 0));
        _columnsFacilitylist.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
        _columnsFacilitylist.put("lng", new TableInfo.Column("lng", "TEXT", false, 0));
        _columnsFacilitylist.put("language", new TableInfo.Column("language", "TEXT", false, 0));
        // This column is the only difference from facility_favorites, which is why that table's
        // map holds 18 entries instead of 19.
        _columnsFacilitylist.put("fnDiscountDetailsEntityList", new TableInfo.Column("fnDiscountDetailsEntityList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFacilitylist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFacilitylist = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFacilitylist = new TableInfo("facilitylist", _columnsFacilitylist, _foreignKeysFacilitylist, _indicesFacilitylist);
        final TableInfo _existingFacilitylist = TableInfo.read(_db, "facilitylist");
        if (! _infoFacilitylist.equals(_existingFacilitylist)) {
          throw new IllegalStateException("Migration didn't properly handle facilitylist(lib.milvik.db.entity.findnearest.FNListEntity).\n"
                  + " Expected:\n" + _infoFacilitylist + "\n"
                  + " Found:\n" + _existingFacilitylist);
        }
        // Only three columns. id is notNull true with key position 1, matching the NOT NULL in its
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsFacility = new HashMap<String, TableInfo.Column>(3);
        _columnsFacility.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFacility.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsFacility.put("typeId", new TableInfo.Column("typeId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFacility = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFacility = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFacility = new TableInfo("facility", _columnsFacility, _foreignKeysFacility, _indicesFacility);
        final TableInfo _existingFacility = TableInfo.read(_db, "facility");
        if (! _infoFacility.equals(_existingFacility)) {
          throw new IllegalStateException("Migration didn't properly handle facility(lib.milvik.db.entity.findnearest.FNTopicEntity).\n"
                  + " Expected:\n" + _infoFacility + "\n"
                  + " Found:\n" + _existingFacility);
        }
        // The same columns as facilitylist except fnDiscountDetailsEntityList, with identical
        // nullability for every shared column.
        final HashMap<String, TableInfo.Column> _columnsFacilityFavorites = new HashMap<String, TableInfo.Column>(18);
        _columnsFacilityFavorites.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsFacilityFavorites.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0));
        _columnsFacilityFavorites.put("createdBy", new TableInfo.Column("createdBy", "INTEGER", true, 0));
        _columnsFacilityFavorites.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0));
        _columnsFacilityFavorites.put("updatedBy", new TableInfo.Column("updatedBy", "INTEGER", true, 0));
        _columnsFacilityFavorites.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsFacilityFavorites.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsFacilityFavorites.put("healthFacilityTypeId", new TableInfo.Column("healthFacilityTypeId", "INTEGER", true, 0));
        _columnsFacilityFavorites.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsFacilityFavorites.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsFacilityFavorites.put("area", new TableInfo.Column("area", "TEXT", false, 0));
        _columnsFacilityFavorites.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsFacilityFavorites.put("workHours", new TableInfo.Column("workHours", "TEXT", false, 0));
        _columnsFacilityFavorites.put("contactInfo", new TableInfo.Column("contactInfo", "TEXT", false, 0));
        _columnsFacilityFavorites.put("discountPercentage", new TableInfo.Column("discountPercentage", "TEXT", false, 0));
        _columnsFacilityFavorites.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
        _columnsFacilityFavorites.put("lng", new TableInfo.Column("lng", "TEXT", false, 0));
        _columnsFacilityFavorites.put("language", new TableInfo.Column("language", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFacilityFavorites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFacilityFavorites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFacilityFavorites = new TableInfo("facility_favorites", _columnsFacilityFavorites, _foreignKeysFacilityFavorites, _indicesFacilityFavorites);
        final TableInfo _existingFacilityFavorites = TableInfo.read(_db, "facility_favorites");
        if (! _infoFacilityFavorites.equals(_existingFacilityFavorites)) {
          throw new IllegalStateException("Migration didn't properly handle facility_favorites(lib.milvik.db.entity.findnearest.FNFavoritesEntity).\n"
                  + " Expected:\n" + _infoFacilityFavorites + "\n"
                  + " Found:\n" + _existingFacilityFavorites);
        }
        final HashMap<String, TableInfo.Column> _columnsCustomerProfileDetails = new HashMap<String, TableInfo.Column>(20);
        _columnsCustomerProfileDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCustomerProfileDetails.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0));
        _columnsCustomerProfileDetails.put("createdBy", new TableInfo.Column("createdBy", "INTEGER", true, 0));
        _columnsCustomerProfileDetails.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0));
        _columnsCustomerProfileDetails.put("updatedBy", new TableInfo.Column("updatedBy", "INTEGER", true, 0));
        _columnsCustomerProfileDetails.put("customerId", new TableInfo.Column("customerId", "INTEGER", true, 0));
        _columnsCustomerProfileDetails.put("customerStrId", new TableInfo.Column("customerStrId", "TEXT", false, 0));
        _columnsCustomerProfileDetails.put("msisdn", new TableInfo.Column("msisdn", "TEXT", false, 0));
        _columnsCustomerProfileDetails.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0));
        _columnsCustomerProfileDetails.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0));
        _columnsCustomerProfileDetails.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsCustomerProfileDetails.put("parentCustomerId", new TableInfo.Column("parentCustomerId", "INTEGER", true, 0));
        _columnsCustomerProfileDetails.put("dependantCustomerId", new TableInfo.Column("dependantCustomerId", "INTEGER", true, 0));
        _columnsCustomerProfileDetails.put("relation", new TableInfo.Column("relation", "TEXT", false, 0));
        _columnsCustomerProfileDetails.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsCustomerProfileDetails.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 0));
        _columnsCustomerProfileDetails.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0));
        _columnsCustomerProfileDetails.put("age", new TableInfo.Column("age", "INTEGER", true, 0));
        _columnsCustomerProfileDetails.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsCustomerProfileDetails.put("isPrepaid", new TableInfo.Column("isPrepaid", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerProfileDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomerProfileDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomerProfileDetails = new TableInfo("customer_profile_details", _columnsCustomerProfileDetails, _foreignKeysCustomerProfileDetails, _indicesCustomerProfileDetails);
        final TableInfo _existingCustomerProfileDetails = TableInfo.read(_db, "customer_profile_details");
        if (! _infoCustomerProfileDetails.equals(_existingCustomerProfileDetails)) {
          throw new IllegalStateException("Migration didn't properly handle customer_profile_details(lib.milvik.db.entity.userprofile.CustomerProfileDetailsEntity).\n"
                  + " Expected:\n" + _infoCustomerProfileDetails + "\n"
                  + " Found:\n" + _existingCustomerProfileDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsCustomerPolicyDetails = new HashMap<String, TableInfo.Column>(11);
        _columnsCustomerPolicyDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCustomerPolicyDetails.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0));
        _columnsCustomerPolicyDetails.put("createdBy", new TableInfo.Column("createdBy", "INTEGER", true, 0));
        _columnsCustomerPolicyDetails.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0));
        _columnsCustomerPolicyDetails.put("updatedBy", new TableInfo.Column("updatedBy", "INTEGER", true, 0));
        _columnsCustomerPolicyDetails.put("customerId", new TableInfo.Column("customerId", "INTEGER", true, 0));
        _columnsCustomerPolicyDetails.put("purchaserUserId", new TableInfo.Column("purchaserUserId", "INTEGER", true, 0));
        _columnsCustomerPolicyDetails.put("policyId", new TableInfo.Column("policyId", "INTEGER", true, 0));
        _columnsCustomerPolicyDetails.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsCustomerPolicyDetails.put("subscription_id", new TableInfo.Column("subscription_id", "TEXT", false, 0));
        _columnsCustomerPolicyDetails.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerPolicyDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomerPolicyDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomerPolicyDetails = new TableInfo("customer_policy_details", _columnsCustomerPolicyDetails, _foreignKeysCustomerPolicyDetails, _indicesCustomerPolicyDetails);
        final TableInfo _existingCustomerPolicyDetails = TableInfo.read(_db, "customer_policy_details");
        if (! _infoCustomerPolicyDetails.equals(_existingCustomerPolicyDetails)) {
          throw new IllegalStateException("Migration didn't properly handle customer_policy_details(lib.milvik.db.entity.userprofile.CustomerCoveragePolicyEntity).\n"
                  + " Expected:\n" + _infoCustomerPolicyDetails + "\n"
                  + " Found:\n" + _existingCustomerPolicyDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsPolicyDetails = new HashMap<String, TableInfo.Column>(12);
        _columnsPolicyDetails.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0));
        _columnsPolicyDetails.put("createdBy", new TableInfo.Column("createdBy", "INTEGER", true, 0));
        _columnsPolicyDetails.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0));
        _columnsPolicyDetails.put("updatedBy", new TableInfo.Column("updatedBy", "INTEGER", true, 0));
        // id is added after the audit columns but still carries key position 1, so the expected
        // key is id alone.
        _columnsPolicyDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPolicyDetails.put("policyName", new TableInfo.Column("policyName", "TEXT", false, 0));
        _columnsPolicyDetails.put("policyDescription", new TableInfo.Column("policyDescription", "TEXT", false, 0));
        // policyPrice is expected as REAL and notNull. A migration that stored it as INTEGER or
        // allowed null would fail here.
        _columnsPolicyDetails.put("policyPrice", new TableInfo.Column("policyPrice", "REAL", true, 0));
        _columnsPolicyDetails.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsPolicyDetails.put("partnerCountryId", new TableInfo.Column("partnerCountryId", "INTEGER", true, 0));
        _columnsPolicyDetails.put("hotlineNumber", new TableInfo.Column("hotlineNumber", "TEXT", false, 0));
        _columnsPolicyDetails.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPolicyDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPolicyDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPolicyDetails = new TableInfo("policy_details", _columnsPolicyDetails, _foreignKeysPolicyDetails, _indicesPolicyDetails);
        final TableInfo _existingPolicyDetails = TableInfo.read(_db, "policy_details");
        if (! _infoPolicyDetails.equals(_existingPolicyDetails)) {
          throw new IllegalStateException("Migration didn't properly handle policy_details(lib.milvik.db.entity.userprofile.PolicyDetailsEntity).\n"
                  + " Expected:\n" + _infoPolicyDetails + "\n"
                  + " Found:\n" + _existingPolicyDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsCnMainDetails = new HashMap<String, TableInfo.Column>(19);
        _columnsCnMainDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCnMainDetails.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0));
        _columnsCnMainDetails.put("createdBy", new TableInfo.Column("createdBy", "INTEGER", true, 0));
        _columnsCnMainDetails.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0));
        _columnsCnMainDetails.put("updatedBy", new TableInfo.Column("updatedBy", "INTEGER", true, 0));
        _columnsCnMainDetails.put("consultationRequestId", new TableInfo.Column("consultationRequestId", "INTEGER", true, 0));
        _columnsCnMainDetails.put("doctorId", new TableInfo.Column("doctorId", "INTEGER", true, 0));
        _columnsCnMainDetails.put("forCustomerId", new TableInfo.Column("forCustomerId", "INTEGER", true, 0));
        _columnsCnMainDetails.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsCnMainDetails.put("forPolicyId", new TableInfo.Column("forPolicyId", "INTEGER", true, 0));
        _columnsCnMainDetails.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsCnMainDetails.put("onlyHealthAdvice", new TableInfo.Column("onlyHealthAdvice", "INTEGER", true, 0));
        _columnsCnMainDetails.put("consultationNotes", new TableInfo.Column("consultationNotes", "TEXT", false, 0));
        _columnsCnMainDetails.put("medicationNotes", new TableInfo.Column("medicationNotes", "TEXT", false, 0));
        _columnsCnMainDetails.put("communicationConsent", new TableInfo.Column("communicationConsent", "INTEGER", true, 0));
        _columnsCnMainDetails.put("addressability", new TableInfo.Column("addressability", "TEXT", false, 0));
        _columnsCnMainDetails.put("consultationMessage", new TableInfo.Column("consultationMessage", "TEXT", false, 0));
        _columnsCnMainDetails.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 0));
        _columnsCnMainDetails.put("refreshDateAndTime", new TableInfo.Column("refreshDateAndTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCnMainDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCnMainDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCnMainDetails = new TableInfo("cn_main_details", _columnsCnMainDetails, _foreignKeysCnMainDetails, _indicesCnMainDetails);
        final TableInfo _existingCnMainDetails = TableInfo.read(_db, "cn_main_details");
        if (! _infoCnMainDetails.equals(_existingCnMainDetails)) {
          throw new IllegalStateException("Migration didn't properly handle cn_main_details(lib.milvik.db.entity.consultation.CNDetailsEntity).\n"
                  + " Expected:\n" + _infoCnMainDetails + "\n"
                  + " Found:\n" + _existingCnMainDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsCnDiagnosisDetails = new HashMap<String, TableInfo.Column>(7);
        _columnsCnDiagnosisDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCnDiagnosisDetails.put("consultationId", new TableInfo.Column("consultationId", "INTEGER", true, 0));
        _columnsCnDiagnosisDetails.put("diagnosis", new TableInfo.Column("diagnosis", "TEXT", false, 0));
        _columnsCnDiagnosisDetails.put("icdCode", new TableInfo.Column("icdCode", "TEXT", false, 0));
        _columnsCnDiagnosisDetails.put("icdName", new TableInfo.Column("icdName", "TEXT", false, 0));
        _columnsCnDiagnosisDetails.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsCnDiagnosisDetails.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCnDiagnosisDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCnDiagnosisDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCnDiagnosisDetails = new TableInfo("cn_diagnosis_details", _columnsCnDiagnosisDetails, _foreignKeysCnDiagnosisDetails, _indicesCnDiagnosisDetails);
        final TableInfo _existingCnDiagnosisDetails = TableInfo.read(_db, "cn_diagnosis_details");
        if (! _infoCnDiagnosisDetails.equals(_existingCnDiagnosisDetails)) {
          throw new IllegalStateException("Migration didn't properly handle cn_diagnosis_details(lib.milvik.db.entity.consultation.CNDiagnosisEntity).\n"
                  + " Expected:\n" + _infoCnDiagnosisDetails + "\n"
                  + " Found:\n" + _existingCnDiagnosisDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsCnFollowupDetails = new HashMap<String, TableInfo.Column>(11);
        _columnsCnFollowupDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCnFollowupDetails.put("consultationId", new TableInfo.Column("consultationId", "INTEGER", true, 0));
        _columnsCnFollowupDetails.put("followedTreatment", new TableInfo.Column("followedTreatment", "INTEGER", true, 0));
        _columnsCnFollowupDetails.put("conditionImproved", new TableInfo.Column("conditionImproved", "INTEGER", true, 0));
        _columnsCnFollowupDetails.put("recommendation", new TableInfo.Column("recommendation", "TEXT", false, 0));
        _columnsCnFollowupDetails.put("outcome", new TableInfo.Column("outcome", "TEXT", false, 0));
        _columnsCnFollowupDetails.put("outcomeComment", new TableInfo.Column("outcomeComment", "TEXT", false, 0));
        _columnsCnFollowupDetails.put("customerSatisfactionScore", new TableInfo.Column("customerSatisfactionScore", "INTEGER", true, 0));
        _columnsCnFollowupDetails.put("notes", new TableInfo.Column("notes", "TEXT", false, 0));
        _columnsCnFollowupDetails.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsCnFollowupDetails.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCnFollowupDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCnFollowupDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCnFollowupDetails = new TableInfo("cn_followup_details", _columnsCnFollowupDetails, _foreignKeysCnFollowupDetails, _indicesCnFollowupDetails);
        final TableInfo _existingCnFollowupDetails = TableInfo.read(_db, "cn_followup_details");
        if (! _infoCnFollowupDetails.equals(_existingCnFollowupDetails)) {
          throw new IllegalStateException("Migration didn't properly handle cn_followup_details(lib.milvik.db.entity.consultation.CNFollowUpDetailsEntity).\n"
                  + " Expected:\n" + _infoCnFollowupDetails + "\n"
                  + " Found:\n" + _existingCnFollowupDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsCnMedicalPrescriptionDetails = new HashMap<String, TableInfo.Column>(13);
        _columnsCnMedicalPrescriptionDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCnMedicalPrescriptionDetails.put("consultationId", new TableInfo.Column("consultationId", "INTEGER", true, 0));
        _columnsCnMedicalPrescriptionDetails.put("medicineName", new TableInfo.Column("medicineName", "TEXT", false, 0));
        _columnsCnMedicalPrescriptionDetails.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsCnMedicalPrescriptionDetails.put("durationUnit", new TableInfo.Column("durationUnit", "TEXT", false, 0));
        // dosage and quantity are REAL columns that may be null. Unlike duration, they do not
        // require a value.
        _columnsCnMedicalPrescriptionDetails.put("dosage", new TableInfo.Column("dosage", "REAL", false, 0));
        _columnsCnMedicalPrescriptionDetails.put("dosageUnit", new TableInfo.Column("dosageUnit", "TEXT", false, 0));
        _columnsCnMedicalPrescriptionDetails.put("quantity", new TableInfo.Column("quantity", "REAL", false, 0));
        _columnsCnMedicalPrescriptionDetails.put("quantityUnit", new TableInfo.Column("quantityUnit", "TEXT", false, 0));
        _columnsCnMedicalPrescriptionDetails.put("quantityFreq", new TableInfo.Column("quantityFreq", "TEXT", false, 0));
        _columnsCnMedicalPrescriptionDetails.put("recommendation", new TableInfo.Column("recommendation", "TEXT", false, 0));
        _columnsCnMedicalPrescriptionDetails.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsCnMedicalPrescriptionDetails.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCnMedicalPrescriptionDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCnMedicalPrescriptionDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCnMedicalPrescriptionDetails = new TableInfo("cn_medical_prescription_details", _columnsCnMedicalPrescriptionDetails, _foreignKeysCnMedicalPrescriptionDetails, _indicesCnMedicalPrescriptionDetails);
        final TableInfo _existingCnMedicalPrescriptionDetails = TableInfo.read(_db, "cn_medical_prescription_details");
        if (! _infoCnMedicalPrescriptionDetails.equals(_existingCnMedicalPrescriptionDetails)) {
          throw new IllegalStateException("Migration didn't properly handle cn_medical_prescription_details(lib.milvik.db.entity.consultation.CNMedicalPrescriptionEntity).\n"
                  + " Expected:\n" + _infoCnMedicalPrescriptionDetails + "\n"
                  + " Found:\n" + _existingCnMedicalPrescriptionDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsCnRequestDetails = new HashMap<String, TableInfo.Column>(20);
        _columnsCnRequestDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCnRequestDetails.put("agentId", new TableInfo.Column("agentId", "INTEGER", true, 0));
        _columnsCnRequestDetails.put("forCustomerId", new TableInfo.Column("forCustomerId", "INTEGER", true, 0));
        _columnsCnRequestDetails.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsCnRequestDetails.put("policyId", new TableInfo.Column("policyId", "INTEGER", true, 0));
        _columnsCnRequestDetails.put("dispositionType", new TableInfo.Column("dispositionType", "INTEGER", true, 0));
        _columnsCnRequestDetails.put("infantAge2", new TableInfo.Column("infantAge2", "INTEGER", true, 0));
        _columnsCnRequestDetails.put("consultationReason", new TableInfo.Column("consultationReason", "TEXT", false, 0));
        _columnsCnRequestDetails.put("remarks", new TableInfo.Column("remarks", "TEXT", false, 0));
        _columnsCnRequestDetails.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsCnRequestDetails.put("isEmergency", new TableInfo.Column("isEmergency", "INTEGER", true, 0));
        _columnsCnRequestDetails.put("emergencyType", new TableInfo.Column("emergencyType", "TEXT", false, 0));
        _columnsCnRequestDetails.put("callDropReason", new TableInfo.Column("callDropReason", "TEXT", false, 0));
        _columnsCnRequestDetails.put("doctorId", new TableInfo.Column("doctorId", "INTEGER", true, 0));
        _columnsCnRequestDetails.put("callOnDate", new TableInfo.Column("callOnDate", "INTEGER", true, 0));
        _columnsCnRequestDetails.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0));
        _columnsCnRequestDetails.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        _columnsCnRequestDetails.put("declinedDoctorIds", new TableInfo.Column("declinedDoctorIds", "TEXT", false, 0));
        _columnsCnRequestDetails.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 0));
        _columnsCnRequestDetails.put("priorityId", new TableInfo.Column("priorityId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCnRequestDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCnRequestDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCnRequestDetails = new TableInfo("cn_request_details", _columnsCnRequestDetails, _foreignKeysCnRequestDetails, _indicesCnRequestDetails);
        final TableInfo _existingCnRequestDetails = TableInfo.read(_db, "cn_request_details");
        if (! _infoCnRequestDetails.equals(_existingCnRequestDetails)) {
          throw new IllegalStateException("Migration didn't properly handle cn_request_details(lib.milvik.db.entity.consultation.CNRequestDetailsEntity).\n"
                  + " Expected:\n" + _infoCnRequestDetails + "\n"
                  + " Found:\n" + _existingCnRequestDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsCnDoctorDetails = new HashMap<String, TableInfo.Column>(13);
        // userId is the sole key column, position 1, mirroring PRIMARY KEY(`userId`) in
        // createAllTables.
        _columnsCnDoctorDetails.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1));
        _columnsCnDoctorDetails.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0));
        _columnsCnDoctorDetails.put("createdBy", new TableInfo.Column("createdBy", "INTEGER", true, 0));
        _columnsCnDoctorDetails.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0));
        _columnsCnDoctorDetails.put("updatedBy", new TableInfo.Column("updatedBy", "INTEGER", true, 0));
        _columnsCnDoctorDetails.put("userStatus", new TableInfo.Column("userStatus", "INTEGER", true, 0));
        _columnsCnDoctorDetails.put("userEmail", new TableInfo.Column("userEmail", "TEXT", false, 0));
        _columnsCnDoctorDetails.put("userName", new TableInfo.Column("userName", "TEXT", false, 0));
        _columnsCnDoctorDetails.put("userFirstName", new TableInfo.Column("userFirstName", "TEXT", false, 0));
        _columnsCnDoctorDetails.put("userLastName", new TableInfo.Column("userLastName", "TEXT", false, 0));
        _columnsCnDoctorDetails.put("userAvailability", new TableInfo.Column("userAvailability", "INTEGER", true, 0));
        _columnsCnDoctorDetails.put("userMobile", new TableInfo.Column("userMobile", "TEXT", false, 0));
        _columnsCnDoctorDetails.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCnDoctorDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCnDoctorDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCnDoctorDetails = new TableInfo("cn_doctor_details", _columnsCnDoctorDetails, _foreignKeysCnDoctorDetails, _indicesCnDoctorDetails);
        final TableInfo _existingCnDoctorDetails = TableInfo.read(_db, "cn_doctor_details");
        if (! _infoCnDoctorDetails.equals(_existingCnDoctorDetails)) {
          throw new IllegalStateException("Migration didn't properly handle cn_doctor_details(lib.milvik.db.entity.consultation.CNDoctorEntity).\n"
                  + " Expected:\n" + _infoCnDoctorDetails + "\n"
                  + " Found:\n" + _existingCnDoctorDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsDoctorList = new HashMap<String, TableInfo.Column>(14);
        // Every column of doctor_list is expected as notNull false, including the key, matching
        // the fully nullable CREATE statement.
        _columnsDoctorList.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsDoctorList.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", false, 0));
        _columnsDoctorList.put("createdBy", new TableInfo.Column("createdBy", "INTEGER", false, 0));
        _columnsDoctorList.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", false, 0));
        _columnsDoctorList.put("updatedBy", new TableInfo.Column("updatedBy", "INTEGER", false, 0));
        _columnsDoctorList.put("countryId", new TableInfo.Column("countryId", "INTEGER", false, 0));
        _columnsDoctorList.put("langId", new TableInfo.Column("langId", "INTEGER", false, 0));
        _columnsDoctorList.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
        _columnsDoctorList.put("doctorName", new TableInfo.Column("doctorName", "TEXT", false, 0));
        _columnsDoctorList.put("qualification", new TableInfo.Column("qualification", "TEXT", false, 0));
        _columnsDoctorList.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsDoctorList.put("specialization", new TableInfo.Column("specialization", "TEXT", false, 0));
        _columnsDoctorList.put("languagesKnown", new TableInfo.Column("languagesKnown", "TEXT", false, 0));
        _columnsDoctorList.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDoctorList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDoctorList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDoctorList = new TableInfo("doctor_list", _columnsDoctorList, _foreignKeysDoctorList, _indicesDoctorList);
        final TableInfo _existingDoctorList = TableInfo.read(_db, "doctor_list");
        if (! _infoDoctorList.equals(_existingDoctorList)) {
          throw new IllegalStateException("Migration didn't properly handle doctor_list(lib.milvik.db.entity.doctorlist.DoctorListEntity).\n"
                  + " Expected:\n" + _infoDoctorList + "\n"
                  + " Found:\n" + _existingDoctorList);
        }
        final HashMap<String, TableInfo.Column> _columnsHealthNotificationList = new HashMap<String, TableInfo.Column>(23);
        // The id column is declared NOT NULL with AUTOINCREMENT, so it is expected as notNull true
        // and key position 1.
        _columnsHealthNotificationList.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        // lang_id is the only text column in this table expected to be non-null. A migration that
        // left it nullable fails the check.
        _columnsHealthNotificationList.put("lang_id", new TableInfo.Column("lang_id", "TEXT", true, 0));
        _columnsHealthNotificationList.put("landing_page_url", new TableInfo.Column("landing_page_url", "TEXT", false, 0));
        _columnsHealthNotificationList.put("notification_action_desc", new TableInfo.Column("notification_action_desc", "TEXT", false, 0));
        _columnsHealthNotificationList.put("notification_desc", new TableInfo.Column("notification_desc", "TEXT", false, 0));
        _columnsHealthNotificationList.put("notification_image", new TableInfo.Column("notification_image", "TEXT", false, 0));
        _columnsHealthNotificationList.put("notification_title", new TableInfo.Column("notification_title", "TEXT", false, 0));
        _columnsHealthNotificationList.put("page_message", new TableInfo.Column("page_message", "TEXT", false, 0));
        _columnsHealthNotificationList.put("page_title", new TableInfo.Column("page_title", "TEXT", false, 0));
        _columnsHealthNotificationList.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0));
        _columnsHealthNotificationList.put("call_to_action", new TableInfo.Column("call_to_action", "TEXT", false, 0));
        _columnsHealthNotificationList.put("content_id", new TableInfo.Column("content_id", "TEXT", false, 0));
        _columnsHealthNotificationList.put("eventType", new TableInfo.Column("eventType", "TEXT", false, 0));
        _columnsHealthNotificationList.put("page_image_url", new TableInfo.Column("page_image_url", "TEXT", false, 0));
        _columnsHealthNotificationList.put("page_long_text", new TableInfo.Column("page_long_text", "TEXT", false, 0));
        _columnsHealthNotificationList.put("page_message_brief", new TableInfo.Column("page_message_brief", "TEXT", false, 0));
        _columnsHealthNotificationList.put("page_topic_name", new TableInfo.Column("page_topic_name", "TEXT", false, 0));
        _columnsHealthNotificationList.put("program_id", new TableInfo.Column("program_id", "TEXT", false, 0));
        _columnsHealthNotificationList.put("topic_id", new TableInfo.Column("topic_id", "TEXT", false, 0));
        _columnsHealthNotificationList.put("feedbackStatus", new TableInfo.Column("feedbackStatus", "INTEGER", true, 0));
        _columnsHealthNotificationList.put("sentDate", new TableInfo.Column("sentDate", "TEXT", false, 0));
        _columnsHealthNotificationList.put("recievedDate", new TableInfo.Column("recievedDate", "TEXT", false, 0));
        _columnsHealthNotificationList.put("openedDate", new TableInfo.Column("openedDate", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHealthNotificationList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHealthNotificationList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHealthNotificationList = new TableInfo("health_notification_list", _columnsHealthNotificationList, _foreignKeysHealthNotificationList, _indicesHealthNotificationList);
        final TableInfo _existingHealthNotificationList = TableInfo.read(_db, "health_notification_list");
        if (! _infoHealthNotificationList.equals(_existingHealthNotificationList)) {
          throw new IllegalStateException("Migration didn't properly handle health_notification_list(lib.milvik.retrofit.notification.HealthNotificationEntity).\n"
                  + " Expected:\n" + _infoHealthNotificationList + "\n"
                  + " Found:\n" + _existingHealthNotificationList);
        }
        final HashMap<String, TableInfo.Column> _columnsPolicyCard = new HashMap<String, TableInfo.Column>(15);
        // The key is policy_card_id, not id. Like the other AUTOINCREMENT tables it is expected as
        // notNull true at position 1.
        _columnsPolicyCard.put("policy_card_id", new TableInfo.Column("policy_card_id", "INTEGER", true, 1));
        _columnsPolicyCard.put("age", new TableInfo.Column("age", "INTEGER", true, 0));
        _columnsPolicyCard.put("createdBy", new TableInfo.Column("createdBy", "INTEGER", true, 0));
        _columnsPolicyCard.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0));
        _columnsPolicyCard.put("customerId", new TableInfo.Column("customerId", "INTEGER", true, 0));
        _columnsPolicyCard.put("customerStrId", new TableInfo.Column("customerStrId", "TEXT", true, 0));
        _columnsPolicyCard.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0));
        _columnsPolicyCard.put("fullName", new TableInfo.Column("fullName", "TEXT", true, 0));
        _columnsPolicyCard.put("gender", new TableInfo.Column("gender", "TEXT", true, 0));
        _columnsPolicyCard.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0));
        _columnsPolicyCard.put("msisdn", new TableInfo.Column("msisdn", "TEXT", true, 0));
        _columnsPolicyCard.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsPolicyCard.put("updatedBy", new TableInfo.Column("updatedBy", "INTEGER", true, 0));
        _columnsPolicyCard.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0));
        _columnsPolicyCard.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPolicyCard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPolicyCard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPolicyCard = new TableInfo("policy_card", _columnsPolicyCard, _foreignKeysPolicyCard, _indicesPolicyCard);
        final TableInfo _existingPolicyCard = TableInfo.read(_db, "policy_card");
        if (! _infoPolicyCard.equals(_existingPolicyCard)) {
          throw new IllegalStateException("Migration didn't properly handle policy_card(lib.milvik.db.entity.policy_card.PolicyCardDependentEntity).\n"
                  + " Expected:\n" + _infoPolicyCard + "\n"
                  + " Found:\n" + _existingPolicyCard);
        }
        final HashMap<String, TableInfo.Column> _columnsPolicyCardDetails = new HashMap<String, TableInfo.Column>(17);
        _columnsPolicyCardDetails.put("policy_card_details_id", new TableInfo.Column("policy_card_details_id", "INTEGER", true, 1));
        // dependents_list and lastName are the nullable exceptions in policy_card_details. Every
        // other column is expected as notNull true.
        _columnsPolicyCardDetails.put("dependents_list", new TableInfo.Column("dependents_list", "TEXT", false, 0));
        _columnsPolicyCardDetails.put("createdBy", new TableInfo.Column("createdBy", "INTEGER", true, 0));
        _columnsPolicyCardDetails.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0));
        _columnsPolicyCardDetails.put("customerId", new TableInfo.Column("customerId", "INTEGER", true, 0));
        _columnsPolicyCardDetails.put("customerStrId", new TableInfo.Column("customerStrId", "TEXT", true, 0));
        _columnsPolicyCardDetails.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0));
        _columnsPolicyCardDetails.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0));
        _columnsPolicyCardDetails.put("fullName", new TableInfo.Column("fullName", "TEXT", true, 0));
        _columnsPolicyCardDetails.put("gender", new TableInfo.Column("gender", "TEXT", true, 0));
        _columnsPolicyCardDetails.put("age", new TableInfo.Column("age", "INTEGER", true, 0));
        _columnsPolicyCardDetails.put("msisdn", new TableInfo.Column("msisdn", "TEXT", true, 0));
        _columnsPolicyCardDetails.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsPolicyCardDetails.put("updatedBy", new TableInfo.Column("updatedBy", "INTEGER", true, 0));
        _columnsPolicyCardDetails.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0));
        _columnsPolicyCardDetails.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        // customerCoveragePolicies is expected as TEXT and notNull, so a migration has to give
        // existing rows a value for it.
        _columnsPolicyCardDetails.put("customerCoveragePolicies", new TableInfo.Column("customerCoveragePolicies", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPolicyCardDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPolicyCardDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPolicyCardDetails = new TableInfo("policy_card_details", _columnsPolicyCardDetails, _foreignKeysPolicyCardDetails, _indicesPolicyCardDetails);
        final TableInfo _existingPolicyCardDetails = TableInfo.read(_db, "policy_card_details");
        if (! _infoPolicyCardDetails.equals(_existingPolicyCardDetails)) {
          throw new IllegalStateException("Migration didn't properly handle policy_card_details(lib.milvik.db.entity.policy_card.PolicyCard).\n"
                  + " Expected:\n" + _infoPolicyCardDetails + "\n"
                  + " Found:\n" + _existingPolicyCardDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsAadInit = new HashMap<String, TableInfo.Column>(11);
        // aadEventItems must be non-null TEXT. id appears seventh in the map but carries key
        // position 1, which is what the comparison checks.
        _columnsAadInit.put("aadEventItems", new TableInfo.Column("aadEventItems", "TEXT", true, 0));
        _columnsAadInit.put("chatCancelledStatus", new TableInfo.Column("chatCancelledStatus", "INTEGER", true, 0));
        _columnsAadInit.put("countryId", new TableInfo.Column("countryId", "INTEGER", true, 0));
        _columnsAadInit.put("customerFeedback", new TableInfo.Column("customerFeedback", "INTEGER", true, 0));
        _columnsAadInit.put("customerId", new TableInfo.Column("customerId", "INTEGER", true, 0));
        _columnsAadInit.put("doctorReplyEta", new TableInfo.Column("doctorReplyEta", "INTEGER", true, 0));
        _columnsAadInit.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAadInit.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0));
        _columnsAadInit.put("isEmergency", new TableInfo.Column("isEmergency", "INTEGER", true, 0));
        _columnsAadInit.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsAadInit.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAadInit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAadInit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAadInit = new TableInfo("AadInit", _columnsAadInit, _foreignKeysAadInit, _indicesAadInit);
        final TableInfo _existingAadInit = TableInfo.read(_db, "AadInit");
        if (! _infoAadInit.equals(_existingAadInit)) {
          // As in every block, the message names the table, the entity class in parentheses, and
          // both layouts. A failure here means AadInit in the file differs from the layout
          // declared in createAllTables.
          throw new IllegalStateException("Migration didn't properly handle AadInit(lib.milvik.modal.AadInit).\n"
                  + " Expected:\n" + _infoAadInit + "\n"
                  + " Found:\n" + _existingAadInit);
        }
      }
    }, "c48e35b27af29efb434808fc62ac1da9", "04d13e4cf4eb754cde913a9466375c8c");
    // The helper configuration carries the app context, the database name taken from the Room
    // configuration, and the RoomOpenHelper callback above. The name is passed through unchanged,
    // so the builder's choice of file decides where the data lives.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the concrete helper. Nothing is opened yet; the
    // schema callbacks run later, when the database is first opened through this helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Deletes every row from all nineteen tables, keeping the tables and room_master_table. It runs
   * in one transaction, so either every DELETE commits or none do. It then checkpoints the
   * write-ahead log and compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Emptying tables is blocking work, so calling this from the main thread fails before anything
    // is touched.
    super.assertNotMainThread();
    // Obtaining the writable database through the helper opens the file first if it is not yet
    // open. That in turn runs creation, migration and validation as needed.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the base class's beginTransaction rather than the raw handle. That routes the start
      // of the transaction through Room, which is also what the invalidation tracker relies on to
      // report changes once the transaction ends.
      super.beginTransaction();
      // No foreign keys are declared, so the order of these DELETE statements does not matter.
      // Plain DELETE leaves sqlite_sequence untouched, so the AUTOINCREMENT tables keep counting
      // up from their old highest ids.
      _db.execSQL("DELETE FROM `hqtopics`");
      _db.execSQL("DELETE FROM `hqtopicdetails`");
      _db.execSQL("DELETE FROM `facilitylist`");
      _db.execSQL("DELETE FROM `facility`");
      _db.execSQL("DELETE FROM `facility_favorites`");
      _db.execSQL("DELETE FROM `customer_profile_details`");
      _db.execSQL("DELETE FROM `customer_policy_details`");
      _db.execSQL("DELETE FROM `policy_details`");
      _db.execSQL("DELETE FROM `cn_main_details`");
      _db.execSQL("DELETE FROM `cn_diagnosis_details`");
      _db.execSQL("DELETE FROM `cn_followup_details`");
      _db.execSQL("DELETE FROM `cn_medical_prescription_details`");
      _db.execSQL("DELETE FROM `cn_request_details`");
      _db.execSQL("DELETE FROM `cn_doctor_details`");
      _db.execSQL("DELETE FROM `doctor_list`");
      _db.execSQL("DELETE FROM `health_notification_list`");
      _db.execSQL("DELETE FROM `policy_card`");
      _db.execSQL("DELETE FROM `policy_card_details`");
      _db.execSQL("DELETE FROM `AadInit`");
      // Marks the transaction to commit. If any DELETE above throws, this line is skipped and
      // endTransaction rolls back every deletion.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so the transaction is closed whether the deletes succeeded
      // or threw. The checkpoint and VACUUM below also run after a rollback.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead log content back into the main database file. The
      // returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had an outer transaction still
      // open, endTransaction above does not end it, so this check skips VACUUM instead of failing.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file so the space freed by the deletes is given back instead of kept
        // as free pages.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Lazily creates and caches the HQTopicDao with the same double-checked pattern as aadDao. Every
   * call after the first returns the same object.
   */
  @Override
  public HQTopicDao hqTopicDao() {
    if (_hQTopicDao != null) {
      return _hQTopicDao;
    } else {
      synchronized(this) {
        if(_hQTopicDao == null) {
          _hQTopicDao = new HQTopicDao_Impl(this);
        }
        return _hQTopicDao;
      }
    }
  }

  /**
   * Same lazy, locked pattern for HQTopicDetailsDao. The instance is built once, with this
   * database passed to its constructor.
   */
  @Override
  public HQTopicDetailsDao hqTopicDetailsDao() {
    if (_hQTopicDetailsDao != null) {
      return _hQTopicDetailsDao;
    } else {
      synchronized(this) {
        if(_hQTopicDetailsDao == null) {
          _hQTopicDetailsDao = new HQTopicDetailsDao_Impl(this);
        }
        return _hQTopicDetailsDao;
      }
    }
  }

  /**
   * Returns the shared FNTopicDao. The method name facilityTopicDao differs from the field and
   * type names, but the caching works exactly as in the other accessors.
   */
  @Override
  public FNTopicDao facilityTopicDao() {
    if (_fNTopicDao != null) {
      return _fNTopicDao;
    } else {
      synchronized(this) {
        if(_fNTopicDao == null) {
          _fNTopicDao = new FNTopicDao_Impl(this);
        }
        return _fNTopicDao;
      }
    }
  }

  /**
   * Returns the shared FNListDao, built on first call under the lock and reused afterwards.
   */
  @Override
  public FNListDao facilityDao() {
    if (_fNListDao != null) {
      return _fNListDao;
    } else {
      synchronized(this) {
        if(_fNListDao == null) {
          _fNListDao = new FNListDao_Impl(this);
        }
        return _fNListDao;
      }
    }
  }

  /**
   * Returns the shared FNFavoritesDao, using the same null check, lock, and second null check.
   */
  @Override
  public FNFavoritesDao favoritesDao() {
    if (_fNFavoritesDao != null) {
      return _fNFavoritesDao;
    } else {
      synchronized(this) {
        if(_fNFavoritesDao == null) {
          _fNFavoritesDao = new FNFavoritesDao_Impl(this);
        }
        return _fNFavoritesDao;
      }
    }
  }

  /**
   * Returns the shared CustomeProfileDetailsDao, with the type name spelled as it stands. It is
   * cached in _customeProfileDetailsDao after the first call.
   */
  @Override
  public CustomeProfileDetailsDao customerProfileDetailsDao() {
    if (_customeProfileDetailsDao != null) {
      return _customeProfileDetailsDao;
    } else {
      synchronized(this) {
        if(_customeProfileDetailsDao == null) {
          _customeProfileDetailsDao = new CustomeProfileDetailsDao_Impl(this);
        }
        return _customeProfileDetailsDao;
      }
    }
  }

  /**
   * Returns the shared CustomerCoveragePolicyDao through the accessor customerPolicyDetailsDao.
   * The instance is built once under the lock.
   */
  @Override
  public CustomerCoveragePolicyDao customerPolicyDetailsDao() {
    if (_customerCoveragePolicyDao != null) {
      return _customerCoveragePolicyDao;
    } else {
      synchronized(this) {
        if(_customerCoveragePolicyDao == null) {
          _customerCoveragePolicyDao = new CustomerCoveragePolicyDao_Impl(this);
        }
        return _customerCoveragePolicyDao;
      }
    }
  }

  /**
   * Returns the shared PolicyDetailsDao, built lazily in the same way.
   */
  @Override
  public PolicyDetailsDao policyDetailsDao() {
    if (_policyDetailsDao != null) {
      return _policyDetailsDao;
    } else {
      synchronized(this) {
        if(_policyDetailsDao == null) {
          _policyDetailsDao = new PolicyDetailsDao_Impl(this);
        }
        return _policyDetailsDao;
      }
    }
  }

  /**
   * Returns the shared CNDetailsDao. The second null check inside the lock keeps two concurrent
   * first calls from each creating an instance.
   */
  @Override
  public CNDetailsDao cnDetailsDao() {
    if (_cNDetailsDao != null) {
      return _cNDetailsDao;
    } else {
      synchronized(this) {
        if(_cNDetailsDao == null) {
          _cNDetailsDao = new CNDetailsDao_Impl(this);
        }
        return _cNDetailsDao;
      }
    }
  }

  /**
   * Returns the shared CNDiagnosisDao, created on first use and cached in the volatile field.
   */
  @Override
  public CNDiagnosisDao cnDiagnosisDao() {
    if (_cNDiagnosisDao != null) {
      return _cNDiagnosisDao;
    } else {
      synchronized(this) {
        if(_cNDiagnosisDao == null) {
          _cNDiagnosisDao = new CNDiagnosisDao_Impl(this);
        }
        return _cNDiagnosisDao;
      }
    }
  }

  /**
   * Returns the shared CNFollowUpDetailsDao with the same double-checked locking.
   */
  @Override
  public CNFollowUpDetailsDao cnFollowUpDetailsDao() {
    if (_cNFollowUpDetailsDao != null) {
      return _cNFollowUpDetailsDao;
    } else {
      synchronized(this) {
        if(_cNFollowUpDetailsDao == null) {
          _cNFollowUpDetailsDao = new CNFollowUpDetailsDao_Impl(this);
        }
        return _cNFollowUpDetailsDao;
      }
    }
  }

  /**
   * Returns the shared CNMedicalPrescriptionDao, built once and then returned without locking.
   */
  @Override
  public CNMedicalPrescriptionDao cnMedicalPrescriptionDao() {
    if (_cNMedicalPrescriptionDao != null) {
      return _cNMedicalPrescriptionDao;
    } else {
      synchronized(this) {
        if(_cNMedicalPrescriptionDao == null) {
          _cNMedicalPrescriptionDao = new CNMedicalPrescriptionDao_Impl(this);
        }
        return _cNMedicalPrescriptionDao;
      }
    }
  }

  /**
   * Returns the shared CNRequestDetailsDao, created lazily under the lock on this database.
   */
  @Override
  public CNRequestDetailsDao cnRequestDetailsDao() {
    if (_cNRequestDetailsDao != null) {
      return _cNRequestDetailsDao;
    } else {
      synchronized(this) {
        if(_cNRequestDetailsDao == null) {
          _cNRequestDetailsDao = new CNRequestDetailsDao_Impl(this);
        }
        return _cNRequestDetailsDao;
      }
    }
  }

  /**
   * Returns the shared CNDoctorDao in the same cached, lock-guarded way.
   */
  @Override
  public CNDoctorDao cnDoctorDao() {
    if (_cNDoctorDao != null) {
      return _cNDoctorDao;
    } else {
      synchronized(this) {
        if(_cNDoctorDao == null) {
          _cNDoctorDao = new CNDoctorDao_Impl(this);
        }
        return _cNDoctorDao;
      }
    }
  }

  /**
   * Returns the shared DoctorListDao, built on first call and reused afterwards.
   */
  @Override
  public DoctorListDao doctorListDao() {
    if (_doctorListDao != null) {
      return _doctorListDao;
    } else {
      synchronized(this) {
        if(_doctorListDao == null) {
          _doctorListDao = new DoctorListDao_Impl(this);
        }
        return _doctorListDao;
      }
    }
  }

  /**
   * Returns the shared HealthNotificationListDao. The accessor name healthNotifficationListDao
   * overrides the abstract method of that exact spelling, so it has to match the declaration in
   * AppDatabase.
   */
  @Override
  public HealthNotificationListDao healthNotifficationListDao() {
    if (_healthNotificationListDao != null) {
      return _healthNotificationListDao;
    } else {
      synchronized(this) {
        if(_healthNotificationListDao == null) {
          _healthNotificationListDao = new HealthNotificationListDao_Impl(this);
        }
        return _healthNotificationListDao;
      }
    }
  }

  /**
   * Returns the shared PolicyCardDao, the last lazily cached DAO. Like the others, it is created
   * at most once per database instance.
   */
  @Override
  public PolicyCardDao policyCardDao() {
    if (_policyCardDao != null) {
      return _policyCardDao;
    } else {
      synchronized(this) {
        if(_policyCardDao == null) {
          _policyCardDao = new PolicyCardDao_Impl(this);
        }
        return _policyCardDao;
      }
    }
  }

}
