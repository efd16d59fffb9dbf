/*
 * Click handler for the contact screen, where mode picks the action. Mode 0 goes back, and 1 opens
 * a WhatsApp send link for the activity's number. Mode 2 opens a chooser for a mailto intent to
 * its email, and any other mode opens the dialer with its phone number. Contact values are read
 * from the activity when the click happens, not at construction.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.milavia.funmatka.ContactUsActivity;

public final class ContactUsClickListener implements View.OnClickListener {
    public final int mode;
    public final ContactUsActivity activity;

    public ContactUsClickListener(ContactUsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                activity.onBackPressed();
                break;
            }
            case 1: {
                String url = "https://api.whatsapp.com/send?phone=" + activity.whatsappNumber;
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                break;
            }
            case 2: {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("mailto:" + activity.email));
                activity.startActivity(Intent.createChooser(i, "E-mail"));
                break;
            }
            default: {
                // ACTION_DIAL only fills in the dialer and does not place the call.
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.phoneNumber)));
                break;
            }
        }
    }
}
