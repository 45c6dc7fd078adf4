/*
 * Shows the signed-in partner's profile and security settings, first from the user cached in
 * SessionManager and then from a server call that overwrites that cache and redraws the screen.
 * onCreateView binds the views, then runs setupUserData, setupListeners and fetchLiveProfile in
 * that order; onResume refreshes the MPIN card and fetches again. renderUserData is the one place
 * that turns a Models.User into labels, avatar, badges and the visibility of the admin section,
 * substituting a fallback for most missing fields. The click handlers open admin and service
 * screens, copy the partner id, toggle the biometric and voice-alert preferences, change the MPIN
 * or password, and sign out.
 */
package com.dalvavio.app.ui.main;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.R;
import com.dalvavio.app.model.Models;
import com.dalvavio.app.network.ApiClient;
import com.dalvavio.app.network.SessionManager;
import com.dalvavio.app.ui.common.CommissionChartActivity;
import com.dalvavio.app.ui.common.TxnConfirmDialog;
import com.dalvavio.app.ui.common.UsersManagementActivity;
import com.dalvavio.app.ui.services.FundRequestActivity;

import java.util.Locale;

/**
 * ProfileFragment — renders partner details from the local SessionManager,
 * refreshes them from the server and offers security and admin actions.
 */
public class ProfileFragment extends Fragment {

    /**
     * Created in onCreateView right after inflation. The methods below check it for null because
     * binding can fail before it exists.
     */
    private SessionManager sessionManager;

    // ── Top Visual Elements ──
    private AppCompatImageView ivProfileAvatar;
    /**
     * tvName shows the display name. tvPartnerId shows the derived partner id and is also the
     * tap-to-copy target set up in setupListeners.
     */
    private TextView tvName, tvPartnerId;

    // ── Account Detail Rows ──
    private TextView tvPhone, tvEmail, tvShopName, tvKycStatus, tvAddress, tvCreatedAt;

    // ── Security & Setup Cards ──
    private View cardWebQrLogin;
    /**
     * The three text views below are rewritten by updateMpinUi, depending on whether a transaction
     * MPIN is stored.
     */
    private View btnProfileMpin, btnChangePassword;
    private TextView tvProfileMpinTitle, tvProfileMpinDesc, tvProfileMpinBadge;

    // ── Admin / Retailer Unified Adaptive Layout Controls ──
    private View layoutProfileAdminSection;
    /**
     * Each button opens one admin screen. Listeners are attached whatever the role; renderUserData
     * only toggles layoutProfileAdminSection by role.
     */
    private View btnProfileAdminPartners, btnProfileAdminCommissions, btnProfileAdminFundRequests, btnProfileAdminOfflinePan;
    /**
     * tvPartnerIdRow repeats the derived partner id, tvUserIdRow shows the raw user id,
     * tvAccountStatus the upper-cased status and tvRole the upper-cased role.
     */
    private TextView tvPartnerIdRow, tvUserIdRow, tvAccountStatus, tvRole;

    /**
     * setupUserData sets their checked state before setupListeners attaches the change listeners,
     * so restoring the saved value neither writes back nor shows a toast.
     */
    private SwitchCompat switchBiometric;
    private SwitchCompat switchVoiceAlert;
    private MaterialButton btnLogout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            // 1. Inflate the layout
            view = inflater.inflate(R.layout.fragment_profile, container, false);
            // If inflation throws, this line never runs and sessionManager stays null, which makes
            // every later render a no-op.
            sessionManager = new SessionManager(requireContext());

            // 2. Bind cached identity display labels and rows
            ivProfileAvatar = view.findViewById(R.id.iv_profile_avatar);
            tvName = view.findViewById(R.id.tv_profile_name);
            tvPhone = view.findViewById(R.id.tv_profile_phone);
            tvEmail = view.findViewById(R.id.tv_profile_email);
            tvPartnerId = view.findViewById(R.id.tv_profile_partner_id);

