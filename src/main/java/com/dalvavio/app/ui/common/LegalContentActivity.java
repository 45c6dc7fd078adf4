/*
 * Shows one of four legal texts in a heading view and a body view, chosen at launch by a string
 * extra and afterwards by tapping chip buttons. Each show method first calls setActiveChip to
 * restyle the chips, then reads branding and contact values from AppInfoManager and builds the
 * body text with a StringBuilder. The values are fetched again on every tap, so the text uses
 * whatever AppInfoManager returns at that moment. The show methods write to the view fields, so
 * onCreate must bind those fields before it picks the default page.
 */
package com.dalvavio.app.ui.common;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;
import com.dalvavio.app.network.AppInfoManager;

/**
 * Displays the legal pages in-app.
 * Supports rendering of Privacy Policy, Terms & Conditions,
 * Refund Policy, and Grievance Redressal Mechanism details.
 */
public class LegalContentActivity extends AppCompatActivity {

    /**
     * The value is compared without regard to case. "about" opens the grievance page, and any
     * other value, or no extra at all, falls back to the privacy page.
     */
    public static final String EXTRA_CONTENT_TYPE = "extra_content_type"; // e.g. "privacy", "terms", "refund", "grievance", "about"

    private TextView tvHeading;
    private TextView tvBody;
    /**
     * The four chip fields are kept so setActiveChip can restyle all of them together on every
     * page switch.
     */
    private MaterialButton chipPrivacy;
    private MaterialButton chipTerms;
    private MaterialButton chipRefund;
    private MaterialButton chipGrievance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_content);

        ImageButton btnBack = findViewById(R.id.btn_back);
        // The back button is optional in the layout, and without this check a layout lacking it
        // would crash here.
        if (btnBack != null) {
            btnBack.setOnClickListener(v -> finish());
        }

        tvHeading = findViewById(R.id.tv_policy_heading);
        tvBody = findViewById(R.id.tv_legal_body);
        chipPrivacy = findViewById(R.id.chip_privacy);
        chipTerms = findViewById(R.id.chip_terms);
        chipRefund = findViewById(R.id.chip_refund);
        chipGrievance = findViewById(R.id.chip_grievance);

        // A listener is attached only to chips that the layout actually contains.
        if (chipPrivacy != null) chipPrivacy.setOnClickListener(v -> showPrivacyPolicy());
        if (chipTerms != null) chipTerms.setOnClickListener(v -> showTerms());
        if (chipRefund != null) chipRefund.setOnClickListener(v -> showRefundPolicy());
        if (chipGrievance != null) chipGrievance.setOnClickListener(v -> showGrievance());

        // Default view from intent extra
        String type = getIntent() != null ? getIntent().getStringExtra(EXTRA_CONTENT_TYPE) : null;
        // Worked cases: "Refund" opens showRefundPolicy, "ABOUT" opens showGrievance, and null or
        // "xyz" reaches the final else and opens showPrivacyPolicy.
        if ("terms".equalsIgnoreCase(type)) {
            showTerms();
        } else if ("refund".equalsIgnoreCase(type)) {
            showRefundPolicy();
        } else if ("grievance".equalsIgnoreCase(type) || "about".equalsIgnoreCase(type)) {
            showGrievance();
        } else {
            showPrivacyPolicy();
        }
    }

    /**
     * The chips are compared by reference against the one passed in. Every chip is restyled on
     * each call, so the previously active chip is reset and only one chip looks selected at a
     * time.
     */
    private void setActiveChip(MaterialButton active) {
        MaterialButton[] chips = {chipPrivacy, chipTerms, chipRefund, chipGrievance};
        for (MaterialButton c : chips) {
            boolean isCur = (c == active);
            // A color int of 0 is fully transparent, so inactive chips show no fill and only their
            // stroke is visible.
            c.setBackgroundColor(isCur ? getResources().getColor(R.color.primary) : 0);
            // 0xFFFFFFFF is opaque white and is used as the text color of the active chip.
            c.setTextColor(isCur ? 0xFFFFFFFF : getResources().getColor(R.color.text_secondary));
            c.setStrokeColorResource(isCur ? R.color.primary : R.color.card_border);
        }
    }

    private void showPrivacyPolicy() {
        setActiveChip(chipPrivacy);
        // Brand, company and email are read on each call rather than cached, so the page always
        // shows the current values.
        String brand = AppInfoManager.getBrandName(this);
        String company = AppInfoManager.getCompanyName(this);
        String email = AppInfoManager.getSupportEmail(this);

        tvHeading.setText("Privacy Policy & Data Security");
        StringBuilder sb = new StringBuilder();
        sb.append("1. SCOPE OF POLICY\n\n");
        // Company and brand are spliced into the scope sentence, giving "<company> ("<brand>",
        // "we", "our") is committed…".
        sb.append(company).append(" (\"").append(brand).append("\", \"we\", \"our\") is committed to safeguarding the privacy and financial information of all authorized business partners, merchants, and retail customers who use our digital banking application.\n\n");
        sb.append("2. INFORMATION COLLECTED\n\n");
        sb.append("We collect business identification details (Partner ID, PAN, GSTIN, Shop Name, Registered Address) required for mandatory KYC compliance as mandated by the Reserve Bank of India (RBI).\n\n");
        sb.append("3. DATA ENCRYPTION & SECURITY\n\n");
        sb.append("• All network traffic is encrypted using 256-bit TLS 1.3 cryptographic ciphers.\n");
        sb.append("• Customer credentials, financial tokens, and identity verifications are processed within secure sandbox environments and are never stored in plain text.\n\n");
        sb.append("4. DISCLOSURE & SECURITY\n\n");
        sb.append("We do not sell, rent, or trade your operational records with any third-party marketing firms. Information is disclosed solely to authorized banking switches and regulatory enforcement bodies when required by law.\n\n");
        // The support email ends the privacy text, with no newline after it.
        sb.append("For privacy inquiries, please contact: ").append(email);
        tvBody.setText(sb.toString());
    }

    private void showTerms() {
        setActiveChip(chipTerms);
        String brand = AppInfoManager.getBrandName(this);
        String company = AppInfoManager.getCompanyName(this);

        // The terms page uses only brand and company. Both are inserted into the license sentence,
        // and brand also opens the closing sentence.
        tvHeading.setText("Terms & Conditions of Service");
        StringBuilder sb = new StringBuilder();
        sb.append("1. OPERATIONAL LICENSE\n\n");
        // Both values appear inside one sentence, so an empty value leaves a visible gap in the
        // text, for example "the  application".
        sb.append("By installing and logging into the ").append(brand).append(" application, you are granted a revocable, non-exclusive, non-transferable license to deliver digital financial services, utility payments, and banking lead submissions on behalf of ").append(company).append(".\n\n");
        sb.append("2. MERCHANT DUTIES & RESPONSIBILITIES\n\n");
        sb.append("• Merchants must execute all customer transactions honestly and provide a transaction ID or receipt upon request.\n");
        sb.append("• Any unauthorized fee surcharges beyond published operator prices are strictly forbidden.\n");
        sb.append("• Merchants must keep their password, 2FA codes, and session tokens strictly confidential.\n\n");
        sb.append("3. COMMISSIONS & SETTLEMENTS\n\n");
        sb.append("Commissions are computed dynamically per our published rate slabs and credited directly into your Commission Wallet. Settlements are governed by standard banking network operating hours.\n\n");
        sb.append("4. ACCOUNT SUSPENSION\n\n");
        sb.append(brand).append(" reserves the right to immediately suspend accounts involved in chargeback disputes, fraud, or violation of telecom/banking mandates.");
        tvBody.setText(sb.toString());
    }

    private void showRefundPolicy() {
        setActiveChip(chipRefund);
        // The refund page needs only the brand name, which is inserted into the first paragraph.
        String brand = AppInfoManager.getBrandName(this);

        tvHeading.setText("Refund & Cancellation Policy");
        StringBuilder sb = new StringBuilder();
        sb.append("1. FAILED RECHARGES & BILL PAYMENTS\n\n");
        sb.append("If funds are deducted from your ").append(brand).append(" wallet but the operator rejects the transaction (due to telecom network congestion or invalid circle selection), the full amount is refunded automatically to your Main Wallet within 15 minutes to 2 hours.\n\n");
        sb.append("2. PENDING TRANSACTIONS (OPERATOR DELAYS)\n\n");
        sb.append("Certain bill payments and Fastag topups are queued at the National Payments Switch. If the status remains pending after 24 hours, our automated reconciliation engine contacts the biller switch and processes either successful delivery or an instant wallet reversal.\n\n");
        sb.append("3. WALLET & TRANSACTION DISPUTES\n\n");
        sb.append("For disputed wallet transfers or service errors, turnaround timelines of 24 to 48 working hours apply for resolution and reconciliation.");
        tvBody.setText(sb.toString());
    }

    private void showGrievance() {
        setActiveChip(chipGrievance);
        String brand = AppInfoManager.getBrandName(this);
        String company = AppInfoManager.getCompanyName(this);
        // The grievance page is the only one that uses phone and office address, so it makes five
        // AppInfoManager calls.
        String phone = AppInfoManager.getSupportPhone(this);
        String email = AppInfoManager.getSupportEmail(this);
        String address = AppInfoManager.getOfficeAddress(this);

        tvHeading.setText("Grievance Redressal Mechanism");
        StringBuilder sb = new StringBuilder();
        sb.append("In accordance with the Information Technology Act and RBI Digital Payment guidelines, the details of our Grievance Redressal Officer are as follows:\n\n");
        // With company "A" and brand "B", this line reads "• Organization: A (B)", followed by a
        // newline.
        sb.append("• Organization: ").append(company).append(" (").append(brand).append(")\n");
        sb.append("• Designated Officer: Nodal Grievance Officer\n");
        sb.append("• Support Helpline: ").append(phone).append("\n");
        sb.append("• Grievance Email: ").append(email).append("\n");
        // The address line ends with a blank line, which separates the contact block from the
        // timeline paragraph.
        sb.append("• Physical Address: ").append(address).append("\n\n");
        sb.append("Resolution Timeline: We endeavor to acknowledge all formal grievances within 24 hours and resolve reported payment disputes within 3 to 7 working days.");
        tvBody.setText(sb.toString());
    }
}
