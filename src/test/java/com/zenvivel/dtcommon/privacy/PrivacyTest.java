/*
 * Tests the agreement dialog, the policy web page and the praise dialog on a bare host activity.
 * Each listener callback is recorded in calls, so the tests check both which buttons report and in
 * what order. agreement() builds and shows a dialog with the policy text whose listener writes
 * "ok" or "no".
 */
package com.zenvivel.dtcommon.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.veldeno.compass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    /**
     * JUnit makes a new instance for each test, so the host and an empty calls list are fresh
     * every time.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    private AgreementDialog agreement() {
        AgreementDialog dialog = new AgreementDialog(host, host.getString(R.string.privacy_policy_text));
        dialog.setOkClick(new AgreementDialog.OnBtnClickListener() {
            public void onOkClick() {
                calls.add("ok");
            }

            public void onUnOKClick() {
                calls.add("no");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void policyLinkOpensThePrivacyPage() {
        AgreementDialog dialog = agreement();
        TextView text = dialog.findViewById(R.id.agreement_text);
        Spanned spanned = (Spanned) text.getText();
        // Clicking the first clickable span in the agreement text acts as a tap on the policy
        // link, and the host records the activity it starts.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        // Building the page from the captured intent carries over whatever extras the link set,
        // and those supply the title and URL checked below.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.tvNormalTitle)).getText().toString());
        assertEquals("https://privacy.compass.example/policy.html", shadowOf((WebView) page.findViewById(R.id.wbReport)).getLastLoadedUrl());
        page.findViewById(R.id.ivBack).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageWithoutBundleKeepsTheLayoutTitle() {
        // With no intent, the layout's own title stays and the web view loads nothing, so its last
        // URL is null.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals(page.getString(R.string.app_name), ((TextView) page.findViewById(R.id.tvNormalTitle)).getText().toString());
        assertNull(shadowOf((WebView) page.findViewById(R.id.wbReport)).getLastLoadedUrl());
    }

    @Test
    public void agreementButtonsReportAndOnlyAgreeCloses() {
        AgreementDialog dialog = agreement();
        // Disagree reports but leaves the dialog open, while agree reports and closes it, which
        // gives the order no, ok.
        dialog.findViewById(R.id.agreement_disagree).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.agreement_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("no", "ok"), calls);
    }

    @Test
    public void praiseDialogReportsEachChoice() {
        PraiseDialog.PraiseBtnClickListener listener = new PraiseDialog.PraiseBtnClickListener() {
            public void onThumbUpClick() {
                calls.add("up");
            }

            public void onComplainClick() {
                calls.add("complain");
            }

            public void onCheckedClick(boolean b) {
                calls.add("checked " + b);
            }

            public void onCloseClick() {
                calls.add("close");
            }
        };
        // Each id gets a new dialog. Only the no-more choice keeps the dialog showing, and it
        // reports checked true; the expected list follows the array's order.
        for (int id : new int[]{R.id.praise_no_more, R.id.praise_thumb_up, R.id.praise_complain, R.id.praise_close}) {
            PraiseDialog dialog = new PraiseDialog(host, listener);
            dialog.show();
            dialog.findViewById(id).performClick();
            assertEquals(id == R.id.praise_no_more, dialog.isShowing());
        }
        assertEquals(List.of("checked true", "up", "complain", "close"), calls);
    }
}