            // These may be null when the layout lacks the id; renderUserData checks each one
            // before writing to it.
            tvRole = view.findViewById(R.id.tv_profile_role);
            tvPartnerIdRow = view.findViewById(R.id.tv_profile_partner_id_row);
            tvUserIdRow = view.findViewById(R.id.tv_profile_user_id_row);
            tvAccountStatus = view.findViewById(R.id.tv_profile_account_status);

            tvShopName = view.findViewById(R.id.tv_profile_shop_name);
            tvKycStatus = view.findViewById(R.id.tv_profile_kyc_status);
            tvAddress = view.findViewById(R.id.tv_profile_address);
            tvCreatedAt = view.findViewById(R.id.tv_profile_created_at);

            // 3. Security & Setup Bindings
            cardWebQrLogin = view.findViewById(R.id.card_web_qr_login);
            btnProfileMpin = view.findViewById(R.id.btn_profile_mpin);
            tvProfileMpinTitle = view.findViewById(R.id.tv_profile_mpin_title);
            tvProfileMpinDesc = view.findViewById(R.id.tv_profile_mpin_desc);
            tvProfileMpinBadge = view.findViewById(R.id.tv_profile_mpin_badge);

            // Admin Button IDs
            layoutProfileAdminSection = view.findViewById(R.id.layout_profile_admin_section);
            btnProfileAdminPartners = view.findViewById(R.id.btn_profile_admin_partners);
            btnProfileAdminCommissions = view.findViewById(R.id.btn_profile_admin_commissions);
            btnProfileAdminFundRequests = view.findViewById(R.id.btn_profile_admin_fund_requests);
            btnProfileAdminOfflinePan = view.findViewById(R.id.btn_profile_admin_offline_pan);

            switchBiometric = view.findViewById(R.id.switch_biometric);
            switchVoiceAlert = view.findViewById(R.id.switch_voice_alert);
            btnChangePassword = view.findViewById(R.id.btn_change_password);
            btnLogout = view.findViewById(R.id.btn_logout);

            // 4. Populate data structures instantly from local session storage
            setupUserData();

            // 5. Configure listeners and click interactions
            setupListeners();

