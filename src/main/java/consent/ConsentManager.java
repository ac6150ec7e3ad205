/*
 * Tracks the user's privacy jurisdiction and consent choice in two static fields and drives the
 * location-consent dialog from them. refreshConsentState and saveConsent start background work;
 * results reaching onResult are decoded by handleConsentEvent, which overwrites both fields and
 * logs an analytics event. saveConsent also writes the fields itself before sending the choice.
 * showConsentDialog reads the fields to decide whether to appear and which text and buttons to
 * offer, and its buttons report through ConsentClickListener.
 */
package consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import app.device.DeviceUtils;
import app.result.ContextBatchCoroutineKt;
import app.result.ContextStateCheckKt;
import app.result.Failure;
import app.result.IntPair;
import app.result.Result;
import app.result.ResultListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.t11.skyviewfree.R;

import config.AppConfig;
import kotlin.coroutines.EmptyCoroutineContext;
import tasks.CoroutineBuilders;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;

import java.util.Collections;

import kotlin.NoWhenBranchMatchedException;

/**
 * Holds no state of its own; it serves as the listener handed to the batch request, while all
 * consent state lives in the static fields.
 */
public final class ConsentManager implements ResultListener {
    public static final ConsentManager instance;
    /**
     * Starts as UNKNOWN and stays so until a result or saveConsent sets it; while UNKNOWN, an
     * unforced showConsentDialog returns null.
     */
    public static Jurisdiction jurisdiction;
    /**
     * Starts as NO_RECORD; any other value makes an unforced showConsentDialog return null, so the
     * prompt is suppressed once a choice is recorded.
     */
    public static ConsentRecord consentRecord;

    static {
        instance = new ConsentManager();
        jurisdiction = Jurisdiction.UNKNOWN;
        consentRecord = ConsentRecord.NO_RECORD;
    }

    @Override
    public final void onResult(Context context, Result result) {
        handleConsentEvent(this, context, result);
    }

