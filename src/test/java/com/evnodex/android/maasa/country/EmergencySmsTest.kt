package com.evnodex.android.maasa.country

import android.Manifest.permission.READ_CONTACTS
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evnodex.android.maasa.activities.*
import com.evnodex.android.maasa.adapters.EmergencyListViewAdapter
import com.evnodex.android.maasa.data.model.Contact
import com.evnodex.android.maasa.data.usecase.UseCaseHolder
import com.evnodex.android.maasa.idleUntil
import com.evnodex.android.maasa.newProcess
import com.evnodex.maasa.android.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The phone's contacts: display name, number, normalized number. */
class PhoneContacts : ContentProvider() {
    override fun onCreate() = true
    /**
     * Every query returns all rows, whatever projection, selection or sort order the app asks for.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
        MatrixCursor(arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER, Phone.NORMALIZED_NUMBER)).apply { rows.forEach { addRow(it) } }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

    companion object {
        /**
         * Shared across instances because Robolectric creates the provider itself; tests set it
         * before registering.
         */
        var rows = listOf<Array<String?>>()
    }
}

@RunWith(RobolectricTestRunner::class)
class EmergencySmsTest {

    @Before
    fun setUp() = newProcess()

    private fun phone(vararg rows: Array<String?>) {
        PhoneContacts.rows = rows.toList()
        // Registering under ContactsContract.AUTHORITY routes the app's contact queries to this
        // provider.
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
    }

    private fun stored() = runBlocking { UseCaseHolder.emergencyCaseUseCase.emergenceContactList.first() }

    /**
     * page(1) waits until the second page has rows, so its fragment view, with the buttons, exists
     * before the click.
     */
    private fun locallyButton(id: Int) = openCountry().get().run {
        page(1)
        supportFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<View>(id).performClick()
    }

    /**
     * The activity gets country 250 through the same extra the app uses.
     */
    private fun <A : SavableAbstractActivity> open(cls: Class<A>) =
        Robolectric.buildActivity(cls, Intent(app, cls).putExtra("PASS_DATA_KEY", "250")).setup().get()

    @Test
    fun emergencyNumbersCasesAndRepresentatives() {
        france().list("emergency", "unfall" to "Unfall").serve()
        refreshAll()
        locallyButton(R.id.button_emergency)
        val rows = started(EmergencyListActivity::class.java).findViewById<RecyclerView>(R.id.list_view)
        // The three emergency numbers come first, followed by the two fixed entries for emergency
        // cases and representatives.
        assertEquals(listOf("Polizei in Frankreich", "Rettungsdienst in Frankreich", "Feuerwehr in Frankreich", "Was tun im Notfall?",
            "Vertretungen für Notfälle"), rows.texts(R.id.text_emergency))
        assertEquals(R.drawable.emergency_fire_fighter, (rows.adapter as EmergencyListViewAdapter).currentList[2].imageResource)
        rows.row(0).performClick()
        // Dialing has no target component, so the intent is read from the queue rather than
        // through started().
        shadowOf(app).nextStartedActivity.let { assertEquals(Intent.ACTION_DIAL to "tel:17", it.action to it.dataString) }

        rows.row(3).performClick()
        val cases = started(EmergencyCaseListActivity::class.java).findViewById<RecyclerView>(R.id.list_view)
        assertEquals(listOf("Unfall"), cases.texts(R.id.text1))
        cases.row(0).performClick()
        val case = started(EmergencyCaseActivity::class.java)
        idleUntil { case.html().contains("<p>Unfall</p>") }

        rows.row(4).performClick()
        assertEquals(listOf("Bereitschaft Paris"), started(RepresentativesForEmergencyActivity::class.java)
            .findViewById<RecyclerView>(R.id.listView).texts(R.id.tv_title))
    }

    /**
     * The numbers "0", blank and "???" are all dropped, leaving only the two fixed entries, which
     * must still open their own screens by what they are, not by position.
     */
    @Test
    fun emergencyListDropsInvalidNumbersAndRoutesTheFixedEntries() {
        france("emergencyNumberPolice" to "0", "emergencyNumberAmbulance" to " ", "emergencyNumberFireFighter" to "???").serve()
        useCase.refreshCountry("250")
        idleUntil { storedCountry() != null }
        val rows = open(EmergencyListActivity::class.java).findViewById<RecyclerView>(R.id.list_view)
        assertEquals(listOf("Was tun im Notfall?", "Vertretungen für Notfälle"), rows.texts(R.id.text_emergency))
        assertEquals(View.VISIBLE, rows.row(1).findViewById<View>(R.id.image_info).visibility)
        rows.row(0).performClick()
        started(EmergencyCaseListActivity::class.java)
        rows.row(1).performClick()
        assertEquals("250", started(RepresentativesForEmergencyActivity::class.java).data)
    }

