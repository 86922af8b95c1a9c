/*
 * Decides whether ads may be requested and tells the caller when that is settled. requestConsent
 * fetches the consent status for AppConfig.publisherId and calls listener.onComplete straight away
 * when the status is known. If the status is UNKNOWN and the request location is in the EEA or
 * unknown, it shows a form instead. That form loads asynchronously: showForm builds it, load
 * starts fetching, and the loaded callback displays the form through showLoadedForm. The form's
 * close or error then completes the listener. Each handled status, and a failed update, ends with
 * exactly one onComplete call.
 */
package com.hd.utils;

import android.content.Context;
import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.hd.singnpray.R;

import app.core.interfaces.AdCallback;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentManager {

    /**
     * Set by showForm so that the asynchronous loaded callback can show the same form.
     */
    private ConsentForm consentForm;

    private Context context;

    private AdCallback listener;

    public ConsentManager(Context context, AdCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The null check covers a call made before showForm has built a form.
     */
    private void showLoadedForm() {
        if (consentForm != null) {
            consentForm.show();
        }
    }

    public void requestConsent() {
        // Uses the publisherId value held when this call runs, so AppConfig.publisherId must
        // already be set.
        String[] publisherIds = {AppConfig.publisherId};
        ConsentInformation.getInstance(context)
                .requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        Log.d("consentStatus", consentStatus.toString());
                        switch (consentStatus) {
                            case PERSONALIZED:
                                listener.onComplete();
                                break;
                            case NON_PERSONALIZED:
                                listener.onComplete();
                                break;
                            // The form is shown only when this check is true; otherwise ads
                            // proceed without asking.
                            case UNKNOWN:
                                boolean isInEea = ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
                                if (isInEea) {
                                    showForm();
                                } else {
                                    listener.onComplete();
                                }
                                break;
                        }
                    }

                    // On failure ads are requested without a consent update.
                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        listener.onComplete();
                    }
                });
    }

    /**
     * Returns true only when the debug geography is set to EEA.
     */
    public Boolean isInEea() {
        return ConsentInformation.getInstance(context)
                .getDebugGeography() == DebugGeography.DEBUG_GEOGRAPHY_EEA;
    }

    public void showForm() {
        URL privacyUrl = null;
        try {
            // A malformed string is only logged, so privacyUrl stays null.
            privacyUrl = new URL(context.getString(R.string.privacy_policy_url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        consentForm = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus,
                                                 Boolean userPrefersAdFree) {
                        Log.d("consentStatus_form", consentStatus.toString());
                        // Completes whichever option the user picked; the chosen status is only
                        // logged here.
                        listener.onComplete();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Form errors are logged and the listener completes as after a closed form.
                        Log.d("errorDescription", errorDescription);
                        listener.onComplete();
                    }

                    @Override
                    public void onConsentFormLoaded() {
                        showLoadedForm();
                    }

                    @Override
                    public void onConsentFormOpened() {}

                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        // Loading is asynchronous, and the form appears only once onConsentFormLoaded fires.
        consentForm.load();
    }
}
