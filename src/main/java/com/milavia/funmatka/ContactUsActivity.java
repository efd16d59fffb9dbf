/*
 * Shows the stored contact details and wires each view to ContactUsClickListener with an action
 * number: 0 back, 1 WhatsApp, 2 mail, 3 call. The numbers and the address are kept in public
 * fields, where a listener holding this activity can read them.
 */
package com.milavia.funmatka;

import android.os.Bundle;
import android.widget.TextView;

import app.ui.ContactUsClickListener;

import com.milavia.funmatka.utils.BaseActivity;

import prefs.PrefUtils;

/**
 * Contact us: the admin's WhatsApp number and phone number (saved from adminContact) and the
 * support e-mail, each opening WhatsApp, the dialer or a mail app.
 */
public class ContactUsActivity extends BaseActivity {
    public String whatsappNumber;
    public String email;
    public String phoneNumber;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // Both numbers come from preferences under whatsapp_no1 and adminmobile, so they show
        // whatever was last saved there. The e-mail is a fixed string resource.
        whatsappNumber = PrefUtils.get(this, "whatsapp_no1");
        phoneNumber = PrefUtils.get(this, "adminmobile");
        email = getString(R.string.contact_email);
        TextView whatsapp = findViewById(R.id.whatsapp);
        TextView mail = findViewById(R.id.mail);
        TextView call = findViewById(R.id.call);
        whatsapp.setText(whatsappNumber);
        mail.setText(email);
        call.setText(phoneNumber);
        findViewById(R.id.backbtn).setOnClickListener(new ContactUsClickListener(this, 0));
        whatsapp.setOnClickListener(new ContactUsClickListener(this, 1));
        mail.setOnClickListener(new ContactUsClickListener(this, 2));
        call.setOnClickListener(new ContactUsClickListener(this, 3));
    }
}