    @Test
    fun iAmOkSmsToCheckedContacts() {
        france().serve()
        phone(arrayOf("Anna", "0171", "+49171"))
        locallyButton(R.id.button_i_am_ok)
        val sms = started(SmsActivity::class.java)
        val text = sms.findViewById<EditText>(R.id.edit_sms_send)
        assertEquals("Mir geht es gut. Ich melde mich bald.", text.text.toString())

        sms.findViewById<View>(R.id.text_sms_contacts).performClick()
        // Tapping the contacts link first asks for READ_CONTACTS; Robolectric does not deliver a
        // result on its own, so the test grants the permission and passes the result in.
        assertEquals(listOf(READ_CONTACTS), shadowOf(sms).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(app).grantPermissions(READ_CONTACTS)
        sms.onRequestPermissionsResult(1, arrayOf(READ_CONTACTS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val rows = started(EmergencyContactListActivity::class.java).findViewById<RecyclerView>(R.id.list_view)
        rows.row(0).findViewById<CheckBox>(R.id.check_box).performClick()
        // The stored contact keeps the normalized number, not the number as entered, and is marked
        // checked.
        idleUntil { stored() == listOf(Contact("Anna", "+49171", true)) }

        val names = sms.findViewById<ViewGroup>(R.id.layout_flexbox)
        idleUntil { names.childCount == 1 }
        assertEquals("Anna", names.getChildAt(0).findViewById<TextView>(R.id.text_sms_name).text.toString())
        text.setText("Alles gut")
        sms.findViewById<View>(R.id.button_sms_send).performClick()
        shadowOf(app).nextStartedActivity.let {
            // The SMS goes through ACTION_SENDTO to the checked contact's number, with the edited
            // text as sms_body.
            assertEquals(listOf(Intent.ACTION_SENDTO, "smsto:+49171", "Alles gut"), listOf(it.action, it.dataString, it.getStringExtra("sms_body")))
        }
        // A newly opened SMS screen shows the last text, so the text must have been saved.
        assertEquals("Alles gut", open(SmsActivity::class.java).findViewById<EditText>(R.id.edit_sms_send).text.toString())
    }

    @Test
    fun smsRejectsEmojiAndSendsToAllCheckedContacts() {
        val sms = open(SmsActivity::class.java)
        val text = sms.findViewById<EditText>(R.id.edit_sms_send)
        text.setText("")
        // Each piece is appended separately: a piece with an emoji or ™ is rejected whole, so only
        // "Tschüss!" remains.
        listOf("Hallo 😀", "™", "Tschüss!").forEach { text.text.append(it) }
        assertEquals("Tschüss!", text.text.toString())

        val send = sms.findViewById<View>(R.id.button_sms_send)
        idleUntil { send.hasOnClickListeners() }
        send.performClick()
        // With no checked contacts, sending starts nothing.
        assertNull(shadowOf(app).nextStartedActivity)

        UseCaseHolder.emergencyCaseUseCase.saveEmergencyContacts(listOf(
            Contact("Anna", "+49171", true), Contact("Bert", "0172", true), Contact("Carl", "0173", false)))
        idleUntil { sms.findViewById<ViewGroup>(R.id.layout_flexbox).childCount == 2 }
        send.performClick()
        // Only the two checked contacts receive the SMS, their numbers joined with ';' in the
        // smsto URI.
        shadowOf(app).nextStartedActivity.let { assertEquals("smsto:+49171;0172" to "Tschüss!", it.dataString to it.getStringExtra("sms_body")) }
    }

    @Test
    fun contactListMergesPhoneContactsIntoStoredOnes() {
        // The three phone rows are one with a normalized number, one without, and one with no
        // number at all.
        phone(arrayOf("Anna", "0171 1", "+491711"), arrayOf("Bert", "0172", null), arrayOf("Carl", null, null))
        UseCaseHolder.emergencyCaseUseCase.saveEmergencyContacts(listOf(Contact("Zoe", "0999", false), Contact("Anna alt", "+491711", true)))
        idleUntil { stored().size == 2 }
        val rows = Robolectric.buildActivity(EmergencyContactListActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.list_view)
        idleUntil { rows.adapter!!.itemCount == 3 }
        // The phone contact takes the stored contact's place by matching normalized number and
        // keeps its check; the contact without a normalized number shows its raw number; the
        // nameless-number row is dropped; the stored-only contact stays.
        assertEquals(listOf("Anna\n+491711", "Bert\n0172", "Zoe\n0999"), rows.texts(R.id.text_contact))
        assertEquals(listOf(true, false, false), (0..2).map { rows.row(it).findViewById<CheckBox>(R.id.check_box).isChecked })
        // The merged list is written back, replacing the stored entries with the three shown.
        idleUntil { stored().map { it.name }.toSet() == setOf("Anna", "Bert", "Zoe") }
    }
}