    /**
     * A Failure prints its stack trace and leaves both fields alone, an IntPair overwrites both
     * and logs one event, and any other result type is ignored.
     */
    public static final void handleConsentEvent(ConsentManager manager, Context context, Result result) {
        if (result instanceof Failure) {
            ((Failure) result).error.printStackTrace();
        } else if (result instanceof IntPair) {
            IntPair status = (IntPair) result;
            Jurisdiction resolved;
            // Codes 1 to 17 each map to one jurisdiction, e.g. 2 gives GDPR and 11 gives USTX; 0,
            // negatives or codes above 17 fall back to UNKNOWN.
            switch (status.jurisdictionCode) {
                case 1:
                    resolved = Jurisdiction.GENERAL;
                    break;
                case 2:
                    resolved = Jurisdiction.GDPR;
                    break;
                case 3:
                    resolved = Jurisdiction.CCPA_CPRA;
                    break;
                case 4:
                    resolved = Jurisdiction.PIPA;
                    break;
                case 5:
                    resolved = Jurisdiction.USVA;
                    break;
                case 6:
                    resolved = Jurisdiction.USCO;
                    break;
                case 7:
                    resolved = Jurisdiction.USUT;
                    break;
                case 8:
                    resolved = Jurisdiction.USCT;
                    break;
                case 9:
                    resolved = Jurisdiction.USFL;
                    break;
                case 10:
                    resolved = Jurisdiction.USNJ;
                    break;
                case 11:
                    resolved = Jurisdiction.USTX;
                    break;
                case 12:
                    resolved = Jurisdiction.USMT;
                    break;
                case 13:
                    resolved = Jurisdiction.USIA;
                    break;
                case 14:
                    resolved = Jurisdiction.USDE;
                    break;
                case 15:
                    resolved = Jurisdiction.USNH;
                    break;
                case 16:
                    resolved = Jurisdiction.USOR;
                    break;
                case 17:
                    resolved = Jurisdiction.USNE;
                    break;
                default:
                    resolved = Jurisdiction.UNKNOWN;
                    break;
            }
            jurisdiction = resolved;
            // Code 1 means DECLINED and 2 ACCEPTED; anything else, such as 0, resets to NO_RECORD,
            // which lets the unforced dialog appear again.
            int consentCode = status.consentCode;
            if (consentCode == 1) {
                consentRecord = ConsentRecord.DECLINED;
            } else if (consentCode == 2) {
                consentRecord = ConsentRecord.ACCEPTED;
            } else {
                consentRecord = ConsentRecord.NO_RECORD;
            }
            Bundle bundle = new Bundle();
            bundle.putString("jurisdiction", jurisdiction.name());
            String eventName;
            // The event is picked by ConsentRecord's declaration position, so reordering its
            // constants changes which event is logged, and a fourth constant would throw at the
            // default branch.
            switch (consentRecord.ordinal()) {
                case 0:
                    eventName = "outlogic_init_no_record";
                    break;
                case 1:
                    eventName = "outlogic_init_non_consent";
                    break;
                case 2:
                    eventName = "outlogic_init_consent";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
            consentRecord.name();
            jurisdiction.name();
        }
    }

    public static final void refreshConsentState(Context context) {
        // Runs the state check as a deferred job in GlobalScope and hands it to InitStatusFetcher,
        // launched on a context built from the IO dispatcher; this returns without waiting.
        CoroutineBuilders.launch(DeviceUtils.createContextWrapper(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, 1, new InitStatusFetcher(CoroutineBuilders.async(GlobalScope.INSTANCE, ContextStateCheckKt.stateCheckCoroutine(context))));
    }

    public static final void saveConsent(Context context, ConsentRecord consentRecord, Jurisdiction newJurisdiction) {
        // When the config skips consent or the choice is NO_RECORD, nothing is stored or sent and
        // both fields keep their old values.
        if (AppConfig.getInstance().skipsConsent() || consentRecord == ConsentRecord.NO_RECORD) {
            return;
        }
        // Qualified because the parameter shadows the static field; both fields change before the
        // background send, so later checks see the choice at once.
        ConsentManager.consentRecord = consentRecord;
        jurisdiction = newJurisdiction;
        // Sends the record's code and a one-item list holding the jurisdiction code, with instance
        // as listener so a reply can reach onResult; ApplyDefaultConfigTask receives the context
        // and the deferred send.
        CoroutineBuilders.launch(DeviceUtils.createContextWrapper(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, 1, new ApplyDefaultConfigTask(context, CoroutineBuilders.async(GlobalScope.INSTANCE, ContextBatchCoroutineKt.batchCoroutine(context, consentRecord.code, Collections.singletonList(newJurisdiction.code), instance))));
    }

    /**
     * Returns the shown dialog, or null when skipped; force bypasses every gate.
     */
    public static final AlertDialog showConsentDialog(Context context, boolean force, boolean showGeneralDecline, boolean listenerFlag) {
        // Unforced calls return null if the config skips consent, the jurisdiction is still
        // UNKNOWN, or a choice is already recorded.
        if (!force && AppConfig.getInstance().skipsConsent()) {
            return null;
        }
        if (!force && jurisdiction == Jurisdiction.UNKNOWN) {
            return null;
        }
        if (!force && consentRecord != ConsentRecord.NO_RECORD) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_privacy_location_consent, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.FullscreenAlertDialiog);
        // Not cancelable, so back presses and outside taps do not close it.
        builder.setView(view).setCancelable(false);
        AlertDialog dialog = builder.create();
        TextView messageView = (TextView) view.findViewById(R.id.privacyLocationConsentMessageTextView);
        String message;
        // Message text follows the jurisdiction's ordinal: positions 2, 3 and 11 select the GDPR,
        // CCPA and Texas resources, and every other position the general text.
        switch (jurisdiction.ordinal()) {
            case 2:
                message = context.getString(R.string.privacy_location_gdrp_consent);
                break;
            case 3:
                message = context.getString(R.string.privacy_location_ccpa_consent);
                break;
            case 11:
                message = context.getString(R.string.privacy_location_ustx_consent);
                break;
            default:
                message = context.getString(R.string.privacy_location_general_consent);
                break;
        }
        messageView.setText(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT));
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        Button acceptButton = (Button) view.findViewById(R.id.privacyLocationConsentAcceptButton);
        Button declineButton = (Button) view.findViewById(R.id.privacyLocationConsentDeclineButton);
        Button doNotSellButton = (Button) view.findViewById(R.id.privacyLocationConsentDoNotSellButton);
        Button limitUseButton = (Button) view.findViewById(R.id.privacyLocationConsentLimitUseButton);
        // Captured once so the listeners and the impression event keep the jurisdiction that was
        // shown, even if the static field changes while the dialog is open.
        Jurisdiction current = jurisdiction;
        // Ordinal 1 shows an OK button plus decline only when showGeneralDecline is set; ordinal
        // 3, the CCPA-text case, swaps decline for do-not-sell and limit-use; others show accept
        // and decline.
        switch (current.ordinal()) {
            case 1:
                declineButton.setVisibility(showGeneralDecline ? View.VISIBLE : View.GONE);
                doNotSellButton.setVisibility(View.GONE);
                limitUseButton.setVisibility(View.GONE);
                acceptButton.setText(context.getString(R.string.privacy_location_consent_ok));
                break;
            case 3:
                declineButton.setVisibility(View.GONE);
                doNotSellButton.setVisibility(View.VISIBLE);
                limitUseButton.setVisibility(View.VISIBLE);
                acceptButton.setText(context.getString(R.string.privacy_location_consent_accept));
                break;
            default:
                declineButton.setVisibility(View.VISIBLE);
                doNotSellButton.setVisibility(View.GONE);
                limitUseButton.setVisibility(View.GONE);
                acceptButton.setText(context.getString(R.string.privacy_location_consent_accept));
                break;
        }
        acceptButton.setOnClickListener(new ConsentClickListener(current, context, listenerFlag, dialog, 0));
        // Accept gets a listener built with 0; decline, do-not-sell and limit-use share one built
        // with 1, so all three act alike.
        ConsentClickListener rejectListener = new ConsentClickListener(current, context, listenerFlag, dialog, 1);
        declineButton.setOnClickListener(rejectListener);
        doNotSellButton.setOnClickListener(rejectListener);
        limitUseButton.setOnClickListener(rejectListener);
        dialog.show();
        // The impression is logged only after show, tagged with the captured jurisdiction.
        Bundle bundle = new Bundle();
        bundle.putString("jurisdiction", current.name());
        FirebaseAnalytics.getInstance(context).logEvent("outlogic_consent_impression", bundle);
        return dialog;
    }
}
