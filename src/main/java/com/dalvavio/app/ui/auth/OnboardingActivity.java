/*
 * Runs a three-page intro in a ViewPager2 whose pages come from three parallel static arrays
 * indexed by position, with SLIDE_TITLES.length as the page count used by the adapter, the Next
 * logic and the button label. A page-change callback keeps the dots and the Next/Get Started label
 * in step with the selected page, whether it changed by swipe or by Next. Both the last Next tap
 * and Skip go through completeOnboarding, which a flag limits to one run, and which stores the
 * first-launch flag before choosing where to go.
 */
package com.dalvavio.app.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.dalvavio.app.MainActivity;
import com.dalvavio.app.R;
import com.dalvavio.app.network.SessionManager;

/**
 * First-launch introduction: three slides with page dots, Next and Skip. Finishing or skipping
 * marks the first launch as done, then continues to login (or the dashboard when a session
 * already exists).
 */
public class OnboardingActivity extends AppCompatActivity {

    /**
     * Read in parallel with SLIDE_TITLES and SLIDE_DESCS at the same index, so all three arrays
     * must have the same length; a shorter array here would throw in onBindViewHolder.
     */
    private static final int[] SLIDE_IMAGES = {
            R.drawable.ic_phone_cards,
            R.drawable.ic_wallet_earning_3d,
            R.drawable.ic_shield_trusted
    };
    private static final String[] SLIDE_TITLES = {
            "Recharge & Pay Bills",
            "Wallet & Commission",
            "Safe & Secure"
    };
    private static final String[] SLIDE_DESCS = {
            "Mobile and DTH recharges, electricity, water, gas and other bill payments in a few taps.",
            "Add money by UPI, transfer to partners and earn commission on every transaction.",
            "Your account is protected with a transaction MPIN and biometric login."
    };

    private ViewPager2 viewPager;
    /**
     * Dots are in page order, and dot i is highlighted when page i is selected; entries whose id
     * is missing from the layout are null and are skipped.
     */
    private View[] dots;
    private MaterialButton btnNext;
    /**
     * Set once the chain continues, so Next and Skip tapped together start only one screen.
     */
    private boolean isFinishingOnboarding = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_onboarding);

            viewPager = findViewById(R.id.view_pager_onboarding);
            dots = new View[]{findViewById(R.id.dot_1), findViewById(R.id.dot_2), findViewById(R.id.dot_3)};
            btnNext = findViewById(R.id.btn_next_slide);
            TextView btnSkip = findViewById(R.id.btn_skip_onboarding);

            viewPager.setAdapter(new SlideAdapter());
            // The callback fires for swipes and also for setCurrentItem from Next, so the
            // indicators follow either way.
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    updateIndicators(position);
                }
            });
            // Paints the first page's state straight away, without waiting on the callback.
            updateIndicators(0);

            btnNext.setOnClickListener(v -> {
                int current = viewPager.getCurrentItem();
                // With three slides the last index is 2, so taps on pages 0 and 1 advance with
                // animation and a tap on page 2 completes onboarding.
                if (current < SLIDE_TITLES.length - 1) {
                    viewPager.setCurrentItem(current + 1, true);
                } else {
                    completeOnboarding();
                }
            });

            if (btnSkip != null) {
                btnSkip.setOnClickListener(v -> completeOnboarding());
            }
        } catch (Throwable t) {
            // A setup failure is only logged, and the activity stays open with whatever was wired
            // before the failure.
            Log.e("OnboardingActivity", "onCreate error: " + t.getMessage(), t);
        }
    }

    private void updateIndicators(int position) {
        for (int i = 0; i < dots.length; i++) {
            if (dots[i] != null) {
                dots[i].setBackgroundResource(i == position ? R.drawable.bg_dot_active : R.drawable.bg_dot_inactive);
            }
        }
        if (btnNext != null) {
            // The label reads "Get Started" only on the last page, for example position 2 of 3,
            // which matches the branch in the Next listener.
            btnNext.setText(position == SLIDE_TITLES.length - 1 ? "Get Started" : "Next");
        }
    }

    private void completeOnboarding() {
        if (isFinishingOnboarding) return;
        isFinishingOnboarding = true;

        SessionManager sessionManager = new SessionManager(this);
        // Stored before navigating, so the flag is set whichever screen follows.
        sessionManager.setFirstLaunchCompleted(true);

        // An existing session skips login and goes straight to MainActivity.
        Class<?> target = sessionManager.isLoggedIn() ? MainActivity.class : LoginActivity.class;
        Intent intent = new Intent(this, target);
        // Onboarding is left out of the back stack, so Back from login closes the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishing removes onboarding, so it is not left under the next screen.
        finish();
        // The fade replaces the default transition for this start and finish pair.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private static class SlideAdapter extends RecyclerView.Adapter<SlideAdapter.SlideViewHolder> {

        @NonNull
        @Override
        public SlideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_onboarding_slide, parent, false);
            return new SlideViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SlideViewHolder holder, int position) {
            // The null checks let the slide layout leave out any of the three views.
            if (holder.image != null) holder.image.setImageResource(SLIDE_IMAGES[position]);
            if (holder.title != null) holder.title.setText(SLIDE_TITLES[position]);
            if (holder.desc != null) holder.desc.setText(SLIDE_DESCS[position]);
        }

        @Override
        public int getItemCount() {
            return SLIDE_TITLES.length;
        }

        static class SlideViewHolder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView title;
            final TextView desc;

            SlideViewHolder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.iv_slide_image);
                title = itemView.findViewById(R.id.tv_slide_title);
                desc = itemView.findViewById(R.id.tv_slide_desc);
            }
        }
    }
}
