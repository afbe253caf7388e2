/*
 * Defines the Room database that holds the eight entity tables and hands out one DAO per table.
 * Room generates the concrete subclass from the abstract getters, and RoomLocal builds that
 * subclass and exposes each DAO as the matching data-source interface. The schema version comes
 * from Migrations, so raising it also needs a migration added to the builder in RoomLocal. Without
 * that migration, Room cannot open an older file.
 */
package com.evnodex.android.maasa.data.repository.database.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.evnodex.android.maasa.data.model.AboutUs
import com.evnodex.android.maasa.data.model.CheckedTravelPreparation
import com.evnodex.android.maasa.data.model.Contact
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.data.model.CountryMetaData
import com.evnodex.android.maasa.data.model.EmergencyCase
import com.evnodex.android.maasa.data.model.Holiday
import com.evnodex.android.maasa.data.model.TravelPreparation
import com.evnodex.android.maasa.data.repository.database.room.converter.RoomConverter
import com.evnodex.android.maasa.data.repository.database.room.dao.AboutUsDao
import com.evnodex.android.maasa.data.repository.database.room.dao.CheckedTravelPreparationDao
import com.evnodex.android.maasa.data.repository.database.room.dao.CountryDao
import com.evnodex.android.maasa.data.repository.database.room.dao.CountryMetaDataDao
import com.evnodex.android.maasa.data.repository.database.room.dao.EmergencyCaseDao
import com.evnodex.android.maasa.data.repository.database.room.dao.EmergencyContactDao
import com.evnodex.android.maasa.data.repository.database.room.dao.HolidayDao
import com.evnodex.android.maasa.data.repository.database.room.dao.TravelPreparationDao
import com.evnodex.android.maasa.data.repository.database.room.migration.Migrations

/**
 * Adding or removing an entity changes the schema, so the version constant has to rise with it.
 * With exportSchema set, Room writes the schema to a JSON file at build time when a schema
 * location is configured.
 */
@Database(
    entities = arrayOf(
        Country::class,
        Holiday::class,
        CountryMetaData::class,
        TravelPreparation::class,
        Contact::class,
        EmergencyCase::class,
        AboutUs::class,
        CheckedTravelPreparation::class
    ), version = Migrations.MAASA_DB_5, exportSchema = true
)
/**
 * RoomConverter lets entity fields that SQLite cannot store directly be saved as supported column
 * types.
 */
@TypeConverters(RoomConverter::class)
internal abstract class Database : RoomDatabase() {


    /**
     * Room implements these getters in its generated subclass, and the getter names, such as
     * contactDao, need not match the Local property names that RoomLocal maps them to.
     */
    abstract fun countryDao(): CountryDao

    abstract fun travelPreparationsDao(): TravelPreparationDao

    abstract fun countryMetaDataDao(): CountryMetaDataDao

    abstract fun emergencyCaseDao(): EmergencyCaseDao

    abstract fun holidayDao(): HolidayDao

    abstract fun contactDao(): EmergencyContactDao

    abstract fun aboutUsDao(): AboutUsDao

    abstract fun checkedTravelPreparationDao(): CheckedTravelPreparationDao

}
