package com.valtevel.woworker.ui.wall.counter.animation_counter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.widget.TextView;

import com.valtevel.woworker.ui.wall.counter.animation_counter.exceptions.BuilderDataException;
import com.valtevel.woworker.ui.wall.counter.animation_counter.exceptions.NullPartException;

import java.util.ArrayList;

/**
 * A number that counts up (or down) in a text view, part after part. Each frame shows the value
 * reached with the digits and separators of the part's finish value.
 */
public class AnimatedCounter {

    private final TextView view;
    private final ArrayList<CounterPart> parts;
    private AnimatorSet animation;

    private AnimatedCounter(TextView view, ArrayList<CounterPart> parts) {
        this.view = view;
        this.parts = parts;
    }

    public void start() {
        ArrayList<Animator> animators = new ArrayList<>();
        for (final CounterPart part : parts) {
            final long from = digitsOf(part.getStart());
            final long to = digitsOf(part.getFinish());
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(part.getDuration());
            animator.setInterpolator(part.getInterpolator());
            animator.addUpdateListener(a -> {
                float fraction = (float) a.getAnimatedValue();
                long value = from + Math.round((to - from) * (double) fraction);
                view.setText(format(value, part.getFinish()));
            });
            animators.add(animator);
        }

        animation = new AnimatorSet();
        animation.playSequentially(animators);
        final CounterPart last = parts.get(parts.size() - 1);
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                view.setText(last.getFinish());
            }
        });
        view.setText(parts.get(0).getStart());
        animation.start();
    }

    public void cancel() {
        if (animation != null) {
            animation.cancel();
        }
    }

    private static long digitsOf(String value) {
        StringBuilder digits = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        return digits.length() == 0 ? 0 : Long.parseLong(digits.toString());
    }

    /**
     * The value with as many digits as the pattern has, and the pattern's separators in place.
     */
    private static String format(long value, String pattern) {
        char[] result = pattern.toCharArray();
        long rest = value;
        for (int i = result.length - 1; i >= 0; i--) {
            if (Character.isDigit(result[i])) {
                result[i] = (char) ('0' + (rest % 10));
                rest /= 10;
            }
        }
        return new String(result);
    }

    public static class Builder {

        private final TextView view;
        private final ArrayList<CounterPart> parts = new ArrayList<>();

        public Builder(TextView view) {
            this.view = view;
        }

        public Builder addPart(CounterPart part) throws NullPartException {
            if (part == null) {
                throw new NullPartException("A part of the animated counter is null: every part added to the builder must be a non null instance with a start value, a finish value and a duration, otherwise the counter cannot be drawn on screen.");
            }
            parts.add(part);
            return this;
        }

        public AnimatedCounter build() throws BuilderDataException {
            if (view == null) {
                throw new BuilderDataException("The counter builder needs a non null view to be attached.");
            }
            if (parts.isEmpty()) {
                throw new BuilderDataException("The counter builder needs at least one part, before building.");
            }
            for (CounterPart part : parts) {
                check(part);
            }
            return new AnimatedCounter(view, parts);
        }

        private void check(CounterPart part) throws BuilderDataException {
            if (TextUtils.isEmpty(part.getStart())) {
                throw new BuilderDataException("Counter start value is missing");
            }
            if (TextUtils.isEmpty(part.getFinish())) {
                throw new BuilderDataException("Counter finish value is missing...");
            }
            if (part.getInterpolator() == null) {
                throw new BuilderDataException("Counter interpolator cannot be empty.");
            }
            if (part.getDuration() <= 0) {
                throw new BuilderDataException("The counter builder needs a positive duration for every part.");
            }
            String start = part.getStart();
            String finish = part.getFinish();
            if (start.length() != finish.length()) {
                throw new BuilderDataException("The counter builder received incompatible data: the start and end values of every part have to be numbers of the same length.");
            }
            for (int i = 0; i < start.length(); i++) {
                boolean startDigit = Character.isDigit(start.charAt(i));
                boolean finishDigit = Character.isDigit(finish.charAt(i));
                if (startDigit != finishDigit || (!startDigit && start.charAt(i) != finish.charAt(i))) {
                    throw new BuilderDataException("The counter builder received incompatible data: the separators of the start and the end values must be at the same position in both.");
                }
            }
        }
    }
}
