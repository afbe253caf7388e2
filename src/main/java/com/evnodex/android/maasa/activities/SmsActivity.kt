/*
 * Shows the emergency contacts checked in the view model as name chips, keeps an editable message,
 * and on Send saves the text and opens the messaging app with every number joined into one smsto
 * URI. Tapping the contacts area opens EmergencyContactListActivity once READ_CONTACTS is granted,
 * or asks for it first. A permission result for request code 2 calls sendSMS, which sends the text
 * straight through SmsManager. The status receivers used by that path are registered in onResume
 * and removed in onPause, so they exist only while the screen is in front.
 */
package com.evnodex.android.maasa.activities

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.SmsManager
import android.text.Html
import android.text.InputFilter
import android.text.Spanned
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.evnodex.android.maasa.data.model.Contact
import com.evnodex.android.maasa.mvvm.EmergencyViewModel
import com.evnodex.maasa.android.R
import kotlinx.android.synthetic.main.activity_sms.*
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SmsActivity : SavableAbstractActivity() {

    /**
     * Kept in fields so onPause unregisters the same instances that onResume registered.
     */
    private var deliveredStatusReceiver: BroadcastReceiver? = null
    private var sentStatusReceiver: BroadcastReceiver? = null

    /**
     * Lazy because the activity has no usable context until it is attached.
     */
    private val prefs by lazy { PreferenceManager.getDefaultSharedPreferences(this) }

    /**
     * Read by sendSMS, which sends the message to each contact in this list.
     */
    private var contactList: List<Contact> = emptyList()

    companion object {
        /**
         * Id to identify a contacts permission request.
         */
        private const val REQUEST_PERMISSIONS_REQUEST_CODE = 1
        // Routed in onRequestPermissionsResult to the branch that calls sendSMS.
        private const val REQUEST_SMS_PERMISSIONS_REQUEST_CODE = 2
        // Preference key holding the last message sent, restored in onCreate.
        private const val SMS_TEXT = "sms_text_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sms)
        setTitle(R.string.i_am_ok)
        // The viewModels delegate scopes the view model to this activity, so the contact flow
        // survives configuration changes.
        val mEmergencyViewModel: EmergencyViewModel by viewModels()

        // collectLatest cancels an unfinished rebuild when a newer list arrives, and
        // removeAllViews clears the old chips so they never pile up.
        lifecycleScope.launch {
            mEmergencyViewModel.checkedEmergencyContacts.collectLatest {
                layout_flexbox.removeAllViews()
                for (element in it) {
                    val view = LayoutInflater.from(this@SmsActivity).inflate(
                        R.layout.sms_contact,
                        layout_flexbox,
                        false
                    )
                    view.findViewById<TextView>(R.id.text_sms_name).text = element.name
                    layout_flexbox.addView(view)
                }
                // Rebinds the Send button to the newest list, so it always targets the contacts
                // currently shown.
                setOnClickListener(it)
                layout_activity_sms.invalidate()
            }
        }
        val emergencyContacts = getString(R.string.emergency_contacts)
        val smsTo = getString(R.string.to)
        // The bold argument goes first, giving the bold to text followed by the emergency contacts
        // text.
        text_sms_to.text = getFormattedEmergencyContactsSpan(emergencyContacts, smsTo)


        // The label and the chip area below share the same behaviour, so either one opens the
        // contact list.
        text_sms_contacts.setOnClickListener {
            if (checkPermissions()) {
                startActivity(Intent(this, EmergencyContactListActivity::class.java))
            } else {
                requestPermissions()
            }
        }

        layout_flexbox.setOnClickListener {
            if (checkPermissions()) {
                startActivity(Intent(this, EmergencyContactListActivity::class.java))
            } else {
                requestPermissions()
            }
        }

        // The saved text comes back on every launch; the placeholder appears only while nothing
        // has been saved yet.
        edit_sms_send.setText(
            prefs.getString(
                SMS_TEXT, getString(
                    R.string.sms_send_placeholder
                )
            )
        )
        // Assigning the array replaces any filters the view already had.
        edit_sms_send.filters = arrayOf<InputFilter>(EmojiExcludeFilter())
    }

    override fun onResume() {
        super.onResume()

        sentStatusReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, arg1: Intent) {
                // resultCode is the code the SMS stack attaches when it fires the sent
                // PendingIntent.
                val result = when (resultCode) {
                    Activity.RESULT_OK -> "Message Sent Successfully !!"
                    SmsManager.RESULT_ERROR_GENERIC_FAILURE -> "Generic Failure Error"
                    SmsManager.RESULT_ERROR_RADIO_OFF -> "Error : Radio is off"
                    SmsManager.RESULT_ERROR_NULL_PDU -> "Error : Null PDU"
                    SmsManager.RESULT_ERROR_NO_SERVICE -> "Error : No Service Available"
                    else -> "Unknown Error"
                }
                Log.e(logTag, "sentStatusReceiver: $result")
            }
        }

        deliveredStatusReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, arg1: Intent) {
                val result = when (resultCode) {
                    Activity.RESULT_OK -> "Message Delivered Successfully"
                    else -> "Message Not Delivered"
                }
                Log.e(logTag, "deliveredStatusReceiver: $result")
            }
        }

        // These must stay paired with the calls in onPause, because unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        registerReceiver(sentStatusReceiver, IntentFilter("SMS_SENT"))
        registerReceiver(deliveredStatusReceiver, IntentFilter("SMS_DELIVERED"))
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(sentStatusReceiver)
        unregisterReceiver(deliveredStatusReceiver)
    }

    private fun getFormattedEmergencyContactsSpan(
        nonBoldText: String,
        boldText: String
    ): Spanned {
        val finalText = "<b>" + boldText + "</b>&nbsp;" + nonBoldText
        // The two-argument fromHtml exists from API 24. Older devices use the deprecated
        // one-argument form. The &nbsp; keeps the space between the two texts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(finalText, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            return Html.fromHtml(finalText)
        }
    }

    private fun requestPermissions() {
        Log.i(logTag, "Requesting permission")

        // Uses request code 1, so a grant leads straight into the contact list.
        ActivityCompat.requestPermissions(
            this, arrayOf(android.Manifest.permission.READ_CONTACTS),
            REQUEST_PERMISSIONS_REQUEST_CODE
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // Only one permission is asked for, so grantResults[0] holds the whole answer, and a
            // denial does nothing.
            REQUEST_PERMISSIONS_REQUEST_CODE -> if (grantResults.isEmpty()) {
                // If user interaction was interrupted, the permission request
                // is cancelled and you receive empty arrays.
                Log.i(logTag, "User interaction was cancelled.")
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(Intent(this, EmergencyContactListActivity::class.java))
            }
            REQUEST_SMS_PERMISSIONS_REQUEST_CODE -> if (grantResults.isEmpty()) {
                // If user interaction was interrupted, the permission request
                // is cancelled and you receive empty arrays.
                Log.i(logTag, "User interaction was cancelled.")
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                sendSMS()
            }
        }
    }

    private fun sendSMS() {
        Log.e(logTag, "sendSMS()")
        val myMessage = edit_sms_send.text.toString()
        for (contact in contactList) {
            val mySmsManager = SmsManager.getDefault()
            // divideMessage splits text that is too long for one SMS into parts, so a
            // 200-character GSM text becomes two messages per contact.
            val mySmsBodyParts = mySmsManager.divideMessage(myMessage)

            for (part in mySmsBodyParts) {
                // The request code and action never change, so getBroadcast returns one shared
                // PendingIntent, and each status broadcast looks the same to the receivers.
                val mySentPendingIntent = PendingIntent.getBroadcast(
                    this, 0,
                    Intent("SMS_SENT"), 0
                )
                val myDeliverPendingIntent = PendingIntent.getBroadcast(
                    this, 0,
                    Intent("SMS_DELIVERED"), 0
                )

                // A null service centre makes the platform use the default one.
                mySmsManager.sendTextMessage(
                    contact.phone, null, part,
                    mySentPendingIntent, myDeliverPendingIntent
                )
            }
        }
    }

    /**
     * Public so the flow collector can rebind it with each new contact list.
     */
    fun setOnClickListener(contactList: List<Contact>) {
        button_sms_send.setOnClickListener {
            val myMessage = edit_sms_send.text.toString()
            // apply writes asynchronously, so saving never blocks the click.
            with(prefs.edit()) {
                putString(SMS_TEXT, myMessage)
                apply()
            }

            // Two contacts with numbers 111 and 222 give 111;222, which becomes smsto:111;222.
            val smsTo = contactList.joinToString(";") { it.phone }
            // An empty list joins to an empty string, so no intent is launched.
            if (smsTo.isNotBlank()) {
                val sendIntent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("smsto:$smsTo")
                    putExtra("sms_body", myMessage)
                }
                startActivity(sendIntent)
            }
        }
    }

    /**
     * Only READ_CONTACTS is checked here; this is the gate for opening the contact list.
     */
    private fun checkPermissions(): Boolean {
        return ActivityCompat.checkSelfPermission(
            this,
            android.Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returning an empty string throws away the whole inserted range, while null accepts it
     * unchanged. Each UTF-16 char is checked on its own, and an emoji's surrogate pair fails on
     * its first char. Pasting hi followed by an emoji therefore drops the hi as well.
     */
    private inner class EmojiExcludeFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Reject input containing surrogate (emoji) or other symbol characters
            for (index in start until end) {
                if (Character.getType(source[index]) == Character.SURROGATE.toInt() ||
                    Character.getType(source[index]) == Character.OTHER_SYMBOL.toInt()
                ) {
                    return ""
                }
            }
            return null
        }
    }
}
