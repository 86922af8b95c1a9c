// Stand-in for the consent SDK's ConsentForm: closes as a user who declines personalised ads.
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

public class ConsentForm {

    private final Context context;

    private final ConsentFormListener listener;

    private boolean closed;

    private ConsentForm(Builder builder) {
        context = builder.context;
        listener = builder.listener;
    }

    public void load() {
        // Fires at once; the SDK first loads the form's web page.
        listener.onConsentFormLoaded();
    }

    public void show() {
        if (closed) {
            return;
        }
        closed = true;
        listener.onConsentFormOpened();
        // Shows nothing and always picks non-personalised; the SDK lets the user choose.
        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        listener.onConsentFormClosed(ConsentStatus.NON_PERSONALIZED, false);
    }

    public static class Builder {

        private final Context context;

        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
