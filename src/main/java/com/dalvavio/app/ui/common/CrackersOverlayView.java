/*
 * Drives its own frame loop. startCrackers sets running, schedules stopCrackers on a main-looper
 * handler and requests a frame. Each onDraw then advances every particle by one physics step,
 * launches a rocket when its time comes, swaps rockets at the burst point for sparks, draws what
 * remains and requests the next frame. The particle list, the running flag and the frame and
 * launch timestamps are shared across these calls. stopCrackers and detachment clear them, and
 * once running is false onDraw returns before requesting another frame, which ends the loop.
 */
package com.dalvavio.app.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Transparent overlay in activity_main that draws a fireworks show for a given number of seconds,
 * then clears itself. It never takes touches, so the screen below stays usable.
 */
public class CrackersOverlayView extends View {

    /**
     * A rocket takes one random colour and its burst takes another.
     */
    private static final int[] COLORS = {
            Color.parseColor("#FFD54F"), Color.parseColor("#FF7043"), Color.parseColor("#EF5350"),
            Color.parseColor("#AB47BC"), Color.parseColor("#42A5F5"), Color.parseColor("#66BB6A"),
            Color.parseColor("#FFFFFF"), Color.parseColor("#FFCA28")
    };
    private static final float GRAVITY = 220f;          // px per second^2 (scaled by density)
    /**
     * onDraw adds 0 to 299 ms to this, so rockets launch between 450 and 749 ms apart.
     */
    private static final long LAUNCH_INTERVAL_MS = 450;

    /**
     * Holds rockets and sparks together; start, stop and detach each clear it.
     */
    private final List<Particle> particles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();

    private boolean running = false;
    /**
     * Uptime of the previous frame, used to compute each frame's time step.
     */
    private long lastFrameMs;
    private long nextLaunchMs;
    private float density = 1f;

    // The end of the show is timed on the main looper, not the view's queue, so it also fires
    // when the show starts before the view is attached to its window.
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stopRunnable = this::stopCrackers;

    public CrackersOverlayView(Context context) {
        super(context);
        init();
    }

    public CrackersOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CrackersOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Read once, and used to scale speeds, gravity and radii to screen density.
        density = getResources().getDisplayMetrics().density;
        // Together with onTouchEvent returning false, this keeps the overlay from taking clicks or
        // focus.
        setClickable(false);
        setFocusable(false);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Starts the show for the given number of seconds. A call while a show is running does not
     * start a second one.
     */
    public void startCrackers(int seconds) {
        // Zero or negative durations are ignored, as is a call while a show is running.
        if (running || seconds <= 0) return;
        running = true;
        particles.clear();
        lastFrameMs = SystemClock.uptimeMillis();
        // Launch time equals start time, so the first rocket goes up on the first frame.
        nextLaunchMs = lastFrameMs;
        setVisibility(VISIBLE);
        // Any pending stop is dropped before the new one is posted, so only one stop is scheduled.
        handler.removeCallbacks(stopRunnable);
        // The long multiply keeps large second counts from overflowing int.
        handler.postDelayed(stopRunnable, seconds * 1000L);
        // This first request starts the onDraw loop.
        postInvalidateOnAnimation();
    }

