/*
 * Holds the data classes that Gson fills from the server's JSON replies, as static nested classes
 * of one outer holder. ApiResponse is the common envelope: it carries status and message fields, a
 * generic data payload, and typed lists of wallets, services and plans that reuse the other
 * classes here. Several classes accept the same value under more than one key, and their getters
 * return the first non-blank value, trimmed, or a fixed fallback. Every nested class implements
 * Serializable, and QuickActionItem is filled through its constructor rather than through JSON
 * names.
 */
package com.dalvavio.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Models {

    /**
     * Gson sets only the keys present in a reply, so an absent boolean such as success or
     * requires_otp stays false and an absent number such as amount stays 0.0, which reads the same
     * as a real zero. T is unbounded, so Java serialization of an instance succeeds only if the
     * data object is itself serializable.
     */
    public static class ApiResponse<T> implements Serializable {
        @SerializedName("success") public boolean success;
        @SerializedName("message") public String message;
        @SerializedName("error") public String error;
        @SerializedName("status") public String status;
        @SerializedName("reply") public String reply;
        @SerializedName("op_code") public String op_code;
        @SerializedName("response") public String response;
        @SerializedName("orderid") public String orderid;
        @SerializedName("amount") public double amount;
        @SerializedName("pan_number") public String pan_number;
        @SerializedName("tracking_no") public String tracking_no;
        @SerializedName("lead_id") public String lead_id;
        @SerializedName("upi_url") public String upi_url;
        @SerializedName("qr_url") public String qr_url;
        /**
         * Gson picks the class to build for data from the type argument given where the response
         * type is declared.
         */
        @SerializedName("data") public T data;
        @SerializedName("user") public User user;
        @SerializedName("categories") public List<String> categories;
        @SerializedName("operator") public String operator;
        @SerializedName("circle") public String circle;
        /**
         * Maps of Object follow Gson's default mapping: JSON numbers become Double, so 30 reads
         * back as 30.0, and nested objects become maps.
         */
        @SerializedName("expiry") public Map<String, Object> expiry;
        @SerializedName("last_recharge") public Map<String, Object> lastRecharge;
        @SerializedName("wallets") public List<Wallet> wallets;
        @SerializedName("services") public List<GovtServiceItem> services;
        @SerializedName("plans") public List<PlanItem> plans;
        @SerializedName("requires_otp") public boolean requiresOtp;
        @SerializedName("qr_code_url") public String qr_code_url;
        @SerializedName("redirect_url") public String redirect_url;

        @SerializedName("customer_name") public String customerName;
        @SerializedName("bill_amount") public double billAmount;
        @SerializedName("due_date") public String dueDate;
        @SerializedName("bill_number") public String billNumber;
        @SerializedName("bill_date") public String billDate;
        @SerializedName("url") public String url;
        @SerializedName("circle_code") public String circle_code;
        public String opCode;
        @SerializedName("partner_id") public String partner_id;
        /**
         * Takes any JSON shape: an object becomes a map, an array a list, and a number a Double.
         */
        @SerializedName("details") public Object details;

        // Not mapped from JSON
        public String panNumber;
        public String circleCode;
        public String partnerId;
    }

    /**
     * Flags such as kyc_completed and mobile_verified are read as int, so an absent key leaves 0.
     * profile_image and profile_photo are separate fields, and nothing here chooses between them.
     */
    public static class User implements Serializable {
        @SerializedName("id") public String id;
        @SerializedName("partner_id") public String partnerId;
        @SerializedName("name") public String name;
        @SerializedName("mobile") public String mobile;
        @SerializedName("email") public String email;
        @SerializedName("role") public String role;
        @SerializedName("status") public String status;
        @SerializedName("shop_name") public String shopName;
        @SerializedName("address") public String address;
        @SerializedName("city") public String city;
        @SerializedName("state") public String state;
        @SerializedName("pincode") public String pincode;
        @SerializedName("profile_image") public String profileImage;
        @SerializedName("profile_photo") public String profilePhoto;
        @SerializedName("referral_code") public String referralCode;
        @SerializedName("kyc_status") public String kycStatus;
        @SerializedName("kyc_completed") public int kycCompleted;
        @SerializedName("mobile_verified") public int mobileVerified;
        @SerializedName("email_verified") public int emailVerified;
        @SerializedName("two_factor_enabled") public int twoFactorEnabled;
        @SerializedName("created_at") public String createdAt;
        @SerializedName("member_since") public String memberSince;
    }

    /**
     * When the reply omits transactions, the list stays null rather than empty.
     */
    public static class Wallet implements Serializable {
        @SerializedName("id") public String id;
        @SerializedName("user_id") public String userId;
        @SerializedName("type") public String type;
        @SerializedName("balance") public double balance;
        @SerializedName("transactions") public List<WalletTransaction> transactions;
    }

    /**
     * balance_before and balance_after are taken as sent, and nothing here checks them against
     * amount.
     */
    public static class WalletTransaction implements Serializable {
        @SerializedName("id") public String id;
        @SerializedName("wallet_id") public String walletId;
        @SerializedName("type") public String type;
        @SerializedName("amount") public double amount;
        @SerializedName("balance_before") public double balanceBefore;
        @SerializedName("balance_after") public double balanceAfter;
        @SerializedName("description") public String description;
        @SerializedName("status") public String status;
        @SerializedName("reference_id") public String referenceId;
        @SerializedName("created_at") public String createdAt;
    }

    /**
     * commission comes as a number and again as commission_formatted text. The two are independent
     * fields, and nothing keeps them in step.
     */
    public static class GovtServiceItem implements Serializable {
        @SerializedName("id") public String id;
        @SerializedName("slug") public String slug;
        @SerializedName("name") public String name;
        @SerializedName("description") public String description;
        @SerializedName("category") public String category;
        @SerializedName("badge") public String badge;
        @SerializedName("color") public String color;
        @SerializedName("commission") public double commission;
        @SerializedName("commission_formatted") public String commissionFormatted;
        @SerializedName("commission_amount") public double commissionAmount;
        @SerializedName("features") public List<String> features;
    }

    /**
     * Every field is optional: a missing commission_earned reads as 0.0 and a missing string as
     * null.
     */
    public static class GovtTrackingData implements Serializable {
        @SerializedName("lead_id") public String leadId;
        @SerializedName("tracking_no") public String trackingNo;
        @SerializedName("service_slug") public String serviceSlug;
        @SerializedName("service_name") public String serviceName;
        @SerializedName("customer_name") public String customerName;
        @SerializedName("customer_mobile") public String customerMobile;
        @SerializedName("status") public String status;
        @SerializedName("remarks") public String remarks;
        @SerializedName("cancel_reason") public String cancelReason;
        @SerializedName("commission_earned") public double commissionEarned;
        @SerializedName("download_url") public String downloadUrl;
        @SerializedName("created_at") public String createdAt;
    }

    /**
     * The price, validity and type are all strings, so rs holds the amount as text and must be
     * parsed before any arithmetic.
     */
    public static class PlanItem implements Serializable {
        @SerializedName("rs") public String rs;
        @SerializedName("desc") public String desc;
        @SerializedName("validity") public String validity;
        @SerializedName("type") public String type;
    }

    /**
     * The same offer may arrive with lower-case or capitalised keys (price or Price, ofrtext or
     * Ofrtext). Each variant lands in its own field, and the getters below merge them.
     */
    public static class RofferItem implements Serializable {
        @SerializedName("price") public String price;
        @SerializedName("desc") public String desc;
        @SerializedName("ofrtext") public String ofrtext;
        @SerializedName("Price") public String Price;
        @SerializedName("Ofrtext") public String Ofrtext;
        @SerializedName("rs") public String rs;
        
        /**
         * Checks price, then Price, then rs, and returns the first that is non-blank after
         * trimming. For example, price "  " and Price " 199 " give "199". With none set the result
         * is the text "0", never null.
         */
        public String getPrice() {
            if (price != null && !price.trim().isEmpty()) return price.trim();
            if (Price != null && !Price.trim().isEmpty()) return Price.trim();
            if (rs != null && !rs.trim().isEmpty()) return rs.trim();
            return "0";
        }

        /**
         * Same rule as getPrice, applied to ofrtext, Ofrtext and desc. desc is used only when both
         * offer-text keys are null or blank, and the fallback is a fixed label.
         */
        public String getOfferText() {
            if (ofrtext != null && !ofrtext.trim().isEmpty()) return ofrtext.trim();
            if (Ofrtext != null && !Ofrtext.trim().isEmpty()) return Ofrtext.trim();
            if (desc != null && !desc.trim().isEmpty()) return desc.trim();
            return "Special Discounted Offer";
        }
    }

    /**
     * Name, monthly amount, due date and plan can each come under two keys, one with spaces ("Next
     * Recharge Date"), while balance has one key. The getters resolve each pair, trim the value
     * and return a placeholder instead of null.
     */
    public static class DthCustomerInfo implements Serializable {
        @SerializedName("Name") public String name;
        @SerializedName("Balance") public String balance;
        @SerializedName("Monthly") public String monthly;
        @SerializedName("Next Recharge Date") public String nextRechargeDate;
        @SerializedName("Plan") public String plan;
        @SerializedName("NextRechargeDate") public String nextRechargeDateAlt;
        @SerializedName("MonthlyRecharge") public String monthlyRecharge;
        @SerializedName("customerName") public String customerName;
        @SerializedName("planname") public String planName;
        
        /**
         * Alias of getDisplayName, so both always return the same value.
         */
        public String getName() {
            return getDisplayName();
        }
        
        /**
         * A null or whitespace-only balance becomes "0.00". Any other value is returned trimmed,
         * as unparsed text.
         */
        public String getBalance() {
            return balance != null && !balance.trim().isEmpty() ? balance.trim() : "0.00";
        }
        
        /**
         * Alias of getMonthlyAmt.
         */
        public String getMonthlyAmount() {
            return getMonthlyAmt();
        }

        /**
         * Prefers Name over customerName and returns "Valued Customer" when both are blank.
         */
        public String getDisplayName() {
            if (name != null && !name.trim().isEmpty()) return name.trim();
            if (customerName != null && !customerName.trim().isEmpty()) return customerName.trim();
            return "Valued Customer";
        }

        /**
         * monthly wins over monthlyRecharge, and the result is "0" when both are blank.
         */
        public String getMonthlyAmt() {
            if (monthly != null && !monthly.trim().isEmpty()) return monthly.trim();
            if (monthlyRecharge != null && !monthlyRecharge.trim().isEmpty()) return monthlyRecharge.trim();
            return "0";
        }
        
        /**
         * Tries the spaced key first, then NextRechargeDate, and otherwise returns "N/A". The date
         * text is passed through without parsing.
         */
        public String getDueDate() {
            if (nextRechargeDate != null && !nextRechargeDate.trim().isEmpty()) return nextRechargeDate.trim();
            if (nextRechargeDateAlt != null && !nextRechargeDateAlt.trim().isEmpty()) return nextRechargeDateAlt.trim();
            return "N/A";
        }
        
        /**
         * plan wins over planname, with a fixed label when both are blank.
         */
        public String getActivePlan() {
            if (plan != null && !plan.trim().isEmpty()) return plan.trim();
            if (planName != null && !planName.trim().isEmpty()) return planName.trim();
            return "Base Subscription";
        }
    }

    public static class BannerItem implements Serializable {
        @SerializedName("id") public String id;
        @SerializedName("title") public String title;
        @SerializedName("image_url") public String imageUrl;
        @SerializedName("target_url") public String targetUrl;
    }

    /**
     * No field has a JSON name, and the only constructor sets all five fields.
     */
    public static class QuickActionItem implements Serializable {
        public String id;
        public String title;
        public String subtitle;
        public int iconRes;
        public String category;
        
        public QuickActionItem(String id, String title, String subtitle, int iconRes, String category) {
            this.id = id;
            this.title = title;
            this.subtitle = subtitle;
            this.iconRes = iconRes;
            this.category = category;
        }
    }

    public static class PanVerificationRecord implements Serializable {
        @SerializedName("id") public String id;
        @SerializedName("pan_number") public String panNumber;
        @SerializedName("type") public String type;
        @SerializedName("status") public String status;
        @SerializedName("mode") public String mode;
        @SerializedName("amount") public double amount;
        @SerializedName("input_data") public Map<String, Object> inputData;
        @SerializedName("created_at") public String createdAt;
        
        /**
         * Picks a one-line label from inputData. aadhaar_number wins if present, then
         * mobile_number with applicant_name in brackets, then the record id. containsKey decides
         * the branch, so a key that is present with a null value still selects it. For example,
         * {mobile_number: M, applicant_name: A} gives "Mobile: M (A)", and with no inputData and a
         * null id the result is "Lookup ID: --".
         */
        public String getInputSummary() {
            if (inputData != null) {
                if (inputData.containsKey("aadhaar_number")) {
                    return "Aadhaar: " + inputData.get("aadhaar_number");
                }
                if (inputData.containsKey("mobile_number")) {
                    return "Mobile: " + inputData.get("mobile_number") + " (" + inputData.get("applicant_name") + ")";
                }
            }
            return "Lookup ID: " + (id != null ? id : "--");
        }
    }
}
