/*
 * Builds the Room database behind Local and hands its DAOs out as the data sources. When no
 * database file exists yet, the builder seeds the database from a bundled asset, and the onCreate
 * callback runs Migrations.checkMigration once. An existing file is opened and upgraded through
 * the four registered migrations.
 */
package com.evnodex.android.maasa.data.repository.database.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.evnodex.android.maasa.data.repository.database.Local
import com.evnodex.android.maasa.data.repository.database.room.dao.AboutUsDao
import com.evnodex.android.maasa.data.repository.database.room.dao.CheckedTravelPreparationDao
import com.evnodex.android.maasa.data.repository.database.room.dao.CountryDao
import com.evnodex.android.maasa.data.repository.database.room.dao.CountryMetaDataDao
import com.evnodex.android.maasa.data.repository.database.room.dao.EmergencyCaseDao
import com.evnodex.android.maasa.data.repository.database.room.dao.EmergencyContactDao
import com.evnodex.android.maasa.data.repository.database.room.dao.HolidayDao
import com.evnodex.android.maasa.data.repository.database.room.dao.TravelPreparationDao
import com.evnodex.android.maasa.data.repository.database.room.migration.Migrations

internal class RoomLocal(private val context: Context) : Local {

    /**
     * Records whether the database file was already on disk when this object was created. The
     * builder reads it while building db, and the onCreate callback sets it to true.
     */
    private var databaseExists: Boolean

    /**
     * This block must stay above db's initializer, because Kotlin runs init blocks and property
     * initializers in declaration order and the builder reads this flag.
     */
    init {
        databaseExists = context.getDatabasePath(DATABASE_NAME).exists()
    }

    /**
     * Here let only scopes the builder setup. The migrations are then added to the builder it
     * returns, and build() creates the database object.
     */
    private var db = let {
        val builder = Room.databaseBuilder(context.applicationContext, Database::class.java, DATABASE_NAME)
            .addCallback(object : RoomDatabase.Callback() {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    super.onCreate(db)
                    // Runs the migration check once on a database that did not exist before
                    if (!databaseExists) {
                        Migrations.checkMigration(context, db)
                        databaseExists = true
                    }
                }
            })
        // A fresh install is seeded from the bundled asset database
        if (!databaseExists) {
            builder.createFromAsset("SRv2.sqlite")
        }
        builder
    }
        .addMigrations(Migrations.MIGRATION_1_2)
        .addMigrations(Migrations.MIGRATION_2_3)
        .addMigrations(Migrations.MIGRATION_3_4)
        .addMigrations(Migrations.MIGRATION_4_5)
        .build()

    /**
     * These properties are declared as DAO types but override data-source properties, so each DAO
     * must implement the matching interface. Each one is fetched once, when this object is built.
     */
    override val country: CountryDao = db.countryDao()

    override val travelPreparation: TravelPreparationDao = db.travelPreparationsDao()

    override val countryMetaData: CountryMetaDataDao = db.countryMetaDataDao()

    override val emergencyCase: EmergencyCaseDao = db.emergencyCaseDao()

    override val holidays: HolidayDao = db.holidayDao()

    override val emergencyContact: EmergencyContactDao = db.contactDao()

    override val aboutUs: AboutUsDao = db.aboutUsDao()

    override val checkedTravelPreparation: CheckedTravelPreparationDao = db.checkedTravelPreparationDao()

    companion object {
        private const val DATABASE_NAME = "aadatabase.db"
    }
}