            // 6. Asynchronously query live profile from backend
            fetchLiveProfile();
        } catch (Throwable t) {
            // Any exception during binding or setup is logged and swallowed. Listeners attached
            // before the failure stay in place, and the later steps are skipped.
            Log.e("ProfileFragment", "Error inflating profile: " + t.getMessage(), t);
        }

        return view != null ? view : new View(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads hasTxnMpin, so an MPIN set or cleared while this fragment was paused shows up
        // on return.
        updateMpinUi();
        // On first display this is a second request, because onCreateView already called
        // fetchLiveProfile. Each successful reply rewrites both the cache and the screen.
        fetchLiveProfile(); // Refresh profile from the server
    }

    private void fetchLiveProfile() {
        // Returns early when the fragment is detached, since requireContext on the next line would
        // throw.
        if (getContext() == null) return;
        // Retrofit's enqueue runs the request off the main thread and delivers both callbacks on
        // the Android main thread, so the views can be touched directly.
        ApiClient.getService(requireContext()).getProfile().enqueue(new retrofit2.Callback<Models.ApiResponse<Models.User>>() {
            @Override
            public void onResponse(retrofit2.Call<Models.ApiResponse<Models.User>> call, retrofit2.Response<Models.ApiResponse<Models.User>> response) {
                // Non-2xx replies and empty bodies are ignored, which leaves the cached data on
                // screen.
                if (response.isSuccessful() && response.body() != null) {
                    // The server may put the user under either user or data; user wins when both
                    // are set.
                    Models.User liveUser = null;
                    if (response.body().user != null) {
                        liveUser = response.body().user;
                    } else if (response.body().data != null) {
                        liveUser = response.body().data;
                    }
                    if (liveUser != null) {
                        // Update local session context cache
                        if (sessionManager != null) {
                            // Saving before rendering means the next setupUserData and the
                            // partner-id copy handler both read this newer copy.
                            sessionManager.saveUser(liveUser);
                        }
                        // renderUserData returns early on its own if the fragment detached while
                        // the request was in flight.
                        renderUserData(liveUser);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Models.ApiResponse<Models.User>> call, Throwable t) {
                // Silently handle network error; fall back to locally rendered details
            }
        });
    }

    /**
     * Renders the cached user without any network call. With no cached user the labels keep their
     * layout text, but the MPIN card and both switches are still set.
     */
    private void setupUserData() {
        if (sessionManager == null) return;
        Models.User user = sessionManager.getUser();
        if (user != null) {
            renderUserData(user);
        }
        updateMpinUi();

        if (switchBiometric != null && sessionManager != null) {
            switchBiometric.setChecked(sessionManager.isBiometricEnabled());
        }
        if (switchVoiceAlert != null && sessionManager != null) {
            switchVoiceAlert.setChecked(sessionManager.isVoiceAlertEnabled());
        }
    }

    /**
     * Chooses "change" or "set" wording and badge styling from hasTxnMpin. Only the title is
     * checked as the gate, so the description view must be bound whenever the title is.
     */
    private void updateMpinUi() {
        if (sessionManager == null || tvProfileMpinTitle == null) return;
        boolean hasMpin = sessionManager.hasTxnMpin();

        // The active badge reuses bg_wallet_earning and the same text colour that renderUserData
        // uses for a verified KYC badge.
        if (hasMpin) {
            tvProfileMpinTitle.setText("Change Transaction MPIN");
            tvProfileMpinDesc.setText("Update or change your active 4-digit security PIN");
            if (tvProfileMpinBadge != null) {
                tvProfileMpinBadge.setText("Active ✔");
                tvProfileMpinBadge.setTextColor(android.graphics.Color.parseColor("#166534"));
                tvProfileMpinBadge.setBackgroundResource(com.dalvavio.app.R.drawable.bg_wallet_earning);
            }
        } else {
            // Without an MPIN the card prompts the user to create one and reuses the pending-KYC
            // styling.
            tvProfileMpinTitle.setText("Set 4-Digit MPIN");
            tvProfileMpinDesc.setText("Create 4-digit MPIN to authorize recharges & payments");
            if (tvProfileMpinBadge != null) {
                tvProfileMpinBadge.setText("Set PIN ⚠️");
                tvProfileMpinBadge.setTextColor(android.graphics.Color.parseColor("#D97706"));
                tvProfileMpinBadge.setBackgroundResource(com.dalvavio.app.R.drawable.bg_chip_normal);
            }
        }
    }

    private void renderUserData(Models.User user) {
        // Also called from the async profile callback, so a fragment that has detached by then is
        // skipped here.
        if (user == null || getContext() == null) return;
        // This defaulted name is reused below as the base of the shop-name fallback.
        String name = (user.name != null && !user.name.isEmpty()) ? user.name : "Partner User";
        if (tvName != null) tvName.setText(name);

        // Render circular avatar image using Glide
        if (ivProfileAvatar != null && getContext() != null) {
            // Picks profilePhoto when it is non-blank, otherwise the trimmed profileImage. If both
            // are missing or blank, img stays empty and the tinted default badge is shown.
            String img = "";
            if (user.profilePhoto != null && !user.profilePhoto.trim().isEmpty()) img = user.profilePhoto.trim();
            else if (user.profileImage != null) img = user.profileImage.trim();

            if (!img.isEmpty()) {
                // Clears the tint set by the no-image branch, which would otherwise colour the
                // loaded photo.
                ivProfileAvatar.clearColorFilter();
                try {
                    String clean = img;
                    // For a data URI such as "data:image/png;base64,AAAA", only the part after the
                    // first comma is kept.
                    if (clean.startsWith("data:image")) {
                        clean = clean.substring(clean.indexOf(",") + 1);
                    }
                    // Long non-URL values are treated as base64-encoded image data
                    if (clean.length() > 100 && !clean.startsWith("http")) {
                        // For example, a 40-character path is passed to Glide as a string, while a
                        // 5000-character value without an http prefix is decoded here and loaded
                        // as raw bytes.
                        byte[] decodedBytes = android.util.Base64.decode(clean, android.util.Base64.DEFAULT);
                        Glide.with(this)
                            .asBitmap()
                            .load(decodedBytes)
                            .circleCrop()
                            .placeholder(com.dalvavio.app.R.drawable.ic_user_badge)
                            .into(ivProfileAvatar);
                    } else {
                        // Short values and anything starting with http go to Glide as a plain
                        // string model, with a circle crop and the badge as placeholder.
                        Glide.with(this)
                            .load(clean)
                            .circleCrop()
                            .placeholder(com.dalvavio.app.R.drawable.ic_user_badge)
                            .into(ivProfileAvatar);
                    }
                } catch (Throwable e) {
                    // Base64.decode throws IllegalArgumentException on malformed input; the
                    // default badge is shown instead.
                    ivProfileAvatar.setImageResource(com.dalvavio.app.R.drawable.ic_user_badge);
                }
            } else {
                ivProfileAvatar.setImageResource(com.dalvavio.app.R.drawable.ic_user_badge);
                // The placeholder icon is tinted with the primary colour only in this branch; the
                // photo branch clears it again.
                ivProfileAvatar.setColorFilter(androidx.core.content.ContextCompat.getColor(requireContext(), com.dalvavio.app.R.color.primary));
            }
        }

        String mobile = (user.mobile != null && !user.mobile.isEmpty()) ? user.mobile : "—";
        // The tick appears when mobileVerified is 1 or when any mobile number is present, so a
        // non-empty number is enough.
        String phoneStatus = (user.mobileVerified == 1 || (user.mobile != null && !user.mobile.isEmpty())) ? " ✔" : "";
        // The +91 prefix is added even when mobile is the "—" placeholder.
        if (tvPhone != null) tvPhone.setText("Mobile: +91 " + mobile + phoneStatus);

        String email = (user.email != null && !user.email.isEmpty()) ? user.email : "—";
        // Unlike the phone line, the email tick depends only on emailVerified being 1.
        String emailStatus = (user.emailVerified == 1) ? " ✔" : "";
        if (tvEmail != null) tvEmail.setText("Email: " + email + emailStatus);

        // pid comes from partnerId, else id, else "INX" plus the last six digits of mobile, else
        // "INX001". With partnerId and id null and mobile "9876543210", the result is "INX543210".
        // An empty id also falls through to the mobile rule.
        String pid = "";
        if (user.partnerId != null && !user.partnerId.isEmpty()) {
            pid = user.partnerId;
        } else if (user.id != null) {
            pid = user.id;
        }
        if (pid.isEmpty()) {
            pid = "INX" + (user.mobile != null && user.mobile.length() >= 6 ? user.mobile.substring(user.mobile.length() - 6) : "001");
        }
        // The copy handler in setupListeners copies the cached partnerId, not this derived value,
        // so a fallback id shown here is not copied.
        if (tvPartnerId != null) tvPartnerId.setText("ID: " + pid + " 📋");

        // Partner ID Row in Account Status Card
        if (tvPartnerIdRow != null) {
            tvPartnerIdRow.setText(pid);
        }

        // User ID Row in Account Status Card
        if (tvUserIdRow != null) {
            // Shows the raw id, or "—" when it is null or empty, independent of the pid fallback
            // above.
            tvUserIdRow.setText(user.id != null && !user.id.isEmpty() ? user.id : "—");
        }

        // Account Status badge status row
        if (tvAccountStatus != null) {
            // Locale.ROOT keeps the upper-casing the same on every device locale, for example
            // under Turkish dotted and dotless i rules.
            String st = (user.status != null && !user.status.isEmpty())
                    ? user.status.toUpperCase(Locale.ROOT) : "ACTIVE";
            tvAccountStatus.setText(st + " ✔");
        }

        // Role badge mapping
        String role = (user.role != null && !user.role.isEmpty())
                ? user.role.toUpperCase(Locale.ROOT) : "RETAILER";
        // RETAILER is only a display default. The admin check below reads the raw user.role, so a
        // missing role hides the admin section.
        if (tvRole != null) {
            tvRole.setText("✔ " + role);
        }

        // Falls back to the already defaulted name, giving for example "Partner User Enterprises"
        // when both name and shop are empty.
        String shop = (user.shopName != null && !user.shopName.isEmpty()) ? user.shopName : name + " Enterprises";
        if (tvShopName != null) tvShopName.setText(shop);

        // Uses kycStatus text when present, otherwise derives "Verified" or "Pending" from the
        // kycCompleted flag.
        String kyc = (user.kycStatus != null && !user.kycStatus.isEmpty()) ? user.kycStatus : (user.kycCompleted == 1 ? "Verified" : "Pending");
        if (tvKycStatus != null) {
            // Shows verified when the text matches one of three words, ignoring case, or when
            // kycCompleted is 1. That flag wins over any other status text, such as "rejected".
            if ("verified".equalsIgnoreCase(kyc) || "approved".equalsIgnoreCase(kyc) || "completed".equalsIgnoreCase(kyc) || user.kycCompleted == 1) {
                tvKycStatus.setText("Verified ✔");
                tvKycStatus.setTextColor(android.graphics.Color.parseColor("#166534"));
                tvKycStatus.setBackgroundResource(com.dalvavio.app.R.drawable.bg_wallet_earning);
            } else {
                tvKycStatus.setText("Pending Verification ⏳");
                tvKycStatus.setTextColor(android.graphics.Color.parseColor("#D97706"));
                tvKycStatus.setBackgroundResource(com.dalvavio.app.R.drawable.bg_chip_normal);
            }
        }

        // Parts are joined with ", ", the state is followed by a space, and the pincode is
        // prefixed by "- ". Address "12 Main Rd" and city "Pune" alone produce "12 Main Rd, Pune,
        // ", which trims to "12 Main Rd, Pune," and loses the final comma below.
        StringBuilder sb = new StringBuilder();
        if (user.address != null && !user.address.isEmpty()) sb.append(user.address).append(", ");
        if (user.city != null && !user.city.isEmpty()) sb.append(user.city).append(", ");
        if (user.state != null && !user.state.isEmpty()) sb.append(user.state).append(" ");
        if (user.pincode != null && !user.pincode.isEmpty()) sb.append("- ").append(user.pincode);
        String fullAddress = sb.toString().trim();
        // trim runs first so that a trailing ", " becomes ","; only one trailing comma is removed.
        if (fullAddress.endsWith(",")) fullAddress = fullAddress.substring(0, fullAddress.length() - 1);
        // When every address part is empty, the fixed text "India" is shown.
        if (fullAddress.isEmpty()) fullAddress = "India";
        if (tvAddress != null) tvAddress.setText(fullAddress);

        // memberSince is preferred over createdAt and is shown exactly as received, with no date
        // formatting.
        String created = (user.memberSince != null && !user.memberSince.isEmpty()) ? user.memberSince : (user.createdAt != null && !user.createdAt.isEmpty() ? user.createdAt : "Active Partner");
        if (tvCreatedAt != null) tvCreatedAt.setText(created);

        // Dynamically toggle Administrative Actions Section based on User Role
        boolean isAdmin = user != null && user.role != null && (
                user.role.toLowerCase(Locale.ROOT).contains("admin") ||
                "distributor".equalsIgnoreCase(user.role) ||
                "master_dist".equalsIgnoreCase(user.role) ||
                "master_distributor".equalsIgnoreCase(user.role)
        );
        // isAdmin is true when the role contains "admin" anywhere, ignoring case (so "superadmin"
        // counts), or equals distributor, master_dist or master_distributor, ignoring case. Other
        // roles get GONE, so the section takes no space.
        if (layoutProfileAdminSection != null) {
            layoutProfileAdminSection.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each listener is attached only if its view was found.
     */
    private void setupListeners() {
        // Admin action bindings
        if (btnProfileAdminPartners != null) {
            btnProfileAdminPartners.setOnClickListener(v -> startActivity(new android.content.Intent(requireContext(), UsersManagementActivity.class)));
        }
        if (btnProfileAdminCommissions != null) {
            btnProfileAdminCommissions.setOnClickListener(v -> startActivity(new android.content.Intent(requireContext(), CommissionChartActivity.class)));
        }
        if (btnProfileAdminFundRequests != null) {
            btnProfileAdminFundRequests.setOnClickListener(v -> startActivity(new android.content.Intent(requireContext(), FundRequestActivity.class)));
        }
        if (btnProfileAdminOfflinePan != null) {
            btnProfileAdminOfflinePan.setOnClickListener(v -> startActivity(new android.content.Intent(requireContext(), com.dalvavio.app.ui.services.UtiPanActivity.class)));
        }
        if (tvPartnerId != null) {
            // Reads the session cache at click time, so it sees the latest user saved by
            // fetchLiveProfile. Nothing happens when partnerId is null or empty.
            tvPartnerId.setOnClickListener(v -> {
                Models.User u = sessionManager != null ? sessionManager.getUser() : null;
                String pid = (u != null && u.partnerId != null) ? u.partnerId : "";
                if (!pid.isEmpty() && getContext() != null) {
                    android.content.ClipboardManager cm = (android.content.ClipboardManager) requireContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        // "Partner ID" is the clip label the system shows for this entry; the
                        // copied text is the bare id.
                        cm.setPrimaryClip(android.content.ClipData.newPlainText("Partner ID", pid));
                        android.widget.Toast.makeText(requireContext(), "Partner ID copied: " + pid, android.widget.Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // QR Scanner login card action
        if (cardWebQrLogin != null) {
            cardWebQrLogin.setOnClickListener(v -> {
                // The scanner is reached only when the host is MainActivity; under any other host
                // the tap does nothing.
                if (getActivity() instanceof com.dalvavio.app.MainActivity) {
                    ((com.dalvavio.app.MainActivity) getActivity()).startDirectQrScanner();
                }
            });
        }

        // Biometric Switch Listener
        if (switchBiometric != null) {
            switchBiometric.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (sessionManager != null) {
                    // The new value is stored straight away and confirmed with a toast.
                    sessionManager.setBiometricEnabled(isChecked);
                    android.widget.Toast.makeText(requireContext(), isChecked ? "Biometric authentication enabled" : "Biometric authentication disabled", android.widget.Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Voice Alert Switch Listener
        if (switchVoiceAlert != null) {
            switchVoiceAlert.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (sessionManager != null) {
                    sessionManager.setVoiceAlertEnabled(isChecked);
                    if (isChecked) {
                        // Only enabling speaks a confirmation, through the shared
                        // VoiceAlertManager instance; muting just shows a toast.
                        com.dalvavio.app.util.VoiceAlertManager.getInstance(requireContext()).speak("Voice alerts enabled");
                        android.widget.Toast.makeText(requireContext(), "Voice alerts enabled", android.widget.Toast.LENGTH_SHORT).show();
                    } else {
                        android.widget.Toast.makeText(requireContext(), "Voice alerts muted", android.widget.Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // MPIN Security Card action
        if (btnProfileMpin != null) {
            btnProfileMpin.setOnClickListener(v -> {
                // updateMpinUi is handed to the dialog as a callback; onResume re-runs it as well.
                TxnConfirmDialog.showChangeMpinDialog(requireContext(), this::updateMpinUi);
            });
        }

        if (btnChangePassword != null) {
            btnChangePassword.setOnClickListener(v -> showChangePasswordDialog());
        }

        if (btnLogout != null) {
            btnLogout.setOnClickListener(v -> showLogoutConfirmation());
        }
    }

    /**
     * Builds the dialog in code with two masked fields and sends old_password and new_password in
     * a map once the new one passes the length check.
     */
    private void showChangePasswordDialog() {
        if (getContext() == null) return;
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        inflater.inflate(android.R.layout.simple_list_item_1, null);
        
        android.widget.LinearLayout container = new android.widget.LinearLayout(requireContext());
        container.setOrientation(android.widget.LinearLayout.VERTICAL);
        // These padding values are raw pixels, not dp, so the visual gap varies with screen
        // density.
        container.setPadding(48, 24, 48, 24);
        
        android.widget.EditText etOld = new android.widget.EditText(requireContext());
        etOld.setHint("Current Password");
        etOld.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        container.addView(etOld);
        
        android.widget.EditText etNew = new android.widget.EditText(requireContext());
        etNew.setHint("New Password (Min 6 chars)");
        etNew.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        container.addView(etNew);
        
        new AlertDialog.Builder(requireContext())
            .setTitle("Change Account Password")
            .setView(container)
            .setPositiveButton("Update", (dialog, which) -> {
                // Both values are trimmed, so leading and trailing spaces are never part of the
                // password that is sent.
                String oldP = etOld.getText().toString().trim();
                String newP = etNew.getText().toString().trim();
                // Only the new password is checked locally; for example, "abc12" (5 characters) is
                // rejected. AlertDialog has already dismissed itself on the button press, so the
                // user must reopen it to try again.
                if (newP.length() < 6) {
                    android.widget.Toast.makeText(requireContext(), "New password must be at least 6 characters", android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                
                java.util.Map<String, Object> req = new java.util.HashMap<>();
                req.put("old_password", oldP);
                req.put("new_password", newP);
                
                // The old password is not checked here and may be empty; the server decides
                // whether it matches.
                com.dalvavio.app.network.ApiClient.getService(requireContext()).changePassword(req).enqueue(new retrofit2.Callback<Models.ApiResponse<Object>>() {
                    @Override
                    public void onResponse(retrofit2.Call<Models.ApiResponse<Object>> call, retrofit2.Response<Models.ApiResponse<Object>> response) {
                        // The reply can arrive after the fragment detaches; this guard prevents
                        // requireContext from throwing.
                        if (getContext() == null) return;
                        // Success needs a 2xx reply and success set to true in the body; otherwise
                        // the server's error text, or a generic message, is shown as a long toast.
                        if (response.isSuccessful() && response.body() != null && response.body().success) {
                            android.widget.Toast.makeText(requireContext(), "Password updated successfully!", android.widget.Toast.LENGTH_SHORT).show();
                        } else {
                            String err = response.body() != null && response.body().error != null ? response.body().error : "Failed to update password";
                            android.widget.Toast.makeText(requireContext(), err, android.widget.Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onFailure(retrofit2.Call<Models.ApiResponse<Object>> call, Throwable t) {
                        if (getContext() == null) return;
                        // Transport failures show the exception message rather than a server
                        // error.
                        android.widget.Toast.makeText(requireContext(), "Network error: " + t.getMessage(), android.widget.Toast.LENGTH_SHORT).show();
                    }
                });
            })
            .setNegativeButton("Cancel", null)
            .show();
    }

    /**
     * Shows a confirmation dialog whose action clears the login in SessionManager, starts
     * LoginActivity in a fresh task and finishes the host activity. Cancel passes null, so
     * dismissing it does nothing else.
     */
    private void showLogoutConfirmation() {
        if (getContext() == null) return;
        com.dalvavio.app.ui.common.ModernDialog.show(
                requireContext(),
                "Confirm Sign Out 🚪",
                "Are you sure you want to log out from this device?\nYou will need to enter your credentials or use biometric login to sign in again.",
                "Sign Out",
                () -> {
                    if (sessionManager != null) {
                        // The session is cleared before LoginActivity starts, so the login screen
                        // already sees the signed-out state.
                        sessionManager.setLogin(false, null);
                    }
                    android.content.Intent intent = new android.content.Intent(requireContext(), com.dalvavio.app.ui.auth.LoginActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with
                    // FLAG_ACTIVITY_NEW_TASK; together they remove every activity in the task, so
                    // Back cannot return to the profile.
                    intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK | android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    if (getActivity() != null) {
                        // The host is finished explicitly as well, once the new task has been
                        // started.
                        getActivity().finish();
                    }
                },
                "Cancel",
                null,
                com.dalvavio.app.R.drawable.ic_verified_badge,
                "#EF4444", "#FEE2E2"
        );
    }
}