    private void stopCrackers() {
        running = false;
        handler.removeCallbacks(stopRunnable);
        particles.clear();
        // Redraws once with no particles so the last frame does not linger.
        invalidate();
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop and the pending stop as stopCrackers does, but leaves visibility as it
        // is.
        if (running) {
            running = false;
            handler.removeCallbacks(stopRunnable);
            particles.clear();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false passes every touch on to the views below.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) return;

        long now = SystemClock.uptimeMillis();
        // The step is capped at 50 ms, so after a 200 ms stall particles move only 50 ms' worth
        // instead of jumping.
        float dt = Math.min((now - lastFrameMs) / 1000f, 0.05f);
        lastFrameMs = now;

        int w = getWidth();
        int h = getHeight();
        // Launches wait until the view has a size, because positions are fractions of width and
        // height.
        if (w > 0 && h > 0 && now >= nextLaunchMs) {
            launchRocket(w, h);
            nextLaunchMs = now + LAUNCH_INTERVAL_MS + random.nextInt(300);
        }

        // New sparks go into a separate list because adding to particles during iteration would
        // throw; they join after the loop and are first drawn on the next frame.
        List<Particle> sparks = new ArrayList<>();
        Iterator<Particle> it = particles.iterator();
        while (it.hasNext()) {
            Particle p = it.next();
            // Velocity is updated before position, and rockets feel 30% of gravity; at density 2
            // sparks fall at 440 px/s² and rockets at 132 px/s².
            p.vy += GRAVITY * density * (p.rocket ? 0.3f : 1f) * dt;
            p.x += p.vx * dt;
            p.y += p.vy * dt;
            p.life -= dt;

            // A rocket bursts into sparks at the top of its climb.
            if (p.rocket && (p.vy >= 0 || p.y <= p.burstY)) {
                // The burst starts at the rocket's current position, and the rocket itself is
                // removed.
                explode(p, sparks);
                it.remove();
                continue;
            }
            // A particle is dropped when its life runs out or it falls more than 20 dp below the
            // bottom edge.
            if (p.life <= 0 || p.y > h + 20 * density) {
                it.remove();
                continue;
            }

            // Sparks fade linearly with remaining life, for example 0.55 s left of 1.1 s gives
            // alpha 0.5, or 127, while rockets stay opaque.
            float alpha = p.rocket ? 1f : Math.max(0f, Math.min(1f, p.life / p.maxLife));
            paint.setColor(p.color);
            paint.setAlpha((int) (alpha * 255));
            canvas.drawCircle(p.x, p.y, p.radius, paint);
        }
        particles.addAll(sparks);

        // Reached only while running, so the loop ends on the first frame after a stop.
        postInvalidateOnAnimation();
    }

    private void launchRocket(int w, int h) {
        Particle r = new Particle();
        r.rocket = true;
        // Rockets start from the middle 70% of the width, between 15% and 85%.
        r.x = w * (0.15f + random.nextFloat() * 0.7f);
        r.y = h;
        r.vx = (random.nextFloat() - 0.5f) * 60f * density;
        // Negative is upward; the initial speed is 0.9 to 1.3 view heights per second, so a 2000
        // px view gives 1800 to 2600 px/s.
        r.vy = -(h * (0.9f + random.nextFloat() * 0.4f));
        // Bursts happen between 15% and 50% of the height, measured from the top.
        r.burstY = h * (0.15f + random.nextFloat() * 0.35f);
        r.radius = 2.5f * density;
        r.color = COLORS[random.nextInt(COLORS.length)];
        // Three seconds is only an upper bound, since the burst check runs before the life check.
        r.life = r.maxLife = 3f;
        particles.add(r);
    }

    private void explode(Particle rocket, List<Particle> out) {
        // Each burst has between 40 and 69 sparks.
        int count = 40 + random.nextInt(30);
        int color = COLORS[random.nextInt(COLORS.length)];
        // Burst speed is 90 to 180 dp per second, scaled by density.
        float speed = (90f + random.nextFloat() * 90f) * density;
        for (int i = 0; i < count; i++) {
            // Angles are spaced evenly around the circle, with up to 0.2 rad of jitter each.
            double angle = 2 * Math.PI * i / count + random.nextFloat() * 0.2f;
            // Each spark moves at 50% to 100% of the burst speed, which fills the ring instead of
            // leaving a thin circle.
            float s = speed * (0.5f + random.nextFloat() * 0.5f);
            Particle p = new Particle();
            p.x = rocket.x;
            p.y = rocket.y;
            p.vx = (float) Math.cos(angle) * s;
            p.vy = (float) Math.sin(angle) * s;
            p.radius = (1.5f + random.nextFloat() * 1.5f) * density;
            // Mostly the burst colour, with a few other sparks mixed in.
            p.color = random.nextInt(5) == 0 ? COLORS[random.nextInt(COLORS.length)] : color;
            // Sparks live 1.1 to 1.9 s, which also sets how fast each one fades.
            p.life = p.maxLife = 1.1f + random.nextFloat() * 0.8f;
            out.add(p);
        }
    }

    /**
     * One type serves both rockets and sparks; burstY is used only when rocket is true.
     */
    private static class Particle {
        float x, y, vx, vy, radius, burstY;
        float life, maxLife;
        int color;
        boolean rocket;
    }
}
